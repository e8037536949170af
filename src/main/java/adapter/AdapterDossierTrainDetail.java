/*
 * Builds one ViewPager page per train booking. Each page shows the route, train, PNR, class, dates
 * and seat for its booking, together with the user name and mobile number read from Preferences.
 * Parts of the page are sized as percentages of the screen measured in the constructor. A long
 * destination name is switched to a scrolling marquee after its text width is measured. When a
 * booking has more than two comma-separated seats, an eye row shows the first seat and the seat
 * count; tapping it opens a dialog whose inner BaseAdapter lists every seat.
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

import com.selvora.ActivityDossierTrainDetail;
import com.selvora.R;

import java.util.ArrayList;

import model.TrainBooking;

import utils.LogUtil;
import utils.Preferences;

public class AdapterDossierTrainDetail extends PagerAdapter {
    Context context;
    ArrayList<TrainBooking> arrayList;
    /**
     * Instance fields that each page build and each eye tap overwrite. They hold only the split
     * from the most recent call.
     */
    private String[] strCommaArray, strSeatArray;
    /**
     * The two widths are recomputed in every instantiateItem call: first the width of the layout's
     * default destination text, then the width with the booking's text.
     */
    private int mScreenWidth, mScreenHeight, mWidthToLocationDefault = 0, mWidthToLocationAPI = 0;
    /**
     * Shared by all pages, so the 1000 ms debounce on the seat row covers the whole pager.
     */
    private long mLastClickTime = 0;

    public AdapterDossierTrainDetail(Context context, ArrayList<TrainBooking> list) {
        this.context = context;
        this.arrayList = list;

        Display display = null;
        Point size = null;

        if (context != null) {
            // The context must be an Activity for this cast to succeed.
            display = ((Activity) context).getWindowManager().getDefaultDisplay();
            size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.adapter_dossier_train_detail, null);

        ImageView imgTrainBG = (ImageView) itemView.findViewById(R.id.imgTrainBG);
        CardView cardViewTrainTitle = (CardView) itemView.findViewById(R.id.cardViewTrainTitle);
        LinearLayout llTrainDetail = (LinearLayout) itemView.findViewById(R.id.llTrainDetail);

        TextView tvFormShortLocation = (TextView) itemView.findViewById(R.id.tvFormShortLocation);
        TextView tvFromLocationFull = (TextView) itemView.findViewById(R.id.tvFromLocationFull);
        TextView tvToLocationFull = (TextView) itemView.findViewById(R.id.tvToLocationFull);
        TextView tvToLocation = (TextView) itemView.findViewById(R.id.tvToLocation);
        TextView tvTrainName = (TextView) itemView.findViewById(R.id.tvTrainName);
        TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
        TextView tvStationName = (TextView) itemView.findViewById(R.id.tvStationName);
        TextView tvPNRNo = (TextView) itemView.findViewById(R.id.tvPNRNo);
        TextView tvTrainNo = (TextView) itemView.findViewById(R.id.tvTrainNo);
        TextView tvQuota = (TextView) itemView.findViewById(R.id.tvQuota);
        TextView tvSeatNo = (TextView) itemView.findViewById(R.id.tvSeatNo);
        TextView tvClass = (TextView) itemView.findViewById(R.id.tvClass);
        TextView tvArrivalDate = (TextView) itemView.findViewById(R.id.tvArrivalDate);
        TextView tvDepartureDate = (TextView) itemView.findViewById(R.id.tvDepartureDate);
        TextView tvTotalSeat = (TextView) itemView.findViewById(R.id.tvTotalSeat);
        LinearLayout llEyeSeat = (LinearLayout) itemView.findViewById(R.id.llEyeSeat);
        TextView tvMobileNo = (TextView) itemView.findViewById(R.id.tvMobileNo);

        // measure(0, 0) passes UNSPECIFIED specs, so the width measured here is the natural width
        // of the layout's default text, before the booking text is set.
        tvToLocationFull.measure(0, 0);
        mWidthToLocationDefault = tvToLocationFull.getMeasuredWidth();

        tvFormShortLocation.setText(arrayList.get(position).getFromShortName());
        tvFromLocationFull.setText(arrayList.get(position).getFromLocation().trim());
        tvToLocation.setText(arrayList.get(position).getToShortName());
        tvToLocationFull.setText(arrayList.get(position).getToLocation().trim());
        tvTrainName.setText("" + arrayList.get(position).getTrainName().trim());

        // Measured again with the booking's destination text, so the two widths can be compared
        // below.
        tvToLocationFull.measure(0, 0);
        mWidthToLocationAPI = tvToLocationFull.getMeasuredWidth();

        // The name and mobile number come from the stored user preferences, not from the booking,
        // so every page shows the same values.
        tvName.setText("" + Preferences.getHistry(context, Preferences.UserName));
        tvStationName.setText("" + arrayList.get(position).getStationName());
        tvPNRNo.setText("" + arrayList.get(position).getPNRNo());
        tvMobileNo.setText("" + Preferences.getHistry(context, Preferences.MobileNo));
        tvTrainNo.setText("" + arrayList.get(position).getTrainNo());
        tvClass.setText("" + arrayList.get(position).getClassName());
        // Dates and times are joined with four spaces and shown as received, without reformatting.
        tvArrivalDate.setText(arrayList.get(position).getArrDate() + "    " + arrayList.get(position).getArrTime());
        tvDepartureDate.setText(arrayList.get(position).getDepDate() + "    " + arrayList.get(position).getDepTime());

        // A TextView only scrolls a marquee while it is selected, so these views are selected up
        // front.
        tvFromLocationFull.setSelected(true);
        tvTrainName.setSelected(true);

        LogUtil.e("AdapterFlightDetail", "--------mWidthToLocationDefault::" + mWidthToLocationDefault + "----mWidthToLocationAPI::" + mWidthToLocationAPI);

        // If the booking's destination is wider than the default text, the view becomes a
        // single-line, left-aligned marquee so the whole name can scroll. Otherwise the name fits
        // and is right-aligned.
        if (mWidthToLocationAPI > mWidthToLocationDefault) {
            tvToLocationFull.setSelected(true);
            tvToLocationFull.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvToLocationFull.setSingleLine(true);
            tvToLocationFull.setGravity(Gravity.LEFT);
        } else {
            tvToLocationFull.setGravity(Gravity.RIGHT);
        }

        // The sizes are percentages of the screen. On 1080 x 1920, the background is 950 x 422,
        // the title card is 153 tall, and the detail block gets a 134 px top padding.
        imgTrainBG.getLayoutParams().height = (mScreenHeight * 22 / 100);
        imgTrainBG.getLayoutParams().width = (mScreenWidth * 88 / 100);
        cardViewTrainTitle.getLayoutParams().height = (mScreenHeight * 8 / 100);
        llTrainDetail.setPadding(0, (mScreenHeight * 7 / 100), 0, 0);

        final String seatNumber = arrayList.get(position).getSeatNo();

        // The seat text decides the eye row. An empty string hides it and leaves tvSeatNo as
        // inflated. "S1,S2,S3" splits into three parts, shows "S1" and a total of "3", and makes
        // the row visible. "S1,S2" has only two parts, so the full string is shown and the row is
        // hidden.
        if (seatNumber.length() != 0) {
            // matches needs the whole string to equal ",". Only that exact value skips this block,
            // and then no seat view is updated.
            if (!seatNumber.matches(",")) {
                strCommaArray = seatNumber.split(",");
                if (strCommaArray != null && strCommaArray.length > 2) {
                    llEyeSeat.setVisibility(View.VISIBLE);
                    tvSeatNo.setText("" + strCommaArray[0]);
                    tvTotalSeat.setText("" + strCommaArray.length);
                } else {
                    llEyeSeat.setVisibility(View.GONE);
                    tvSeatNo.setText("" + arrayList.get(position).getSeatNo());
                    tvTotalSeat.setText("");
                }
            }
        } else {
            llEyeSeat.setVisibility(View.GONE);
        }

        // The full seat string is stored on the view, so the listener reads this page's seats from
        // its tag rather than from shared fields.
        llEyeSeat.setTag(seatNumber);
        llEyeSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of the last accepted tap on any page are ignored.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                String seatNumber = String.valueOf(v.getTag());
                LogUtil.d("seatNumber:::",seatNumber);
                // Each comma-separated part becomes one row of the dialog list.
                strSeatArray = seatNumber.split(",");
                openDialogSeatNumber(context, strSeatArray);
            }
        });

        ((ViewPager) container).addView(itemView);
        return itemView;
    }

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
        return arrayList.size();
    }

    private void openDialogSeatNumber(Context context, String[] seatArray) {
        // Builds a cancelable dialog with no title and a transparent window background, listing
        // one row per seat. OK only dismisses it.
        final Dialog dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_popup_passsengers);

        ListView listPassenger = (ListView) dialog.findViewById(R.id.listPassenger);
        TextView btnOk = (TextView) dialog.findViewById(R.id.btnOk);

        listPassenger.setAdapter(new AdapterSeatNumber(context, seatArray));

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Lists seat strings for the dialog, one row each. Rows are recycled through MenuHolder tags,
     * so findViewById runs only when a new row is inflated.
     */
    class AdapterSeatNumber extends BaseAdapter {
        private Context context;
        private String[] seatArray;

        public AdapterSeatNumber(Context context, String[] seatArray) {
            this.context = context;
            this.seatArray = seatArray;
        }

        @Override
        public int getCount() {
            return seatArray.length;
        }

        @Override
        public Object getItem(int i) {
            return seatArray[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        class MenuHolder {
            TextView tvPassengerName, tvPassengerAge, tvPassengerSex, tvPassengerSeatNo;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AdapterSeatNumber.MenuHolder holder;
            LayoutInflater inflater;

            if (convertView == null) {
                // The context must be ActivityDossierTrainDetail, because its inflater is used
                // here.
                inflater = ((ActivityDossierTrainDetail) context).getLayoutInflater();
                convertView = inflater.inflate(R.layout.layout_seat_number_item, parent, false);

                holder = new AdapterSeatNumber.MenuHolder();

                holder.tvPassengerName = (TextView) convertView.findViewById(R.id.tvPassengerName);
                holder.tvPassengerAge = (TextView) convertView.findViewById(R.id.tvPassengerAge);
                holder.tvPassengerSex = (TextView) convertView.findViewById(R.id.tvPassengerSex);
                holder.tvPassengerSeatNo = (TextView) convertView.findViewById(R.id.tvPassengerSeatNo);

                convertView.setTag(holder);
            } else {
                holder = (AdapterSeatNumber.MenuHolder) convertView.getTag();
            }

            // Any exception while filling a row is printed, and the row is still returned with
            // whatever text was already set.
            try {
                holder.tvPassengerName.setText("" + Preferences.getHistry(context, Preferences.UserName));
                holder.tvPassengerAge.setText("27");
                holder.tvPassengerSex.setText("M");
                holder.tvPassengerSeatNo.setText(seatArray[position]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }
    }
}
