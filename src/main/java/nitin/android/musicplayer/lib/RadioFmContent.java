package nitin.android.musicplayer.lib;

/**
 * One FM station of a regional list: its title, a line about it and the name of its image.
 */
public class RadioFmContent
{
	private String title;
	private String description;
	private String image;

	/**
	 * Downloader builds these from an entry's Title, Description and Image; a missing tag gives an
	 * empty string.
	 */
	public RadioFmContent(String title, String description, String image)
	{
		this.title = title;
		this.description = description;
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImage() {
		return image;
	}
}
