/*
 * Holds a category's ID, name and image strings, which start null, plus a clicked flag that starts
 * false and changes only through setClicked.
 */
package model;

public class ThemeCategory {

	private String ID;
	private String CategoryName;
	private String Image;
	private boolean isClicked;

	public String getID () {
		return ID;
	}

	public void setID (String ID) {
		this.ID = ID;
	}

	public String getCategoryName() { return CategoryName; }

	public void setCategoryName (String categoryName) {
		CategoryName = categoryName;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) { Image = image; }

	public boolean isClicked() {
		return isClicked;
	}

	public void setClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}
}
