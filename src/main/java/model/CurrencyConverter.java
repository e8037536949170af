/*
 * Holds a name and an int image value. They are set and read only through the accessors, with no
 * checks or conversion.
 */
package model;

/**
 * A currency code with its flag drawable.
 */
public class CurrencyConverter {
    String CurrencyName;
    int CurrencyImage;

    public String getCurrencyName() {
        return CurrencyName;
    }

    public void setCurrencyName(String currencyName) {
        CurrencyName = currencyName;
    }

    public int getCurrencyImage() {
        return CurrencyImage;
    }

    public void setCurrencyImage(int currencyImage) {
        CurrencyImage = currencyImage;
    }
}
