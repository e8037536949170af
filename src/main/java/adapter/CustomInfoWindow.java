/*
 * Supplies only the contents of a marker's info window. Returning null from getInfoWindow keeps
 * the map's default frame, and getInfoContents inflates a layout holding the marker title.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.selvora.R;

/**
 * Info window of an itinerary map marker: the marker's title ("Day 1, 3") in the default frame.
 */
public class CustomInfoWindow implements GoogleMap.InfoWindowAdapter {

    private Context mContext;

    public CustomInfoWindow(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // A new view is inflated on each call, with no parent, since the map renders it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_info_window, null);
        ((TextView) view.findViewById(R.id.txtInfoTitle)).setText(marker.getTitle());
        return view;
    }
}
