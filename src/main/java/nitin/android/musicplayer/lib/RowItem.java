package nitin.android.musicplayer.lib;

/**
 * One row of the favourite and play lists: an icon, a title and a description.
 */
public class RowItem
{
	private int imageId;
	private String title;
	private String desc;

	/**
	 * imageId is a drawable resource id, set on the row's icon by the favourites adapter.
	 */
	public RowItem(int imageId, String title, String desc)
	{
		this.imageId = imageId;
		this.title = title;
		this.desc = desc;
	}

	public int getImageId() {
		return imageId;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}
}
