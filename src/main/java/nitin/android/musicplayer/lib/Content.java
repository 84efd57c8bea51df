/*
 * Groups a list of AudioVideoContent items with their media type, an MP3 play mode and the index
 * of the item to play. The constructor picks the play mode from the type and list size, and
 * setIndexOfPlay checks the index against the list.
 */
package nitin.android.musicplayer.lib;

import java.io.Serializable;
import java.util.ArrayList;

import nitin.android.musicplayer.lib.enumeration.MP3PlayMode;
import nitin.android.musicplayer.lib.enumeration.MediaType;

public class Content implements Serializable 
{
	/**
	 * Holds the caller's list itself, not a copy, so additions through addMusicContent show up in
	 * that list too.
	 */
	private ArrayList<AudioVideoContent> musicContent = null;
	private MediaType mediaType =  MediaType.None;
	private MP3PlayMode mp3PlayMode = MP3PlayMode.None;
	private int indexOfPlay = 0;

	public Content(ArrayList<AudioVideoContent> mContent, MediaType mType)
	{
		// For MP3 only: three items give PlayList, one gives Single; an empty list or any other
		// type leaves None.
		if(mType == MediaType.MP3 && mContent.size() > 1)
		{
			this.mp3PlayMode = MP3PlayMode.PlayList;
		}
		else if (mType == MediaType.MP3 && mContent.size() == 1)
		{
			this.mp3PlayMode = MP3PlayMode.Single;
		}
		
		this.musicContent = mContent;
		
		this.setMediaType(mType);
	}
	
	public ArrayList<AudioVideoContent> getMusicContent() {
		return musicContent;
	}

	public void setMusicContent(ArrayList<AudioVideoContent> musicContent) {
		this.musicContent = musicContent;
	}

	/**
	 * The play mode is not recomputed here, so content built with one MP3 item stays Single after
	 * more are added.
	 */
	public void addMusicContent(AudioVideoContent mContent) {
		this.musicContent.add(mContent);
	}
	
	public MP3PlayMode getMp3PlayMode() {
		return mp3PlayMode;
	}

	public void setMp3PlayMode(MP3PlayMode mp3PlayMode) {
		this.mp3PlayMode = mp3PlayMode;
	}	

	public MediaType getMediaType() {
		return mediaType;
	}

	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	public int getIndexOfPlay() {
		return indexOfPlay;
	}

	public void setIndexOfPlay(int indexOfPlay) 
	{
		if(musicContent == null)
		{
			throw new RuntimeException("Cannot set index while music content list is empty !");
		}
		
		// Accepts -1 up to size minus one; with three items, 3 throws IndexOutOfBoundsException
		// and -2 throws a RuntimeException.
		if(indexOfPlay < -1)
		{
			throw new RuntimeException("Cannot set -ve index");
		}
		
		if(indexOfPlay > musicContent.size()-1)
		{
			throw new IndexOutOfBoundsException("Index value " + indexOfPlay + " is more than size of music list " + musicContent.size());
		}
		
		this.indexOfPlay = indexOfPlay;
	}
	
	public void setIndexOfPlay(int indexOfPlay, boolean playingPreviousTrack) 
	{
		this.indexOfPlay = indexOfPlay;
	}
	
	public int getSizeOfContent()
	{
		return musicContent.size();
	}
}
