// Stand-in for a Google Maps marker icon.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
