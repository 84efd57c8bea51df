/*
 * Lists titles in a single ListView. When Utility.fragmentState is HistoryList the titles come
 * from the history; otherwise they are the stations of Utility.fmradioCategory_current. A tap is
 * accepted only while Utility.componentVisible is FragmentList. It wraps the chosen entry in a
 * one-item Content and broadcasts a Play command to BROADCAST_MEDIA_PLAYER_ACTION_UI. The titles
 * are read from shared Utility state when the view is made.
 */
package nitin.android.musicplayer.lib.components;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import nitin.android.musicplayer.lib.AudioVideoContent;
import nitin.android.musicplayer.lib.Content;
import nitin.android.musicplayer.lib.enumeration.ComponentVisible;
import nitin.android.musicplayer.lib.enumeration.FragmentTransition;
import nitin.android.musicplayer.lib.enumeration.MediaType;
import nitin.android.musicplayer.lib.utility.Utility;
import nitin.android.nepalimusicstation.R;

/**
 * Flat list of the stations of the current FM region, or of the history; a tap plays the entry.
 */
public class FragmentList extends Fragment {

	public static final String BROADCAST_MEDIA_PLAYER_ACTION_UI = "nitin.android.musicplayer.lib.mediaplayeractionui";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = (ListView) inflater.inflate(R.layout.fmandmusiclist, container, false);
		ArrayList<String> titles = new ArrayList<String>();
		if (Utility.fragmentState == FragmentTransition.HistoryList) {
			for (AudioVideoContent avc : Utility.his_list_fm_radio_song_artist)
				titles.add(avc.getTitle());
		} else {
			// stationsOfCurrentRegion returns the shared Utility list itself; copying it keeps the
			// adapter's data unchanged when a later download clears and refills that list.
			titles.addAll(stationsOfCurrentRegion());
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.text_layout_of_list_item, titles));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (Utility.componentVisible == ComponentVisible.FragmentList)
					play(position, (String) parent.getItemAtPosition(position));
			}
		});
		return listView;
	}

	private void play(int position, String title) {
		// A station is sent by title only, with null url and singer and as FM. A history entry
		// instead keeps the url, singer and stream type it was played with.
		AudioVideoContent avc = new AudioVideoContent(null, title, null);
		MediaType mediaType = MediaType.FM;
		if (Utility.fragmentState == FragmentTransition.HistoryList) {
			// The position indexes his_list_fm_radio_song_artist directly, which holds only while
			// the shown titles were built from that list in the same order.
			AudioVideoContent played = Utility.his_list_fm_radio_song_artist.get(position);
			avc = new AudioVideoContent(played.getUrl(), played.getTitle(), played.getSinger());
			mediaType = played.getStreamType();
		}
		ArrayList<AudioVideoContent> listMContent = new ArrayList<AudioVideoContent>();
		listMContent.add(avc);

		Intent playIntent = new Intent(BROADCAST_MEDIA_PLAYER_ACTION_UI);
		playIntent.putExtra("command", "Play");
		playIntent.putExtra("command_executer", "ui");
		playIntent.putExtra("content", new Content(listMContent, mediaType));
		getActivity().sendBroadcast(playIntent);
	}

	private static ArrayList<String> stationsOfCurrentRegion() {
		switch (Utility.fmradioCategory_current) {
		case Purwanchal:
			return Utility.fmContent_purwanchal;
		case Madhyamanchal:
			return Utility.fmContent_madhyamanchal;
		case Paschimanchal:
			return Utility.fmContent_paschimanchal;
		case MadhyaPaschimanchal:
			return Utility.fmContent_madhyapaschimanchal;
		case SudhurPaschimanchal:
			return Utility.fmContent_sudhurpaschimanchal;
		case Misilenious:
			return Utility.fmContent_misilenious;
		default:
			return Utility.fmContent_24hr;
		}
	}
}
