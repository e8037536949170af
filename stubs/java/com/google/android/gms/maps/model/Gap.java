// Stand-in for a Google Maps line gap.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {

    public Gap(float length) {
    }
}
