/*
 * Keeps four text values that each start as the empty string, so every getter returns "" rather
 * than null until its setter runs; a setter given null does store null.
 */
package model;

public class Currency {
    String Black = "";
    String Blue = "";
    String Name = "";
    String white = "";

    public String getBlack() {
        return Black;
    }

    public void setBlack(String black) {
        Black = black;
    }

    public String getBlue() {
        return Blue;
    }

    public void setBlue(String blue) {
        Blue = blue;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getWhite() {
        return white;
    }

    public void setWhite(String white) {
        this.white = white;
    }
}
