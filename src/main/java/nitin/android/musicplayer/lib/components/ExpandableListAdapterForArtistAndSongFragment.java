package nitin.android.musicplayer.lib.components;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nitin.android.musicplayer.lib.AudioVideoContent;

/**
 * Singers as groups and their song titles as children, rows drawn as in the sliding menu.
 */
public class ExpandableListAdapterForArtistAndSongFragment extends ExpandableListAdapter
{
	/**
	 * Rows come only from listDataHeader and listDataChild, drawn and iconed exactly as the parent
	 * draws them.
	 */
	public ExpandableListAdapterForArtistAndSongFragment(Context context, List<String> listDataHeader,
			HashMap<String, List<String>> listDataChild, Map<String, ArrayList<AudioVideoContent>> songArtistMap)
	{
		super(context, listDataHeader, listDataChild);
	}
}
