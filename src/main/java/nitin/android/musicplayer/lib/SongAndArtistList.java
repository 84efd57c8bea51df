/*
 * Holds a song's title, main URL, singer, two further URLs and an online flag, all as strings. The
 * shorter constructors set the fields they do not take to null, so getters may return null.
 */
package nitin.android.musicplayer.lib;

import java.io.Serializable;

public class SongAndArtistList implements Serializable {

	private String title;
	private String url;
	private String singer;
	private String url1;
	private String url2;
	private String isOnline;

	public SongAndArtistList(String title, String url) {
		this.setTitle(title);
		this.setUrl(url);
		this.setSinger(null);
		this.setUrl1(null);
		this.setUrl2(null);
		this.setIsOnline(null);
	}

	public SongAndArtistList(String title, String url, String singer) {
		this.setTitle(title);
		this.setUrl(url);
		this.setSinger(singer);
		this.setUrl1(null);
		this.setUrl2(null);
		this.setIsOnline(null);
	}

	/**
	 * The online flag is stored as the given text, not parsed into a boolean.
	 */
	public SongAndArtistList(String title, String url, String singer,
			String url1, String url2, String online) {
		this.setTitle(title);
		this.setUrl(url);
		this.setSinger(singer);
		this.setUrl1(url1);
		this.setUrl2(url2);
		this.setIsOnline(online);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public void setUrl1(String url1) {
		this.url1 = url1;
	}

	public String getUrl1() {
		return url1;
	}

	public void setUrl2(String url2) {
		this.url2 = url2;
	}

	public String getUrl2() {
		return url2;
	}
	
	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}

	public String getIsOnline() {
		return isOnline;
	}

}
