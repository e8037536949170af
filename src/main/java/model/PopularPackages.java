/*
 * Holds one package category with an id, name, description and image, all starting as the empty
 * string. It implements Serializable, so default Java serialization writes its four String fields.
 */
package model;

import java.io.Serializable;

public class PopularPackages implements Serializable {
    String ID = "" , CategoryName = "" , Description = "" , Image = "";

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
