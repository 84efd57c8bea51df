/*
 * Drives playback on a launched LayerStack whose first list is already shown. Most tests pick a
 * station or a singer's songs through AppHost, wait for the player's status text, then check the
 * shadowed MediaPlayer's data source and state and the visibility of the control buttons. Time
 * moves only when a test idles Robolectric's main looper, so buffering, song completion and
 * delayed view changes happen at those points. Other tests go past the screen to the engine
 * itself, the music stream volume, the telephony call state and the network switch.
 */
package nitin.android.nepalimusicstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nitin.android.musicplayer.lib.MusicPlayerEngine;
import nitin.android.musicplayer.lib.MusicPlayerServiceEngine;
import nitin.android.musicplayer.lib.VolumeControlDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends WithAppHost
{
	/**
	 * A fresh activity for each test, assigned by launch before each test body runs.
	 */
	private LayerStack activity;

	@Before
	public void launch() throws Exception
	{
		activity = AppHost.launchWithFirstList();
	}

	@Test
	public void aStationOfARegionPlaysWithItsControls() throws Exception
	{
		AppHost.playStation(activity, "Purwanchal/East", "Koshi Lahar FM");

		AppHost.waitForPlaying(activity, "Playing Koshi Lahar FM");
		// The station's stream URL is handed unchanged to the player as its data source.
		assertEquals(DataSource.toDataSource("http://localhost:18089/stream/koshi-lahar-fm"),
				shadowOf(AppHost.mediaPlayer()).getDataSource());
		// A live station shows stop, volume, mute and add, while next stays invisible, unlike a
		// Play all list where next and previous both show.
		for (int id : new int[] { R.id.stop_button, R.id.volume_button, R.id.volume_mute_button, R.id.add_button })
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.next_button).getVisibility());
	}

	@Test
	public void aSongOfAGenrePlays() throws Exception
	{
		List<String> buffering = new ArrayList<String>();
		// Each buffer broadcast adds one entry, so the count checked after playback shows how many
		// times a stream was prepared.
		activity.registerReceiver(new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				buffering.add(intent.getStringExtra("buffering"));
			}
		}, new IntentFilter(MusicPlayerServiceEngine.BROADCAST_BUFFER));
		AppHost.playSongs(activity, "Pop Songs", "Rohan Karki", "Mayalu Sathi");

		AppHost.waitForPlaying(activity, "Playing : Mayalu Sathi by Rohan Karki");
		assertEquals(DataSource.toDataSource("http://localhost:18089/stream/mayalu-sathi.mp3"),
				shadowOf(AppHost.mediaPlayer()).getDataSource());
		// The tap is handled once: one stream buffers and is ready
		assertEquals(2, buffering.size());

		// Opened again and left through the back stack, the first list shows each singer once
		View first = activity.findViewById(R.id.song_expandalbe_listview);
		AppHost.chooseFromMenu(activity, "Pop Songs");
		// Waits until a new list view has replaced the one captured above, so the menu choice has
		// swapped fragments before the back stack is popped.
		AppHost.waitUntil(() -> activity.findViewById(R.id.song_expandalbe_listview) != first);
		activity.getSupportFragmentManager().popBackStackImmediate();
		activity.getSupportFragmentManager().popBackStackImmediate();
		ExpandableListView songs = activity.findViewById(R.id.song_expandalbe_listview);
		// One group per singer of the genre; entries repeated by opening the genre a second time
		// would raise this count.
		assertEquals(2, songs.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void aStationThatStartsAfterTheUserLeftShowsItsPlayerOnReturn() throws Exception
	{
		AppHost.tapItem(activity.findViewById(R.id.listOfFmAndMusic), "Himal Sangeet FM");
		// The user leaves right after the tap, so the stream has to start while the activity is
		// away.
		AppHost.leave();
		AppHost.waitUntil(() -> AppHost.mediaPlayer().isPlaying());

		// On return, the activity must show the status of playback that began in its absence.
		AppHost.comeBack();
		AppHost.waitForPlaying(activity, "Playing Himal Sangeet FM");
	}

	@Test
	public void theEnginePlaysOneStreamAtATime() throws Exception
	{
		// Builds the engine directly, without the service, to see what a second Play does to the
		// first player.
		MusicPlayerEngine engine = new MusicPlayerEngine(activity, "http://localhost:18089/stream/aandhi.mp3", "Aandhi");
		engine.Play();
		// The player is a private field, so it is read by reflection and kept for inspection after
		// Play replaces it.
		MediaPlayer first = ReflectionHelpers.getField(engine, "mediaPlayer");
		// One second of looper time lets the shadow player finish preparing and start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(first.isPlaying());

		engine.Play();
		// The second Play must release the first player, which the shadow reports as END, so two
		// streams never run at once.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
	}

	@Test
	public void playAllGoesThroughTheSingersSongsAndWraps() throws Exception
	{
		AppHost.playSongs(activity, "Rock Songs", "Kalo Dhunga Band", "Play all");
		// Songs are numbered from 1 out of the singer's song count, shown as [index/count].
		AppHost.waitForPlaying(activity, "Kalo Dhunga Band , Song : Aandhi [1/2]");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.next_button).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.previous_button).getVisibility());

		activity.findViewById(R.id.next_button).performClick();
		AppHost.waitForPlaying(activity, "Kalo Dhunga Band , Song : Bijuli [2/2]");
		activity.findViewById(R.id.previous_button).performClick();
		AppHost.waitForPlaying(activity, "Kalo Dhunga Band , Song : Aandhi [1/2]");

		// The end of a song goes on to the next, and the end of the last back to the first
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppHost.SONG_LENGTH_MS));
		AppHost.waitForPlaying(activity, "Kalo Dhunga Band , Song : Bijuli [2/2]");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppHost.SONG_LENGTH_MS));
		AppHost.waitForPlaying(activity, "Kalo Dhunga Band , Song : Aandhi [1/2]");
		assertEquals(DataSource.toDataSource("http://localhost:18089/stream/aandhi.mp3"),
				shadowOf(AppHost.mediaPlayer()).getDataSource());
	}

	@Test
	public void playListRules() throws Exception
	{
		AppHost.playSongs(activity, "Folk/Lokbhaka Songs", "Maya Tamang", "Play all");
		AppHost.waitForPlaying(activity, "Maya Tamang , Song : Doko Ma Phool [1/2]");

		// Previous on the first song stays on the first
		activity.findViewById(R.id.previous_button).performClick();
		// Idle so any reaction to previous has run before checking that the title and stream are
		// still song 1.
		shadowOf(Looper.getMainLooper()).idle();
		AppHost.waitForPlaying(activity, "Maya Tamang , Song : Doko Ma Phool [1/2]");
		assertEquals(DataSource.toDataSource("http://localhost:18089/stream/doko-ma-phool.mp3"),
				shadowOf(AppHost.mediaPlayer()).getDataSource());

		// The add button reads the song's title out of the play-list message
		View add = activity.findViewById(R.id.add_button);
		// Add is clicked on Doko Ma Phool. The button shows again on Dhan Ko Bala but is still
		// invisible a second after returning to Doko Ma Phool, so its hidden state follows the
		// title the click was made on.
		add.performClick();
		activity.findViewById(R.id.next_button).performClick();
		AppHost.waitForPlaying(activity, "Maya Tamang , Song : Dhan Ko Bala [2/2]");
		AppHost.waitUntil(() -> add.getVisibility() == View.VISIBLE);
		// Next on the last song, 2 of 2, wraps to 1 of 2.
		activity.findViewById(R.id.next_button).performClick();
		AppHost.waitForPlaying(activity, "Maya Tamang , Song : Doko Ma Phool [1/2]");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.INVISIBLE, add.getVisibility());

		// A title with " by " in it is read out of the message as well
		AppHost.playSongs(activity, "Instrumental", "Madal Ghar", "Play all");
		AppHost.waitForPlaying(activity, "Madal Ghar , Song : Taal by Taal [1/2]");
		// Add shows again, so a title that itself contains the by separator is still read out in
		// full.
		AppHost.waitUntil(() -> add.getVisibility() == View.VISIBLE);
	}

	@Test
	public void pauseResumeStopAndSeek() throws Exception
	{
		AppHost.playSongs(activity, "Songs by Singer/Artist", "Aarati Gurung", "Pahad Ko Maya");
		AppHost.waitForPlaying(activity, "Playing : Pahad Ko Maya by Aarati Gurung");

		SeekBar seekBar = activity.findViewById(R.id.SeekBar01);
		// The seek bar's maximum is set from the song's duration, so the test waits for it before
		// dragging; dragging to 0.5 must move the player to at least half of SONG_LENGTH_MS.
		AppHost.waitUntil(() -> seekBar.getMax() == AppHost.SONG_LENGTH_MS);
		AppHost.drag(seekBar, 0.5f);
		AppHost.waitUntil(() -> AppHost.mediaPlayer().getCurrentPosition() >= AppHost.SONG_LENGTH_MS / 2);

		View playPause = activity.findViewById(R.id.play_pause_button);
		playPause.performClick();
		AppHost.waitUntil(() -> !AppHost.mediaPlayer().isPlaying());
		// Pausing swaps the button's background to the play drawable, and a second click resumes
		// the same song.
		assertEquals(R.drawable.play, shadowOf(playPause.getBackground()).getCreatedFromResId());

		playPause.performClick();
		AppHost.waitForPlaying(activity, "Playing : Pahad Ko Maya by Aarati Gurung");

		activity.findViewById(R.id.stop_button).performClick();
		// Stop halts the player and also hides the stop button itself.
		AppHost.waitUntil(() -> !AppHost.mediaPlayer().isPlaying()
				&& activity.findViewById(R.id.stop_button).getVisibility() == View.INVISIBLE);
	}

	@Test
	public void volumeDialogAndMute() throws Exception
	{
		AppHost.playStation(activity, "24Hr Fm and Radio", "Saathi Radio 24");
		AppHost.waitForPlaying(activity, "Playing Saathi Radio 24");
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The music stream's maximum is the expected level both after dragging to the end and
		// after unmuting.
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		activity.findViewById(R.id.volume_button).performClick();
		// Robolectric records started activities without launching them, so the dialog is built
		// from the recorded intent.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(VolumeControlDialog.class.getName(), started.getComponent().getClassName());
		VolumeControlDialog dialog = Robolectric.buildActivity(VolumeControlDialog.class, started).setup().get();
		// A short idle lets the dialog finish setting up before its seek bar is dragged.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		AppHost.drag(seekBarOf(dialog), 1f);
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		View mute = activity.findViewById(R.id.volume_mute_button);
		// Mute drops the stream to 0, and the second press restores the earlier level, here the
		// maximum.
		mute.performClick();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		mute.performClick();
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	private static SeekBar seekBarOf(VolumeControlDialog dialog)
	{
		// The dialog's seek bar is reached as the first child of its window content frame.
		return (SeekBar) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void aCallPausesPlaybackAndHangingUpResumesIt() throws Exception
	{
		AppHost.playStation(activity, "Paschimanchal/West", "Phewa Taal FM");
		AppHost.waitForPlaying(activity, "Playing Phewa Taal FM");
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		// One idle after ringing is enough for playback to pause; going idle then resumes the same
		// station.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(AppHost.mediaPlayer().isPlaying());

		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		AppHost.waitForPlaying(activity, "Playing Phewa Taal FM");

		// What was stopped before the call stays stopped after it
		activity.findViewById(R.id.stop_button).performClick();
		AppHost.waitUntil(() -> !AppHost.mediaPlayer().isPlaying());
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		// Both call-state changes are made before any idle, then a second of looper time passes;
		// the player must stay stopped, so hanging up undoes only a pause the call itself caused.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(AppHost.mediaPlayer().isPlaying());
	}

	@Test
	public void withoutAConnectionAStationSaysSoAndNothingPlays() throws Exception
	{
		AppHost.chooseFromMenu(activity, "Madhyamanchal/Central");
		AppHost.waitUntil(() -> activity.findViewById(R.id.listOfFmAndMusic) != null
				&& AppHost.shownTexts(activity.findViewById(R.id.listOfFmAndMusic)).contains("Upatyaka Radio"));
		// The network is switched off only after the region list is shown, so the list loads and
		// only the tap meets the lost connection.
		AppHost.setOnline(false);
		AppHost.tapItem(activity.findViewById(R.id.listOfFmAndMusic), "Upatyaka Radio");

		AppHost.waitUntil(() -> "There is no internet connection in your device ... Please check and retry !"
				.equals(AppHost.playerStatus(activity)));
		assertFalse(AppHost.mediaPlayer().isPlaying());
		// No data source means the player was never handed the station's URL.
		assertNull(shadowOf(AppHost.mediaPlayer()).getDataSource());
	}
}
