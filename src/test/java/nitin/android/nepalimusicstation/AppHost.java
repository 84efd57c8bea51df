package nitin.android.nepalimusicstation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;
import nitin.android.musicplayer.lib.MusicPlayerServiceEngine;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part that Robolectric leaves to the caller: the content server, a network, the
 * audio of the catalog's streams, external storage, and the service that the activity asks for.
 */
public final class AppHost
{
	/**
	 * Every catalog stream reports 180000 ms, three minutes.
	 */
	public static final int SONG_LENGTH_MS = 180000;
	/** How long a stream takes to be ready, as on a device; intents that the service reuses are read when delivered. */
	public static final int BUFFERING_MS = 50;

	private AppHost()
	{
	}

	public static void setUp() throws IOException
	{
		ContentServer.start();
		setOnline(true);
		// External storage is reported as mounted for the app's checks.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try (BufferedReader catalog = new BufferedReader(new InputStreamReader(
				ContentServer.class.getResourceAsStream("catalog.tsv"))))
		{
			for (String line = catalog.readLine(); line != null; line = catalog.readLine())
			{
				// Lines starting with # are skipped. The fifth tab-separated column, index 4, is
				// the url given a length and buffering time.
				if (!line.startsWith("#"))
					ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(line.split("\t")[4]),
							new ShadowMediaPlayer.MediaInfo(SONG_LENGTH_MS, BUFFERING_MS));
			}
		}
	}

	/** A connected Wi-Fi network, or Wi-Fi and mobile both disconnected. */
	public static void setOnline(boolean online)
	{
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile is always disconnected, so offline means no network of either kind.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", online));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
	}

	private static NetworkInfo network(int type, String typeName, boolean connected)
	{
		NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		// The type name is set so that getTypeName gives "WIFI" or "MOBILE".
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		return info;
	}

	/**
	 * The activity launched last; leave, comeBack and tearDown act on it.
	 */
	static ActivityController<LayerStack> launched;

	public static ActivityController<LayerStack> launch()
	{
		launched = Robolectric.buildActivity(LayerStack.class).setup();
		return launched;
	}

	/** The user leaves the app: it is paused, stopped and its state saved. */
	public static void leave()
	{
		// Paused, then stopped, then state saved: the order the system uses when the user leaves.
		launched.pause().stop().saveInstanceState(new Bundle());
	}

	/** The user comes back to the app left with leave(). */
	public static void comeBack()
	{
		launched.restart().resume();
	}

	/** Closes the app as a user would, which puts its static state back to its start values. */
	public static void tearDown()
	{
		// An activity already destroyed by the test is not destroyed twice.
		if (launched != null && !launched.get().isDestroyed())
			launched.pause().stop().destroy();
		launched = null;
	}

	/** Builds the service from the intent that the app started, the way the system would. */
	public static MusicPlayerServiceEngine startRequestedService()
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = shadowOf(app).getNextStartedService();
		assertTrue("no service was asked for", intent != null
				&& MusicPlayerServiceEngine.class.getName().equals(intent.getComponent().getClassName()));
		// The service is created and given the intent once, with start id 1.
		return Robolectric.buildService(MusicPlayerServiceEngine.class, intent).create().startCommand(0, 1).get();
	}

	/** Runs the main looper until the condition holds: downloads and streams answer from other threads. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException
	{
		// At most 1000 rounds of 10 ms looper time plus 10 ms sleep, about 10 s of real time,
		// before failing.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++)
		{
			// Looper time runs posted work. The real sleep gives background threads time to
			// answer.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Every text that is shown below the view, in order. */
	public static List<String> shownTexts(View view)
	{
		List<String> texts = new ArrayList<String>();
		// A hidden view, INVISIBLE or GONE, hides everything below it.
		if (view.getVisibility() != View.VISIBLE)
			return texts;
		// Buttons and other TextView subclasses count as texts too.
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}

	/** Launches the app, builds its service and waits for the first list; returns the activity. */
	public static LayerStack launchWithFirstList() throws InterruptedException
	{
		LayerStack activity = launch().get();
		AppHost.service = startRequestedService();
		// "Himal Sangeet FM" is in the catalog's 24-hour list, the list shown at launch.
		waitUntil(() -> shownTexts(activity.findViewById(R.id.fragment_content_list)).contains("Himal Sangeet FM"));
		return activity;
	}

	/** The service that launchWithFirstList built. */
	public static MusicPlayerServiceEngine service;

	public static MediaPlayer mediaPlayer()
	{
		// Read from the service's private field by reflection.
		return ReflectionHelpers.getField(service, "mediaPlayer");
	}

	/** Opens the sliding menu with its button and taps one of its items. */
	public static void chooseFromMenu(LayerStack activity, String item)
	{
		activity.findViewById(R.id.menuViewButton).performClick();
		ExpandableListView menu = activity.findViewById(R.id.lvExp);
		tapChild(menu, groupOf(menu, item), item);
	}

	private static int groupOf(ExpandableListView list, String child)
	{
		android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++)
			for (int c = 0; c < adapter.getChildrenCount(g); c++)
				if (child.equals(adapter.getChild(g, c)))
					return g;
		return -1;
	}

	/** Taps the child with this text in the given group, as a finger would. */
	public static void tapChild(ExpandableListView list, int group, String child)
	{
		android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int c = 0; c < adapter.getChildrenCount(group); c++)
		{
			if (child.equals(adapter.getChild(group, c)))
			{
				list.expandGroup(group);
				// The flat position counts rows of expanded groups, so the group is expanded
				// first. The id passed is the child position, as getChildId gives.
				int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, c));
				list.performItemClick(null, flat, c);
				return;
			}
		}
		throw new AssertionError("no " + child);
	}

	/** Taps the singer's song (or Play all) in the expandable song list on screen. */
	public static void tapSong(LayerStack activity, String singer, String song)
	{
		ExpandableListView songs = activity.findViewById(R.id.song_expandalbe_listview);
		for (int g = 0; g < songs.getExpandableListAdapter().getGroupCount(); g++)
		{
			if (singer.equals(songs.getExpandableListAdapter().getGroup(g)))
			{
				tapChild(songs, g, song);
				return;
			}
		}
		throw new AssertionError("no " + singer);
	}

	/** Taps the row with this text in a list. */
	public static void tapItem(AdapterView<?> list, String text)
	{
		for (int i = 0; i < list.getCount(); i++)
		{
			if (text.equals(String.valueOf(list.getItemAtPosition(i))))
			{
				// The position is passed as the id too.
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no " + text);
	}

	public static String playerStatus(LayerStack activity)
	{
		TextView status = activity.findViewById(R.id.txtPlayerControlStatus);
		// null when the player status view is not on screen.
		return status == null ? null : status.getText().toString();
	}

	/** Drags a seek bar's thumb to a share of its width. */
	public static void drag(SeekBar bar, float share)
	{
		// Example: width 200, padding 10 on each side, share 0.5: x = 10 + 0.5 × 180 = 100.
		float x = bar.getPaddingLeft() + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		float y = bar.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up at one point, 10 ms apart: a tap at x, not a drag across the bar.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	public static void playStation(LayerStack activity, String region, String station) throws InterruptedException
	{
		chooseFromMenu(activity, region);
		// Right after the menu tap the list may not exist yet.
		waitUntil(() -> activity.findViewById(R.id.listOfFmAndMusic) != null
				&& shownTexts(activity.findViewById(R.id.listOfFmAndMusic)).contains(station));
		tapItem((AdapterView<?>) activity.findViewById(R.id.listOfFmAndMusic), station);
	}

	public static void playSongs(LayerStack activity, String genre, String singer, String song) throws InterruptedException
	{
		chooseFromMenu(activity, genre);
		waitUntil(() -> activity.findViewById(R.id.song_expandalbe_listview) != null
				&& shownTexts(activity.findViewById(R.id.song_expandalbe_listview)).contains(singer));
		tapSong(activity, singer, song);
	}

	public static void waitForPlaying(LayerStack activity, String status) throws InterruptedException
	{
		// The status text, a visible play/pause button and a playing player must all hold
		// together.
		waitUntil(() -> status.equals(playerStatus(activity))
				&& activity.findViewById(R.id.play_pause_button).getVisibility() == View.VISIBLE
				&& mediaPlayer().isPlaying());
	}
}
