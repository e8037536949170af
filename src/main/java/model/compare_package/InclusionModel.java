/*
 * Holds one inclusion entry's name as text, null until setName is called.
 */
package model.compare_package;

public class InclusionModel {
    public String getName() {
        return Name;
    }

    private String Name;

    public void setName(String value) {
        this.Name = value;
    }
}
