/*
 * Groups segments for one flight option: it holds a list of SegmentsModel entries, a single
 * SegmentsModel kept apart from that list, and the isMultipleAirline flag. Both objects start
 * non-null, and the flag starts false until its setter runs.
 */
package flightbooking.model;

import java.util.ArrayList;

public class SegmentListModel {
    SegmentsModel segmentsModel = new SegmentsModel();
    ArrayList<SegmentsModel> segmentsModelArrayList = new ArrayList<>();
    boolean isMultipleAirline;

    public SegmentsModel getSegmentsModel() {
        return segmentsModel;
    }

    public void setSegmentsModel(SegmentsModel segmentsModel) {
        this.segmentsModel = segmentsModel;
    }

    public ArrayList<SegmentsModel> getSegmentsModelArrayList() {
        return segmentsModelArrayList;
    }

    public void setSegmentsModelArrayList(ArrayList<SegmentsModel> segmentsModelArrayList) {
        this.segmentsModelArrayList = segmentsModelArrayList;
    }

    public boolean isMultipleAirline() {
        return isMultipleAirline;
    }

    public void setMultipleAirline(boolean multipleAirline) {
        isMultipleAirline = multipleAirline;
    }
}
