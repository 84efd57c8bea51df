/*
 * Runs an Android Service that streams audio through one MediaPlayer and is driven by broadcast
 * intents, since it refuses binding. Receivers registered in onStartCommand pass each command
 * intent first to setupMediaPlayer, which may replace the current Content and resolve a stream URL
 * over HTTP and XML. The intent then goes to mediaPlayerCommandHandler, which dispatches to
 * playAudio, pauseAudio, stopAudio or onCompletion. Playback is asynchronous: playAudio sets the
 * source and calls prepareAsync, and onPrepared starts it; most state changes go back out as
 * broadcasts with a user-facing message, and a handler loop reports position each second. Static
 * fields in Utility carry favourites, a resolved-content cache and the current item to other
 * screens.
 */
package nitin.android.musicplayer.lib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import nitin.android.musicplayer.lib.db.MusicStoreDb;
import nitin.android.musicplayer.lib.enumeration.MP3PlayMode;
import nitin.android.musicplayer.lib.enumeration.MediaPlayerCommand;
import nitin.android.musicplayer.lib.enumeration.MediaPlayerState;
import nitin.android.musicplayer.lib.enumeration.MediaType;
import nitin.android.musicplayer.lib.utility.Utility;
import nitin.android.nepalimusicstation.LayerStack;
import nitin.android.nepalimusicstation.R;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * This class is used as the engine of the Music Player
 */
public class MusicPlayerServiceEngine extends Service implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {
	static final String TAG = "Service";
	/**
	 * Sent as the "song_ended" extra with every position update.
	 */
	private static int songEnded = 0;
	/**
	 * One player serves every stream: it is reset before each new source and released only in
	 * onDestroy.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * Last known player state. playAudio reads it to choose between resuming and loading a new
	 * source, stopAudio reads it to skip stop() after an error, and setupMediaPlayer reads it to
	 * decide whether a non-ui Play may replace the content.
	 */
	private MediaPlayerState mediaPlayerState = MediaPlayerState.NotInUse;
	private MediaPlayerCommand mediaCommand = MediaPlayerCommand.None;
	private MP3PlayMode mp3PlayMode = MP3PlayMode.None;
	/**
	 * Set only when setupMediaPlayer accepts a Play command. The command and broadcast paths read
	 * it without a null check, so a Play that loads content must come before other commands.
	 */
	private Content content = null;
	private static final int NOTIFICATION_ID = 1;
	/**
	 * Built on the thread that creates the service, so the position loop posts its runnable back
	 * to that thread.
	 */
	private final Handler handler = new Handler();
	/**
	 * These intents are built once in onCreate and reused for every send. Each send overwrites
	 * their extras, so an extra not set in a branch keeps the value from the previous broadcast.
	 */
	Intent bufferIntent;
	Intent seekIntent;
	Intent mediaPlayerIntent;
	/**
	 * Position and duration in milliseconds from the player, refreshed only while it is playing.
	 */
	int mediaPosition;
	int mediaMax;
	Intent mediaPlayerStateIntent;
	Intent broadcastFavListCount;
	/**
	 * Source handed to setDataSource. The command handler and onCompletion set it; while it is
	 * null, playAudio loads nothing new.
	 */
	private String urlToPlay;
	int intSeekPos;
	String sntSeekPos;
	/**
	 * Action names on which this service broadcasts seek progress, buffering, player state and the
	 * favourites count.
	 */
	public static final String BROADCAST_ACTION = "nitin.android.musicplayerserviceengine.lib.seekprogress";
	public static final String BROADCAST_BUFFER = "nitin.android.musicplayerserviceengine.lib.broadcastbuffer";
	public static final String BROADCAST_MEDIA_PLAYER_STATE = "nitin.android.musicplayerserviceengine.lib.broadcastmediaplayerstate";
	public static final String BROADCAST_FAV_LIST_COUNT = "nitin.android.musicplayerserviceengine.lib.broadcastfavlistcount";
	private PhoneStateListener phoneStateListener;
	private TelephonyManager telephonyManager;	
	/**
	 * Set only when a call interrupts running playback, so a call that arrives while paused or
	 * stopped does not start audio when it ends.
	 */
	private boolean isPausedInCall = false;
	
	/**
	 * Handles seek requests from the UI; updateSeekPos ignores them unless audio is playing.
	 */
	private BroadcastReceiver broadcastReceiverSeekBar = new BroadcastReceiver() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
		 * android.content.Intent)
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			// The target position comes in the "seekpos" int extra.
			updateSeekPos(intent);

		}
	};
	
	/**
	 * Each command receiver calls setupMediaPlayer first so that any new Content is in place
	 * before the handler reads it to choose a URL or index.
	 */
	private BroadcastReceiver mediaPlayerCommandReceiver = new BroadcastReceiver() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
		 * android.content.Intent)
		 */
		@Override
		public void onReceive(Context context, Intent mediaPlayerActionIntent) {

			// Add to Cache list if does not exists here
			setupMediaPlayer(mediaPlayerActionIntent);

			// Exceptions from either call, such as a missing "command" extra, are not caught here.
			mediaPlayerCommandHandler(mediaPlayerActionIntent);

		}
	};
	/**
	 * Same two-step handling as the other command receivers, registered for a separate action.
	 */
	private BroadcastReceiver mediaPlayerCommandReceiverFromUI = new BroadcastReceiver() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
		 * android.content.Intent)
		 */
		@Override
		public void onReceive(Context context, Intent mediaPlayerActionIntent) {

			// Add to Cache list if does not exists here
			setupMediaPlayer(mediaPlayerActionIntent);

			mediaPlayerCommandHandler(mediaPlayerActionIntent);

		}
	};

	/**
	 * Same two-step handling, registered for the favourites-list action.
	 */
	private BroadcastReceiver mediaPlayerCommandReceiverFromUIFavList = new BroadcastReceiver() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
		 * android.content.Intent)
		 */
		@Override
		public void onReceive(Context context, Intent mediaPlayerActionIntent) {

			// Add to Cache list if does not exists here
			setupMediaPlayer(mediaPlayerActionIntent);

			mediaPlayerCommandHandler(mediaPlayerActionIntent);

		}
	};

	
	/**
	 * Same two-step handling, registered for the action that both the home screen and the
	 * expandable list send on.
	 */
	private BroadcastReceiver mediaPlayerCommandReceiverFromHomeUI = new BroadcastReceiver() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
		 * android.content.Intent)
		 */
		@Override
		public void onReceive(Context context, Intent mediaPlayerActionIntent) {

			// Add to Cache list if does not exists here
			setupMediaPlayer(mediaPlayerActionIntent);

			mediaPlayerCommandHandler(mediaPlayerActionIntent);

		}
	};

	private BroadcastReceiver mediaPlayerCommandReceiverFrom_Fragment_With_Expandable_View = new BroadcastReceiver() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
		 * android.content.Intent)
		 */
		@Override
		public void onReceive(Context context, Intent mediaPlayerActionIntent) {

			// Add to Cache list if does not exists here
			setupMediaPlayer(mediaPlayerActionIntent);

			mediaPlayerCommandHandler(mediaPlayerActionIntent);

		}
	};

	/**
	 * Stores a favourite sent as a serialized AudioVideoContent under "content2add", then
	 * broadcasts the favourites count.
	 */
	private BroadcastReceiver addListToDatabaseBroadcastReceiver = new BroadcastReceiver() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
		 * android.content.Intent)
		 */
		@Override
		public void onReceive(Context context, Intent dbIntent) {
			// Any failure is swallowed, so a failed insert sends no count broadcast.
			try
			{
				// The cast assumes the sender put an AudioVideoContent under this key; anything
				// else throws into the catch.
				AudioVideoContent avc = (AudioVideoContent) dbIntent
						.getSerializableExtra("content2add");

				// A new database helper is created for each request.
				MusicStoreDb mdb = new MusicStoreDb(context);

				// Writes the item to the favourites table through the helper.
				mdb.addContentToFavListTable(avc);
				
				
				// The count comes from the in-memory list in Utility as it stands after the
				// insert, not from a table query.
				int favListCount = Utility.fav_list_fm_radio_song_artist.size();			
				broadcastFavListCount.putExtra("favlistcount", favListCount);
				sendBroadcast(broadcastFavListCount);			
				
			}
			catch (Exception ex)
			{
				
			}

		}
	};

	
	/**
	 * Removes a favourite by its title, read from the "value" extra, then broadcasts the new
	 * count.
	 */
	private BroadcastReceiver updateDatabaseBroadcastReceiver = new BroadcastReceiver() {
		
		// Runs for the favourites-list update action.
		@Override
		public void onReceive(Context context, Intent dbIntent) {
			// Failures are swallowed, so a failed delete sends no count.
			try
			{
				// The "command" extra is read alongside the title.
				String action = dbIntent
						.getStringExtra("command");
				// The title is the key used for the delete.
				String title = dbIntent
						.getStringExtra("value");
	
				// A new helper is created for each request.
				MusicStoreDb mdb = new MusicStoreDb(context);
	
				// Every row matching this title is passed to the table delete.
				mdb.deleteContentForTitleFromFavListTable(title);
				
				
				// The count again comes from the shared in-memory list.
				int favListCount = Utility.fav_list_fm_radio_song_artist.size();			
				broadcastFavListCount.putExtra("favlistcount", favListCount);
				// Listeners on the favourites-count action refresh their display from this
				// broadcast.
				sendBroadcast(broadcastFavListCount);			
				
			}
			catch (Exception ex)
			{
				
			}
			
		}
	};

	

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		// Listeners of events in media player
		bufferIntent = new Intent(BROADCAST_BUFFER);
		// All outgoing intents must exist before anything sends, because the favourites broadcast
		// below already uses one.
		seekIntent = new Intent(BROADCAST_ACTION);
		// Created with no action.
		mediaPlayerIntent = new Intent();
		// Carries state, message, play mode and current item.
		mediaPlayerStateIntent = new Intent(BROADCAST_MEDIA_PLAYER_STATE);
		// Carries only the "favlistcount" extra.
		broadcastFavListCount = new Intent(BROADCAST_FAV_LIST_COUNT);
		
		// Listeners are attached before any data source is set, so the first prepare, error or
		// completion already reaches this service.
		mediaPlayer.setOnCompletionListener(this);
		// onPrepared is what starts playback after prepareAsync.
		mediaPlayer.setOnPreparedListener(this);
		// onError records the error state and broadcasts it.
		mediaPlayer.setOnErrorListener(this);
		// onSeekComplete restarts playback if it is not running.
		mediaPlayer.setOnSeekCompleteListener(this);
		// onInfo returns false and handles nothing.
		mediaPlayer.setOnInfoListener(this);
		// onBufferingUpdate is an empty callback.
		mediaPlayer.setOnBufferingUpdateListener(this);

		// Reset so that the MediaPlayer is not pointing to another data source
		mediaPlayer.reset();
		
		// Get all favlist contents
		MusicStoreDb db = new MusicStoreDb(this);
		// Loads favourites into the shared static list; a null result sends no count broadcast.
		Utility.fav_list_fm_radio_song_artist = db.getAllContentsFromFavListTable();
		if(Utility.fav_list_fm_radio_song_artist != null)
		{			
			// The count broadcast lets the UI badge update at startup.
			broadcastFavListCount.putExtra("favlistcount", Utility.fav_list_fm_radio_song_artist.size());
			// Sent before any UI may have registered, so onStartCommand repeats the load and
			// broadcast when the list is still empty.
			sendBroadcast(broadcastFavListCount);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A later start finds the listeners of the first one still registered
		if (phoneStateListener != null)
			return START_STICKY;

		// Manage incoming phone calls during playback.
		// Pause playback on incoming call,
		// Resume on hang up.
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Pauses on a ringing or active call and resumes afterwards only if the call interrupted
		// playback.
		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				// state is one of the TelephonyManager CALL_STATE constants.
				switch (state) {
				// if at least one call exists or the phone is ringing
				// pause the MediaPlayer
				case TelephonyManager.CALL_STATE_OFFHOOK:
				// Ringing and off-hook are treated the same: playback is paused.
				case TelephonyManager.CALL_STATE_RINGING:
					// pauseAudio still broadcasts the current state when nothing is playing.
					if (mediaPlayer != null) {
						// Only playback that the call interrupts resumes after it
						if (mediaPlayer.isPlaying())
							isPausedInCall = true;
						// pauseAudio only pauses when the player is running.
						pauseAudio();
					}
					// Leaves the switch after pausing.
					break;
				// Idle follows the end of a call, or means no call at all.
				case TelephonyManager.CALL_STATE_IDLE:
					// Phone idle. Start playing.
					if (mediaPlayer != null) {
						// The flag is cleared before resuming, so each interruption resumes
						// playback at most once.
						if (isPausedInCall) {
							isPausedInCall = false;
							// pauseAudio left the state as Paused, so playAudio takes its resume
							// branch and calls start() rather than reloading the source.
							playAudio();
						}
					}
					// Leaves the switch after the idle check.
					break;
				// Any other call state leaves playback unchanged.
				default:
					// Nothing to do for other states.
					break;
				}
			}
		};
		// Register the listener with the telephony manager
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		// receive seek position updates
		registerReceiver(broadcastReceiverSeekBar, new IntentFilter(
				"nitin.android.musicplayer.lib.sendseekbar"));

		// receive media player commands
		registerReceiver(mediaPlayerCommandReceiver, new IntentFilter(
				"nitin.android.musicplayer.lib.mediaplayeraction"));

		// receive media player commands
		registerReceiver(mediaPlayerCommandReceiverFromUI, new IntentFilter(
				"nitin.android.musicplayer.lib.mediaplayeractionui"));
		
		// receive media player commands
		registerReceiver(mediaPlayerCommandReceiverFromUIFavList, new IntentFilter(
				"nitin.android.musicplayer.lib.mediaplayeractionuifvalist"));

		// receive media player commands; the expandable song list sends on this action too, so
		// this one receiver handles both
		registerReceiver(mediaPlayerCommandReceiverFromHomeUI, new IntentFilter(
				"nitin.android.musicplayer.lib.mediaplayeractionuitemp"));

		// Used to receive command to update database
		registerReceiver(addListToDatabaseBroadcastReceiver, new IntentFilter(
				"nitin.android.musicplayer.lib.recordadditionindatabase"));

		// Used to receive command to update database
		registerReceiver(updateDatabaseBroadcastReceiver, new IntentFilter(
				"nitin.android.musicplayer.lib.broadcastcommandtoupdatedatabasefromfavlist"));
		
		// Starts the once-per-second position loop; setUpHandler removes any pending run first, so
		// it never doubles up.
		setUpHandler();
		
		// Failures while reloading favourites are swallowed and do not stop the service from
		// starting.
		try
		{
			// Reloads favourites when onCreate got a null or empty list, and rebroadcasts the
			// count now that receivers may be listening.
			if(Utility.fav_list_fm_radio_song_artist == null || Utility.fav_list_fm_radio_song_artist.size() == 0)
			{			

				// A fresh helper for this reload.
				MusicStoreDb db = new MusicStoreDb(this);
			    // Replaces the shared list with the table contents.
			    Utility.fav_list_fm_radio_song_artist = db.getAllContentsFromFavListTable();
			    // A null result sends no count.
			    if(Utility.fav_list_fm_radio_song_artist != null)
				{			
					// Same count extra as in onCreate.
					broadcastFavListCount.putExtra("favlistcount", Utility.fav_list_fm_radio_song_artist.size());
					// Sent again now that the UI may be registered.
					sendBroadcast(broadcastFavListCount);
				}
			}
		}
		catch(Exception ex)
		{
			
		}
		
		// START_STICKY asks the system to recreate the service after it is killed; the intent
		// passed in is not read here.
		return START_STICKY;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		// Cleanup errors are swallowed so that the finally block still releases the player.
		try {
			// Lets the platform run its own teardown.
			super.onDestroy();

			// The loop is stopped before release, otherwise a queued run would call isPlaying on a
			// released player.
			handler.removeCallbacks(sendUpdatesToUI);
			
			// Each receiver is unregistered through a helper that swallows errors, so one failure
			// does not leave the rest registered.
			UnregisterBroadcastListeners(broadcastReceiverSeekBar);

			// Removes the first command receiver.
			UnregisterBroadcastListeners(mediaPlayerCommandReceiver);

			// Removes the UI command receiver.
			UnregisterBroadcastListeners(mediaPlayerCommandReceiverFromUI);

			// Removes the favourites-list command receiver.
			UnregisterBroadcastListeners(mediaPlayerCommandReceiverFromUIFavList);	
			
			// Removes the home-screen command receiver.
			UnregisterBroadcastListeners(mediaPlayerCommandReceiverFromHomeUI);
			
			// Same helper, same error handling.
			UnregisterBroadcastListeners(mediaPlayerCommandReceiverFrom_Fragment_With_Expandable_View);

			// Removes the favourite-insert receiver.
			UnregisterBroadcastListeners(addListToDatabaseBroadcastReceiver);

			// Removes the favourite-delete receiver.
			UnregisterBroadcastListeners(updateDatabaseBroadcastReceiver);			

    		// The listener is null when onStartCommand never ran, and then telephonyManager is
    		// null too.
    		if (phoneStateListener != null){
    			// LISTEN_NONE stops call-state callbacks for this listener.
    			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    		}
		} catch (Exception ex) {

		}
		finally {
			// Runs even if cleanup above threw, so the native player is always freed.
			if (mediaPlayer != null) {
				// Playback is stopped first when running.
				if (mediaPlayer.isPlaying()) {
					// stop() moves a running player to the stopped state.
					mediaPlayer.stop();
				}
				// After release the player must not be used; the position loop was already removed
				// above.
				mediaPlayer.release();
			}
		}

	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
	 * that exception is swallowed here.
	 */
	private void UnregisterBroadcastListeners(BroadcastReceiver br)
	{
		// Errors from the unregister call stop here.
		try
		{
			// Removes the given receiver from this context.
			unregisterReceiver(br);
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused; clients talk to the service only through broadcasts.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onUnbind(android.content.Intent)
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		// No rebind requested.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onRebind(android.content.Intent)
	 */
	@Override
	public void onRebind(Intent intent) {

	}

	// ============== Service Additional Methods ==========================
	private Runnable sendUpdatesToUI = new Runnable() {
		// Reposts itself after each run, so the loop lasts until removeCallbacks is called.
		public void run() {
			// Broadcasts position only while playing.
			LogMediaPosition();
			// Next run in one second.
			handler.postDelayed(this, 1000); // 1 seconds
		}
	};

	/**
	 * Removing pending runs before posting keeps a single loop active however often this is
	 * called.
	 */
	private void setUpHandler() {
		// Clears any queued run.
		handler.removeCallbacks(sendUpdatesToUI);
		// First run after one second.
		handler.postDelayed(sendUpdatesToUI, 1000); // 1 second
	}

	/**
	 * Broadcasts position and duration as strings. At 30 s into a 4-minute stream the extras are
	 * "counter" = "30000" and "mediamax" = "240000".
	 */
	private void LogMediaPosition() {
		// Also publishes a coarse state: anything other than playing, including Paused, is
		// reported as NotInUse.
		if (mediaPlayer.isPlaying()) {

			// Current position in milliseconds.
			mediaPosition = mediaPlayer.getCurrentPosition();
			// Duration in milliseconds.
			mediaMax = mediaPlayer.getDuration();

			// Values are sent as strings, not ints.
			seekIntent.putExtra("counter", String.valueOf(mediaPosition));
			// Duration extra for the UI seek bar.
			seekIntent.putExtra("mediamax", String.valueOf(mediaMax));
			// Same static value on every send.
			seekIntent.putExtra("song_ended", String.valueOf(songEnded));
			// Listeners on the seek-progress action get this every second while playing.
			sendBroadcast(seekIntent);

			// Shared state read by other screens.
			Utility.currentMediaPlayerState = MediaPlayerState.Playing;
		} else {
			// Covers paused, stopped and errored players alike.
			Utility.currentMediaPlayerState = MediaPlayerState.NotInUse;
		}
	}

	// Show notification
	private void initNotification() {
		// Get NotificationManager reference
		String ns = Context.NOTIFICATION_SERVICE;
		// The system notification service.
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

		// Instantiate a Notification
		int icon = R.drawable.app_label;
		// Text shown briefly when the notification appears.
		CharSequence tickerText = "Notification Service";
		// Timestamp shown on the notification.
		long when = System.currentTimeMillis();
		// Uses the legacy Notification constructor.
		Notification notification = new Notification(icon, tickerText, when);

		// To make notification ongoing.
		notification.flags = Notification.FLAG_ONGOING_EVENT;

		// Define Notification's message and Intent, and get a shared
		// context
		Context context = getApplicationContext();
		// Title line of the notification.
		CharSequence contentTitle = "Happy Vijaya Dashami";
		// Body text of the notification.
		CharSequence contentText = "Listening Music";
		// Tapping the notification opens LayerStack.
		Intent notificationIntent = new Intent(this, LayerStack.class);
		// Wraps the intent for the notification.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		// Attaches the title, text and tap action.
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);

		// Posted under the fixed id so it can be cancelled by that id.
		mNotificationManager.notify(NOTIFICATION_ID, notification);
	}

	// Cancel Notification
	private void cancelNotification() {
		// Same service as in initNotification.
		String ns = Context.NOTIFICATION_SERVICE;
		// Manager used for the cancel.
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
		// Cancels by the shared id.
		mNotificationManager.cancel(NOTIFICATION_ID);
	}

	// ============== Multimedia In Service Channel Methods =================

	public void mediaPlayerCommandHandler(Intent mediaPlayerCommandIntent) {

		// Added to check if command is to play from queue
		String commandExecuter = mediaPlayerCommandIntent
				.getStringExtra("command_executer");
		// A "ui" executor plays the current index of the loaded Content whatever the command says.
		if (commandExecuter != null && commandExecuter.equals("ui")) {
			// Throws if no Content has been loaded yet.
			urlToPlay = content.getMusicContent().get(content.getIndexOfPlay())
					.getUrl();
			// Loads and prepares the selected stream.
			playAudio();
		} else {
			// Enum.valueOf throws for a missing or unknown name; setupMediaPlayer already parsed
			// the same extra, so such intents fail there first.
			MediaPlayerCommand command = Enum.valueOf(MediaPlayerCommand.class,
					mediaPlayerCommandIntent.getStringExtra("command"));

			// Play reuses the current urlToPlay, or resumes when Paused.
			if (command == MediaPlayerCommand.Play) {
				// Resumes or loads, then broadcasts.
				playAudio();
			} else if (command == MediaPlayerCommand.Pause) {
				// Pauses only if playing.
				pauseAudio();
			} else if (command == MediaPlayerCommand.Stop) {
				// Stops and resets the player.
				stopAudio();
			} else if (command == MediaPlayerCommand.PlayNext) {
				// Reuses completion handling: in playlist mode it advances by one with
				// wrap-around; otherwise playback just stops.
				onCompletion(null);
			} else if (command == MediaPlayerCommand.PlayPrevious) {

				// Step back two, since onCompletion advances the index by one
				if (content.getIndexOfPlay() <= 0) {
					// -1 makes the advance land on index 0.
					content.setIndexOfPlay(-1, true);
				} else {
					// Two back so the advance lands one back.
					content.setIndexOfPlay(content.getIndexOfPlay() - 2, true);
				}

				// Stops, advances and plays.
				onCompletion(null);
			} else {
				// Play from beginning
				urlToPlay = content.getMusicContent().get(0).getUrl();
				// Loads and prepares that URL.
				playAudio();
			}
		}
	}

	/**
	 * Seeks only while audio is playing; the position loop is paused around the seek and
	 * restarted, so the next update comes a full second later.
	 */
	public void updateSeekPos(Intent intent) {
		// Defaults to 0 when the extra is missing, which seeks to the start.
		int seekPos = intent.getIntExtra("seekpos", 0);
		// Requests while paused or stopped are ignored.
		if (mediaPlayer.isPlaying()) {
			// Stops the position loop during the seek.
			handler.removeCallbacks(sendUpdatesToUI);
			// Target in milliseconds.
			mediaPlayer.seekTo(seekPos);
			// Restarts the position loop.
			setUpHandler();
		}
	}

	/**
	 * Buffering percentages are ignored.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	/**
	 * Returning false leaves info events unhandled.
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Nothing handled.
		return false;
	}

	// Seek completion
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		// If playback is not running when a seek finishes, playMedia starts it and broadcasts the
		// state.
		if (!mediaPlayer.isPlaying()) {
			// Starts and broadcasts.
			playMedia();
		}
	}

	// onError
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		// Failures in the broadcast are swallowed.
		try {
			// Recorded so that stopAudio later only resets rather than calling stop() on a player
			// in an error state.
			mediaPlayerState = MediaPlayerState.CaughtError;
			// The message depends on play mode and media type.
			broadcastMediaPlayerState(mediaPlayerState);
		} catch (Exception ex) {

		}

		// Returning false means MediaPlayer also calls onCompletion, which resets the player and,
		// in playlist mode, moves on to the next track.
		return false;
	}

	// onPrepared
	@Override
	public void onPrepared(MediaPlayer mp) {
		// Failures are swallowed.
		try {
			// Clears the buffering flag set before prepareAsync.
			sendBufferingBroadcastComplete();

			// Starts the prepared stream.
			playMedia();
		} catch (Exception ex) {

		}
	}

	// onCompletion
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Errors, including a null Content, are swallowed.
		try {
			// Resets the player so a new source can be set.
			stopAudio();
			// Overrides the NotInUse left by stopAudio.
			mediaPlayerState = MediaPlayerState.Stopped;
			// Only playlists continue; single items and FM stay stopped.
			if (content.getMp3PlayMode() == MP3PlayMode.PlayList) {
				// Wraps around at the end: with 5 items, index 4 goes to 0.
				if (content.getIndexOfPlay() < content.getSizeOfContent() - 1) {
					// Next track.
					content.setIndexOfPlay(content.getIndexOfPlay() + 1);
				} else {
					// Back to the first track.
					content.setIndexOfPlay(0);
				}

				// URL of the chosen track.
				urlToPlay = content.getMusicContent()
						.get(content.getIndexOfPlay()).getUrl();
				// Loads the chosen track.
				playAudio();
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Starts playback if not already playing and sends the resulting
	 * state to the GUI.
	 */
	private void playMedia() {
		// Starts and records Playing, or records an error.
		try {

			// A player already running is left as is.
			if (!mediaPlayer.isPlaying()) {
				// Throws IllegalStateException if the player is not prepared.
				mediaPlayer.start();
				// Recorded only after start() succeeds.
				mediaPlayerState = MediaPlayerState.Playing;
			}
		} catch (IllegalStateException e) {
			// Error recorded when start() fails.
			mediaPlayerState = MediaPlayerState.CaughtError;

		} finally {
			// The broadcast runs whether start succeeded or not.
			try {
				// Failures in the broadcast are swallowed.
				broadcastMediaPlayerState(mediaPlayerState);
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * The buffering flag is sent as the string "1" while a stream prepares.
	 */
	private void sendBufferingBroadcast() {
		// String value, not an int.
		bufferIntent.putExtra("buffering", "1");
		// Listeners show buffering.
		sendBroadcast(bufferIntent);
	}

	/**
	 * "0" marks preparation finished.
	 */
	private void sendBufferingBroadcastComplete() {
		// Clears the flag.
		bufferIntent.putExtra("buffering", "0");
		// Listeners hide buffering.
		sendBroadcast(bufferIntent);
	}

	// Send media player state changes to UI
	private void broadcastMediaPlayerState(MediaPlayerState mediaPlayerState) {
		// The state enum travels as a serializable extra.
		mediaPlayerStateIntent.putExtra("state", mediaPlayerState);

		// Filled only on non-error branches.
		AudioVideoContent currentAudioVideo = new AudioVideoContent();

		// Chosen by state, play mode and media type.
		String messageToSend;
		// Error text depends on play mode and, outside playlists, on FM versus other media; the
		// current item is cleared for other screens.
		if (mediaPlayerState == MediaPlayerState.CaughtError) {
			// Playlist error message.
			if (content.getMp3PlayMode() == MP3PlayMode.PlayList) {
				// Message for playlist errors.
				messageToSend = "Error playing playlist song. Please report or try again later !";
			} else {

				// FM error message.
				if (content.getMediaType() == MediaType.FM) {
					// Message for FM errors.
					messageToSend = "Fm station may be offline , please try again later !";
				} else {
					// Message for other errors.
					messageToSend = "Error playing song. Please report !!!";
				}
			}
			// Error message extra.
			mediaPlayerStateIntent.putExtra("playMessage", messageToSend);
			// No current item on error.
			Utility.currentAudioVideoContent = null;
		} else if (mediaPlayerState == MediaPlayerState.NoInternetConnection) {
			// Message for no connection.
			messageToSend = "There is no internet connection in your device ... Please check and retry !";
			// Sent as the message extra.
			mediaPlayerStateIntent.putExtra("playMessage", messageToSend);
			// No current item without a connection.
			Utility.currentAudioVideoContent = null;
		} else {
			// Any other state is described from the Content and published as the current item.
			if (content.getMp3PlayMode() == MP3PlayMode.PlayList) {
				// Play mode extra for the UI.
				mediaPlayerStateIntent.putExtra("mp3playmode",
						MP3PlayMode.PlayList);
				// Set for display at home screen
				Utility.currentMP3PlayMode = MP3PlayMode.PlayList;

				// With singer "A", title "B" and index 2 of 5 items this gives "A , Song : B
				// [3/5]"; the index is shown one-based.
				messageToSend = content.getMusicContent()
						.get(content.getIndexOfPlay()).getSinger()
						+ " , Song : "
						+ content.getMusicContent()
								.get(content.getIndexOfPlay()).getTitle()
						+ " ["
						+ (content.getIndexOfPlay() + 1)
						+ "/"
						+ content.getSizeOfContent() + "]";
				// Playlist message extra.
				mediaPlayerStateIntent.putExtra("playMessage", messageToSend);

				// Title of the current track.
				currentAudioVideo.setTitle(content.getMusicContent()
						.get(content.getIndexOfPlay()).getTitle());
				// Singer of the current track.
				currentAudioVideo.setSinger(content.getMusicContent()
						.get(content.getIndexOfPlay()).getSinger());
				// The URL comes from urlToPlay, not from the list item.
				currentAudioVideo.setUrl(urlToPlay);
				// Playlist items are marked MP3.
				currentAudioVideo.setStreamType(MediaType.MP3);

			} else {

				// Single items always read index 0.
				if (content.getMediaType() == MediaType.MP3) {

					// Single MP3 message.
					messageToSend = "Playing : "
							+ content.getMusicContent().get(0).getTitle()
							+ " by "
							+ content.getMusicContent().get(0).getSinger();

					// MP3 message extra.
					mediaPlayerStateIntent.putExtra("playMessage",
							messageToSend);

					// Title of item 0.
					currentAudioVideo.setTitle(content.getMusicContent()
							.get(0).getTitle());
					// Singer of item 0.
					currentAudioVideo.setSinger(content.getMusicContent()
							.get(0).getSinger());
					// Current URL.
					currentAudioVideo.setUrl(urlToPlay);
					// Marked as MP3.
					currentAudioVideo.setStreamType(MediaType.MP3);

				} else {

					// Other single media carry only a title; no singer is set.
					String title = content.getMusicContent().get(0).getTitle();

					// FM message.
					messageToSend = "Playing " + title;
					// FM message extra.
					mediaPlayerStateIntent.putExtra("playMessage",
							messageToSend);

					// FM title.
					currentAudioVideo.setTitle(title);
					// FM URL.
					currentAudioVideo.setUrl(urlToPlay);
					// Marked as FM.
					currentAudioVideo.setStreamType(MediaType.FM);

				}

				// Single mode extra.
				mediaPlayerStateIntent.putExtra("mp3playmode",
						MP3PlayMode.Single);
				// Set for display at home screen
				Utility.currentMP3PlayMode = MP3PlayMode.Single;

			}

			// Shared with other screens.
			Utility.currentAudioVideoContent = currentAudioVideo;
			// Last message, shared with other screens.
			Utility.playMessage = messageToSend;
			// Current item extra.
			mediaPlayerStateIntent.putExtra("currentPlay", currentAudioVideo);
		}

		// Sent for every state, including errors.
		sendBroadcast(mediaPlayerStateIntent);
	}

	/**
	 * Resumes a paused stream, or loads urlToPlay and starts async preparation; the resulting
	 * state is broadcast in every case.
	 */
	public void playAudio() {

		// The finally block broadcasts the outcome.
		try {
			// Check for Network Connection
			if (!Utility.HaveNetworkConnection(getBaseContext())) {
				// No connection: nothing is touched on the player.
				mediaPlayerState = MediaPlayerState.NoInternetConnection;
			} else {

				// A paused player resumes in place without reloading.
				if (mediaPlayerState == MediaPlayerState.Paused) {
					// Resume errors are recorded.
					try {
						// Continues from the paused position.
						mediaPlayer.start();
						// Recorded after start() succeeds.
						mediaPlayerState = MediaPlayerState.Playing;
					} catch (IllegalStateException e) {
						// Resume failed.
						mediaPlayerState = MediaPlayerState.CaughtError;
					} catch (Exception ex) {
						// Any other resume failure.
						mediaPlayerState = MediaPlayerState.CaughtError;
					}

				} else {
					// Coming here means that new audio is being queued

					if (urlToPlay != null) {
						// A running stream is stopped before the new source is set.
						if (mediaPlayer.isPlaying()) {
							// Stop errors are recorded.
							try {
								// Ends current playback.
								mediaPlayer.stop();
								// Interim state.
								mediaPlayerState = MediaPlayerState.Stopped;
								// Back to idle.
								mediaPlayer.reset();
								// Idle again.
								mediaPlayerState = MediaPlayerState.NotInUse;
							} catch (IllegalStateException e) {
								// Stop failed.
								mediaPlayerState = MediaPlayerState.CaughtError;
							} catch (Exception ex) {
								// Any other stop failure.
								mediaPlayerState = MediaPlayerState.CaughtError;
							}
						}

						// Source errors are recorded.
						try {

							// reset() puts the player in the idle state that setDataSource
							// requires, whatever state it was in.
							mediaPlayer.reset();
							// Throws IOException or IllegalArgumentException for a bad source.
							mediaPlayer.setDataSource(urlToPlay);
							// Interim state until onPrepared.
							mediaPlayerState = MediaPlayerState.SettingDataSource;

							// Buffering "1" is sent before preparation; onPrepared sends "0".
							sendBufferingBroadcast();

							// Returns at once; onPrepared or onError follows later.
							mediaPlayer.prepareAsync();

						} catch (IllegalArgumentException e) {
							// Bad URL.
							mediaPlayerState = MediaPlayerState.CaughtError;
						} catch (IllegalStateException e) {
							// Wrong player state.
							mediaPlayerState = MediaPlayerState.CaughtError;

						} catch (SecurityException e) {
							// Access refused.
							mediaPlayerState = MediaPlayerState.CaughtError;

						} catch (IOException e) {
							// Source unreadable.
							mediaPlayerState = MediaPlayerState.CaughtError;
						}
					}
				}
			}
		} finally {
			// Also runs when an unchecked exception leaves the try, which then still propagates.
			try {
				// Reports the outcome.
				broadcastMediaPlayerState(mediaPlayerState);
			} catch (Exception ex) {

			}
		}

	}

	/**
	 * Pauses only a running player; otherwise the unchanged state is broadcast again.
	 */
	public void pauseAudio() {
		// Pause errors are recorded.
		try {
			// Nothing to pause otherwise.
			if (mediaPlayer.isPlaying()) {
				// Keeps the position for resume.
				mediaPlayer.pause();
				// Lets playAudio resume in place.
				mediaPlayerState = MediaPlayerState.Paused;
			}
		} catch (IllegalStateException e) {
			// Pause failed.
			mediaPlayerState = MediaPlayerState.CaughtError;

		} finally {
			// Broadcast errors are swallowed.
			try {
				// Reports the state.
				broadcastMediaPlayerState(mediaPlayerState);
			} catch (Exception ex) {

			}
		}

	}

	/**
	 * Stops and resets the player, leaving it NotInUse.
	 */
	public void stopAudio() {
		// A stop error is recorded.
		try {
			// The player field is always set.
			if (mediaPlayer != null) {

				// After an error stop() would throw, so only reset() is called, which works from
				// the error state.
				if (mediaPlayerState != MediaPlayerState.CaughtError) {
					// Ends playback.
					mediaPlayer.stop();
					// Interim state.
					mediaPlayerState = MediaPlayerState.Stopped;
					// Back to idle.
					mediaPlayer.reset();
					// Idle state after a clean stop.
					mediaPlayerState = MediaPlayerState.NotInUse;
				} else {
					// Just reset
					mediaPlayer.reset();
				}
			}
		} catch (IllegalStateException e) {
			// Stop failed.
			mediaPlayerState = MediaPlayerState.CaughtError;

		} finally {
			// Broadcast errors are swallowed.
			try {
				// An error state is not broadcast from here; onError sends its own broadcast.
				if (mediaPlayerState != MediaPlayerState.CaughtError) {
					// Reports the clean stop.
					broadcastMediaPlayerState(mediaPlayerState);
				}
			} catch (Exception ex) {

			}
		}

	}

	public void seekAudio(int deltaToSeek, int totalLenghtOfMusic) {

	}

	public void playNextTrackOfAudio() {

	}

	public void playePreviousTrackOfAudio() {

	}

	public void playTrackNumberOfAudio(int trackNumber) {

	}

	// ============== Multimedia In Service Channel Methods Ended
	// =================

	// Service methods to download data requested by client
	private void setupMediaPlayer(Intent commandIntent) {

		// Throws for a missing or unknown "command" extra, ending the receiver before any command
		// runs.
		mediaCommand = Enum.valueOf(MediaPlayerCommand.class,
				commandIntent.getStringExtra("command"));

		// Null for intents that do not name an executor.
		String commandExecuter = commandIntent
				.getStringExtra("command_executer");

		// Missing play modes fall back below.
		try {
				// A missing "mp3playmode" extra makes toString() throw NullPointerException, which
				// maps to Single.
				mp3PlayMode = Enum.valueOf(MP3PlayMode.class, commandIntent
						.getSerializableExtra("mp3playmode").toString());
		}catch(NullPointerException ex)
		{
			// Default play mode.
			mp3PlayMode = MP3PlayMode.Single;
		}

		// New Content is taken for a Play from "ui", or for a Play from any other named executor
		// while the player is NotInUse; a null executor never loads Content.
		if ((mediaCommand == MediaPlayerCommand.Play
				&& mediaPlayerState == MediaPlayerState.NotInUse
				&& commandExecuter != null && !commandExecuter.equals("ui")) ||

		(mediaCommand == MediaPlayerCommand.Play && commandExecuter != null && commandExecuter
				.equals("ui"))) {
			// Replaces the current Content.
			content = (Content) commandIntent.getSerializableExtra("content");
			// Errors leave Content as received.
			try {

				// Dont re query data if music play list
				// Because they are already queued with content
				// Only the missing link is of urlToPlay

				if (content.getMp3PlayMode() != MP3PlayMode.PlayList) {
					// Single items are looked up by the title of item 0.
					String titleToQuery = content.getMusicContent().get(0)
							.getTitle();

					// Base query from a string resource, with each '#' turned into '&'; the media
					// type and encoded title are appended.
					String urlConstructed = this.getString(
							R.string.url_resource_query).replace('#', '&');

					// Encoded so the title fits in a query string.
					titleToQuery = URLEncoder.encode(titleToQuery, "UTF-8");

					// FM adds the "fm" type.
					if (content.getMediaType() == MediaType.FM) {
						// FM query.
						urlConstructed = urlConstructed + "fm" + "&title="
								+ titleToQuery;
					} else if (content.getMediaType() == MediaType.MP3) {
						// MP3 query; other media types get no type part.
						urlConstructed = urlConstructed + "mp3" + "&title="
								+ titleToQuery;
					}

					// Log this request
					SendHttpRequest("http://www.app-stats.example/UsageEventLog.aspx?title="
							+ titleToQuery);

					// Null or empty on download failure; fillContentInMapper then leaves Content
					// unchanged.
					String xmlDoc = downloadContentOfTitle(urlConstructed);
					// The title is decoded back so the cache lookup compares plain titles.
					fillContentInMapper(xmlDoc,
							URLDecoder.decode(titleToQuery, "UTF-8"));

				}
			} catch (Exception ex) {

			}
		}
	}

	// Method to get doc
	private String downloadContentOfTitle(String urlToLoad) {
    	// Stays null when any step throws.
    	String sResponse = null;
		// Errors return null.
		try {
			// Throws for a malformed URL.
			URL httpurl = new URL(urlToLoad);

			// Open a connection to that URL.
			URLConnection connection = httpurl.openConnection();

			// We request the connection
			connection.connect();

			// Collects the body.
			StringBuilder sb = new StringBuilder();
			// Throws on HTTP failure.
			InputStream inputStream = connection.getInputStream();

			// Uses the platform default charset.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream));

			// Reads until end of stream.
			while (true) {
				// readLine strips line endings, and none are added back, so a multi-line body
				// comes back as one line.
				String line = reader.readLine();

				// While the BufferedReader readLine is not null
				if (line != null) {
					// Appends without a separator.
					sb.append(line);
				}
				// Close our InputStream
				else {
					// Closed only on normal end.
					inputStream.close();
					// End of stream.
					break;
				}

			}

			// Joined body.
			sResponse = sb.toString();

		} catch (Exception ex) {

		}
    	// Null when the download failed.
    	return sResponse;
    }


	private void fillContentInMapper(String docSource, String titleToQuery) {
		// An empty response, or the text "na" in any case, leaves Content as it was.
		if (docSource == null || docSource.length() == 0
				|| docSource.toLowerCase().equals("na")) {
		} else
		{
			// Set when the cache holds the title.
			boolean found = false;
			
			// Reuse a cached entry with the same title if present
			if(Utility.audioVideoContentCacheList != null && Utility.audioVideoContentCacheList.size() > 0){			
				// First match wins.
				for (AudioVideoContent avc : Utility.audioVideoContentCacheList)
				{
					// Case-insensitive title match.
					if(avc.getTitle().toLowerCase().equals(titleToQuery.toLowerCase()))
					{
						// Single-item list for the match.
						ArrayList<AudioVideoContent> temp = new ArrayList<AudioVideoContent>();
						// The cached item.
						temp.add(avc);
						// Replaces the Content list.
						content.setMusicContent(temp);
						// Skips the parse.
						found = true;
						// Stops at the first match.
						break;
					}
				}
			}
			
			// Parse only without a cache hit.
			if(!found)
			{
				// Null when parsing fails; the NullPointerException that follows ends the lookup
				// in setupMediaPlayer's catch.
				Document xmlDoc = createXMLDoc(docSource);
	
				// Parsed items collect here.
				ArrayList<AudioVideoContent> temp = new ArrayList<AudioVideoContent>();
				// Each QueryMapperList element holds the result items as its element children.
				NodeList rootNodes = xmlDoc.getElementsByTagName("QueryMapperList");
				// Walks every list element.
				for (int c = 0; c < rootNodes.getLength(); c++) {
					// One list node.
					Node node = rootNodes.item(c);
					// Only element nodes are read.
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						// Walks the children of the list.
						for (int i = 0; i < rootNodes
								.item(c).getChildNodes().getLength(); i++) {
	
							// One child node.
							Node n = node.getChildNodes().item(i);
							// Text and whitespace nodes between items are skipped.
							if (n.getNodeType() == Node.ELEMENT_NODE) {
								// One result item.
								Element element = (Element) n;
	
								// Each field is "NA" when its tag is missing or empty.
								String titleOfStream = this.getTagValue(
										"Title", element);
								// Singer field.
								String singer = this.getTagValue(
										"Singer", element);
								// StreamType field.
								String streamType = this.getTagValue(
										"StreamType", element);
	
								// Url field.
								String urlOfStream = this.getTagValue(
										"Url", element);
	
								// Description field.
								String description = this.getTagValue(
										"Description", element);
	
								// MediaTypeId field.
								String mediaTypeId = this.getTagValue(
										"MediaTypeId", element);
	
								// DomainCountryId field.
								String domainCountryId = this.getTagValue(
										"DomainCountryId", element);
								// DomainRegionId field.
								String domainRegionId = this.getTagValue(
										"DomainRegionId", element);
	
								// IsOnline field.
								String isOnline = this.getTagValue("IsOnline",
										element);
	
								// Only URL, title and singer are kept.
								AudioVideoContent mc = new AudioVideoContent(urlOfStream,
										titleOfStream, singer);
	
								// Items with no usable URL, empty or "NA", are dropped.
								if (urlOfStream == null
										|| urlOfStream.length() == 0
										|| urlOfStream.toLowerCase()
												.equals("na")) {
								} else {
									// Kept item.
									temp.add(mc);
								}
	
							}
						}
					}
				}
	
				// With no usable item, Content keeps its original entry.
				if (temp.size() > 0) {
					// Replaces the Content list.
					content.setMusicContent(temp);
					
					// Only the first parsed item is cached, and later lookups for this title
					// return just that item.
					Utility.audioVideoContentCacheList.add(temp.get(0));
				}
				
			}
		}
	}

	// Method to get Values of various tags from document element
	private String getTagValue(String sTag, Element eElement) {
		// "NA" is returned when the tag is absent or has no child node, for example <Singer/>.
		String retVal = "NA";
		// First child of the tag.
		Node nValue = null;
		// Lookup errors keep "NA".
		try {
			// item(0) is null for a missing tag, and the NullPointerException is caught below.
			nValue = eElement.getElementsByTagName(sTag).item(0)
					.getChildNodes().item(0);

			// Text of the first child node.
			retVal = nValue.getNodeValue();

		} catch (Exception ex) {

		} catch (Throwable t) {

		} finally {
			// To take care of textual values
			if (sTag.toLowerCase().equals("about")) {
				// Only the "about" tag turns "NA" into null; every other tag returns "NA"
				// unchanged.
				if (retVal.equals("NA")) {
					// Null for a missing "about".
					retVal = null;
				}
			}
		}
		// Tag text or the fallback.
		return retVal;
	}

	// Create XML Document from string passed
	private Document createXMLDoc(String docSource) {

		// Stays null on any failure.
		Document document = null;
		// Errors return null.
		try {

			// this is to react to any errors at the time of XML parsing
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// Do not resolve DTDs or external entities from downloaded content
			try {
				// Rejects any DOCTYPE in the downloaded text; parsers that do not support this
				// feature throw, and that is ignored.
				factory.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
			} catch (Exception ex) {

			}
			// Entity references are left unexpanded.
			factory.setExpandEntityReferences(false);
			// Parser instance.
			DocumentBuilder builder;
			// Throws on bad configuration.
			builder = factory.newDocumentBuilder();
			// Parses from the in-memory string, with no further network access.
			document = builder.parse(new InputSource(new StringReader(docSource)));

		} catch (Exception ex) {

		}
		// Null when parsing failed.
		return document;
	}

	/**
	 * Sends a GET and ignores the response.
	 */
	private void SendHttpRequest(String Url) {
		// Every failure is ignored.
		try {
			// A new client for each request.
			HttpClient httpclient = new DefaultHttpClient();
			// Blocking GET.
			httpclient.execute(new HttpGet(Url));
			// Closes the client's connections.
			httpclient.getConnectionManager().shutdown();
		} catch (Exception ex) {
		}
	}
	// ============== Methods to download data requested by client end =========

}
