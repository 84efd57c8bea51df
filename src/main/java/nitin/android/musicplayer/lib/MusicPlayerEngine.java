/*
 * Streams one URL, given at construction, through Android's MediaPlayer. Play() discards any
 * current player and prepares a new one in the background. onPrepared then starts it once the
 * stream is ready.
 */
package nitin.android.musicplayer.lib;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;

import java.io.IOException;

public class MusicPlayerEngine implements OnCompletionListener, OnBufferingUpdateListener, OnPreparedListener, IMusicPlayer
{
	MediaPlayer mediaPlayer;
	Context context;
    String urlToPlay, titleOfUrl;
	
	
    
	public MusicPlayerEngine(Context context, String urlToPlay, String titleOfUrl)
	{
		this.context = context;
		this.urlToPlay = urlToPlay;
		this.titleOfUrl = titleOfUrl;
		// Created here so the first Play() call has a player to release.
		mediaPlayer = new MediaPlayer();
	}
	
	/**
	 * Releases the previous player and builds a fresh one on every call. prepareAsync returns
	 * immediately, and playback starts in onPrepared. Failures are only printed, so the caller
	 * gets no signal.
	 */
	public void Play()
	{
		try
        {
			// Released before being replaced so the old player's native resources are freed; a
			// released player cannot be reused.
			mediaPlayer.release();
			mediaPlayer = new MediaPlayer();
			// Set before prepareAsync so onPrepared is in place when preparation finishes.
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(urlToPlay);
	        mediaPlayer.prepareAsync();
         } 
         catch (IllegalArgumentException e) 
         {
             e.printStackTrace();
         } catch (SecurityException e) {
             e.printStackTrace();
         } catch (IllegalStateException e) {
             e.printStackTrace();
         } catch (IOException e) {
             e.printStackTrace();
         }
	 
	}

	public void Skip()
	{
		
	}

	public void onPrepared(MediaPlayer mp)
	{
		// Starts the field player, which is the one Play() just prepared; errors from start are
		// swallowed, leaving playback silent.
		try
        {
			mediaPlayer.start();
        }
		catch(IllegalStateException e)
		{
			
		}
		catch(Exception e)
		{
			
		}
		
	}
	
	public void onBufferingUpdate(MediaPlayer mp, int percent) 
	{
    }

	public void onCompletion(MediaPlayer mp) 
	{
		
	}

	public void Pause() {
		
	}

	public void Seek(int pos, int duration) {
		
	}

	public void PlayNextTrack() {
		
	}

	public void PlayePreviousTrack() {
		
	}

	public void Stop() {
		
	}

	public void PlayTrackNumber(int displayIndex) {
		
	}

	public void Play(String url) {
		
	}

}
