/*
 * Shows an itinerary's days as markers on a Google map, joined by a dashed line, with a pager of
 * itinerary cards below. initializeViews starts a background geocode for each entry that has a
 * usable city name. Each result writes a latitude and longitude back into the shared itinerary
 * list through getLatLong. The pendingGeocodes counter gates drawing: showMarkers is called from
 * whichever of onGeocodeFinished or onMapReady finds the counter at zero and the map available.
 * showMarkers merges entries that share a city into one marker and passes the marker positions to
 * drawDashedLeg.
 */
package com.selvora;

import adapter.AdapterItineraryMap;
import adapter.CustomInfoWindow;

import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;

import customview.CustomViewPager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.DayMapMarker;
import model.Itinerary;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import utils.LogUtil;
import utils.Util;

public class ActivityItineraryMap extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {

    private SupportMapFragment mapFragment;
    /**
     * Dash and gap lengths for the route line: each 40 px dash follows a 20 px gap, because the
     * pattern list starts with GAP.
     */
    public static final int PATTERN_DASH_LENGTH_PX = 40;
    public static final int PATTERN_GAP_LENGTH_PX = 20;
    public static final PatternItem DASH = new Dash(PATTERN_DASH_LENGTH_PX);
    public static final PatternItem GAP = new Gap(PATTERN_GAP_LENGTH_PX);
    public static final List<PatternItem> PATTERN_POLYGON_ALPHA = Arrays.asList(GAP, DASH);
    private static final int LINE_STROKE_WIDTH_PX = 8;
    /**
     * Stays null until onMapReady; onGeocodeFinished checks it to decide whether it can draw now
     * or must leave drawing to onMapReady.
     */
    private GoogleMap mMap;
    private CustomViewPager viewPagerItinerary;
    private ArrayList<Itinerary> mArrayListItinerary;
    private AdapterItineraryMap adapterItineraryMap;
    private ImageView imgBack;
    private RelativeLayout rlViewPager, rlHeader;
    private CustomLoaderDialog customLoaderDialog = null;
    private Handler handler;
    /**
     * Set in initializeViews and used by drawDashedLeg to resolve the line colour.
     */
    private Context context;
    private Point size = new Point();
    // Geocode tasks still running, plus one held until every task has been started.
    private int pendingGeocodes = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_itinerary_map);

        // The screen width measured here sizes the pager and its padding in initializeViews, so it
        // must be read before initializeViews is called.
        Display display = getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);

        handler = new Handler();

        initializeViews();
    }

    private void initializeViews() {
        context = this;

        customLoaderDialog = new CustomLoaderDialog(this);
        rlHeader = (RelativeLayout) findViewById(R.id.rlHeader);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        rlViewPager = (RelativeLayout) findViewById(R.id.rlViewPager);
        viewPagerItinerary = (CustomViewPager) findViewById(R.id.viewPagerItinerary);
        viewPagerItinerary.setClipToPadding(false);
        // Right padding of a quarter of the screen width, with clipping off, lets part of the next
        // card show; on a 1080 px wide screen this is 270 px.
        viewPagerItinerary.setPadding(0, 0, size.x / 4, 0);

        LogUtil.e("------", "-------margin::" + (int) getResources().getDimension(R.dimen.margin_5) + "-------padding::" + size.x / 4);
        // The loop below calls size() on this list, so the ITINERARY_ARRAY extra must be supplied.
        mArrayListItinerary = this.getIntent().getParcelableArrayListExtra("ITINERARY_ARRAY");
        adapterItineraryMap = new AdapterItineraryMap(this, mArrayListItinerary,
                this.getIntent().getStringExtra("DESTINATION_NAME"),
                this.getIntent().getStringExtra("PACKAGE_ID"));
        viewPagerItinerary.setAdapter(adapterItineraryMap);
        rlHeader.setPadding(0, getStatusBarHeight(), 0, 0);
        // Heights scale with screen width: on a 1080 px screen the pager gets 1080*47/100 = 507 px
        // and its container 1080*54/100 = 583 px.
        viewPagerItinerary.getLayoutParams().height = (size.x * 47) / 100;
        rlViewPager.getLayoutParams().height = (size.x * 54) / 100;

        imgBack.setOnClickListener(this);

        // The loader stays visible until the last geocode finishes; onGeocodeFinished hides it
        // only while it is still showing.
        customLoaderDialog.show(false);
        // One geocode task runs per itinerary entry. Markers are drawn once every task has
        // finished and the map is ready.
        for (int iCount = 0; iCount < mArrayListItinerary.size(); iCount++) {

            // Blank names and the literal text "null" start no request and get (0, 0), which
            // showMarkers treats as "no location".
            if (mArrayListItinerary.get(iCount).getCityName().trim().equals("")
                    || mArrayListItinerary.get(iCount).getCityName().trim().equals("null")) {
                mArrayListItinerary.get(iCount).setLatitude(0.0);
                mArrayListItinerary.get(iCount).setLongitude(0.0);
            } else {
                // Raised before the task starts, so the counter can never reach zero while tasks
                // are still being started. Example: three entries, two with cities, give 1 + 2 =
                // 3; the call after the loop brings it to 2, and each finished task lowers it once
                // more, to 0.
                pendingGeocodes++;
                GetLatLngAddress getLatLngAddress = new GetLatLngAddress(mArrayListItinerary, iCount);
                getLatLngAddress.execute();
            }
        }
        // Releases the initial hold of 1. If no entry needed geocoding, this brings the counter
        // straight to 0.
        onGeocodeFinished();
    }

    /**
     * Runs on the main thread, from initializeViews and from onPostExecute via getLatLong, so the
     * decrement is not shared with a background thread.
     */
    private void onGeocodeFinished() {
        if (--pendingGeocodes == 0 && customLoaderDialog != null && customLoaderDialog.isShowing()) {
            customLoaderDialog.hide();
            // If the map is not ready yet, onMapReady draws the markers.
            if (mMap != null) {
                showMarkers(mArrayListItinerary);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
            customLoaderDialog.hide();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finishActivityAnim();
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Draws here only if every geocode finished before the map was ready. Otherwise
        // onGeocodeFinished draws when the last task ends.
        if (pendingGeocodes == 0) {
            showMarkers(mArrayListItinerary);
        }
    }

    /**
     * Runs on a background thread from doInBackground. Network and protocol errors are ignored and
     * leave the buffer empty, so parsing fails and an empty JSONObject is returned, never null.
     */
    public JSONObject getLocationInfo(String address) {

        StringBuilder stringBuilder = new StringBuilder();
        JSONObject jsonObject = new JSONObject();
        try {

            // The address is encoded as a query parameter value.
            address = URLEncoder.encode(address, "UTF-8");

            HttpPost httppost = new HttpPost(Util.apiUrl("https://maps.google.com/maps/api/geocode/json?address=" + address + "&sensor=false&key=" + getString(R.string.google_maps_key)));
            HttpClient client = new DefaultHttpClient();
            HttpResponse response;
            stringBuilder = new StringBuilder();


            try {
                response = client.execute(httppost);
                HttpEntity entity = response.getEntity();
                InputStream stream = entity.getContent();
                int b;
                // Each byte read is appended as one char.
                while ((b = stream.read()) != -1) {
                    stringBuilder.append((char) b);
                }
                stream.close();
            } finally {
                // Shuts the connection manager down even when the request or the read throws.
                client.getConnectionManager().shutdown();
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }

        try {
            jsonObject = new JSONObject(stringBuilder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Reads the first result's geometry.location. A missing "results" key or an empty results
     * array throws JSONException, which stores (0, 0) instead. Both paths call onGeocodeFinished
     * exactly once, so one failed lookup cannot stall drawing.
     */
    public boolean getLatLong(JSONObject jsonObject, String location, int pos) {

        try {

            double longitude, latitude;

            longitude = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                    .getJSONObject("geometry").getJSONObject("location")
                    .getDouble("lng");

            latitude = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                    .getJSONObject("geometry").getJSONObject("location")
                    .getDouble("lat");

            mArrayListItinerary.get(pos).setLatitude(latitude);
            mArrayListItinerary.get(pos).setLongitude(longitude);

            // Drawing waits until every geocode task has finished, whether it succeeded or not.
            onGeocodeFinished();

            return true;

        } catch (JSONException e) {
            mArrayListItinerary.get(pos).setLatitude(0.0);
            mArrayListItinerary.get(pos).setLongitude(0.0);
            onGeocodeFinished();
        }
        return false;
    }

    /**
     * Builds one marker per distinct city, labelled with every day spent there. Example: days 1, 2
     * and 3 in cities A, B and A. At entry 0, B does not match and the label becomes "1"; A at
     * entry 2 matches, so both entries are flagged duplicate and the label becomes "1, 3". Entry 1
     * gets "2", and entry 2 is skipped as already flagged. The result is markers "Day 1, 3" and
     * "Day 2".
     */
    public void showMarkers(ArrayList<Itinerary> mArrayListItinerary) {

        ArrayList<LatLng> arrayListPoints = new ArrayList<>();

        CustomInfoWindow customInfoWindow;
        int iSize = mArrayListItinerary.size();
        String strNameDisplay;
        List<DayMapMarker> dummyList = new ArrayList<>();

        for (int iCount = 0; iCount < iSize; iCount++) {
            customInfoWindow = new CustomInfoWindow(this);
            mMap.setInfoWindowAdapter(customInfoWindow);
            strNameDisplay = "";
            // Entries with no resolved location (0, 0) get no marker.
            if (mArrayListItinerary.get(iCount).getLatitude() == 0.0
                    && mArrayListItinerary.get(iCount).getLongitude() == 0.0) {
                // Skipped entries are never flagged duplicate here and add no point to the route
                // line.
                continue;
            }

            // The duplicate flag set on a later entry makes the outer loop skip that entry when it
            // reaches it, so its day is shown only in the earlier marker's label.
            if (!mArrayListItinerary.get(iCount).isDuplicate()) {
                for (int iCount2 = iCount + 1; iCount2 < iSize; iCount2++) {
                    if (!mArrayListItinerary.get(iCount2).isDuplicate()) {
                        if (mArrayListItinerary.get(iCount).getCityName().trim().
                                equals(mArrayListItinerary.get(iCount2).getCityName()) && iCount != iCount2) {
                            mArrayListItinerary.get(iCount).setDuplicate(true);
                            mArrayListItinerary.get(iCount2).setDuplicate(true);
                            // On the first match the label starts with this entry's own day and
                            // then appends the matching day, giving for example "1, 2".
                            if (strNameDisplay.equals("")) {
                                strNameDisplay = mArrayListItinerary.get(iCount).
                                        getDay().trim();
                                strNameDisplay = strNameDisplay + ", " + mArrayListItinerary.get(iCount2).getDay();
                            } else {
                                strNameDisplay = strNameDisplay + ", " + mArrayListItinerary.get(iCount2).getDay();
                            }
                        } else if (strNameDisplay.equals("")) {
                            strNameDisplay = mArrayListItinerary.get(iCount).getDay().trim();
                        }
                    }
                }
                // Covers the last entry, or entries whose later entries are all flagged, where the
                // inner loop set no label.
                if (strNameDisplay.equals("")) {
                    strNameDisplay = mArrayListItinerary.get(iCount).getDay().trim();
                }
                DayMapMarker dayMapMarker = new DayMapMarker();
                dayMapMarker.setDayName(strNameDisplay);
                dayMapMarker.setLatitude(mArrayListItinerary.get(iCount).getLatitude());
                dayMapMarker.setLongitude(mArrayListItinerary.get(iCount).getLongitude());

                dummyList.add(dayMapMarker);
            }
        }

        for (int iCount = 0; iCount < dummyList.size(); iCount++) {
            LatLng latLng = new LatLng(dummyList.get(iCount).getLatitude(), dummyList.get(iCount).getLongitude());
            // The "Day " prefix is added here, so DayMapMarker holds only the day list, such as
            // "1, 3".
            Marker marker = mMap.addMarker(new MarkerOptions().position(latLng).title("Day " + dummyList.get(iCount).getDayName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker)));

            // Only the first marker opens its info window and centres the camera, moving there at
            // once and then animating to zoom level 8.
            if (iCount == 0) {
                marker.showInfoWindow();
                /*****Center the map on the first marker*****/
                mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8));
            }
            arrayListPoints.add(latLng);
        }
        // The line joins marker positions in list order, one point per distinct city.
        drawDashedLeg(mMap, arrayListPoints);
    }

    /**
     * Draws a single polyline through all given points using the shared dash pattern and an 8 px
     * stroke.
     */
    private void drawDashedLeg(GoogleMap googleMap, ArrayList arrayList) {

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(ContextCompat.getColor(context, R.color.colorOrangeMapLine));
        polylineOptions.addAll(arrayList);
        polylineOptions.pattern(PATTERN_POLYGON_ALPHA);
        polylineOptions.width(LINE_STROKE_WIDTH_PX);

        googleMap.addPolyline(polylineOptions);

    }

    /**
     * Resolves one itinerary entry's city to coordinates. The request runs off the main thread and
     * the result is applied on the main thread, in the entry's slot given by pos.
     */
    private class GetLatLngAddress extends AsyncTask<Void, Void, JSONObject> {

        ArrayList<Itinerary> mArrayListItinerary;
        int pos;

        public GetLatLngAddress(ArrayList<Itinerary> mArrayListItinerary, int pos) {
            this.mArrayListItinerary = mArrayListItinerary;
            this.pos = pos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            JSONObject jsonObject = getLocationInfo(mArrayListItinerary.get(pos).getCityName());
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {

            if (jsonObject != null) {
                // getLocationInfo never returns null, so this call runs for every task, and
                // through getLatLong each task lowers pendingGeocodes once.
                getLatLong(jsonObject, mArrayListItinerary.get(pos).getCityName(), pos);
            }

        }

    }

}
