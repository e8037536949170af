/*
 * Groups one day of an itinerary as plain strings for day, hotel, facility and schedule, plus a
 * raw JSONArray of that day's schedule, with no conversion between them.
 */
package model;

import org.json.JSONArray;

public class ModelItineraryItem {
    String Day;
    String Hotel;
    String Facility;
    String Schedule;

    /**
     * Kept as the org.json array object itself, not parsed into model objects; the setter stores
     * the reference, so later changes to that array show through the getter.
     */
    JSONArray jsonDaySchedule;

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }




    public String getHotel() {
        return Hotel;
    }

    public void setHotel(String hotel) {
        Hotel = hotel;
    }

    public String getFacility() {
        return Facility;
    }

    public void setFacility(String facility) {
        Facility = facility;
    }

    public String getSchedule() {
        return Schedule;
    }

    public void setSchedule(String schedule) {
        Schedule = schedule;
    }

    public JSONArray getJsonDaySchedule() {
        return jsonDaySchedule;
    }

    public void setJsonDaySchedule(JSONArray jsonDaySchedule) {
        this.jsonDaySchedule = jsonDaySchedule;
    }
}
