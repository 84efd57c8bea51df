package nitin.android.musicplayer.lib.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import nitin.android.musicplayer.lib.AudioVideoContent;
import nitin.android.musicplayer.lib.Content;
import nitin.android.musicplayer.lib.CustomListViewAdapter_For_Fav_And_Play_List;
import nitin.android.musicplayer.lib.RowItem;
import nitin.android.musicplayer.lib.enumeration.ComponentVisible;
import nitin.android.musicplayer.lib.enumeration.FragmentTransition;
import nitin.android.musicplayer.lib.enumeration.MP3PlayMode;
import nitin.android.musicplayer.lib.enumeration.MediaType;
import nitin.android.musicplayer.lib.utility.Helper;
import nitin.android.musicplayer.lib.utility.Utility;
import nitin.android.nepalimusicstation.R;

/**
 * Shows the favourite FM stations or favourite songs from Utility.fav_list_fm_radio_song_artist,
 * filtered by the selected button, and plays or deletes entries through broadcasts.
 */
public class FragmentWithFavList extends Fragment {


	 //----------------Broadcast intent related------------------------------------
    public static final String BROADCAST_MEDIA_PLAYER_ACTION_UI_FAV_LIST = "nitin.android.musicplayer.lib.mediaplayeractionuifvalist";
    Intent broadcastMediaPlayerActionIntent; //sending intent
    //----------------------------------------------------------------------------
    
    
    //----------Broadcast intent to update database from fav list---------------------
    public static final String BROADCAST_COMMAND_TO_UPDATE_DATABASE_FROM_FAV_LIST = "nitin.android.musicplayer.lib.broadcastcommandtoupdatedatabasefromfavlist";Intent broadcastCommandToUpdateDatabaseFromFavListIntent; //sending intent
    //---------------------------------------------------------------
    
    final static String TAG = "FragmentWithFavList";
	 
    View view = null;
	ListView listView = null;
	List<RowItem> rowItems = null;
	
	Button btnFavFmRadio = null;
	Button btnFavMusic = null;
	/**
	 * Static; each new view of this fragment sets it back to FM with the list it shows.
	 */
	static MediaType currentMediaType = MediaType.FM;
	
	/**
	 * Keeps register and unregister paired across onResume and onPause so the receiver is never
	 * registered twice.
	 */
	boolean broadcastToDeleteFavListItemIsRegistered = false;
	
	String singerName = "NA";
	ArrayList<AudioVideoContent> listOfSongsBySinger = null;
	
	
	 /**
     * Broadcast receiver to delete item from fav list 
     */
    private BroadcastReceiver broadcastReceiverDeleteItemFromFavList = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent deleteItemIntent) {

			deleteFavItemFromDatabaseAndUpdateFavList(deleteItemIntent);
			
		}
    };//end of broadcastReceiverDeleteItemFromFavList
    

    /**
	 * delete song from fav list
	 */
	private void deleteFavItemFromDatabaseAndUpdateFavList(Intent deleteItemIntent){
		// Deletes the first favourite whose title matches case-insensitively, whatever its stream
		// type. A missing "deleteItem" extra gives null and toLowerCase throws.
		String itemToDelete = deleteItemIntent.getStringExtra("deleteItem");
		
		
		
		
		if(Utility.fav_list_fm_radio_song_artist!=null){//delete item from fav list if exist
			int index = -1;
			int position = -1;
			for(AudioVideoContent avc:Utility.fav_list_fm_radio_song_artist){
				position++;
				if(avc.getTitle().toLowerCase().equals(itemToDelete.toLowerCase())){
					index = position;
					break;
				}
			}
			
			// The list view and the database are updated only when a match was found.
			if(index>=0){
				
				//delete item from fav list
				Utility.fav_list_fm_radio_song_artist.remove(index);
				
				//update list view of FragmentWithFavList
				updateListView(currentMediaType);
				
				//broadcast command to delete item from database
				try{
					// Errors from the database broadcast are swallowed, so the in-memory list may
					// already lack the item while the database still has it.
					setParameterToBroadcastCommandToUpdateDatabaseFromFavList("delete", itemToDelete);
					broadcastCommandToUpdateDatabase();
				}catch(Exception ex){
				}
			}
		}
	}//deleteFavItemFromDatabaseAndUpdateFavList
    
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.fmandmusic_fav_list, container, false);
		
		Init();
		SetListener();
		
		// Always starts on FM; currentMediaType is static, so it is set back from an earlier
		// instance's choice.
		currentMediaType = MediaType.FM;
		updateListView(MediaType.FM);//FM selected by default
		
		return view;	
		
	}//onCreateView
	
	
	/**
	 * Initialize all objects here
	 */
	private void Init(){
		
		listView = (ListView) view.findViewById(R.id.favlistOfFmAndMusic);
		btnFavFmRadio = (Button) view.findViewById(R.id.imgBtnFavFmRadio);
		btnFavMusic = (Button) view.findViewById(R.id.imgBtnFavSongs);
		
		//initialize broadcast intent
		broadcastMediaPlayerActionIntent = new Intent(BROADCAST_MEDIA_PLAYER_ACTION_UI_FAV_LIST);
		
		
		//initialize broadcast intent to update databse
		broadcastCommandToUpdateDatabaseFromFavListIntent = new Intent(BROADCAST_COMMAND_TO_UPDATE_DATABASE_FROM_FAV_LIST);
		
	}//Init
	

	/**
	 * Setup all listener here 
	 */
	private void SetListener(){
		
		//ListView listener
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
			
				// Plays only while this fragment is visible and the state is FavList.
				if(Utility.componentVisible==ComponentVisible.FavListFragment && Utility.fragmentState == FragmentTransition.FavList){
					if(Utility.fav_list_fm_radio_song_artist!=null){
						// position indexes rowItems, which updateListView builds for the selected
						// media type only.
						String titleTrack = rowItems.get(position).getTitle();
		
						// The loop does not stop at the first match: every favourite with that
						// title and an FM or MP3 type is broadcast, so the last one sent is the
						// last one in the list.
						for(AudioVideoContent avc:Utility.fav_list_fm_radio_song_artist){
							if(titleTrack.toLowerCase().equals(avc.getTitle().toLowerCase())){
								if(avc.getStreamType().equals(MediaType.FM)){
									setParameterToBroadcastMediaPlayerCommand("Play", avc.getUrl(), MediaType.FM, MP3PlayMode.Single,avc.getTitle(),avc);
									
									broadcastMediaPlayerCommand("Play");
								}//FM
								else if(avc.getStreamType().equals(MediaType.MP3)){
									setParameterToBroadcastMediaPlayerCommand("Play", avc.getUrl(), MediaType.MP3, MP3PlayMode.Single,avc.getTitle(),avc);
									
									broadcastMediaPlayerCommand("Play");
								}//MP3
							}//if titleTrack equal avc.getTitle
						}//for
					}//if fav_list_fm_radio_song_artist!=null
				}
			}//onItemClick
		});//listview

		
		btnFavFmRadio.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				currentMediaType = MediaType.FM; 
				//set button selected color
				btnFavFmRadio.setBackgroundResource(R.drawable.btn_green_background);
				btnFavFmRadio.setTextColor(Color.RED);
				
			
				// Resource id 0 clears the background of the unselected button.
				btnFavMusic.setBackgroundResource(0);
				btnFavMusic.setTextColor(Color.WHITE);
				
				updateListView(MediaType.FM);
				
			}
			
		});
		
		btnFavMusic.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				currentMediaType = MediaType.MP3;
				//set button selected color
				btnFavFmRadio.setBackgroundResource(0);
				
				btnFavMusic.setBackgroundResource(R.drawable.btn_green_background);
				btnFavMusic.setTextColor(Color.RED);
				
				
				btnFavFmRadio.setTextColor(Color.WHITE);
				
				updateListView(MediaType.MP3);
				
				
				
			}
			
		});
		
	}
	
	
	
private void setParameterToBroadcastMediaPlayerCommand(String command, String url,MediaType mediaType,MP3PlayMode mp3PlayMode,String title,AudioVideoContent avc){
	  broadcastMediaPlayerActionIntent.putExtra("command", command);
  	//add identification who send the broadcast, by service or UI
  	broadcastMediaPlayerActionIntent.putExtra("command_executer", "ui");
  	
  	broadcastMediaPlayerActionIntent.putExtra("title", title);
  	
  	// Singer comes from the favourite entry.
  	AudioVideoContent mContent = new AudioVideoContent(url, title, avc.getSinger());
  	
  	ArrayList<AudioVideoContent> listMContent = new ArrayList<AudioVideoContent>();
  	listMContent.add(mContent);
  	
  	Content c = new Content(listMContent, mediaType); 
  	
  	// The play mode is sent as its enum name string.
  	broadcastMediaPlayerActionIntent.putExtra("mp3playmode", mp3PlayMode.toString());
  	
  	broadcastMediaPlayerActionIntent.putExtra("content", c);
  }//setParameterToBroadcastMediaPlayerCommand()
  
  
  /***********************	Method to Broadcast media player command to activity**************************************/
  private void broadcastMediaPlayerCommand(String command){
  	// The command argument is not used; the intent already holds the command extra.
  	getActivity().sendBroadcast(broadcastMediaPlayerActionIntent);
  }
  
  
  /**************************	Method to broadcast command to update db from fav list**********************************/
  private void setParameterToBroadcastCommandToUpdateDatabaseFromFavList(String command,String keyValToUpdate){
	  broadcastCommandToUpdateDatabaseFromFavListIntent.putExtra("command", command);
	  
	  broadcastCommandToUpdateDatabaseFromFavListIntent.putExtra("value", keyValToUpdate);
  }//setParameterToBroadcastCommandToUpdateDatabaseFromFavList()
  
  private void broadcastCommandToUpdateDatabase(){		
	  	getActivity().sendBroadcast(broadcastCommandToUpdateDatabaseFromFavListIntent);
  }
  
  /**
	 * Update list view with fm or music on button click
	 * @param mediaType
	 */
	private void updateListView(MediaType mediaType){
		// Nothing is refreshed unless Utility.fragmentState is FavList.
		if(Utility.fragmentState == FragmentTransition.FavList){
			if(Utility.fav_list_fm_radio_song_artist!=null && Utility.fav_list_fm_radio_song_artist.size()>0){

				/* The content of the ListView */
				rowItems = new ArrayList<RowItem>();
				ArrayList<String> favList = new ArrayList<String>();

				
				for (AudioVideoContent avc : Utility.fav_list_fm_radio_song_artist){
					if (avc.getStreamType().equals(mediaType)) {
						favList.add(avc.getTitle());
						// Every row uses the radio icon, for MP3 favourites too.
						updateRowItem(rowItems, avc,R.drawable.radio_small);
					}
				}
				
				// Each branch below sets a new adapter, so the list never keeps rows from a
				// different media type.
				if(favList.size()>0){
					/* Instantiate the custom adapter */
					CustomListViewAdapter_For_Fav_And_Play_List adapter = new CustomListViewAdapter_For_Fav_And_Play_List(getActivity(), R.layout.list_item, rowItems);
				
					/* Set the adapter to populate the list items */
					listView.setAdapter(adapter);
					listView.setBackgroundResource(R.drawable.white);
					
					//update list view
					listView.refreshDrawableState();
				}else{	//display toast on radio and music button click in fav list 
					String s = "";
					if(currentMediaType == MediaType.FM)
						s = "fm";
					else
						s = "music/song";
				Toast.makeText(getActivity(), "Your favourite List of "+s+" is empty", Toast.LENGTH_LONG).show();
				// rowItems holds no entries here, because no favourite matched the type.
				rowItems.clear();
				
				/* Instantiate the custom adapter */
				CustomListViewAdapter_For_Fav_And_Play_List adapter = new CustomListViewAdapter_For_Fav_And_Play_List(getActivity(), R.layout.list_item, rowItems);
			
				/* Set the adapter to populate the list items */
				listView.setAdapter(adapter);
				
				//update list view
				listView.refreshDrawableState();
			}
			}else{
				// Reached when the favourite list is null or holds no entries.
				Toast.makeText(getActivity(), "Your favourite list is empty", Toast.LENGTH_LONG).show();
				rowItems = new ArrayList<RowItem>();
				
				/* Instantiate the custom adapter */
				CustomListViewAdapter_For_Fav_And_Play_List adapter = new CustomListViewAdapter_For_Fav_And_Play_List(getActivity(), R.layout.list_item, rowItems);
			
				/* Set the adapter to populate the list items */
				listView.setAdapter(adapter);
				
				//update list view
				listView.refreshDrawableState();
			}
		}//FragmentTransition.FavList
		
	}//updateListView
	
	/**
	 * Fill row items with data of song if present
	 * @param ri
	 * @param av
	 * @param id
	 */
	private void updateRowItem(List<RowItem> ri,AudioVideoContent av,int id){
		RowItem item =null;
		try{
			Helper hp = new Helper();
			String description = hp.getDescriptionOfContent(av.getTitle(), av.getStreamType());
			
			// If getDescriptionOfContent throws IllegalArgumentException, item stays null and a
			// null row is still added.
			item = new RowItem(id, av.getTitle(),description );
		}catch(IllegalArgumentException e){
			e.printStackTrace();
		}
			
		ri.add(item);
	}//updateRowItem
	
	@Override
	public void onPause() {
		if(broadcastToDeleteFavListItemIsRegistered){
			try{
				// Unregistering in onPause means deletions broadcast while the fragment is paused
				// are not received.
				getActivity().unregisterReceiver(broadcastReceiverDeleteItemFromFavList);
				broadcastToDeleteFavListItemIsRegistered = false;
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
		super.onPause();
		
	}//onPause

	@Override
	public void onResume() {
		if(!broadcastToDeleteFavListItemIsRegistered){
			getActivity().registerReceiver(broadcastReceiverDeleteItemFromFavList,
					  new IntentFilter("nitin.android.musicplayerserviceengine.lib.customlistviewadapter_for_fav_and_play_list"));
			broadcastToDeleteFavListItemIsRegistered = true;
			
		}
		super.onResume();
		
	}//onResume
	

}//class
