/*
 * Shows round-trip flight results in a RecyclerView, with one card per FlightListModel. When a
 * card is bound, the result's first segment list fills the outbound block and the second fills the
 * return block; the return container is hidden when there is only one. Each block takes airport
 * codes and times from its first and last segments, a duration, a stop label, the last segment's
 * airline name and one or two logo slots. Rows come from mFilteredList, which starts as the
 * constructor's list and is swapped by filterData; taps reach the RecyclerClickListener with the
 * holder's adapter position.
 */
package flightbooking.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvora.R;

import flightbooking.model.FlightListModel;
import flightbooking.model.SegmentListModel;
import flightbooking.model.SegmentsModel;

import interfaces.RecyclerClickListener;

import java.util.ArrayList;

import utils.LogUtil;
import utils.Util;

public class RoundTripIntlListAdapter extends RecyclerView.Adapter<RoundTripIntlListAdapter.ViewHolder> {
    /***************************
     * Define
     ***************************/
    private static final String TAG = RoundTripIntlListAdapter.class.getSimpleName();

    /***************************
     * Declaration
     ***************************/
    private ArrayList<FlightListModel> arrayList;
    /**
     * The list the RecyclerView actually shows; getItemCount and onBindViewHolder both read it, so
     * it must only be replaced on the UI thread.
     */
    private ArrayList<FlightListModel> mFilteredList;
    private Context mContext;
    /**
     * Called from every holder's click handler; it must be non-null, or a tap throws
     * NullPointerException.
     */
    private RecyclerClickListener recyclerClickListener;
    /**
     * These counters are scratch values reset during each bind; they carry no meaning between
     * calls and are only read inside the block that just assigned them.
     */
    private int sizeSegmentModel = 0;
    private int sizeSegmentListModel = 0;
    private int noOfStop = 0, duration = 0, accumulatedDuration = 0;

    public RoundTripIntlListAdapter(Activity context, ArrayList<FlightListModel> arrayList, RecyclerClickListener recyclerClickListener) {
        this.mContext = context;
        this.arrayList = arrayList;
        // Both fields point at the same list object at first, so changes the caller makes to that
        // list show up in the adapter until filterData replaces mFilteredList.
        this.mFilteredList = arrayList;
        this.recyclerClickListener = recyclerClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's size attributes take effect.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_round_trip_intl_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With a null or empty segment list the leg views are not touched, and a recycled holder
        // keeps whatever they showed for its previous row; only the fare below is set.
        if (mFilteredList.get(position).getSegmentListModelArrayList() != null && !mFilteredList.get(position).getSegmentListModelArrayList().isEmpty()) {
            sizeSegmentListModel = mFilteredList.get(position).getSegmentListModelArrayList().size();
            // Only indexes 0 and 1 are handled, so a third or later segment list is walked but
            // never shown.
            for (int i = 0; i < sizeSegmentListModel; i++) {
                // The visibility depends only on the list size, so every pass sets the same value;
                // one list means a one-way card with the return block gone.
                if (sizeSegmentListModel == 1)
                    holder.llReturnView.setVisibility(View.GONE);
                else
                    holder.llReturnView.setVisibility(View.VISIBLE);

                if (i == 0) {
                    // The leg's segment count locates its last segment; an empty segment list here
                    // makes get(0) throw IndexOutOfBoundsException.
                    sizeSegmentModel = mFilteredList.get(position).getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().size();
                    holder.tvFromAirportCodeDepart.setText(mFilteredList.get(position).getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().get(0).getOriginModel().getAirportModel().getAirportCode());
                    // Origin comes from the first segment and destination from the last, so
                    // segments A→B, B→C and C→D show A to D.
                    holder.tvToAirportCodeDepart.setText(mFilteredList.get(position).getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().get(sizeSegmentModel - 1).getDestinationModel().getAirportModel().getAirportCode());

                    // Util.getFormatDate receives the input pattern and the HH:mm output pattern;
                    // departure is read from the first segment and arrival from the last.
                    holder.tvDepartureTimeDepart.setText(Util.getFormatDate(mFilteredList.get(position).getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().get(0).getOriginModel().getDepTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    holder.tvArrivalTimeDepart.setText(Util.getFormatDate(mFilteredList.get(position).getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().get(sizeSegmentModel - 1).getDestinationModel().getArrTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

                    // The last segment's accumulated duration wins over the first segment's
                    // duration. If both are 0, the text is cleared.
                    duration = mFilteredList.get(position).getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().get(0).getDuration();
                    // Duration is read from the first segment but the accumulated duration from
                    // the last, matching how a whole leg spans its segments.
                    accumulatedDuration = mFilteredList.get(position).getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().get(sizeSegmentModel - 1).getAccumulatedDuration();
                    if (accumulatedDuration != 0)
                        holder.tvDurationDepart.setText("" + Util.getFormatHoursAndMinutes(accumulatedDuration));
                    else if (duration != 0)
                        holder.tvDurationDepart.setText("" + Util.getFormatHoursAndMinutes(duration));
                    else
                        holder.tvDurationDepart.setText("");

                    // Mapping: 1 shows non_stop, 2 shows one_stop, and anything above 2 shows
                    // two_stop. Zero or a negative value clears the text.
                    noOfStop = mFilteredList.get(position).getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().get(0).getNoOfStop();
                    // Only the first segment's stop count is read, even when the leg holds several
                    // segments.
                    if (noOfStop == 1)
                        holder.tvNoOfStopDepart.setText(mContext.getString(R.string.non_stop));
                    else if (noOfStop == 2)
                        holder.tvNoOfStopDepart.setText(mContext.getString(R.string.one_stop));
                    else if (noOfStop > 2)
                        holder.tvNoOfStopDepart.setText(mContext.getString(R.string.two_stop));
                    else
                        holder.tvNoOfStopDepart.setText("");

                    // The airline name comes from the last segment, so a leg flown by two carriers
                    // shows the final carrier's name.
                    holder.tvAirlineNameDepart.setText(mFilteredList.get(position).getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().get(sizeSegmentModel - 1).getAirlineModel().getAirlineName());

                    // Only visibility changes here: one logo slot for a single airline and two for
                    // a multi-airline leg; no image content is set in this method.
                    if (mFilteredList.get(position).getSegmentListModelArrayList().get(i).isMultipleAirline()) {
                        holder.imgAirlineLogoDepart1.setVisibility(View.VISIBLE);
                        holder.imgAirlineLogoDepart2.setVisibility(View.VISIBLE);
                    } else {
                        holder.imgAirlineLogoDepart1.setVisibility(View.VISIBLE);
                        holder.imgAirlineLogoDepart2.setVisibility(View.GONE);
                    }
                } else if (i == 1) {
                    // Mirrors the outbound branch above field for field, but writes to the return
                    // views; a change to one branch usually needs the same change in the other.
                    sizeSegmentModel = mFilteredList.get(position).getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().size();
                    holder.tvFromAirportCodeReturn.setText(mFilteredList.get(position).getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().get(0).getOriginModel().getAirportModel().getAirportCode());
                    holder.tvToAirportCodeReturn.setText(mFilteredList.get(position).getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().get(sizeSegmentModel - 1).getDestinationModel().getAirportModel().getAirportCode());

                    holder.tvDepartureTimeReturn.setText(Util.getFormatDate(mFilteredList.get(position).getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().get(0).getOriginModel().getDepTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                    holder.tvArrivalTimeReturn.setText(Util.getFormatDate(mFilteredList.get(position).getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().get(sizeSegmentModel - 1).getDestinationModel().getArrTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

                    duration = mFilteredList.get(position).getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().get(0).getDuration();
                    accumulatedDuration = mFilteredList.get(position).getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().get(sizeSegmentModel - 1).getAccumulatedDuration();
                    if (accumulatedDuration != 0)
                        holder.tvDurationReturn.setText("" + Util.getFormatHoursAndMinutes(accumulatedDuration));
                    else if (duration != 0)
                        holder.tvDurationReturn.setText("" + Util.getFormatHoursAndMinutes(duration));
                    else
                        holder.tvDurationReturn.setText("");

                    noOfStop = mFilteredList.get(position).getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().get(0).getNoOfStop();
                    if (noOfStop == 1)
                        holder.tvNoOfStopReturn.setText(mContext.getString(R.string.non_stop));
                    else if (noOfStop == 2)
                        holder.tvNoOfStopReturn.setText(mContext.getString(R.string.one_stop));
                    else if (noOfStop > 2)
                        holder.tvNoOfStopReturn.setText(mContext.getString(R.string.two_stop));
                    else
                        holder.tvNoOfStopReturn.setText("");

                    holder.tvAirlineNameReturn.setText(mFilteredList.get(position).getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().get(sizeSegmentModel - 1).getAirlineModel().getAirlineName());

                    if (mFilteredList.get(position).getSegmentListModelArrayList().get(i).isMultipleAirline()) {
                        holder.imgAirlineLogoReturn1.setVisibility(View.VISIBLE);
                        holder.imgAirlineLogoReturn2.setVisibility(View.VISIBLE);
                    } else {
                        holder.imgAirlineLogoReturn1.setVisibility(View.VISIBLE);
                        holder.imgAirlineLogoReturn2.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The fare is set for every row, even when no legs were bound; for example, a published
        // fare of 12345.6 rounds to 12346 before Util.setCommaPrice formats it after the rs_sign
        // text and a space.
        holder.tvFare.setText(mContext.getString(R.string.rs_sign) + " " + Util.setCommaPrice(Math.round(mFilteredList.get(position).getPublishedFare())));
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so after filterData the item count can shrink or grow without
        // the underlying list changing.
        return mFilteredList.size();
    }

    /**
     * A null argument restores the full original list. Otherwise it keeps the rows of
     * filterArrayList whose first leg's first segment has an airline name containing "jet" in any
     * case. Nothing here notifies the RecyclerView, so the caller must trigger a refresh before
     * the new rows show.
     */
    public void filterData(ArrayList<FlightListModel> filterArrayList) {

        ArrayList<FlightListModel> list = new ArrayList<>();
        if (filterArrayList != null) {
            for (FlightListModel row : filterArrayList) {
                // The loop runs once, with i equal to 0, so only the first segment list of each
                // row is checked.
                for (int i = 0; i < 1; i++) {
                    LogUtil.e(TAG, "=========getName():" + row.getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().get(0).getAirlineModel().getAirlineName());
                    // Both sides are lowercased, which makes the match case-insensitive; a row
                    // whose first leg or first segment is missing throws here instead of being
                    // skipped.
                    if (row.getSegmentListModelArrayList().get(i).getSegmentsModelArrayList().get(0).getAirlineModel().getAirlineName().toLowerCase().contains("Jet".toLowerCase())) {
                        LogUtil.e(TAG, "-------charString");
                        list.add(row);
                    }
                }
            }
            // A new list is assigned, so arrayList stays untouched and a later null call can
            // return to it.
            mFilteredList = list;
        } else {
            mFilteredList = arrayList;
        }
    }

    /***************************
     * Class ViewHolder
     ***************************/
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The view fields are package-private so that the binding class in this package can assign
         * and clear them directly.
         */
        @BindView(R.id.imgAirlineLogoDepart1)
        ImageView imgAirlineLogoDepart1;
        @BindView(R.id.tvAirlineNameDepart)
        TextView tvAirlineNameDepart;
        @BindView(R.id.tvFromAirportCodeDepart)
        TextView tvFromAirportCodeDepart;
        @BindView(R.id.tvToAirportCodeDepart)
        TextView tvToAirportCodeDepart;
        @BindView(R.id.tvDepartureTimeDepart)
        TextView tvDepartureTimeDepart;
        @BindView(R.id.tvArrivalTimeDepart)
        TextView tvArrivalTimeDepart;
        @BindView(R.id.tvNoOfStopDepart)
        TextView tvNoOfStopDepart;
        @BindView(R.id.tvDurationDepart)
        TextView tvDurationDepart;
        @BindView(R.id.imgAirlineLogoDepart2)
        ImageView imgAirlineLogoDepart2;
        @BindView(R.id.imgAirlineLogoReturn1)
        ImageView imgAirlineLogoReturn1;
        @BindView(R.id.tvAirlineNameReturn)
        TextView tvAirlineNameReturn;
        @BindView(R.id.tvFromAirportCodeReturn)
        TextView tvFromAirportCodeReturn;
        @BindView(R.id.tvToAirportCodeReturn)
        TextView tvToAirportCodeReturn;
        @BindView(R.id.tvDepartureTimeReturn)
        TextView tvDepartureTimeReturn;
        @BindView(R.id.tvArrivalTimeReturn)
        TextView tvArrivalTimeReturn;
        @BindView(R.id.tvNoOfStopReturn)
        TextView tvNoOfStopReturn;
        @BindView(R.id.tvDurationReturn)
        TextView tvDurationReturn;
        @BindView(R.id.imgAirlineLogoReturn2)
        ImageView imgAirlineLogoReturn2;
        @BindView(R.id.llReturnView)
        LinearLayout llReturnView;
        @BindView(R.id.tvFare)
        TextView tvFare;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must happen before any view field is used; onBindViewHolder relies on every
            // field being set by this call.
            ButterKnife.bind(this, itemView);
            // A tap on the card passes the row on to the list screen.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                    // adapter's data is changing, and the listener receives that value as it is.
                    recyclerClickListener.onClickEvent(view, getAdapterPosition());
                }
            });
        }
    }
}
