/*
 * Plain holder for one quote request: destination, pickup, dates and times, contact data,
 * traveller counts, hotel rating, budget and flag fields such as IsFlight and IsSightseen. Every
 * value, including counts and flags, is kept as a String behind a public getter and setter, so
 * nothing is parsed, checked or converted here. Each field reads null until its setter runs. The
 * fields have no access modifier, so other classes in the model package can also read and write
 * them directly.
 */
package model;

public class AskQuoteView {

    /**
     * Counts such as DayCount, NightCount, NoofAdults, NoofChildren, Infants and Passengernumber
     * are text, so callers that compare or add them must parse the string first; an empty or
     * non-numeric value is stored as given.
     */
    String AskQuoteID;
    String Budget;
    String DayCount;
    String DestinationName;
    String Email;
    String EndDate;
    String EndTime;
    String HotelRating;
    String Infants;
    String IsFlight;
    String IsSightseen;
    String MobileNo;
    String NightCount;
    String NoofAdults;
    String NoofChildren;
    String Passengernumber;
    String PickupDestination;
    String StartDate;
    String StartTime;
    String TourType;
    String UserNAme;
    String WithBadChild;

    /**
     * Setters store the argument unchanged, so passing null puts a field back to its initial null
     * state.
     */
    public String getWithBadChild() {
        return WithBadChild;
    }

    public void setWithBadChild(String withBadChild) {
        WithBadChild = withBadChild;
    }

    public String getInfants() {
        return Infants;
    }

    public void setInfants(String infants) {
        Infants = infants;
    }

    public String getUserNAme() {
        return UserNAme;
    }

    public void setUserNAme(String userNAme) {
        UserNAme = userNAme;
    }



    public String getAskQuoteID() {
        return AskQuoteID;
    }

    public void setAskQuoteID(String askQuoteID) {
        AskQuoteID = askQuoteID;
    }

    public String getDestinationName() {
        return DestinationName;
    }

    public void setDestinationName(String destinationName) {
        DestinationName = destinationName;
    }

    public String getPickupDestination() {
        return PickupDestination;
    }

    public void setPickupDestination(String pickupDestination) {
        PickupDestination = pickupDestination;
    }

    /**
     * Start and end date and time are four separate strings; nothing here combines them or checks
     * that the end comes after the start.
     */
    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getNoofAdults() {
        return NoofAdults;
    }

    public void setNoofAdults(String noofAdults) {
        NoofAdults = noofAdults;
    }

    public String getNoofChildren() {
        return NoofChildren;
    }

    public void setNoofChildren(String noofChildren) {
        NoofChildren = noofChildren;
    }

    public String getHotelRating() {
        return HotelRating;
    }

    public void setHotelRating(String hotelRating) {
        HotelRating = hotelRating;
    }

    /**
     * IsFlight and IsSightseen are returned as the raw stored text; any check against a particular
     * flag value happens in the caller.
     */
    public String getIsFlight() {
        return IsFlight;
    }

    public void setIsFlight(String isFlight) {
        IsFlight = isFlight;
    }

    public String getBudget() {
        return Budget;
    }

    public void setBudget(String budget) {
        Budget = budget;
    }

    public String getIsSightseen() {
        return IsSightseen;
    }

    public void setIsSightseen(String isSightseen) {
        IsSightseen = isSightseen;
    }

    public String getPassengernumber() {
        return Passengernumber;
    }

    public void setPassengernumber(String passengernumber) {
        Passengernumber = passengernumber;
    }

    public String getTourType() {
        return TourType;
    }

    public void setTourType(String tourType) {
        TourType = tourType;
    }

    public String getDayCount() {
        return DayCount;
    }

    public void setDayCount(String dayCount) {
        DayCount = dayCount;
    }

    public String getNightCount() {
        return NightCount;
    }

    public void setNightCount(String nightCount) {
        NightCount = nightCount;
    }
}
