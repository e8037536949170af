// Stand-in for a Google Maps line dash.
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {

    public Dash(float length) {
    }
}
