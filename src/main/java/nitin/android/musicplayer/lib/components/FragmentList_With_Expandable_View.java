package nitin.android.musicplayer.lib.components;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nitin.android.musicplayer.lib.AudioVideoContent;
import nitin.android.musicplayer.lib.Content;
import nitin.android.musicplayer.lib.enumeration.ComponentVisible;
import nitin.android.musicplayer.lib.enumeration.FragmentTransition;
import nitin.android.musicplayer.lib.enumeration.MP3PlayMode;
import nitin.android.musicplayer.lib.enumeration.MediaType;
import nitin.android.musicplayer.lib.utility.Utility;
import nitin.android.nepalimusicstation.R;

/**
 * Fragment that shows each key of one of the Utility song maps as a group header and its song
 * titles as children; tapping a child broadcasts a Play command for that song, or for every song
 * under the header.
 */
public class FragmentList_With_Expandable_View extends Fragment {

	 final String TAG = "FragmentList_With_Expandable_View";
	
	 //----------Broadcast intent------------------
	    public static final String BROADCAST_MEDIA_PLAY_FROM_FRAGMENT_EXPANDABLE_VIEW = "nitin.android.musicplayer.lib.mediaplayeractionuitemp";
	    /**
	     * One intent instance is reused for every click, so extras from an earlier click stay on
	     * it unless a later click overwrites them.
	     */
	    Intent broadcastMediaPlayFragmentExpandableIntent; //sending intent
	    //--------------------------------------
	
	    View view = null;
	    
	    
	    ExpandableListView expListView;
	    List<String> listDataHeader = new ArrayList<String>();
	    HashMap<String, List<String>> listDataChild = new HashMap<String, List<String>>();

	    
	    //to store song, artist in map
		Map<String,ArrayList<AudioVideoContent>> _songartist_map = new HashMap<String, ArrayList<AudioVideoContent>>();
		
		/**
		 * Set by the child click listener just before SetupParameterAndBroadcast reads them; they
		 * index listDataHeader and that header's child list.
		 */
		int headerIndex = 0;
		int childIndex = 0;
		
	public FragmentList_With_Expandable_View(){}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		     // Init and SetupListener both use this view, so it must be inflated before either
		     // runs.
		     view = inflater.inflate(R.layout.song_expandalbe_list_holder, container, false);
			Init();
			SetupListener();
			
			return view;	
		
	}
	

	/**
	 * Initialize all objects here
	 */
	private void Init(){
		expListView  = (ExpandableListView) view.findViewById(R.id.song_expandalbe_listview);
		
		//load song, artist(s) to expandable list childs
		LoadItemInExpandableList();
		
		
		// The adapter gets the same lists and map that LoadItemInExpandableList filled, so loading
		// has to come first.
		ExpandableListAdapterForArtistAndSongFragment listAdapter = new ExpandableListAdapterForArtistAndSongFragment(view.getContext(), listDataHeader, listDataChild,_songartist_map);
		
		expListView.setAdapter(listAdapter);
		
		
		
		//initialize broadcast intent
		broadcastMediaPlayFragmentExpandableIntent = new Intent(BROADCAST_MEDIA_PLAY_FROM_FRAGMENT_EXPANDABLE_VIEW);
	}//Init
	

	/**
	 * Setup all listener here 
	 */
	private void SetupListener(){
		
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
				// Returning false lets the list expand and collapse the group itself.
				return false;
			}
		});
		
		// Listview Group expanded listener
		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				//do nothing
			}
		});
		
		// Listview Group collapsed listener
		expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			
			@Override
			public void onGroupCollapse(int groupPosition) {
				//do nothing
				
			}
		});
		
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
				boolean returnstate = false;
				
				// Clicks are acted on only while Utility marks this list as the visible component;
				// otherwise returning false leaves the click unhandled.
				if(Utility.componentVisible==ComponentVisible.FragmentList){ 
				
					headerIndex = groupPosition;
					childIndex = childPosition;
					SetupParameterAndBroadcast();
					
					returnstate = true;
				}
				
				return returnstate;
			}
		});
	}

	
	/**
	 * Populate Expandable view with artist and its song
	 */
	private void LoadItemInExpandableList(){
		// Picks the map and artist list for the current Utility.fragmentState; any state not
		// listed here leaves the headers and children empty.
		if(Utility.fragmentState == FragmentTransition.SongsBySinger){
			LoadData(Utility.song_artist_map,Utility.artistContent); //load singers list and at last is songs list by singer(s)
		}else if(Utility.fragmentState ==FragmentTransition.PopSongs){
			LoadData(Utility.pop_songs_map,Utility.artistContent_pop_songs);
		}else if(Utility.fragmentState == FragmentTransition.RockSongs){
			LoadData(Utility.rock_songs_map,Utility.artistContent_rock_songs);
		}else if(Utility.fragmentState == FragmentTransition.FolkSongs){
			LoadData(Utility.folk_songs_map,Utility.artistContent_folk_songs);
		}else if(Utility.fragmentState == FragmentTransition.HipHopSongs){
			LoadData(Utility.hiphop_songs_map,Utility.artistContent_hiphop_songs);
		}else if(Utility.fragmentState == FragmentTransition.InstrumentalSongs){
			LoadData(Utility.instrumental_songs_map,Utility.artistContent_instrumental_songs);
		}else if(Utility.fragmentState == FragmentTransition.MovieSongs){
			LoadData(Utility.movie_songs_map,Utility.artistContent_movie_songs);
		}else if(Utility.fragmentState == FragmentTransition.MiscellaneousSongs){
			LoadData(Utility.miscellaneous_songs_map,Utility.artistContent_miscellaneous_songs);
		}
		
	}//LoadItemInExpandableList
	/**
	 * Headers follow the map's key iteration order, which for a HashMap is not insertion order.
	 * The artist list argument is not read here. A view created again starts from empty lists.
	 */
	private void LoadData(Map<String,ArrayList<AudioVideoContent>> songartist_map,ArrayList<String> artist_Content){
		this._songartist_map = songartist_map;
		listDataHeader.clear();
		listDataChild.clear();
		String singer ="";
		
		// Adding child data
	 	for(Iterator<String> iterator = songartist_map.keySet().iterator(); iterator.hasNext();){
			singer = iterator.next();
			
			listDataHeader.add(singer);
			
			ArrayList<AudioVideoContent> avcList = songartist_map.get(singer);
			
			
			// loading child data
	        List<String> child = new ArrayList<String>();
	        // "Play all" is added only when the map holds more than one key, and then it is child
	        // 0 of every group. With a single key there is no such row.
	        if(songartist_map.keySet().size()>1)
	        	child.add("Play all");
	        
	        for(AudioVideoContent avcontent:avcList){
	        	child.add(avcontent.getTitle());
	        }
	        
	        // Children are keyed by header name, so a header name maps to exactly one child list.
	        listDataChild.put(singer, child);
		}
	 	//-----------------------------End Loading all songs inside all artist------------------
	}//LoadData
	
	private void SetupParameterAndBroadcast(){
		String headerName = listDataHeader.get(headerIndex);
		List<String> childNames = listDataChild.get(headerName);
		String title = childNames.get(childIndex);
		String url="";
		String command = "Play";
		// Compared case-insensitively against the play_all string resource, so the literal "Play
		// all" above must match that resource apart from case.
		if(title.toLowerCase().equals(getString(R.string.play_all).toLowerCase())){
			ArrayList<AudioVideoContent> listMContent = new ArrayList<AudioVideoContent>();
			
			for(AudioVideoContent avc:_songartist_map.get(headerName)){
				// New AudioVideoContent objects carry only url, title and singer into the
				// broadcast.
				listMContent.add(new AudioVideoContent(avc.getUrl(), avc.getTitle(), avc.getSinger()));
			}
			
			setParameterToBroadcastMediaPlayerCommandToPlayAllSongs(command, listMContent);
		}
		else{
			// The first song whose title matches case-insensitively wins; if none matches, url
			// stays empty and is still broadcast.
			for(AudioVideoContent avc:_songartist_map.get(headerName)){
				if(avc.getTitle().toLowerCase().equals(title.toLowerCase())){
					url = avc.getUrl();
					break;
				}
			}
			// The header name is passed as the singer of the single song.
			setParameterToBroadcastMediaPlayerCommand(command, url, MediaType.MP3, MP3PlayMode.Single,title,headerName);
		}
		
		broadcastMediaPlayerCommand();
	}
	
/**************************	Method to send broadcast to Media Player to perform activity**********************************/

	

    /* 
     * Method to define broadcast command to play all songs of the selected artist
     */
    private void setParameterToBroadcastMediaPlayerCommandToPlayAllSongs(String command, ArrayList<AudioVideoContent> listMContent){
    	
    	// Play-all sends command, command_executer and content only; no title or mp3playmode extra
    	// is set here.
    	broadcastMediaPlayFragmentExpandableIntent.putExtra("command", command);
    	
    	
    	//add identification who send the broadcast, by service or UI
    	broadcastMediaPlayFragmentExpandableIntent.putExtra("command_executer", "ui");
    	
    	
    	Content c = new Content(listMContent, MediaType.MP3); 
    	
    	broadcastMediaPlayFragmentExpandableIntent.putExtra("content", c);
    	
    }//setParameterToBroadcastMediaPlayerCommandToPlayAllSongs
	
	
	/**
     * Method to define broadcast command for the media player
     */
    private void setParameterToBroadcastMediaPlayerCommand(String command, String url,MediaType mediaType,MP3PlayMode mp3PlayMode,String title,String singer){
    	broadcastMediaPlayFragmentExpandableIntent.putExtra("command", command);
    	
    	//add identification who send the broadcast, by service or UI
    	broadcastMediaPlayFragmentExpandableIntent.putExtra("command_executer", "ui");
    	
    	AudioVideoContent mContent = new AudioVideoContent(url, title, singer);
    	
    	ArrayList<AudioVideoContent> listMContent = new ArrayList<AudioVideoContent>();
    	listMContent.add(mContent);
    	
    	Content c = new Content(listMContent, mediaType); 
    	
    	broadcastMediaPlayFragmentExpandableIntent.putExtra("content", c);
    }//setParameterToBroadcastMediaPlayerCommand()
    
    
/***********************	Method to Broadcast media player command to activity**************************************/
    private void broadcastMediaPlayerCommand(){
    	// getActivity() returns null once the fragment is detached, which would throw here.
    	getActivity().sendBroadcast(broadcastMediaPlayFragmentExpandableIntent);
    }
	
}//end of class
