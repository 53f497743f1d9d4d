/*
 * Holds one category parsed from the devotions API response: its numeric id, display name and
 * image URL. Only the name has a getter.
 */
package yuku.alkitab.ambrose.devotionImage;

/** A category of the devotions API. */
public class DevotionItemCategory {
	int categoryId;
	String categoryName;
	String categoryImageurl;

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCategoryImageurl(String categoryImageurl) {
		this.categoryImageurl = categoryImageurl;
	}
}
