package nitin.android.musicplayer.lib;

import java.io.Serializable;

import nitin.android.musicplayer.lib.enumeration.MediaType;

/**
 * Base of every playable item: its title, where it streams from and what kind of stream it is.
 */
public class StreamContent implements Serializable
{
	protected String title;
	protected String url;
	/**
	 * Starts as MediaType.None, so the empty constructor never leaves a null type. The
	 * three-argument constructor keeps whatever it gets.
	 */
	protected MediaType streamType = MediaType.None;

	public StreamContent()
	{
	}

	public StreamContent(String title, String url, MediaType streamType)
	{
		this.title = title;
		this.url = url;
		this.streamType = streamType;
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

	public MediaType getStreamType() {
		return streamType;
	}

	public void setStreamType(MediaType streamType) {
		this.streamType = streamType;
	}
}
