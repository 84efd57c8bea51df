package nitin.android.musicplayer.lib.components;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import nitin.android.musicplayer.lib.utility.Downloader;
import nitin.android.nepalimusicstation.R;

/**
 * The please-wait screen: it starts the download of the list that the activity shows next.
 */
public class InformationFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.information, container, false);
		// Each time the view is built, a download starts. Its result goes to the activity, not to
		// this view.
		new Downloader(getActivity(), new ListView(getActivity()), view).execute();
		return view;
	}
}
