package nitin.android.nepalimusicstation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
	public static final int SONG_LENGTH_MS = 180000;

	private AppHost()
	{
	}

	public static void setUp() throws IOException
	{
		ContentServer.start();
		setOnline(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try (BufferedReader catalog = new BufferedReader(new InputStreamReader(
				ContentServer.class.getResourceAsStream("catalog.tsv"))))
		{
			for (String line = catalog.readLine(); line != null; line = catalog.readLine())
			{
				if (!line.startsWith("#"))
					ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(line.split("\t")[4]),
							new ShadowMediaPlayer.MediaInfo(SONG_LENGTH_MS, 0));
			}
		}
	}

	/** A connected Wi-Fi network, or Wi-Fi and mobile both disconnected. */
	public static void setOnline(boolean online)
	{
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", online));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
	}

	private static NetworkInfo network(int type, String typeName, boolean connected)
	{
		NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		return info;
	}

	public static ActivityController<LayerStack> launch()
	{
		return Robolectric.buildActivity(LayerStack.class).setup();
	}

	/** Builds the service from the intent that the app started, the way the system would. */
	public static MusicPlayerServiceEngine startRequestedService()
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = shadowOf(app).getNextStartedService();
		assertTrue("no service was asked for", intent != null
				&& MusicPlayerServiceEngine.class.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildService(MusicPlayerServiceEngine.class, intent).create().startCommand(0, 1).get();
	}

	/** Runs the main looper until the condition holds: downloads and streams answer from other threads. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Every text that is shown below the view, in order. */
	public static List<String> shownTexts(View view)
	{
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE)
			return texts;
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}
}
