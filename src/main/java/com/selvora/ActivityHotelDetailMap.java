/*
 * Shows one named place on a Google map by geocoding an address passed in the intent. onCreate
 * sets the title from LOCATION_NAME and asks the map fragment for its map. onMapReady shows the
 * loader and sends the address to the geocode web service through the shared OkHttp client. Both
 * the failure callback and the response callback hand their result to showLocation, which hides
 * the loader on the UI thread and, if the reply parses, adds a titled marker and zooms to it. The
 * back arrow and the back key both close the screen with the slide animation.
 */
package com.selvora;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

public class ActivityHotelDetailMap extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {

    private CustomLoaderDialog customLoaderDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail_map);
        customLoaderDialog = new CustomLoaderDialog(this);
        ((TextView) findViewById(R.id.txtTitle)).setText(getIntent().getStringExtra("LOCATION_NAME"));
        findViewById(R.id.imgBack).setOnClickListener(this);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        customLoaderDialog.show(false);
        String extraAddress = getIntent().getStringExtra("LOCATION_ADDRESS");
        // A missing extra becomes an empty string, so the request is still built without an
        // address. Uri.encode escapes spaces and commas in the address.
        String address = Uri.encode(extraAddress == null ? "" : extraAddress);
        getTimeOut().newCall(new Request.Builder().url("https://maps.google.com/maps/api/geocode/json?address=" + address
                + "&sensor=false&key=" + getString(R.string.google_maps_key)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure passes a null body so that the loader still gets hidden. The
                // JSON parse then throws, and the map keeps its default view.
                showLocation(googleMap, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp runs this callback on a background thread, which is why showLocation
                // posts its work to the UI thread.
                showLocation(googleMap, response.body().string());
            }
        });
    }

    private void showLocation(final GoogleMap googleMap, final String body) {
        // The map and the dialog may only be touched on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                customLoaderDialog.hide();
                try {
                    // Only the first geocode result is used. An empty results array, a reply of
                    // another shape or a null body throws here and lands in the catch, so the map
                    // stays unmarked.
                    JSONObject location = new JSONObject(body).getJSONArray("results").getJSONObject(0)
                            .getJSONObject("geometry").getJSONObject("location");
                    LatLng latLng = new LatLng(location.getDouble("lat"), location.getDouble("lng"));
                    googleMap.addMarker(new MarkerOptions().position(latLng).title(getIntent().getStringExtra("LOCATION_NAME"))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker))).showInfoWindow();
                    // moveCamera centres on the point at once at the current zoom; the animation
                    // then zooms in to level 14 around that same point.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        finishActivityAnim();
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }
}
