/*
 * Describes one document entry. It has strings for the category, description, title, ID, Image and
 * IsUser, an extra updatedImage string, and two boolean flags for click state. All fields are
 * private, so access goes only through the accessors here.
 */
package model;

public class DocumentModel {
    private String CategoryName;
    private String Description;
    private String DocumentTitle;
    private String ID;
    private String Image;
    private String IsUser;
    /**
     * updatedImage is separate from Image, and setting one never changes the other. Code that
     * shows the newer image must choose which getter to call.
     */
    private String updatedImage;

    /**
     * Both flags start false. isClicked() and isImageClicked() report them, and setClicked and
     * setImageClicked replace each one without touching the other.
     */
    private boolean isClicked;
   private boolean isImageClicked;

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

    public String getDocumentTitle() {
        return DocumentTitle;
    }

    public void setDocumentTitle(String documentTitle) {
        DocumentTitle = documentTitle;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getIsUser() {
        return IsUser;
    }

    public void setIsUser(String isUser) {
        IsUser = isUser;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public String getUpdatedImage() {
        return updatedImage;
    }

    public void setUpdatedImage(String updatedImage) {
        this.updatedImage = updatedImage;
    }

    public boolean isImageClicked() {
        return isImageClicked;
    }

    public void setImageClicked(boolean imageClicked) {
        isImageClicked = imageClicked;
    }
}
