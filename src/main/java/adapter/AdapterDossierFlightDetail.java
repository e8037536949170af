/*
 * Builds one ViewPager page per FlightBooking with the full itinerary: origin and destination
 * names and codes, airline, airports, flight number, class, arrival and departure date and time,
 * ticket reference, and the user name stored in Preferences. instantiateItem inflates each page
 * fresh, adds it to the pager and returns the view itself as the page key, so isViewFromObject is
 * an identity check and destroyItem just removes the view. The destination label is measured
 * before and after its text is set, which decides between right alignment and a scrolling marquee.
 * Tapping the passenger icon splits the shown name at commas and lists the parts in a dialog
 * backed by the inner AdapterPassengerName.
 */
package adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvora.ActivityDossierFlightDetail;
import com.selvora.R;

import java.util.ArrayList;

import model.FlightBooking;

import utils.LogUtil;
import utils.Preferences;

public class AdapterDossierFlightDetail extends PagerAdapter {

    /**
     * Must be an Activity, because the constructor casts it to one, and an
     * ActivityDossierFlightDetail once the passenger dialog fills its rows, because
     * AdapterPassengerName.getView casts it to that type.
     */
    Context context;
    ArrayList<FlightBooking> arrayList;

    private int mScreenWidth, mScreenHeight;
    /**
     * Scratch widths that are written and read within a single instantiateItem call; each page
     * built afterwards overwrites them.
     */
    private int mWidthToLocationDefault = 0;
    private int mWidthToLocationAPI = 0;
    /**
     * Time of the last accepted passenger-icon tap, shared by every page, so one accepted tap
     * blocks all icons for one second.
     */
    private long mLastClickTime = 0;

    public AdapterDossierFlightDetail(Context context, ArrayList<FlightBooking> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

        if (context != null) {
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the XML root's layout params are dropped and the pager
        // assigns the page its own params when addView runs.
        View view = inflater.inflate(R.layout.adapter_dossier_flight_detail, null);

        ImageView imgFlightBG = (ImageView) view.findViewById(R.id.imgFlightBG);
        ImageView imgViewPsg = (ImageView) view.findViewById(R.id.imgViewPsg);
        CardView cardViewFlightTitle = (CardView) view.findViewById(R.id.cardViewFlightTitle);
        LinearLayout llFlightDetail = (LinearLayout) view.findViewById(R.id.llFlightDetail);
        TextView tvFormShortLocation = (TextView) view.findViewById(R.id.tvFormShortLocation);
        TextView tvFromLocationFull = (TextView) view.findViewById(R.id.tvFromLocationFull);
        TextView tvToLocationFull = (TextView) view.findViewById(R.id.tvToLocationFull);
        TextView tvToLocation = (TextView) view.findViewById(R.id.tvToLocation);
        TextView tvAirline = (TextView) view.findViewById(R.id.tvAirline);
        TextView tvAirportDeparture = (TextView) view.findViewById(R.id.tvAirportDeparture);
        TextView tvAirportArrival = (TextView) view.findViewById(R.id.tvAirportArrival);
        TextView tvFlightNo = (TextView) view.findViewById(R.id.tvFlightNo);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvClass = (TextView) view.findViewById(R.id.tvClass);
        TextView tvArrivalDate = (TextView) view.findViewById(R.id.tvArrivalDate);
        TextView tvDepartureDate = (TextView) view.findViewById(R.id.tvDepartureDate);
        TextView tvTicket = (TextView) view.findViewById(R.id.tvTicket);

        // measure(0, 0) passes UNSPECIFIED specs, so the result is the natural width of the text
        // the layout starts with, not limited by the page width.
        tvToLocationFull.measure(0, 0);
        // Get the TVToLocation default width
        mWidthToLocationDefault = tvToLocationFull.getMeasuredWidth();

        tvFormShortLocation.setText(arrayList.get(position).getFromShortName());
        tvFromLocationFull.setText(arrayList.get(position).getFromLocation().trim());
        tvToLocation.setText(arrayList.get(position).getToShortName());
        tvToLocationFull.setText(arrayList.get(position).getToLocation().trim());

        // Measured again, still unconstrained, after the booking's destination is set, so the two
        // widths compare text lengths in pixels; trim() on both locations needs non-null values.
        tvToLocationFull.measure(0, 0);
        // Get the TVToLocation API width
        mWidthToLocationAPI = tvToLocationFull.getMeasuredWidth();

        // Prefixing "" turns each value into a String, and a null getter result shows as the text
        // null; trim() still needs a non-null airline.
        tvAirline.setText("" + arrayList.get(position).getAirline().trim());
        tvAirportDeparture.setText("" + arrayList.get(position).getDeptAirportName());
        tvAirportArrival.setText("" + arrayList.get(position).getArravAirportName());
        tvFlightNo.setText("" + arrayList.get(position).getFlightNo());
        // The name comes from stored preferences rather than from the booking, so every page shows
        // the same name.
        tvName.setText("" + Preferences.getHistry(context, Preferences.UserName));
        tvClass.setText("" + arrayList.get(position).getClassName());
        tvArrivalDate.setText(arrayList.get(position).getFlightArrvDate() + "    " + arrayList.get(position).getFlightArrvTime());
        tvDepartureDate.setText(arrayList.get(position).getFlightDeptDate() + "    " + arrayList.get(position).getFlightDeptTime());
        tvTicket.setText("" + arrayList.get(position).getPNR());

        // A TextView with marquee ellipsize scrolls only while it is selected, so these two labels
        // are selected up front.
        tvFromLocationFull.setSelected(true);
        tvAirline.setSelected(true);

        LogUtil.e("AdapterFlightDetail", "--------mWidthToLocationDefault::" + mWidthToLocationDefault + "----mWidthToLocationAPI::" + mWidthToLocationAPI);

        // Example: if the starting text measures 200 px and the destination 340 px, then 340 > 200
        // and the label becomes a single-line, left-aligned, selected marquee; at 150 px it just
        // aligns right.
        if (mWidthToLocationAPI > mWidthToLocationDefault) {
            tvToLocationFull.setSelected(true);
            tvToLocationFull.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvToLocationFull.setSingleLine(true);
            tvToLocationFull.setGravity(Gravity.LEFT);
        } else {
            tvToLocationFull.setGravity(Gravity.RIGHT);
        }

        // On a 1080x1920 screen, with integer division, the background is 1080*88/100 = 950 wide
        // and 1920*22/100 = 422 tall, the title card is 1920*8/100 = 153 tall, and the detail
        // block's top padding is 1920*7/100 = 134.
        imgFlightBG.getLayoutParams().height = mScreenHeight * 22 / 100;
        imgFlightBG.getLayoutParams().width = mScreenWidth * 88 / 100;

        cardViewFlightTitle.getLayoutParams().height = mScreenHeight * 8 / 100;

        llFlightDetail.setPadding(0, mScreenHeight * 7 / 100, 0, 0);

        // The icon keeps the displayed name in its tag, so the click handler can read it from the
        // clicked view alone.
        imgViewPsg.setTag(tvName.getText().toString());

        imgViewPsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // To prevent the multiple event call on one click
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                String strNames = String.valueOf(v.getTag());
                LogUtil.d("Name:::", strNames);
                // Each comma-separated part becomes one dialog row, keeping any spaces around it,
                // so "a, b" gives "a" and " b"; text with no comma gives one row.
                String[] nameArray = strNames.split(",");
                openDialogName(context, nameArray);
            }
        });

        ((ViewPager) container).addView(view);

        // Returning the view itself as the key is what the identity check in isViewFromObject
        // relies on.
        return view;
    }

    /**
     * Both this cast and the one in isViewFromObject require the page layout's root to be a
     * LinearLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }

    @Override
    public int getCount() {
        // Reads the list passed to the constructor, so changes to that list need
        // notifyDataSetChanged before the pager sees them.
        return arrayList.size();
    }

    /**
     * Builds and shows a new dialog on every call. The context argument feeds the row adapter,
     * while the Dialog itself is built with this adapter's own context.
     */
    private void openDialogName(Context context, final String[] names) {

        final Dialog dialogBookingDetail = new Dialog(AdapterDossierFlightDetail.this.context);
        dialogBookingDetail.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        dialogBookingDetail.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelable, so the back key closes the dialog as well as the OK button.
        dialogBookingDetail.setCancelable(true);
        dialogBookingDetail.setContentView(R.layout.dialog_popup_booking_details);

        TextView tvTitle = (TextView) dialogBookingDetail.findViewById(R.id.tvTitle);
        ListView listPassenger = (ListView) dialogBookingDetail.findViewById(R.id.listPassenger);
        TextView btnOk = (TextView) dialogBookingDetail.findViewById(R.id.btnOk);
        View viewSeparatorBottom = (View) dialogBookingDetail.findViewById(R.id.viewSeparatorBottom);

        tvTitle.setText("Passengers List");
        viewSeparatorBottom.setVisibility(View.VISIBLE);

        listPassenger.setAdapter(new AdapterPassengerName(context, names));

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBookingDetail.dismiss();
            }
        });

        dialogBookingDetail.show();
    }

    /**
     * Class is used to show the Passenger name in the listview.
     */
    class AdapterPassengerName extends BaseAdapter {

        private Context context;
        private String[] nameArray;

        public AdapterPassengerName(Context context, String[] nameArray) {
            this.context = context;
            this.nameArray = nameArray;
        }

        @Override
        public int getCount() {
            // One row per array element, which requires nameArray to be non-null.
            return nameArray.length;
        }

        @Override
        public Object getItem(int i) {
            return nameArray[i];
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id, so ids are not stable if the array changes.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MenuHolder menuHolder;

            if (view == null) {
                // Only new rows are inflated, through the activity's inflater; a recycled row gets
                // its MenuHolder back from the view tag.
                view = ((ActivityDossierFlightDetail)context).getLayoutInflater().inflate(R.layout.layout_passenger_name_item, viewGroup, false);
                menuHolder = new MenuHolder();
                menuHolder.tvPassengerName = (TextView) view.findViewById(R.id.tvPassengerName);
                view.setTag(menuHolder);
            } else {
                menuHolder = (MenuHolder) view.getTag();
            }
            // Any exception while filling the row is printed, and the row view is still returned.
            try {
                // Each row shows one passenger name from nameArray.
                String strPsgName = nameArray[i];
                menuHolder.tvPassengerName.setText("" + strPsgName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }

        class MenuHolder {
            TextView tvPassengerName;
        }
    }

}
