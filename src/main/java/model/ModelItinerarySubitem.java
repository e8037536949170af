/*
 * Holds an image reference, a text and a day label for one itinerary sub-entry as three strings
 * behind getters and setters, with no checks or conversion.
 */
package model;

public class ModelItinerarySubitem {

    String imggItenirary;
    String txtItenirary;
    String dayItenirary;

    public String getDayItenirary() {
        return dayItenirary;
    }

    public void setDayItenirary(String dayItenirary) {
        this.dayItenirary = dayItenirary;
    }

    public String getImggItenirary() {
        return imggItenirary;
    }

    public void setImggItenirary(String imggItenirary) {
        this.imggItenirary = imggItenirary;
    }

    public String getTxtItenirary() {
        return txtItenirary;
    }

    public void setTxtItenirary(String txtItenirary) {
        this.txtItenirary = txtItenirary;
    }
}
