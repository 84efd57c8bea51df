/*
 * Drives the launched app through the favourites, history, play-list, no-connection and
 * options-menu flows. Each check reads what the screen, the toasts and the MusicStoreDb tables
 * show afterwards. Each test starts from launchWithFirstList, so the service is built and the
 * first FM list is on screen. The helpers press the app's own buttons and run the main looper.
 * Shared Utility state carries between steps within a test, and some tests set or clear it
 * directly before acting.
 */
package nitin.android.nepalimusicstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nitin.android.musicplayer.lib.AudioVideoContent;
import nitin.android.musicplayer.lib.db.MusicStoreDb;
import nitin.android.musicplayer.lib.enumeration.FmRadioCategory;
import nitin.android.musicplayer.lib.enumeration.FragmentTransition;
import nitin.android.musicplayer.lib.enumeration.MediaType;
import nitin.android.musicplayer.lib.utility.Helper;
import nitin.android.musicplayer.lib.utility.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesHistoryAndMenusTest extends WithAppHost
{
	private LayerStack activity;

	@Before
	public void launch() throws Exception
	{
		activity = AppHost.launchWithFirstList();
	}

	/**
	 * Reads the table afresh on every call and renders each entry as title/stream type, e.g. Seti
	 * Sandesh Radio/FM. A null result, which an empty table gives, becomes an empty list.
	 */
	private List<String> favouriteTitles()
	{
		List<String> titles = new ArrayList<String>();
		List<AudioVideoContent> stored = new MusicStoreDb(activity).getAllContentsFromFavListTable();
		if (stored != null)
			for (AudioVideoContent avc : stored)
				titles.add(avc.getTitle() + "/" + avc.getStreamType());
		return titles;
	}

	private void addPlayingToFavourites()
	{
		// add_button adds whatever is playing at the time, so callers first wait for playback;
		// idling afterwards runs anything the click posted.
		activity.findViewById(R.id.add_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void openFavourites() throws InterruptedException
	{
		activity.findViewById(R.id.addToFavButton).performClick();
		AppHost.waitUntil(() -> activity.findViewById(R.id.favlistOfFmAndMusic) != null);
	}

	/**
	 * The favourites count as txtFavNumber shows it.
	 */
	private String badge()
	{
		return ((TextView) activity.findViewById(R.id.txtFavNumber)).getText().toString();
	}

	@Test
	public void addingWhatPlaysStoresAndCountsItOnce() throws Exception
	{
		// After adding, the add button hides. Playing another station shows it again, and
		// returning to the stored one hides it once more, so its visibility follows whether the
		// current title is a favourite.
		AppHost.playStation(activity, "Sudhurpaschimanchal/Farwest", "Seti Sandesh Radio");
		AppHost.waitForPlaying(activity, "Playing Seti Sandesh Radio");
		addPlayingToFavourites();

		assertEquals(List.of("Seti Sandesh Radio/FM"), favouriteTitles());
		assertEquals("1", badge());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.add_button).getVisibility());

		// Played again, it is already a favourite
		AppHost.playStation(activity, "24Hr Fm and Radio", "Himal Sangeet FM");
		AppHost.waitForPlaying(activity, "Playing Himal Sangeet FM");
		AppHost.waitUntil(() -> activity.findViewById(R.id.add_button).getVisibility() == View.VISIBLE);
		AppHost.playStation(activity, "Sudhurpaschimanchal/Farwest", "Seti Sandesh Radio");
		AppHost.waitForPlaying(activity, "Playing Seti Sandesh Radio");
		AppHost.waitUntil(() -> activity.findViewById(R.id.add_button).getVisibility() == View.INVISIBLE);
	}

	@Test
	public void favouritesScreenPlaysAndDeletesItsEntries() throws Exception
	{
		// Only Karnali Bani is added, so the favourites list holds one row while Bheri Sur FM
		// plays; tapping that row switches playback back to it.
		AppHost.playStation(activity, "Madhyapaschimanchal/Midwest", "Karnali Bani");
		AppHost.waitForPlaying(activity, "Playing Karnali Bani");
		addPlayingToFavourites();
		AppHost.playStation(activity, "Madhyapaschimanchal/Midwest", "Bheri Sur FM");
		AppHost.waitForPlaying(activity, "Playing Bheri Sur FM");

		openFavourites();
		ListView favourites = activity.findViewById(R.id.favlistOfFmAndMusic);
		assertEquals(1, favourites.getCount());
		favourites.performItemClick(null, 0, 0);
		AppHost.waitForPlaying(activity, "Playing Karnali Bani");

		// The songs filter finds no entry and says so; the FM filter shows the one stored station
		// again before its row's delete icon is pressed.
		activity.findViewById(R.id.imgBtnFavSongs).performClick();
		assertEquals("Your favourite List of music/song is empty", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.imgBtnFavFmRadio).performClick();
		AppHost.waitUntil(() -> favourites.getChildCount() == 1);
		favourites.getChildAt(0).findViewById(R.id.imgDelete).performClick();
		// Deletion goes through the broadcast from the row's delete icon, so the test waits until
		// both the list and the table are empty.
		AppHost.waitUntil(() -> favourites.getCount() == 0 && favouriteTitles().isEmpty());
		assertEquals("Your favourite list is empty", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void historyListsWhatPlayedAndPlaysItAgain() throws Exception
	{
		// One FM station and one song are played; the history lists both titles in play order, the
		// song under its title alone.
		AppHost.playStation(activity, "Purwanchal/East", "Kanchan Awaaz");
		AppHost.waitForPlaying(activity, "Playing Kanchan Awaaz");
		AppHost.playSongs(activity, "Movie Songs", "Nisha Basnet", "Sinema Ghar");
		AppHost.waitForPlaying(activity, "Playing : Sinema Ghar by Nisha Basnet");
		addPlayingToFavourites();

		// Opened from the favourites screen, the history still plays what is tapped
		openFavourites();
		activity.findViewById(R.id.historyButton).performClick();
		AppHost.waitUntil(() -> activity.findViewById(R.id.listOfFmAndMusic) != null && AppHost.shownTexts(
				activity.findViewById(R.id.listOfFmAndMusic)).equals(List.of("Kanchan Awaaz", "Sinema Ghar")));
		// Tapping an entry replays it with the stream type saved in the history.
		AppHost.tapItem(activity.findViewById(R.id.listOfFmAndMusic), "Kanchan Awaaz");
		AppHost.waitForPlaying(activity, "Playing Kanchan Awaaz");
	}

	@Test
	public void playListsAreAddedRefusedWhenBlankAndDeleted() throws Exception
	{
		// Clears the shared map so the spinner counts below see only the lists this test adds.
		Utility.play_list_map.clear();
		shadowOf(activity).clickMenuItem(4);
		AppHost.waitUntil(() -> activity.findViewById(R.id.spinnerPlayListName) != null);
		EditText name = activity.findViewById(R.id.editTxtNameOfPlayList);
		Spinner spinner = activity.findViewById(R.id.spinnerPlayListName);

		// A name of spaces only is refused with a toast, and the panel stays hidden because no
		// list exists yet.
		name.setText("   ");
		activity.findViewById(R.id.btnAddPlayList).performClick();
		assertEquals("Empty or invalid playlist can not be added, please enter valid name and add again !",
				ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.llPlayListPanel).getVisibility());

		name.setText("Morning");
		activity.findViewById(R.id.btnAddPlayList).performClick();
		// Holds the map's own list object, so the assertSame below can show that re-adding the
		// name kept this very list.
		ArrayList<AudioVideoContent> morning = Utility.play_list_map.get("Morning");
		morning.add(new AudioVideoContent("u", "Bato Ko Geet", "Bikash Rai"));
		name.setText("Evening");
		activity.findViewById(R.id.btnAddPlayList).performClick();
		// Adding a name that is there already keeps that play list as it is
		name.setText("Morning");
		activity.findViewById(R.id.btnAddPlayList).performClick();
		assertSame(morning, Utility.play_list_map.get("Morning"));
		assertEquals(2, morning.size());
		assertEquals(java.util.Set.of("Morning", "Evening"),
				java.util.Set.of(spinner.getItemAtPosition(0), spinner.getItemAtPosition(1)));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llPlayListPanel).getVisibility());

		// Delete removes the spinner's selected list, so the one left has the other name; deleting
		// the last list hides the panel again.
		String selected = (String) spinner.getSelectedItem();
		activity.findViewById(R.id.imgBtnDelete).performClick();
		assertEquals(1, spinner.getCount());
		assertFalse(selected.equals(spinner.getItemAtPosition(0)));
		activity.findViewById(R.id.imgBtnDelete).performClick();
		assertEquals(0, spinner.getCount());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.llPlayListPanel).getVisibility());
	}

	@Test
	public void noConnectionScreenLoadsTheListOnceTheConnectionIsBack() throws Exception
	{
		// Offline, the Hip Hop download returns 0. The app is left and the main looper idled
		// before it comes back, and the no-connection screen is expected after the return.
		AppHost.setOnline(false);
		AppHost.chooseFromMenu(activity, "Hip Hop Songs");
		// Left while the list loads, the app shows the no-connection screen on return
		AppHost.leave();
		shadowOf(Looper.getMainLooper()).idle();
		AppHost.comeBack();
		AppHost.waitUntil(() -> activity.findViewById(R.id.imageWarningNoInternet) != null);

		// With the network back, tapping the warning image loads the genre again and its singers
		// appear.
		AppHost.setOnline(true);
		activity.findViewById(R.id.imageWarningNoInternet).performClick();
		AppHost.waitUntil(() -> activity.findViewById(R.id.song_expandalbe_listview) != null && AppHost
				.shownTexts(activity.findViewById(R.id.song_expandalbe_listview)).contains("DJ Yeti"));
	}

	@Test
	public void optionsMenuAboutRateAndExit() throws Exception
	{
		// Menu item 1 shows the about dialog, whose OK button dismisses it.
		shadowOf(activity).clickMenuItem(1);
		Dialog about = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.about_app),
				((TextView) about.findViewById(R.id.txtAbout)).getText().toString());
		about.findViewById(R.id.btnAboutLayoutOk).performClick();
		assertFalse(about.isShowing());

		shadowOf(activity).clickMenuItem(3);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=nitin.android.nepalimusicstation"), store.getData());
		// checkActivities(true) makes starting an activity that nothing resolves throw, and the
		// app turns that into the failure toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(activity).clickMenuItem(3);
		assertEquals("Sorry can not connect to android market at this time !", ShadowToast.getTextOfLatestToast());

		// Moved away from the start values so the checks after tearDown can see them restored.
		Utility.fragmentState = FragmentTransition.RockSongs;
		Utility.fmradioCategory = FmRadioCategory.Paschimanchal;
		shadowOf(activity).clickMenuItem(2);
		assertTrue(activity.isFinishing());
		AppHost.tearDown();
		assertEquals(FragmentTransition.FmRadio, Utility.fragmentState);
		assertEquals(FmRadioCategory.FmRadio24Hr, Utility.fmradioCategory);
		assertTrue(Utility.fmContent_24hr.isEmpty());
		assertTrue(Utility.his_list_fm_radio_song_artist.isEmpty());
	}

	@Test
	public void headerButtonsOpenTheirPagesOrSaySo() throws Exception
	{
		activity.findViewById(R.id.facebookLikeButton).performClick();
		assertEquals("www.facebook.com", shadowOf(activity).getNextStartedActivity().getData().getHost());
		activity.findViewById(R.id.btnRating).performClick();
		assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());

		// Once nothing resolves, each header button shows its own failure toast instead of opening
		// a page.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(R.id.facebookLikeButton).performClick();
		assertEquals("Sorry can not connect to facebook page at this time !", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.btnRating).performClick();
		assertEquals("Sorry can not connect to android market at this time !", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouritesTableRules()
	{
		MusicStoreDb db = new MusicStoreDb(activity);
		// A new database returns null, not an empty list, for an empty favourites table.
		assertNull(db.getAllContentsFromFavListTable());

		AudioVideoContent song = new AudioVideoContent("u1", "Bato Ko Geet", "Bikash Rai");
		song.setStreamType(MediaType.MP3);
		db.addContentToFavListTable(song);
		AudioVideoContent sameTitle = new AudioVideoContent("u2", "BATO KO GEET", "Someone");
		sameTitle.setStreamType(MediaType.MP3);
		// Adding compares titles ignoring case, so the second song, the same words in capitals, is
		// not stored, and only the first one's title is listed.
		db.addContentToFavListTable(sameTitle);
		assertEquals(List.of("Bato Ko Geet/MP3"), favouriteTitles());

		// What is stored is read back in its own fields, by the whole list and by title
		AudioVideoContent station = new AudioVideoContent("Karnali Bani", "u3", MediaType.FM, null, null, null, null,
				null, "about", "image", "Voice of the Karnali");
		db.addContentToFavListTable(station);
		// The station was added second, and the test reads it at index 1.
		AudioVideoContent read = db.getAllContentsFromFavListTable().get(1);
		assertEquals(List.of("about", "image", "Voice of the Karnali"),
				Arrays.asList(read.getUrlAboutAudioVideo(), read.getImageUrl(), read.getDescription()));
		read = db.getContentsForTitleFromFavListTable("Karnali Bani");
		assertEquals(List.of("u3", "about", "image", "Voice of the Karnali"),
				Arrays.asList(read.getUrl(), read.getUrlAboutAudioVideo(), read.getImageUrl(), read.getDescription()));
		// Removing the station leaves only the song for the exact-match delete checks.
		db.deleteContentForTitleFromFavListTable("Karnali Bani");

		// Deleting matches the stored title exactly
		db.deleteContentForTitleFromFavListTable("bato ko geet");
		// countContent counts the rows of the named table; the lower-case delete left the song in
		// place.
		assertEquals(1, db.countContent("FavList"));
		db.deleteContentForTitleFromFavListTable("Bato Ko Geet");
		assertNull(db.getAllContentsFromFavListTable());

		// A new database has the play-list table, and its rows are read back in their own fields
		assertNull(db.getAllContentsFromPlayListTable());
		ContentValues row = new ContentValues();
		// The row is inserted directly by column name to check how getAllContentsFromPlayListTable
		// maps columns back to fields, grouped under PlayListName.
		for (String[] value : new String[][] { { "PlayListName", "Morning" }, { "Title", "Aandhi" }, { "MediaType", "MP3" },
				{ "UrlAboutAudioVideo", "about" }, { "ImageUrl", "image" }, { "Description", "Storm" }, { "FragmentState", "RockSongs" } })
			row.put(value[0], value[1]);
		db.getWritableDatabase().insert("PlayList", null, row);
		read = db.getAllContentsFromPlayListTable().get("Morning").get(0);
		assertEquals(List.of("Aandhi", "about", "image", "Storm"),
				Arrays.asList(read.getTitle(), read.getUrlAboutAudioVideo(), read.getImageUrl(), read.getDescription()));
	}

	@Test
	public void aFavouriteStationShowsItsOwnDescriptionAndImage() throws Exception
	{
		AppHost.playStation(activity, "24Hr Fm and Radio", "Saathi Radio 24");
		AppHost.waitForPlaying(activity, "Playing Saathi Radio 24");
		addPlayingToFavourites();

		openFavourites();
		ListView favourites = activity.findViewById(R.id.favlistOfFmAndMusic);
		AppHost.waitUntil(() -> favourites.getChildCount() == 1);
		// The favourite row shows the description stored with the station, not a generic line.
		assertEquals("News and music around the clock",
				((TextView) favourites.getChildAt(0).findViewById(R.id.txtDesc)).getText().toString());
		// Helper gives this station the 24-hour drawable only when asked for FM, and the generic
		// radio image for MP3.
		assertEquals(R.drawable.twenty4hr, new Helper().getImageResource("Saathi Radio 24", MediaType.FM));
		assertEquals(R.drawable.radio_small, new Helper().getImageResource("Saathi Radio 24", MediaType.MP3));
	}

	@Test
	public void eachMenuItemSetsItsState() throws Exception
	{
		// Each row pairs a menu text with the fragmentState it must set and, for FM regions, the
		// fmradioCategory; a null entry means the category is not checked.
		Object[][] items = {
				{ "Purwanchal/East", FragmentTransition.FmRadio, FmRadioCategory.Purwanchal },
				{ "Madhyamanchal/Central", FragmentTransition.FmRadio, FmRadioCategory.Madhyamanchal },
				{ "Paschimanchal/West", FragmentTransition.FmRadio, FmRadioCategory.Paschimanchal },
				{ "Madhyapaschimanchal/Midwest", FragmentTransition.FmRadio, FmRadioCategory.MadhyaPaschimanchal },
				{ "Sudhurpaschimanchal/Farwest", FragmentTransition.FmRadio, FmRadioCategory.SudhurPaschimanchal },
				{ "24Hr Fm and Radio", FragmentTransition.FmRadio, FmRadioCategory.FmRadio24Hr },
				{ "Songs by Singer/Artist", FragmentTransition.SongsBySinger, null },
				{ "Pop Songs", FragmentTransition.PopSongs, null },
				{ "Rock Songs", FragmentTransition.RockSongs, null },
				{ "Folk/Lokbhaka Songs", FragmentTransition.FolkSongs, null },
				{ "Hip Hop Songs", FragmentTransition.HipHopSongs, null },
				{ "Instrumental", FragmentTransition.InstrumentalSongs, null },
				{ "Miscellaneous", FragmentTransition.MiscellaneousSongs, null },
				{ "Movie Songs", FragmentTransition.MovieSongs, null } };
		for (Object[] item : items)
		{
			AppHost.chooseFromMenu(activity, (String) item[0]);
			assertEquals((String) item[0], item[1], Utility.fragmentState);
			if (item[2] != null)
				assertEquals((String) item[0], item[2], Utility.fmradioCategory);
			// Runs the main looper for a second between choices so the work each choice posts is
			// handled before the next.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		}
		// Waits for the last genre's singers before checking the region that the downloads left.
		AppHost.waitUntil(() -> activity.findViewById(R.id.song_expandalbe_listview) != null && AppHost
				.shownTexts(activity.findViewById(R.id.song_expandalbe_listview)).contains("Nisha Basnet"));
		// The lists download one after another, the last region's before the genres'
		assertEquals(FmRadioCategory.FmRadio24Hr, Utility.fmradioCategory_current);
	}
}
