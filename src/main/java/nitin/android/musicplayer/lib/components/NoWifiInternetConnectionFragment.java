/*
 * Shows a no-connection warning image and, each time the image is tapped, builds a Downloader from
 * the hosting activity, a new ListView and this fragment's root view, then runs it.
 */
package nitin.android.musicplayer.lib.components;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import nitin.android.musicplayer.lib.utility.Downloader;
import nitin.android.nepalimusicstation.R;

public class NoWifiInternetConnectionFragment extends Fragment {

	View view = null;
	ImageView imageNoWifi = null;
	final String TAG = "NoWifiInternetConnectionFragment";
	
	public NoWifiInternetConnectionFragment(){
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_no_wifi_internet_connection_layout, container,false);

		// Must run before SetupListener, which attaches its handler to imageNoWifi; that field
		// stays null until Init looks it up.
		Init();
		SetupListener();
		
		return view;
	}
	
	
	public void Init(){
		imageNoWifi = (ImageView) view.findViewById(R.id.imageWarningNoInternet);
	}
	//---------------------------------------------------------------------------------------------	
	public void SetupListener(){
		
		imageNoWifi.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				try{
					// Built fresh on each tap rather than found in the inflated layout.
					ListView listView = new ListView(getActivity());
					
					Downloader downloader = new Downloader(getActivity(), listView,view);
					
					// Any exception from building or starting the Downloader is caught and
					// ignored.
					downloader.execute();
				}catch(Exception ex){
				}
			}//onClick 
		});
	}//SetupListener
}
