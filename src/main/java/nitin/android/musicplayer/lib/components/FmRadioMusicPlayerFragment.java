/*
 * Displays and drives the player controls for a media service that runs separately and talks to
 * this screen only through broadcasts. onResume registers three receivers: buffering updates go to
 * showPD, seek-progress updates go to updateUI, and player-state updates go to
 * updateMediaPlayerControlUI. onPause unregisters them again. Button presses put extras on
 * reusable intents and broadcast them back to the service, while seek-bar drags broadcast the new
 * position. Player state, the favourites list, the saved volume and the play message are shared
 * with other screens through static fields on Utility.
 */
package nitin.android.musicplayer.lib.components;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import nitin.android.musicplayer.lib.AudioVideoContent;
import nitin.android.musicplayer.lib.Content;
import nitin.android.musicplayer.lib.MusicPlayerServiceEngine;
import nitin.android.musicplayer.lib.VolumeControlDialog;
import nitin.android.musicplayer.lib.enumeration.FragmentTransition;
import nitin.android.musicplayer.lib.enumeration.MP3PlayMode;
import nitin.android.musicplayer.lib.enumeration.MediaPlayerCommand;
import nitin.android.musicplayer.lib.enumeration.MediaPlayerState;
import nitin.android.musicplayer.lib.enumeration.MediaType;
import nitin.android.musicplayer.lib.utility.Utility;
import nitin.android.nepalimusicstation.R;

public class FmRadioMusicPlayerFragment extends Fragment implements
 SeekBar.OnSeekBarChangeListener {
	
	/**
	 * Outgoing action carrying a user-chosen seek position in the "seekpos" extra.
	 */
	public static final String BROADCAST_SEEKBAR = "nitin.android.musicplayer.lib.sendseekbar";
	/**
	 * Outgoing action carrying a "command" string and a "content" Content to the player service.
	 */
	public static final String BROADCAST_MEDIA_PLAYER_ACTION="nitin.android.musicplayer.lib.mediaplayeraction";
	/**
	 * Outgoing action asking for a favourite, in the "content2add" extra, to be stored in the
	 * database.
	 */
	public static final String BROADCAST_RECORD_ADDITION_IN_DATABASE="nitin.android.musicplayer.lib.recordadditionindatabase";
	static final String TAG="FmRadioMusicPlayerFragment";
	Intent musicService;
	
	/**
	 * The three outgoing intents are created once in Init and reused, so extras put on them stay
	 * until overwritten.
	 */
	Intent braodcastSeekBarIntent;
	Intent broadcastMediaPlayerActionIntent;
	Intent broadcastRecordAdditionInDatabaseIntent;
	private SeekBar seekBar;
	private SharedPreferences mPrefs;
	private static int songEnded = 0;
	Button playPauseButton;
	Button stopButton;
	Button nextButton;
	Button previousButton;
	Button volumeControlButton;
	Button volumeMuteControlButton;
	private ImageView addToFavButton;
	private ImageView postOnFbButton;
	ProgressBar bufferProgressbar;
	LinearLayout llMusicPlayerControl;
	TextView txtPlayStatus;
	
	//We need to know the media player state in order to declare it up in our code.
		MediaPlayerState mediaPlayerState=MediaPlayerState.NotInUse;
		
		/**
		 * Song title parsed out of the last Playing message and matched against the favourites
		 * list.
		 */
		String titlePlaying="";
		/**
		 * Raw play message from the last Playing update, also parsed by getMessageToPostOnFb.
		 */
		String playingMessage="";
		
	private static String APP_ID = "YOUR_APP_ID"; // Replace with your App
														// ID
	
	boolean mBufferBroadcastIsRegistered;
	/**
	 * These flags pair each registerReceiver in onResume with exactly one unregisterReceiver in
	 * onPause, so a receiver is never registered twice or unregistered while not registered.
	 */
	boolean mBroadcastIsRegistered;
	boolean mMediaPlayerStateReceiverIsRegistered;
	/**
	 * Forwards buffering broadcasts to showPD.
	 */
	private BroadcastReceiver broadcastBufferReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showPD(intent);
		}
	};
	
	/**
	 * Forwards seek-progress broadcasts to updateUI.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateUI(intent);
		}
	  };
	  
	  /**
	   * Forwards player-state broadcasts to updateMediaPlayerControlUI.
	   */
	  private BroadcastReceiver broadcastReceiverMediaPlayerState = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent mediaPlayerStateIntentReceived) {
				updateMediaPlayerControlUI(mediaPlayerStateIntentReceived);
			}
		  };
		  
	  	/* (non-Javadoc)
		 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {	
			 
		        View view = inflater.inflate(R.layout.fmradioplayer_framgment_layout, container, false);
		        // Init must run before SetupListeners because the listeners are attached to the
		        // views Init looks up.
		        Init(view);
		        SetupListeners();
		        // If the service already failed before this view existed, no state broadcast will
		        // come, so the error screen is drawn straight away.
		        if(Utility.mediaPlayerState==MediaPlayerState.CaughtError)
		        {
		        	ShowUIDuringError();
		        }
		        return view;
		    }
		
	/**
	 * Expects "counter", "mediamax" and "song_ended" as decimal strings; Integer.parseInt throws
	 * NumberFormatException on a missing or non-numeric extra.
	 */
	@SuppressWarnings("static-access")
	private void updateUI(Intent intent) {
		String counter = intent.getStringExtra("counter");
		String mediamax = intent.getStringExtra("mediamax");
		String strSongEnded = intent.getStringExtra("song_ended");


		int seekProgress = Integer.parseInt(counter);
		seekMax = Integer.parseInt(mediamax);
		songEnded = Integer.parseInt(strSongEnded);

		// setMax comes before setProgress so the new progress is measured against the current
		// length rather than the previous one.
		seekBar.setMax(seekMax);
		seekBar.setProgress(seekProgress);
		
		// While playing, every seek tick also builds a fake state intent from the Utility fields
		// and passes it through the normal state handler, so the controls stay in step even if a
		// state broadcast was missed.
		if(Utility.currentMediaPlayerState==MediaPlayerState.Playing)
		{
			Intent mediaPlayerStateToUpdate=new Intent();
			mediaPlayerStateToUpdate.putExtra("playMessage", Utility.playMessage);
			mediaPlayerStateToUpdate.putExtra("state", MediaPlayerState.Playing);
			mediaPlayerStateToUpdate.putExtra("mp3playmode", Utility.currentMP3PlayMode);
			
			bufferProgressbar.setVisibility(View.INVISIBLE);
			
			updateMediaPlayerControlUI(mediaPlayerStateToUpdate);
		}
	}
	
	 @Override
     public void onDestroy() {
		 super.onDestroy();
		 // Stops the player service when the fragment goes away, using the intent built in Init.
		 getActivity().stopService(musicService);
     }
	 
	 /**
	  * Seek-bar maximum from the last progress broadcast, in the same units as "counter".
	  */
	 private int seekMax;
	
	
	
	/**
	 * Looks up every view and starts in a waiting layout: controls and seek bar hidden, spinner
	 * shown, "pleasewait" background. The local state begins as Playing, so the first play/pause
	 * press sends Pause until a state broadcast says otherwise.
	 */
	private void Init(View view)
	{
		mediaPlayerState = MediaPlayerState.Playing;
		playPauseButton=(Button)view.findViewById(R.id.play_pause_button);
		playPauseButton.setBackgroundResource(R.drawable.pause);
		playPauseButton.setVisibility(View.INVISIBLE);
		
		stopButton=(Button)view.findViewById(R.id.stop_button);
		stopButton.setVisibility(View.INVISIBLE);
		
		previousButton=(Button)view.findViewById(R.id.previous_button);
		previousButton.setVisibility(View.INVISIBLE);
		
		nextButton=(Button)view.findViewById(R.id.next_button);
		nextButton.setVisibility(View.INVISIBLE);
		
		volumeControlButton=(Button)view.findViewById(R.id.volume_button);
		volumeControlButton.setVisibility(View.INVISIBLE);
		
		volumeMuteControlButton=(Button)view.findViewById(R.id.volume_mute_button);
		volumeMuteControlButton.setVisibility(View.INVISIBLE);
		
		txtPlayStatus=(TextView)view.findViewById(R.id.txtPlayerControlStatus); 
		txtPlayStatus.setText(Utility.playMessage);
		
		bufferProgressbar=(ProgressBar)view.findViewById(R.id.bufferProgressBar);
		llMusicPlayerControl=(LinearLayout)view.findViewById(R.id.llPlayerControl);
		
		addToFavButton=(ImageView)view.findViewById(R.id.add_button);
		postOnFbButton=(ImageView)view.findViewById(R.id.post_on_fb_button);
		
		// Names the player service component so onDestroy can stop it.
		musicService = new Intent(getActivity(), MusicPlayerServiceEngine.class);
		
		
		
		braodcastSeekBarIntent =new Intent(BROADCAST_SEEKBAR);
		seekBar = (SeekBar)view.findViewById(R.id.SeekBar01);
		seekBar.setVisibility(View.INVISIBLE);
		
		llMusicPlayerControl.setBackgroundResource(R.drawable.pleasewait);
		bufferProgressbar.setVisibility(View.VISIBLE);
		broadcastMediaPlayerActionIntent=new Intent(BROADCAST_MEDIA_PLAYER_ACTION);
		
		broadcastRecordAdditionInDatabaseIntent=new Intent(BROADCAST_RECORD_ADDITION_IN_DATABASE);
	}
	
	/**
	 * Wires each control to a broadcast or a local action. Every command is sent as a pair of
	 * calls: first the extras are put on the shared intent, then it is sent.
	 */
	private void SetupListeners()
	{
		playPauseButton.setOnClickListener(
				new View.OnClickListener() {
											@Override
											public void onClick(View v) 
											{
												Activity activity=getActivity();
												if (activity != null)
												{
													// The decision uses the state from the last
													// broadcast. Stopped, Paused or NotInUse sends Play;
													// Playing sends Pause. Any other state, such as
													// CaughtError, does nothing.
													if (mediaPlayerState==MediaPlayerState.NotInUse || mediaPlayerState==MediaPlayerState.Stopped || mediaPlayerState==MediaPlayerState.Paused)
													{
														setParameterToBroadcastMediaPlayerCommand("Play",null,MediaType.MP3,MP3PlayMode.Single);
														broadcastMediaPlayerCommand("Play");
														// The icon is switched at once, without waiting for
														// the service to confirm the new state.
														playPauseButton.setBackgroundResource(R.drawable.pause);
													}
													else if (mediaPlayerState==MediaPlayerState.Playing)
													{
														setParameterToBroadcastMediaPlayerCommand("Pause",null,MediaType.None,MP3PlayMode.None);
														broadcastMediaPlayerCommand("Pause");
														playPauseButton.setBackgroundResource(R.drawable.play);
													}
												}
											}
										});
		
		nextButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) 
					{		
						setParameterToBroadcastMediaPlayerCommand("PlayNext",null,MediaType.MP3,MP3PlayMode.Single);
						// The command extra was already set by the line above; this call only
						// sends the intent.
						broadcastMediaPlayerCommand(MediaPlayerCommand.PlayNext.toString());
					}
				});
		
		previousButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setParameterToBroadcastMediaPlayerCommand("PlayPrevious",null,MediaType.MP3,MP3PlayMode.Single);
						broadcastMediaPlayerCommand(MediaPlayerCommand.PlayPrevious.toString());
					}
				});
		
		seekBar.setOnSeekBarChangeListener(this);
		
		stopButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setParameterToBroadcastMediaPlayerCommand("Stop",null,MediaType.None,MP3PlayMode.None);
						broadcastMediaPlayerCommand("Stop");
					}
				});
		
		volumeControlButton.setOnClickListener(
				new View.OnClickListener() {
											@Override
											public void onClick(View v) 
											{
												Intent intent=new Intent(getActivity(),VolumeControlDialog.class);
												startActivity(intent);
											}
				});
		
		volumeMuteControlButton.setOnClickListener(
				new View.OnClickListener() {
											@Override
											public void onClick(View v) 
											{
												// Toggles mute. For example, at volume 7 a press
												// stores 7 in Utility.currentVolume and sets 0, and
												// the next press, seeing 0, restores 7. Flags of 0
												// mean no volume UI is shown.
												AudioManager audio = (AudioManager)(getActivity()).getSystemService(Context.AUDIO_SERVICE);
												
												//Get the current volume
												int current_volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
												

												if(current_volume>0)
												{
													//Mute it
													audio.setStreamVolume( AudioManager.STREAM_MUSIC, 0, 0 );
													volumeMuteControlButton.setBackgroundResource(R.drawable.mute);
													Utility.currentVolume=current_volume;
												}
												else
												{
													//UnMute the user changed volume												
													audio.setStreamVolume( AudioManager.STREAM_MUSIC, Utility.currentVolume, 0 );
													volumeMuteControlButton.setBackgroundResource(R.drawable.mute_unmute);
												}
											}
				});
		
		// Adds the current track to the shared favourites list, creating the list on first use. It
		// then hides itself so the same track cannot be added twice, and asks for the track to be
		// saved in the database. Nothing is added when no content is current.
		addToFavButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) 
					{
						addToFavButton.setBackgroundResource(R.drawable.fav);	
						if(Utility.currentAudioVideoContent!=null)
						{
							if(Utility.fav_list_fm_radio_song_artist==null)
								Utility.fav_list_fm_radio_song_artist = new ArrayList<AudioVideoContent>();
							
							Utility.fav_list_fm_radio_song_artist.add(Utility.currentAudioVideoContent);
							addToFavButton.setVisibility(View.INVISIBLE);
							
							setPrameterToAddListOnDatabaseTable(Utility.currentAudioVideoContent);
							broadcastToAddListOnDatabaseTable();
							Toast.makeText(getActivity(), "Added to favourite list successfully",Toast.LENGTH_SHORT).show();
						}	
				}
				});
						
		// Shows the pressed image on touch. Returning false leaves the event unconsumed, so the
		// click listener still runs.
		addToFavButton.setOnTouchListener(
					new View.OnTouchListener() {
						@Override
						public boolean onTouch(View view, MotionEvent event) 
						{
							addToFavButton.setBackgroundResource(R.drawable.fav_clicked);
							return false;
						}
					});
				
				// Switches to the posted image and disables the button, so it stays that way until
				// the view is rebuilt.
				postOnFbButton.setOnClickListener(
						new View.OnClickListener() {
													@Override
													public void onClick(View v) 
													{
														postOnFbButton.setBackgroundResource(R.drawable.post);				
														postOnFbButton.setEnabled(false);
													}
						});
						
				// Same pressed-image feedback as the favourite button; returning false keeps the
				// click working.
				postOnFbButton.setOnTouchListener(
							new View.OnTouchListener() {
								@Override
								public boolean onTouch(View view, MotionEvent event) 
								{
									postOnFbButton.setBackgroundResource(R.drawable.post_clicked);
									return false;
								}
				});
	}
	
	/**
	 * Puts the command on the shared action intent with a Content tagged MP3 that wraps one
	 * AudioVideoContent. That item holds the given path (null from every caller here) and the
	 * literal title "title" and singer "singer".
	 */
	private void setParameterToBroadcastMediaPlayerCommand(String command, String mediaSourcePath,MediaType type, MP3PlayMode mode)
	{
		broadcastMediaPlayerActionIntent.putExtra("command", command);
		AudioVideoContent mContent=new AudioVideoContent(mediaSourcePath, "title", "singer");
		ArrayList<AudioVideoContent> listMContent=new ArrayList<AudioVideoContent>();
		listMContent.add(mContent);
		Content c=new Content(listMContent,MediaType.MP3);
		broadcastMediaPlayerActionIntent.putExtra("content", c);
	}
	
	/**
	 * Sends whatever extras the action intent currently holds, so the matching
	 * setParameterToBroadcastMediaPlayerCommand call must come first.
	 */
	private void broadcastMediaPlayerCommand(String command)
	{
	   	  getActivity().sendBroadcast(broadcastMediaPlayerActionIntent);
	}
	
	private void setPrameterToAddListOnDatabaseTable(AudioVideoContent avc)
	{
		// Overwrites the previous "content2add" extra on the reused intent.
		broadcastRecordAdditionInDatabaseIntent.putExtra("content2add", avc);
	}
	
	private void broadcastToAddListOnDatabaseTable()
	{
	   	  getActivity().sendBroadcast(broadcastRecordAdditionInDatabaseIntent);
	}
	
	/**
	 * The "buffering" extra must be a decimal string. "1" shows the spinner and hides every
	 * control. "0" hides the spinner and restores the normal background, but only when the spinner
	 * is visible, so repeated "0" messages leave the view alone. Other values change nothing.
	 */
	private void showPD(Intent bufferIntent)
	{
		String bufferVal=bufferIntent.getStringExtra("buffering");
		int bufferIntVal=Integer.parseInt(bufferVal);
		switch(bufferIntVal)
		{
			case 0:
				if(bufferProgressbar.getVisibility()==View.VISIBLE)
				{
					bufferProgressbar.setVisibility(View.INVISIBLE);
					llMusicPlayerControl.setBackgroundResource(R.drawable.white_black_gradient);
				}			
				break;
			case 1:
				bufferProgressbar.setVisibility(View.VISIBLE);
				
				playPauseButton.setVisibility(View.INVISIBLE);
				postOnFbButton.setVisibility(View.INVISIBLE);
				stopButton.setVisibility(View.INVISIBLE);
				previousButton.setVisibility(View.INVISIBLE);
				nextButton.setVisibility(View.INVISIBLE);
				volumeControlButton.setVisibility(View.INVISIBLE);
				volumeMuteControlButton.setVisibility(View.INVISIBLE);
				llMusicPlayerControl.setBackgroundResource(R.drawable.pleasewait);
				seekBar.setVisibility(View.INVISIBLE);
				
				addToFavButton.setVisibility(View.INVISIBLE);
				
				break;
		}
	}

	/**
	 * Sets the visible controls from the "state" extra, records that state for the play/pause
	 * button, and finally shows the "playMessage" text. States other than the five handled below
	 * only update the text.
	 */
	private void updateMediaPlayerControlUI(Intent mediaPlayerStateIntentReceived)
	{
		MediaPlayerState mpState=(MediaPlayerState)mediaPlayerStateIntentReceived.getSerializableExtra("state");
		mediaPlayerState=mpState;
		MP3PlayMode mp3PlayMode=(MP3PlayMode)mediaPlayerStateIntentReceived.getSerializableExtra("mp3playmode");
		
		if(mpState==MediaPlayerState.Playing)
		{
			// On the radio screen the seek bar is hidden; the next and previous buttons set here
			// are replaced just below by the play-mode check.
			if(Utility.fragmentState==FragmentTransition.FmRadio)
			{
				nextButton.setVisibility(View.INVISIBLE);
				previousButton.setVisibility(View.INVISIBLE);
				seekBar.setVisibility(View.INVISIBLE);
			}
			else
			{
				nextButton.setVisibility(View.VISIBLE);
				previousButton.setVisibility(View.VISIBLE);
				seekBar.setVisibility(View.VISIBLE);
			}
			
			// Only playlist mode shows next and previous, whichever screen is active.
			if(mp3PlayMode==MP3PlayMode.PlayList)
			{
				nextButton.setVisibility(View.VISIBLE);
				previousButton.setVisibility(View.VISIBLE);
			}
			else
			{
				nextButton.setVisibility(View.INVISIBLE);
				previousButton.setVisibility(View.INVISIBLE);
			}
			volumeControlButton.setVisibility(View.VISIBLE);
			volumeMuteControlButton.setVisibility(View.VISIBLE);
			
			playPauseButton.setBackgroundResource(R.drawable.pause);
			playPauseButton.setVisibility(View.VISIBLE);
			postOnFbButton.setVisibility(View.VISIBLE);
			stopButton.setVisibility(View.VISIBLE);
			
			// Makes the activity's content container visible once something is playing.
			View frag=getActivity().findViewById(R.id.fragment_content);
			frag.setVisibility(View.VISIBLE);
			
			try
			{
				// Parses messages shaped like "Playing : Song by Artist". Splitting on " by "
				// gives "Playing : Song", and splitting on "Playing : " gives "Song". Without a
				// colon, "Playing " is split on instead. If parsing fails, the exception is
				// dropped and titlePlaying keeps its earlier value.
				playingMessage=mediaPlayerStateIntentReceived.getStringExtra("playMessage");
				titlePlaying=playingMessage.split(" by ")[0];
				if(titlePlaying.contains(":"))
					titlePlaying=titlePlaying.split("Playing : ")[1];
				else
					titlePlaying=titlePlaying.split("Playing ")[1];
			}
			catch(Exception ex)
			{
				
			}
			// The add button is hidden when the current title matches a stored favourite and shown
			// otherwise, including when no favourites list exists yet.
			if(Utility.fav_list_fm_radio_song_artist!=null)
			{
				boolean titleFound=false;
				for(AudioVideoContent avc:Utility.fav_list_fm_radio_song_artist)
				{
					String tempTitlePlaying=titlePlaying;
					if(mp3PlayMode==MP3PlayMode.PlayList)
					{
						// In playlist mode the message looks like "x : Name [..."; it is cut down
						// to the text between " : " and " [" so it matches the stored favourite
						// titles. Matching ignores case.
						tempTitlePlaying=playingMessage.split(" : ")[1];
						int tempIndex=tempTitlePlaying.indexOf(" [");
						tempTitlePlaying=tempTitlePlaying.substring(0, tempIndex);
					}
					
					if(avc.getTitle().toLowerCase().equals(tempTitlePlaying.toLowerCase()))
					{
						addToFavButton.setVisibility(View.INVISIBLE);
						titleFound=true;
						break;
					}
				}	
				if(!titleFound)
					addToFavButton.setVisibility(View.VISIBLE);
			}
			else
			{
				addToFavButton.setVisibility(View.VISIBLE);
			}
			
			// Drops the error or please-wait background left over from buffering.
			llMusicPlayerControl.setBackgroundResource(R.drawable.white_black_gradient);
		}
		else if(mpState==MediaPlayerState.Paused)
		{
			playPauseButton.setBackgroundResource(R.drawable.play);
			playPauseButton.setVisibility(View.VISIBLE);
			postOnFbButton.setVisibility(View.VISIBLE);
			stopButton.setVisibility(View.VISIBLE);
		}
		else if(mpState==MediaPlayerState.Stopped)
		{
			playPauseButton.setBackgroundResource(R.drawable.play);
			playPauseButton.setVisibility(View.VISIBLE);
			postOnFbButton.setVisibility(View.INVISIBLE);
			stopButton.setVisibility(View.INVISIBLE);
		}
		else if(mpState==MediaPlayerState.NotInUse)
		{
			playPauseButton.setBackgroundResource(R.drawable.play);
			playPauseButton.setVisibility(View.VISIBLE);
			postOnFbButton.setVisibility(View.VISIBLE);
			stopButton.setVisibility(View.INVISIBLE);
			previousButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
		}
		else if(mpState==MediaPlayerState.CaughtError || mpState==MediaPlayerState.NoInternetConnection)
		{
			playPauseButton.setBackgroundResource(R.drawable.play);
			playPauseButton.setVisibility(View.INVISIBLE);
			postOnFbButton.setVisibility(View.INVISIBLE);
			stopButton.setVisibility(View.INVISIBLE);
			previousButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
			volumeControlButton.setVisibility(View.INVISIBLE);
			volumeMuteControlButton.setVisibility(View.INVISIBLE);
			bufferProgressbar.setVisibility(View.INVISIBLE);
			llMusicPlayerControl.setBackgroundResource(R.drawable.error_face);	
			if(mpState==MediaPlayerState.CaughtError)
			{
			
				// With no network, the service message is shown as it is; otherwise it gets the
				// "Error playing : " prefix.
				if(!Utility.HaveNetworkConnection(getActivity()))
				{
					txtPlayStatus.setText(mediaPlayerStateIntentReceived.getStringExtra("playMessage"));
				}
				else
				{
					txtPlayStatus.setText("Error playing : "+mediaPlayerStateIntentReceived.getStringExtra("playMessage"));
				}
			}
			else
			{
				txtPlayStatus.setText(mediaPlayerStateIntentReceived.getStringExtra("playMessage"));
			}
		}
		
		// CaughtError text was already set above, so it is not replaced here; every other state
		// shows the raw play message.
		if(mpState!=MediaPlayerState.CaughtError)
		{
			txtPlayStatus.setText(mediaPlayerStateIntentReceived.getStringExtra("playMessage"));
		}
	}
	
	/**
	 * Draws the error screen from Utility.mediaPlayerState rather than from a broadcast. It is
	 * used when the view is created after the service has already failed.
	 */
	private void ShowUIDuringError()
	{
		playPauseButton.setBackgroundResource(R.drawable.play);
		playPauseButton.setVisibility(View.INVISIBLE);
		stopButton.setVisibility(View.INVISIBLE);
		previousButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
		volumeControlButton.setVisibility(View.INVISIBLE);
		volumeMuteControlButton.setVisibility(View.INVISIBLE);
		
		postOnFbButton.setVisibility(View.INVISIBLE);
		bufferProgressbar.setVisibility(View.INVISIBLE);
		llMusicPlayerControl.setVisibility(View.VISIBLE);
		llMusicPlayerControl.setBackgroundResource(R.drawable.error_face);	
		// The status text is chosen here only for CaughtError, and it depends on whether a network
		// connection exists now.
		if(Utility.mediaPlayerState==MediaPlayerState.CaughtError)
		{
			txtPlayStatus.setVisibility(View.VISIBLE);
			if(!Utility.HaveNetworkConnection(getActivity()))
			{	
				txtPlayStatus.setText("No Internet/Wifi Connection !");
			}
			else
			{
				txtPlayStatus.setText("Error playing the fm/radio/audio, please try again later !");
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		// Receivers are dropped while the fragment is not in the foreground, so broadcasts
		// arriving then do not touch the views.
		if(mBufferBroadcastIsRegistered)
		{
			getActivity().unregisterReceiver(broadcastBufferReceiver);   
			mBufferBroadcastIsRegistered=false;
		}
		if(mBroadcastIsRegistered)
		{
			// A failed unregister is logged and the flag stays true, so the next onPause tries
			// again.
			try
			{
				getActivity().unregisterReceiver(broadcastReceiver);  
				mBroadcastIsRegistered=false;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}		
		if(mMediaPlayerStateReceiverIsRegistered)
		{
			try
			{
				getActivity().unregisterReceiver(broadcastReceiverMediaPlayerState);  
				mMediaPlayerStateReceiverIsRegistered=false;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}		
		super.onPause();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		// Re-registers each receiver that onPause removed; the flags keep repeated onResume calls
		// from registering twice.
		if(!mBufferBroadcastIsRegistered)
		{
			getActivity().registerReceiver(broadcastBufferReceiver, new IntentFilter(
				   "nitin.android.musicplayerserviceengine.lib.broadcastbuffer"));
			mBufferBroadcastIsRegistered=true;
		}
		if(!mBroadcastIsRegistered)
		{
			getActivity().registerReceiver(broadcastReceiver, new IntentFilter(
					"nitin.android.musicplayerserviceengine.lib.seekprogress"));
			mBroadcastIsRegistered=true;
		}
		if(!mMediaPlayerStateReceiverIsRegistered)
		{	getActivity().registerReceiver(broadcastReceiverMediaPlayerState, new IntentFilter(
				"nitin.android.musicplayerserviceengine.lib.broadcastmediaplayerstate"));
			mMediaPlayerStateReceiverIsRegistered=true;
		}		
		super.onResume();
	}
	
	@Override
	public void onProgressChanged(SeekBar sb, int progress,boolean changedByHuman) {
		// Only drags by the user are sent on. The setProgress calls in updateUI arrive with
		// changedByHuman false, so progress broadcasts are not echoed back to the service as seek
		// requests.
		if(changedByHuman)
		{
			int seekPos=sb.getProgress();
			braodcastSeekBarIntent.putExtra("seekpos", seekPos);
			getActivity().sendBroadcast(braodcastSeekBarIntent);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar sb) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar sb) {
		
	}
	
	/**
	 * Builds a Bundle of post fields whose name includes the track text from getMessageToPostOnFb.
	 */
	private void publishStory() {
		Bundle postParams = new Bundle();
		postParams.putString("name", "Listening to " + getMessageToPostOnFb() + " on Nepali Music Sansar");
		postParams.putString("caption", "Nepali Music app of your choice !!!");
		postParams.putString("description", "Nepali Music app of your choice");
		postParams.putString("link", "https://www.facebook.com/examplemusicpage");
		postParams.putString("picture", "http://media.example/img/ic_launcher_new.png");
	}
	
	/**
	 * Turns playingMessage into short track text for a post; if any parsing step fails, it returns
	 * " Fm/Song ".
	 */
	private String getMessageToPostOnFb()
	{
		String retVal;
		try
		{
		//Then these below lines will work for Fm radio
			if(Utility.fragmentState==FragmentTransition.FmRadio)
				retVal=playingMessage.split("Playing ")[1]; 
			else
			{
				if(playingMessage.contains("["))
				{
					//Then this is for playlist
					String singer=playingMessage.split(",")[0];
					retVal=playingMessage.split(":")[1].replace('[', '@').split("@")[0];
					retVal=" songs  by "+singer+" Song: "+retVal;
				}
				else
				{
					//Then this is for single
					String singer=playingMessage.split(" by ")[1];
					retVal=playingMessage.split(" by ")[0].split("Playing : ")[1];
					retVal=retVal+" by "+singer;
				}
			}
		}
		catch(Exception ex)
		{
			retVal=" Fm/Song ";
		}
		return retVal;
	}
}
