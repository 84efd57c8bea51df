/*
 * Tests the pick-list dialog and the labour service, alone and together with LayerStack. pickList
 * opens DialogWithContentList with a sender extra that selects what it lists. pickAndPlay opens
 * the Pop Songs menu, seeds Utility.listOfSongs, taps a title in the dialog, and passes the
 * dialog's result to LayerStack.onActivityResult. The service test sends MusicPlayerLabourService
 * commands as broadcasts and collects each string it broadcasts back in order, so later assertions
 * index into that one shared list.
 */
package nitin.android.nepalimusicstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import nitin.android.musicplayer.lib.DialogWithContentList;
import nitin.android.musicplayer.lib.MusicPlayerLabourService;
import nitin.android.musicplayer.lib.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PickListAndLabourServiceTest extends WithAppHost
{
	/**
	 * The sender extra picks the content the dialog shows, as pickListRules shows with two
	 * senders; setup() drives the activity to resumed so its ListView can be read.
	 */
	private static DialogWithContentList pickList(Context context, String sender)
	{
		Intent pick = new Intent(context, DialogWithContentList.class)
				.putExtra("sender", sender).putExtra("nameOfSinger", "Sunita Lama");
		return Robolectric.buildActivity(DialogWithContentList.class, pick).setup().get();
	}

	/** Picks a song of Sunita Lama, the way the list is filled for her, and hands the result to LayerStack. */
	private static void pickAndPlay(LayerStack activity, String title) throws InterruptedException
	{
		AppHost.chooseFromMenu(activity, "Pop Songs");
		AppHost.waitUntil(() -> activity.findViewById(R.id.song_expandalbe_listview) != null
				&& AppHost.shownTexts(activity.findViewById(R.id.song_expandalbe_listview)).contains("Sunita Lama"));
		// Assigned after the genre list is shown and before the dialog is built, so the dialog
		// sees these three entries: Play all at index 0, then the two songs.
		Utility.listOfSongs = new ArrayList<String>(List.of("Play all", "Neelo Aakash", "Pheri Bhetaula"));

		DialogWithContentList dialog = pickList(activity, "songlist");
		AppHost.tapItem((ListView) dialog.findViewById(R.id.listOfContents), title);
		// The dialog was built on its own rather than started for a result by LayerStack, so its
		// recorded result code and intent are handed on by hand as request code 1.
		assertTrue(dialog.isFinishing());
		activity.onActivityResult(1, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
	}

	@Test
	public void aSongPickedFromTheListPlays() throws Exception
	{
		LayerStack activity = AppHost.launchWithFirstList();
		pickAndPlay(activity, "Pheri Bhetaula");
		AppHost.waitForPlaying(activity, "Playing : Pheri Bhetaula by Sunita Lama");
	}

	@Test
	public void pickListRules() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		assertEquals(6, ((ListView) pickList(app, "fmRadioListByRegionButton").findViewById(R.id.listOfContents)).getCount());
		DialogWithContentList genres = pickList(app, "songscatelogbutton");
		assertEquals("Movie Songs", ((ListView) genres.findViewById(R.id.listOfContents)).getItemAtPosition(7));

		// Cancel closes with no result
		genres.findViewById(R.id.btnCancel_ondialog).performClick();
		assertTrue(genres.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(genres).getResultCode());
		assertNull(shadowOf(genres).getResultIntent());

		// Play all plays every song of the singer
		LayerStack activity = AppHost.launchWithFirstList();
		pickAndPlay(activity, "Play all");
		// Play all begins at index 1 of the seeded list, shown as song 1 of 2 because the Play all
		// entry is not counted.
		AppHost.waitForPlaying(activity, "Sunita Lama , Song : Neelo Aakash [1/2]");
	}

	@Test
	public void labourServiceDownloadsWritesAndReadsOnCommand() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		// Only created, not started; that is enough for the broadcast commands below to be
		// handled, and startCommand is exercised separately at the end.
		ServiceController<MusicPlayerLabourService> labour = Robolectric.buildService(MusicPlayerLabourService.class).create();
		List<String> handedOn = new ArrayList<String>();
		app.registerReceiver(new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				handedOn.add(intent.getStringExtra("contentdownloaded"));
			}
		}, new IntentFilter(MusicPlayerLabourService.BROADCAST_DOWNLOADED_CONTENT_FROM_URL));

		command(app, "DownloadURLContent", "url", "http://localhost:18089/list/pop");
		assertEquals(1, handedOn.size());
		assertTrue(handedOn.get(0).contains("<Singer>Sunita Lama</Singer>"));

		command(app, "WriteContentToLocalFile", "filename", "pop.xml");
		// The written file lives in a nepalimusicsansar folder on external storage, and its bytes
		// must equal the downloaded text exactly.
		File file = new File(Environment.getExternalStorageDirectory(), "nepalimusicsansar/pop.xml");
		assertEquals(handedOn.get(0), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

		command(app, "ReadContentFromLocalFile", "filename", "pop.xml");
		// Reading back appends one trailing newline, so the second broadcast is the first plus a
		// line break.
		assertEquals(handedOn.get(0) + "\n", handedOn.get(1));

		command(app, "Shuffle", "filename", "pop.xml");
		// Shuffle broadcasts nothing on this action, so the count stays at two.
		assertEquals(2, handedOn.size());

		// Started with a command, the service carries it out too
		labour.withIntent(new Intent().putExtra("command", "ReadContentFromLocalFile").putExtra("filename", "pop.xml"))
				.startCommand(0, 1);
		// Idling lets the read started through startCommand broadcast its result; the list then
		// holds the download followed by two identical reads.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(handedOn.get(0), handedOn.get(1), handedOn.get(1)), handedOn);
	}

	/**
	 * Idles the main looper after sending, so the service has handled the command, and sent any
	 * reply, before the caller asserts.
	 */
	private static void command(Context context, String command, String key, String value)
	{
		context.sendBroadcast(new Intent(MusicPlayerLabourService.BROADCAST_MUSIC_PLAYER_LABOUR_COMMAND)
				.putExtra("command", command).putExtra(key, value));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
