// Stand-in for a Google Maps line pattern item: a dash or a gap.
package com.google.android.gms.maps.model;

public class PatternItem {
}
