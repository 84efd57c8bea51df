/*
 * Runs one download off the main thread. The source is chosen by the fragmentState and
 * fmradioCategory captured when the task was built. The task parses the XML at that resource URL
 * and refills the matching shared Utility lists and maps. FM regions fill a title list and a
 * title-to-station map. Song genres fill a singer-to-songs map, a singer list and a title-to-url
 * map. The result reaches the activity through OnHeadlineSelectedListenerFromDownloader, so the
 * activity must implement that interface.
 */
package nitin.android.musicplayer.lib.utility;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import nitin.android.musicplayer.lib.AudioVideoContent;
import nitin.android.musicplayer.lib.RadioFmContent;
import nitin.android.musicplayer.lib.enumeration.FmRadioCategory;
import nitin.android.musicplayer.lib.enumeration.FragmentTransition;
import nitin.android.nepalimusicstation.R;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Downloads the list that Utility.fragmentState asks for into the Utility lists and maps, then
 * tells the activity: 1 when the list is there, 0 when there is no connection or the download
 * failed.
 */
public class Downloader extends AsyncTask<Void, Void, Integer>
{
	public interface OnHeadlineSelectedListenerFromDownloader
	{
		void onArticleSelected(int result);
	}

	private Activity activity;
	// What the screen was opened for, even if another choice follows before the download runs
	private FragmentTransition fragmentState = Utility.fragmentState;
	private FmRadioCategory fmradioCategory = Utility.fmradioCategory;

	public Downloader(Activity activity, ListView listView, View view)
	{
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params)
	{
		// Without a connection the task returns 0 before any list is touched, so the lists keep
		// what the last download put there.
		if (!Utility.HaveNetworkConnection(activity))
			return 0;
		try
		{
			switch (fragmentState)
			{
			case FmRadio:
				downloadFmRadio(fmradioCategory);
				break;
			case SongsBySinger:
				downloadSongs(R.string.url_artistandsinger, Utility.song_artist_map, Utility.artistContent, Utility.title_Url_Song_Artist);
				break;
			case PopSongs:
				downloadSongs(R.string.url_pop, Utility.pop_songs_map, Utility.artistContent_pop_songs, Utility.title_Url_pop_songs);
				break;
			case RockSongs:
				downloadSongs(R.string.url_rock, Utility.rock_songs_map, Utility.artistContent_rock_songs, Utility.title_Url_rock_songs);
				break;
			case FolkSongs:
				downloadSongs(R.string.url_lok, Utility.folk_songs_map, Utility.artistContent_folk_songs, Utility.title_Url_folk_songs);
				break;
			case InstrumentalSongs:
				downloadSongs(R.string.url_instrumental, Utility.instrumental_songs_map, Utility.artistContent_instrumental_songs, Utility.title_Url_instrumental_songs);
				break;
			case MiscellaneousSongs:
				downloadSongs(R.string.url_miscellaneous, Utility.miscellaneous_songs_map, Utility.artistContent_miscellaneous_songs, Utility.title_Url_miscellaneous_songs);
				break;
			case MovieSongs:
				downloadSongs(R.string.url_movie_song, Utility.movie_songs_map, Utility.artistContent_movie_songs, Utility.title_Url_movie_songs);
				break;
			case HipHopSongs:
				downloadSongs(R.string.url_hiphop_song, Utility.hiphop_songs_map, Utility.artistContent_hiphop_songs, Utility.title_Url_hiphop_songs);
				break;
			default:
				// Favourites, history and play lists are kept on the device
				break;
			}
			// The default case also gets here, so states with nothing to download report 1.
			return 1;
		}
		catch (Exception e)
		{
			// A failure while fetching or parsing happens inside download, before any list is
			// cleared, so the old contents stay.
			return 0;
		}
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		// An activity that was closed while the list loaded shows nothing more
		if (!activity.isDestroyed())
			((OnHeadlineSelectedListenerFromDownloader) activity).onArticleSelected(result);
	}

	private void downloadFmRadio(FmRadioCategory category) throws Exception
	{
		switch (category)
		{
		case FmRadio24Hr:
			downloadStations(R.string.url_fmradio_24hr, Utility.fmContent_24hr, Utility.radioFmContent);
			break;
		case Purwanchal:
			downloadStations(R.string.url_fmradio_purwanchal, Utility.fmContent_purwanchal, Utility.radioFmContent_purwanchal);
			break;
		case Madhyamanchal:
			downloadStations(R.string.url_fmradio_madhyamanchal, Utility.fmContent_madhyamanchal, Utility.radioFmContent_madhyamanchal);
			break;
		case Paschimanchal:
			downloadStations(R.string.url_fmradio_paschimanchal, Utility.fmContent_paschimanchal, Utility.radioFmContent_paschimanchal);
			break;
		case MadhyaPaschimanchal:
			downloadStations(R.string.url_fmradio_madhyapaschimanchal, Utility.fmContent_madhyapaschimanchal, Utility.radioFmContent_madhyapaschimanchal);
			break;
		case SudhurPaschimanchal:
			downloadStations(R.string.url_fmradio_sudhurpaschimanchal, Utility.fmContent_sudhurpaschimanchal, Utility.radioFmContent_sudhurpaschimanchal);
			break;
		default:
			break;
		}
		// The category is recorded even when the switch skips it and the lists stay as they were;
		// FragmentList reads it to pick the list it shows. A throwing download leaves it
		// unchanged.
		Utility.fmradioCategory_current = category;
	}

	private void downloadStations(int urlId, ArrayList<String> titles, Map<String, RadioFmContent> stations) throws Exception
	{
		List<Element> entries = download(urlId);
		// The lists are cleared only after the whole document has parsed.
		titles.clear();
		stations.clear();
		for (Element entry : entries)
		{
			String title = valueOf(entry, "Title");
			titles.add(title);
			// The map is keyed by title: a repeated title adds a second entry to the title list
			// but replaces the earlier station in the map.
			stations.put(title, new RadioFmContent(title, valueOf(entry, "Description"), valueOf(entry, "Image")));
		}
	}

	private void downloadSongs(int urlId, Map<String, ArrayList<AudioVideoContent>> songsBySinger,
			ArrayList<String> singers, Map<String, String> titleUrl) throws Exception
	{
		List<Element> entries = download(urlId);
		songsBySinger.clear();
		singers.clear();
		titleUrl.clear();
		for (Element entry : entries)
		{
			String singer = valueOf(entry, "Singer");
			AudioVideoContent song = new AudioVideoContent(valueOf(entry, "Url"), valueOf(entry, "Title"), singer);
			// The first song of a singer creates that singer's list and appends the singer, so
			// singers keeps first-seen order. For example, entries by A, B, A give singers [A, B],
			// and A gets two songs.
			if (!songsBySinger.containsKey(singer))
			{
				songsBySinger.put(singer, new ArrayList<AudioVideoContent>());
				singers.add(singer);
			}
			songsBySinger.get(singer).add(song);
			// A title that appears twice keeps the url of its last entry.
			titleUrl.put(song.getTitle(), song.getUrl());
		}
	}

	// The entries of a QueryMapperList document, one element each
	private List<Element> download(int urlId) throws Exception
	{
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new URL(activity.getString(urlId)).openStream());
		List<Element> entries = new ArrayList<Element>();
		NodeList nodes = doc.getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
		{
			// Only element children of the root count; text nodes, such as whitespace between
			// entries, are skipped.
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
				entries.add((Element) nodes.item(i));
		}
		return entries;
	}

	private static String valueOf(Element entry, String tag)
	{
		NodeList nodes = entry.getElementsByTagName(tag);
		// A missing tag yields an empty string rather than null. With several matches, including
		// ones nested deeper, the first is used.
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}
}
