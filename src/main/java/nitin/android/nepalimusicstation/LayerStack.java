/*
 * Runs the app's main screen: a sliding menu panel beside a content area whose two fragment
 * containers are swapped as the user moves around, plus a banner ad and a favourites counter.
 * Navigation state lives in static Utility fields. Menu taps set fragmentState, fmradioCategory
 * and componentVisible, then show InformationFragment, and onArticleSelected, the callback of the
 * Downloader listener interface, picks the list fragment that matches fragmentState. Playback goes
 * through MusicPlayerServiceEngine, started in onCreate. Commands leave as broadcasts on one
 * reused Intent filled in onActivityResult, and state and favourite-count broadcasts come back
 * through two receivers registered in onResume. onDestroy unregisters them and resets the shared
 * Utility fields to their start values.
 */
package nitin.android.nepalimusicstation;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nitin.android.musicplayer.lib.AudioVideoContent;
import nitin.android.musicplayer.lib.Content;
import nitin.android.musicplayer.lib.ContentDisplayDialog;
import nitin.android.musicplayer.lib.MusicPlayerServiceEngine;
import nitin.android.musicplayer.lib.components.ExpandableListAdapter;
import nitin.android.musicplayer.lib.components.FmRadioMusicPlayerFragment;
import nitin.android.musicplayer.lib.components.FragmentList;
import nitin.android.musicplayer.lib.components.FragmentList_With_Expandable_View;
import nitin.android.musicplayer.lib.components.FragmentWithFavList;
import nitin.android.musicplayer.lib.components.InformationFragment;
import nitin.android.musicplayer.lib.components.NoWifiInternetConnectionFragment;
import nitin.android.musicplayer.lib.components.PlayListFragment;
import nitin.android.musicplayer.lib.db.MusicStoreDb;
import nitin.android.musicplayer.lib.enumeration.ComponentVisible;
import nitin.android.musicplayer.lib.enumeration.FmRadioCategory;
import nitin.android.musicplayer.lib.enumeration.FragmentTransition;
import nitin.android.musicplayer.lib.enumeration.MP3PlayMode;
import nitin.android.musicplayer.lib.enumeration.MediaPlayerState;
import nitin.android.musicplayer.lib.enumeration.MediaType;
import nitin.android.musicplayer.lib.utility.Downloader;
import nitin.android.musicplayer.lib.utility.Utility;

/**
 * Implements the Downloader listener, whose onArticleSelected callback decides between a content
 * list and the no-connection screen.
 */
public class LayerStack extends FragmentActivity  implements Downloader.OnHeadlineSelectedListenerFromDownloader {
	static final String TAG = "Home";	
    
	/**
	 * Action of the Intent that carries play commands out of this activity; Init builds the single
	 * shared broadcastMediaPlayerActionIntent with it, and broadcastMediaPlayerCommand sends that
	 * Intent.
	 */
	public final static String BROADCAST_MEDIA_PLAYER_ACTION_UI_TEMP = "nitin.android.musicplayer.lib.mediaplayeractionuitemp"; 
	/**
	 * Adapter for the sliding menu's ExpandableListView, built in Init from listDataHeader and
	 * listDataChild.
	 */
	ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    /**
     * Group titles of the menu; onChildClick turns a groupPosition into its title here and then
     * uses that title as the key into listDataChild.
     */
    List<String> listDataHeader;
    /**
     * Maps each group title to its child item texts, filled by prepareListData from string arrays.
     */
    HashMap<String, List<String>> listDataChild;
	String htmladd1 = "<html><body style='margin:0;padding:0;'> <script type=\"text/javascript\" src=\"http://ad.leadboltads.net/show_app_ad.js?section_id=YOUR_SECTION_ID\"></script></body></html>";
	
	boolean toggleAdd = true;
	
	/**
	 * fm and ft are overwritten by every Setup method, so each holds only the most recent manager
	 * and transaction.
	 */
	FragmentTransaction ft = null;
	Fragment radioFmFragment = null;
	Fragment audioFragment = null;
	FragmentManager fm = null;

	/**
	 * Keeps the player fragment to one instance: the first media-player state broadcast adds it
	 * through SetupFragment and sets this true, and Init sets it back to false.
	 */
	boolean isFmRadioMusicPlayerFragmentVisible = false;
	/**
	 * Set when broadcastReceiverFavListCount is registered, so onResume registers it once and
	 * onDestroy unregisters it only after a successful registration.
	 */
	boolean isFavListCountIsRegistered = false;
	
	String FILENAME = "AndroidSSO_data";
		
	private DisplayMetrics metrics;
	/**
	 * Width of the menu panel in pixels, 75% of the screen width with the fraction cut off by the
	 * int cast; a 1081-pixel screen gives 810.75, stored as 810.
	 */
	private int panelWidth;
	/**
	 * False means the sliding panel covers the menu; CloseOrExpandThePanel flips it on each call,
	 * starting from the default false.
	 */
	private boolean isExpanded;
	
	private ImageView menuViewButton;
	private ImageView facebookLikeButton;
	private ImageView rateThisAppButton;
	private ImageView addToFavButton;
	private ImageView historyButton;
	
	private RelativeLayout headerPanel;
    private RelativeLayout menuPanel;
    private LinearLayout slidingPanel;
    private TextView txtFavListCount;
    
    FrameLayout.LayoutParams slidingPanelParameters;
    LinearLayout.LayoutParams headerPanelParameters;
    FrameLayout.LayoutParams menuPanelParameters;
	FrameLayout.LayoutParams menuPanelParametersAtRight;
	RelativeLayout.LayoutParams listViewParameters;
	private AdView adView;
	
	/**
	 * Same role as isFavListCountIsRegistered, for broadcastReceiverMediaPlayerState.
	 */
	boolean mMediaPlayerStateReceiverIsRegistered;
	 
	 // Broadcast to get extra information of media player
    private BroadcastReceiver broadcastReceiverMediaPlayerState = new BroadcastReceiver() {
   	 @Override
            public void onReceive(Context context, Intent mediaPlayerStateIntentReceived) {
    		 // The service's state Intent is passed on whole; the handler reads its "state",
    		 // "currentPlay" and "playMessage" extras.
    		 showFmRadioMusicPlayerFirstTimeIfMediaPlayerIsPlaying(mediaPlayerStateIntentReceived);
            }
        };
        
        // Broadcast to get extra information of favorite list counts
        private BroadcastReceiver broadcastReceiverFavListCount = new BroadcastReceiver() {
           	 @Override
                    public void onReceive(Context context, Intent intentFavListCountReceived) {
                	// An Intent without the "favlistcount" extra shows 0 here, whereas
                	// UpdateMenuUi shows empty text for an empty favourites list.
                	txtFavListCount.setText(Integer.toString(intentFavListCountReceived.getIntExtra("favlistcount", 0)));
                 }
            };
        
	@Override
  	 protected void onCreate(Bundle savedInstanceState) {
		
  	     super.onCreate(savedInstanceState);
  	     // Set the view
  	     setContentView(R.layout.activity_layer_stack);
  	     
  	    // Shared display context; ReleaseStaticContent puts the same "fm" back when the activity
  	    // is destroyed.
  	    Utility.display_context = "fm";
  		   
  	     // Calculate display width to calculate slide menu width
         metrics = new DisplayMetrics();
         getWindowManager().getDefaultDisplay().getMetrics(metrics);
         // The menu panel takes three quarters of the width, matching the 0.75 self-relative shift
         // in CloseOrExpandThePanel; a 720-pixel screen gives 540.
         panelWidth = (int) ((metrics.widthPixels)*0.75);
         
         headerPanel = (RelativeLayout) findViewById(R.id.header);
         headerPanelParameters = (LinearLayout.LayoutParams) headerPanel.getLayoutParams();
         // The header and the sliding panel are pinned to the full screen width in pixels, while
         // the menu panel gets panelWidth.
         headerPanelParameters.width = metrics.widthPixels;
         headerPanel.setLayoutParams(headerPanelParameters);
         
         //Setup menu panel
         menuPanel = (RelativeLayout) findViewById(R.id.menuPanel);      		 
 		 menuPanelParameters = (FrameLayout.LayoutParams) menuPanel.getLayoutParams();
 		 menuPanelParameters.width = panelWidth;
 		 menuPanel.setLayoutParams(menuPanelParameters);
 		 
 		 //Setup sliding panel
 		 slidingPanel = (LinearLayout) findViewById(R.id.slidingPanel);
 		 slidingPanelParameters = (FrameLayout.LayoutParams) slidingPanel.getLayoutParams();
 		 // Because this width equals the screen width, the 0.75 RELATIVE_TO_SELF shift in
 		 // CloseOrExpandThePanel moves the panel by about panelWidth, uncovering the menu.
 		 slidingPanelParameters.width = metrics.widthPixels;
 		 slidingPanel.setLayoutParams(slidingPanelParameters);

		 //Start Service
		 Intent musicService = new Intent(this,MusicPlayerServiceEngine.class); 
		 // The calls below keep this order: Init looks up the buttons, the count label and the
		 // list view that SetupListeners and UpdateMenuUi use, so running either of those first
		 // would hit null fields.
		 startService(musicService);
		
		// Make better screen appear fist time by default setup information regarding application
		 SetupInformationFragment();
		 
		 //Initialization
		 Init();
  	     
		 //Listener setup
		 SetupListeners();
		 
		 //Update Menu Ui
		 UpdateMenuUi();
		 
		 //Setup add
     	DisplayAdd();
	}
	
    /*
     * Method : Init()
     * 
     * Initialization at start up time and initialize different variable and setup it's initial value.
     * 
     * */
    private void Init()
	{
		// Reset here so the first state broadcast after creation adds the player fragment.
		isFmRadioMusicPlayerFragmentVisible = false;
		
		menuViewButton = (ImageView) findViewById(R.id.menuViewButton);
		facebookLikeButton = (ImageView) findViewById(R.id.facebookLikeButton);
		rateThisAppButton = (ImageView) findViewById(R.id.btnRating);
		addToFavButton = (ImageView) findViewById(R.id.addToFavButton);
		historyButton = (ImageView) findViewById(R.id.historyButton);
		txtFavListCount = (TextView) findViewById(R.id.txtFavNumber);
		
		 // Created once and reused: each setParameter method overwrites its "command",
		 // "command_executer" and "content" extras before broadcastMediaPlayerCommand sends it.
		 broadcastMediaPlayerActionIntent = new Intent(BROADCAST_MEDIA_PLAYER_ACTION_UI_TEMP);
			// Matches the InformationFragment that onCreate has just shown.
			Utility.componentVisible = ComponentVisible.InformationFragment;
			
			// Get the ExpandableListView
		        expListView = (ExpandableListView) findViewById(R.id.lvExp);
		 
		        // preparing list data
		        prepareListData();
		        
		        // The adapter takes the header list and the child map, so prepareListData must run
		        // first.
		        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
		 
		        // setting list adapter
		        expListView.setAdapter(listAdapter);
	}
    
    /*
     * Method : SetUpListeners()
     * 
     * Contains event handlers of different button click.
     * 
     * */
    private void SetupListeners()
    {
    	  // One button both opens and closes the menu, since CloseOrExpandThePanel toggles on
    	  // isExpanded.
    	  menuViewButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
            	  CloseOrExpandThePanel();
              }
  });
    	  
    	 facebookLikeButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
            	 
           	  // The touch listener below switches to the pressed icon; the click puts back the
           	  // normal icon before leaving for the page.
           	  facebookLikeButton.setBackgroundResource(R.drawable.facebookicon);
           	  Uri uri = Uri.parse("https://www.facebook.com/SampleMusicPage");
         		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
         		try{
         			// ACTION_VIEW on the page URI; when no app can handle it, startActivity throws
         			// ActivityNotFoundException and a toast is shown instead.
         			startActivity(goToMarket);
         		}
         		catch(ActivityNotFoundException e)
         		{
         			 Toast tt = Toast.makeText(getBaseContext(),"Sorry can not connect to facebook page at this time !", Toast.LENGTH_LONG);  
         			 tt.show();
         		}
        	  
             }
          });  
    	 
    	 facebookLikeButton.setOnTouchListener(new View.OnTouchListener() { 
        	    public boolean onTouch(View view, MotionEvent event) { 

        	    	facebookLikeButton.setBackgroundResource(R.drawable.facebookicon_clicked);
        	        // Returning false leaves the event unconsumed, so the view still raises the
        	        // click that restores the icon; the pressed icon is set on every touch event,
        	        // moves included.
        	        return false; 
        	    } 
        	}); 
    	 
    	 expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
             @Override
             public boolean onGroupClick(ExpandableListView parent, View v,
                     int groupPosition, long id) {
                 // False lets the ExpandableListView expand or collapse the group itself.
                 return false;
             }
         });
    	 
    	 expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
             
             @Override
             public void onGroupExpand(int groupPosition) {
             }
         });
    	 
    	 expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
             
             @Override
             public void onGroupCollapse(int groupPosition) {
             }
         });
    	 
    	 //Listener for the different songs and fm region title
    	 expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				boolean isChildSelected = false;
				
				// Child taps count only while componentVisible is FmRadioMusicPlayerFragment, the
				// value CloseOrExpandThePanel sets when it opens the menu; otherwise the method
				// returns false and nothing changes.
				if(Utility.componentVisible == ComponentVisible.FmRadioMusicPlayerFragment)
				{
				
				// The group position gives the header text, which keys listDataChild, and the
				// child position then picks the item text.
				String selectedItemFromExpandable = listDataChild
						.get(listDataHeader.get(groupPosition)).get(childPosition);
				
				//Fm Radio region
				if(selectedItemFromExpandable.toLowerCase().equals(getString(R.string.item_24_hr_fm_radio).toLowerCase()) || 
						selectedItemFromExpandable.toLowerCase().equals(getString(R.string.sub_item_east_region).toLowerCase()) ||
						selectedItemFromExpandable.toLowerCase().equals(getString(R.string.sub_item_middle_region).toLowerCase()) ||
						selectedItemFromExpandable.toLowerCase().equals(getString(R.string.sub_item_west_region).toLowerCase()) ||
						selectedItemFromExpandable.toLowerCase().equals(getString(R.string.sub_item_mid_west_region).toLowerCase()) ||
						selectedItemFromExpandable.toLowerCase().equals(getString(R.string.sub_item_far_west_region).toLowerCase()))
				{
					//Setup fragment for showing 24 hour fm radio, east region fm radio, middle region fm radio, far west region fm radio, mid west region fm radio
					if(selectedItemFromExpandable.toLowerCase().equals(getString(R.string.item_24_hr_fm_radio).toLowerCase()))
					{
						// Items are matched by text, lower-cased on both sides, against string
						// resources, so an entry of the string arrays is recognised only if it
						// equals one of these resources up to letter case; each region item picks
						// its fmradioCategory.
						Utility.fmradioCategory = FmRadioCategory.FmRadio24Hr;
					}
					else if(selectedItemFromExpandable.toLowerCase().equals(getString(R.string.sub_item_east_region).toLowerCase()))
					{
						Utility.fmradioCategory = FmRadioCategory.Purwanchal;
					}
					else if(selectedItemFromExpandable.toLowerCase().equals(getString(R.string.sub_item_middle_region).toLowerCase()))
					{
						Utility.fmradioCategory = FmRadioCategory.Madhyamanchal;
					}
					else if(selectedItemFromExpandable.toLowerCase().equals(getString(R.string.sub_item_west_region).toLowerCase()))
					{
						Utility.fmradioCategory = FmRadioCategory.Paschimanchal;
					}
					else if(selectedItemFromExpandable.toLowerCase().equals(getString(R.string.sub_item_mid_west_region).toLowerCase()))
					{
						Utility.fmradioCategory = FmRadioCategory.MadhyaPaschimanchal;
					}
					else if(selectedItemFromExpandable.toLowerCase().equals(getString(R.string.sub_item_far_west_region).toLowerCase()))
					{
						Utility.fmradioCategory = FmRadioCategory.SudhurPaschimanchal;
					}
					
					// Every region item shares the FmRadio state, which SetupFragmentList turns
					// into a plain FragmentList; fmradioCategory alone tells the regions apart.
					Utility.fragmentState = FragmentTransition.FmRadio;
				}
				//Types of songs
				else if(selectedItemFromExpandable.toLowerCase().equals(getString(R.string.item_music_and_artist).toLowerCase()) || 
						selectedItemFromExpandable.toLowerCase().equals(getString(R.string.item_pop_song).toLowerCase()) ||
						selectedItemFromExpandable.toLowerCase().equals(getString(R.string.item_rock_song).toLowerCase()) ||
						selectedItemFromExpandable.toLowerCase().equals(getString(R.string.item_song_by_band).toLowerCase()) ||
						selectedItemFromExpandable.toLowerCase().equals(getString(R.string.item_folk_song).toLowerCase()) ||
						selectedItemFromExpandable.toLowerCase().equals(getString(R.string.item_instrumental_song).toLowerCase()) ||
						selectedItemFromExpandable.toLowerCase().equals(getString(R.string.miscellaneous).toLowerCase()) ||
						selectedItemFromExpandable.toLowerCase().equals(getString(R.string.movie_songs).toLowerCase()) ||
						selectedItemFromExpandable.toLowerCase().equals(getString(R.string.item_hiphop_song).toLowerCase()))
				{
					// Each genre has its own fragmentState: SetupFragmentList shows
					// FragmentList_With_Expandable_View for these, and onActivityResult uses the
					// state to pick which Utility song map to search.
					if(selectedItemFromExpandable.toLowerCase().equals(getString(R.string.item_music_and_artist).toLowerCase()))
					{
						Utility.fragmentState = FragmentTransition.SongsBySinger;
					}
					else if(selectedItemFromExpandable.toLowerCase().equals(getString(R.string.item_pop_song).toLowerCase()))
					{
						Utility.fragmentState = FragmentTransition.PopSongs;
					}
					else if(selectedItemFromExpandable.toLowerCase().equals(getString(R.string.item_rock_song).toLowerCase()))
					{
						Utility.fragmentState = FragmentTransition.RockSongs;
					}
					else if(selectedItemFromExpandable.toLowerCase().equals(getString(R.string.item_song_by_band).toLowerCase()))
					{
						Utility.fragmentState = FragmentTransition.SongsByBand;
					}
					else if(selectedItemFromExpandable.toLowerCase().equals(getString(R.string.item_folk_song).toLowerCase()))
					{
						Utility.fragmentState = FragmentTransition.FolkSongs;
					}
					else if(selectedItemFromExpandable.toLowerCase().equals(getString(R.string.item_instrumental_song).toLowerCase()))
					{
						Utility.fragmentState = FragmentTransition.InstrumentalSongs;
					}
					else if(selectedItemFromExpandable.toLowerCase().equals(getString(R.string.miscellaneous).toLowerCase()))
					{
						Utility.fragmentState = FragmentTransition.MiscellaneousSongs;
					}
					else if(selectedItemFromExpandable.toLowerCase().equals(getString(R.string.movie_songs).toLowerCase()))
					{
						Utility.fragmentState = FragmentTransition.MovieSongs;
					}
					else if(selectedItemFromExpandable.toLowerCase().equals(getString(R.string.item_hiphop_song).toLowerCase()))
					{
						Utility.fragmentState = FragmentTransition.HipHopSongs;
					}
				}
				
				// To Close the panel and show the fragment 
				CloseOrExpandThePanel();
				// Only the information screen is shown here; the list for the new fragmentState
				// comes from onArticleSelected with result 1.
				SetupInformationFragment();
				Utility.componentVisible = ComponentVisible.FragmentList;
						
				isChildSelected = true;
				}
				
				// True tells the list view the child click was handled.
				return isChildSelected;
			}
    	 });
    	 
    	 // Listener for the history item
    	 
    	 historyButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
            	 
            	 historyButton.setBackgroundResource(R.drawable.history);
            	 // History goes straight to SetupFragmentList, which maps HistoryList to
            	 // FragmentList, without the InformationFragment step that the menu and favourites
            	 // use.
            	 Utility.fragmentState = FragmentTransition.HistoryList;
            	 
               	 SetupFragmentList();
               	 Utility.componentVisible = ComponentVisible.FragmentList;
             }
          });
    	 
    	 historyButton.setOnTouchListener(new View.OnTouchListener() { 
     	    public boolean onTouch(View view, MotionEvent event) { 
     	    	historyButton.setBackgroundResource(R.drawable.history_clicked);
     	        return false; 
     	    } 
     	}); 
    	 
    	 // Listener for the favourite list item
    	 
    	 addToFavButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
            	 
            	 addToFavButton.setBackgroundResource(R.drawable.fav);
            	 
            	 // FavList is read by onArticleSelected, which turns result 1 into
            	 // FragmentWithFavList; the button itself only shows the information screen.
            	 Utility.fragmentState = FragmentTransition.FavList;
         
               	 SetupInformationFragment();
             }
          });
    	 
    	 addToFavButton.setOnTouchListener(new View.OnTouchListener() { 
     	    public boolean onTouch(View view, MotionEvent event) { 
     	    	addToFavButton.setBackgroundResource(R.drawable.fav_clicked);
     	        return false; 
     	    } 
     	}); 
    	 
    	 rateThisAppButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
           	  rateThisAppButton.setBackgroundResource(R.drawable.rateing);
           	  // A market-scheme URI built from this app's package name; as with the page button, a
           	  // missing handler ends in a toast.
           	  Uri uri = Uri.parse("market://details?id=" + getPackageName());
         		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
         		try{
         			startActivity(goToMarket);
         		}
         		catch(ActivityNotFoundException e)
         		{
         			 Toast tt = Toast.makeText(getBaseContext(),"Sorry can not connect to android market at this time !", Toast.LENGTH_LONG);  
         			 tt.show();
         		}
        	  
             }
          });  
    	 
    	 rateThisAppButton.setOnTouchListener(new View.OnTouchListener() { 
        	    public boolean onTouch(View view, MotionEvent event) { 

        	    	rateThisAppButton.setBackgroundResource(R.drawable.rateing_clicked);
        	        return false; 
        	    } 
        	}); 
    	
    	
    }
    
    /**
     * Loads the favourites from MusicStoreDb into Utility.fav_list_fm_radio_song_artist and shows
     * their count, or empty text when the list is null or empty; any exception leaves the label
     * unchanged. It runs from onCreate and from onResume, so the count is refreshed on every
     * return to this screen.
     */
    private void UpdateMenuUi()
    {
    	try
    	{
    		MusicStoreDb db = new MusicStoreDb(this);
    		Utility.fav_list_fm_radio_song_artist = db.getAllContentsFromFavListTable();
        	
        	if(Utility.fav_list_fm_radio_song_artist == null || Utility.fav_list_fm_radio_song_artist.size()<=0)
        		txtFavListCount.setText("");
        	else
        		txtFavListCount.setText(String.valueOf(Utility.fav_list_fm_radio_song_artist.size()));
    	}    	
    	catch(Exception ex)
    	{
    		
    	}
    }
    
	/**
	 * Toggles the menu: opening shifts slidingPanel along x from 0 to 0.75 of its own width, with
	 * y fixed at 0, and closing runs the reverse. componentVisible follows the panel:
	 * FmRadioMusicPlayerFragment while open, which enables child clicks in onChildClick, and
	 * FragmentList while closed. On a 1080-pixel screen the panel moves 810 pixels, the same as
	 * panelWidth.
	 */
	private void CloseOrExpandThePanel() {
		// If menu is not Expanded 
		// Expand
		// else collapse it
		if (!isExpanded) {
			isExpanded = true;
			// Expand
			new ExpandAnimation(slidingPanel, panelWidth,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.75f, Animation.ABSOLUTE,
					0.0f, Animation.ABSOLUTE, 0.0f);
			// The list accepts clicks while the menu is open; the collapse branch turns this off
			// again.
			expListView.setClickable(true);
			
			Utility.componentVisible = ComponentVisible.FmRadioMusicPlayerFragment;
		} else {
			isExpanded = false;
			// Collapse
			new CollapseAnimation(slidingPanel, panelWidth,
					Animation.RELATIVE_TO_SELF, 0.75f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE,
					0.0f, Animation.ABSOLUTE, 0.0f);
			expListView.setClickable(false);
			
			Utility.componentVisible = ComponentVisible.FragmentList;
		}
	}
	
	/**
	 * Puts FmRadioMusicPlayerFragment into fragment_content, a container apart from
	 * fragment_content_list, which the other setup methods replace into, so list changes leave the
	 * player in place.
	 */
	private void SetupFragment(String fragmentType) {
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// This adds rather than replaces, so each call stacks one more player fragment;
		// showFmRadioMusicPlayerFirstTimeIfMediaPlayerIsPlaying calls this only while
		// isFmRadioMusicPlayerFragmentVisible is false.
		ft.add(R.id.fragment_content, new FmRadioMusicPlayerFragment());
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
		
		// To set view visible
		findViewById(R.id.fragment_content).setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Picks the list fragment from Utility.fragmentState: FmRadio and HistoryList get
	 * FragmentList, and every other state, such as the genre states, gets
	 * FragmentList_With_Expandable_View.
	 */
	private void SetupFragmentList() {
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		if(Utility.fragmentState == FragmentTransition.FmRadio || Utility.fragmentState == FragmentTransition.HistoryList)
		{
			ft.replace(R.id.fragment_content_list, new FragmentList());
		}
		else
		{
			ft.replace(R.id.fragment_content_list, new FragmentList_With_Expandable_View());
		}
		ft.addToBackStack(null);
		// commitAllowingStateLoss lets this run even after the activity state is saved, at the
		// cost of the transaction possibly being lost on restore. The setup methods that a
		// broadcast or a finished download reaches use it too; SetupInformationFragment, reached
		// from onCreate and the user's taps, uses commit, which throws in that case.
		ft.commitAllowingStateLoss();
   	   
		// To set view visible
		findViewById(R.id.fragment_content_list).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the favourites list; reached from onArticleSelected when fragmentState is FavList.
	 */
	private void SetupFragmentWithFavList() {
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.replace(R.id.fragment_content_list, new FragmentWithFavList());
		
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
   	   
		// To set view visible
		findViewById(R.id.fragment_content_list).setVisibility(View.VISIBLE);
	}
	
	/**
	 * The information screen, shown at start-up and after each menu, favourites or play-list
	 * choice.
	 */
	private void SetupInformationFragment() {
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.replace(R.id.fragment_content_list, new InformationFragment());
		ft.addToBackStack(null);
		ft.commit();
   	   
		// To set view visible
		findViewById(R.id.fragment_content_list).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shown by onArticleSelected for any result other than 1.
	 */
	private void ShowNoWifiInternetConnectionFragment()
	{
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.replace(R.id.fragment_content_list, new NoWifiInternetConnectionFragment());
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
		
		// To set view visible
		findViewById(R.id.fragment_content_list).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the play lists; reached from onArticleSelected when fragmentState is PlayList, which
	 * the Play List menu item sets.
	 */
	private void SetupFragmentPlayList() {
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.replace(R.id.fragment_content_list, new PlayListFragment());
		
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
   	   
		// To set view visible
		findViewById(R.id.fragment_content_list).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Handles each media-player state broadcast. It records the state in Utility.mediaPlayerState,
	 * appends the now-playing content to the history list when the state is Playing, and on the
	 * first broadcast since Init stores the play message and adds the player fragment.
	 */
	private void showFmRadioMusicPlayerFirstTimeIfMediaPlayerIsPlaying(Intent mediaPlayerStateIntentReceived)
	{
		 // A missing "state" extra gives null, which fails the Playing test and is stored as the
		 // state.
		 MediaPlayerState mpState = (MediaPlayerState) mediaPlayerStateIntentReceived.getSerializableExtra("state");
      	 if(mpState==MediaPlayerState.Playing)
  		{
      		AudioVideoContent avc = (AudioVideoContent)mediaPlayerStateIntentReceived.getSerializableExtra("currentPlay");
      		// One entry is appended per Playing broadcast, so the same content can appear more
      		// than once in the history.
      		Utility.his_list_fm_radio_song_artist.add(avc);
  		}
      	 Utility.mediaPlayerState = mpState;
      	 // The flag test does not depend on the state, so the first broadcast adds the player
      	 // fragment even when the state is not Playing.
      	 if(!isFmRadioMusicPlayerFragmentVisible)
      	 {
      		 Utility.playMessage = mediaPlayerStateIntentReceived.getStringExtra("playMessage");
      	     SetupFragment("fm");
      	     isFmRadioMusicPlayerFragmentVisible = true;
      	 }
		
	}
	
	// Fill the headers and children of the sliding menu
	private void prepareListData()
	{
		// Builds the sliding menu: two group titles, the first a literal and the second a string
		// resource, each keyed in listDataChild to the items of a string array. The order of
		// adding sets groupPosition 0 and 1 as seen in onChildClick.
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();
		
		listDataHeader.add("Fm And Radio by Region");
		listDataHeader.add(getString(R.string.songs_by_genre));
		
		Resources r = getResources();
		
		String[] temp = r.getStringArray(R.array.FmAndRadiobyRegion);
		List<String> fmRadioByRegion = new ArrayList<String>();
		for(String s : temp)
		{
			fmRadioByRegion.add(s);
		}
		
		temp = r.getStringArray(R.array.SongsbyGenre);
		List<String> songsByGenre = new ArrayList<String>();
		for(String s : temp)
		{
			songsByGenre.add(s);
		}
		
		// Keys are the header texts, so two headers with the same text would share one entry.
		listDataChild.put(listDataHeader.get(0), fmRadioByRegion);
		listDataChild.put(listDataHeader.get(1), songsByGenre);
	}
	
	/**
	 * Receives a song chosen in another activity: only RESULT_OK with a "nameOfSongToPlay" extra
	 * is handled, along with "nameOfSinger", which keys the song map of the current genre.
	 * Utility.fragmentState picks the map, one branch per genre.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(resultCode == RESULT_OK && data.getExtras().containsKey("nameOfSongToPlay"))
		{
			String title = data.getExtras().getString("nameOfSongToPlay");
			String url = null;
			String nameOfSinger = data.getExtras().getString("nameOfSinger");
			
			if(Utility.fragmentState == FragmentTransition.SongsBySinger)
			{
				// A title equal to the play_all string, ignoring case, plays every song listed
				// under nameOfSinger; any other title is looked up as a single song.
				if(title.toLowerCase().equals(getString(R.string.play_all).toLowerCase()))
				{
					ArrayList<AudioVideoContent> listMContent = new ArrayList<AudioVideoContent>();
					for(AudioVideoContent avc : Utility.song_artist_map.get(nameOfSinger))
					{
						// Each entry is copied into a new AudioVideoContent from its url, title
						// and singer, so the sent list holds only those three values.
						listMContent.add(new AudioVideoContent(avc.getUrl(), avc.getTitle(), avc.getSinger()));
					}
					setParameterToBroadcastMediaPlayerCommandToPlayAllSongs("Play", listMContent);
				}
				else
				{
					for(AudioVideoContent avc : Utility.song_artist_map.get(nameOfSinger))
					{
						// The title match ignores case and the first hit wins; with no hit, url
						// stays null and is sent as is.
						if(avc.getTitle().toLowerCase().equals(title.toLowerCase()))
						{
							url = avc.getUrl();
							break;
						}
					}
					setParameterToBroadcastMediaPlayerCommand("Play", url, MediaType.MP3, MP3PlayMode.Single, title, nameOfSinger);
				}
			}
			else if(Utility.fragmentState == FragmentTransition.PopSongs)
			{
				// This branch and the ones after it repeat the singer branch step for step,
				// differing only in the Utility map named by fragmentState.
				if(title.toLowerCase().equals(getString(R.string.play_all).toLowerCase()))
				{
					ArrayList<AudioVideoContent> listMContent = new ArrayList<AudioVideoContent>();
					for(AudioVideoContent avc : Utility.pop_songs_map.get(nameOfSinger))
					{
						listMContent.add(new AudioVideoContent(avc.getUrl(), avc.getTitle(), avc.getSinger()));
					}
					setParameterToBroadcastMediaPlayerCommandToPlayAllSongs("Play", listMContent);
				}
				else
				{
					for(AudioVideoContent avc : Utility.pop_songs_map.get(nameOfSinger))
					{
						if(avc.getTitle().toLowerCase().equals(title.toLowerCase()))
						{
							url = avc.getUrl();
							break;
						}
					}
					setParameterToBroadcastMediaPlayerCommand("Play", url, MediaType.MP3, MP3PlayMode.Single, title, nameOfSinger);
				}
			}
			else if(Utility.fragmentState == FragmentTransition.RockSongs)
			{
				if(title.toLowerCase().equals(getString(R.string.play_all).toLowerCase()))
				{
					ArrayList<AudioVideoContent> listMContent = new ArrayList<AudioVideoContent>();
					for(AudioVideoContent avc : Utility.rock_songs_map.get(nameOfSinger))
					{
						listMContent.add(new AudioVideoContent(avc.getUrl(), avc.getTitle(), avc.getSinger()));
					}
					setParameterToBroadcastMediaPlayerCommandToPlayAllSongs("Play", listMContent);
				}
				else
				{
					for(AudioVideoContent avc : Utility.rock_songs_map.get(nameOfSinger))
					{
						if(avc.getTitle().toLowerCase().equals(title.toLowerCase()))
						{
							url = avc.getUrl();
							break;
						}
					}
					setParameterToBroadcastMediaPlayerCommand("Play", url, MediaType.MP3, MP3PlayMode.Single, title, nameOfSinger);
				}
			}
			else if(Utility.fragmentState == FragmentTransition.FolkSongs)
			{
				if(title.toLowerCase().equals(getString(R.string.play_all).toLowerCase()))
				{
					ArrayList<AudioVideoContent> listMContent = new ArrayList<AudioVideoContent>();
					for(AudioVideoContent avc : Utility.folk_songs_map.get(nameOfSinger))
					{
						listMContent.add(new AudioVideoContent(avc.getUrl(), avc.getTitle(), avc.getSinger()));
					}
					setParameterToBroadcastMediaPlayerCommandToPlayAllSongs("Play", listMContent);
				}
				else
				{
					for(AudioVideoContent avc : Utility.folk_songs_map.get(nameOfSinger))
					{
						if(avc.getTitle().toLowerCase().equals(title.toLowerCase()))
						{
							url = avc.getUrl();
							break;
						}
					}
					setParameterToBroadcastMediaPlayerCommand("Play", url, MediaType.MP3, MP3PlayMode.Single, title, nameOfSinger);
				}
			}
			else if(Utility.fragmentState == FragmentTransition.InstrumentalSongs)
			{
				if(title.toLowerCase().equals(getString(R.string.play_all).toLowerCase()))
				{
					ArrayList<AudioVideoContent> listMContent = new ArrayList<AudioVideoContent>();
					for(AudioVideoContent avc : Utility.instrumental_songs_map.get(nameOfSinger))
					{
						listMContent.add(new AudioVideoContent(avc.getUrl(), avc.getTitle(), avc.getSinger()));
					}
					setParameterToBroadcastMediaPlayerCommandToPlayAllSongs("Play", listMContent);
				}
				else
				{
					for(AudioVideoContent avc : Utility.instrumental_songs_map.get(nameOfSinger))
					{
						if(avc.getTitle().toLowerCase().equals(title.toLowerCase()))
						{
							url = avc.getUrl();
							break;
						}
					}
					setParameterToBroadcastMediaPlayerCommand("Play", url, MediaType.MP3, MP3PlayMode.Single, title, nameOfSinger);
				}
			}
			else if(Utility.fragmentState == FragmentTransition.MiscellaneousSongs)
			{
				if(title.toLowerCase().equals(getString(R.string.play_all).toLowerCase()))
				{
					ArrayList<AudioVideoContent> listMContent = new ArrayList<AudioVideoContent>();
					for(AudioVideoContent avc : Utility.miscellaneous_songs_map.get(nameOfSinger))
					{
						listMContent.add(new AudioVideoContent(avc.getUrl(), avc.getTitle(), avc.getSinger()));
					}
					setParameterToBroadcastMediaPlayerCommandToPlayAllSongs("Play", listMContent);
				}
				else
				{
					for(AudioVideoContent avc : Utility.miscellaneous_songs_map.get(nameOfSinger))
					{
						if(avc.getTitle().toLowerCase().equals(title.toLowerCase()))
						{
							url = avc.getUrl();
							break;
						}
					}
					setParameterToBroadcastMediaPlayerCommand("Play", url, MediaType.MP3, MP3PlayMode.Single, title, nameOfSinger);
				}
			}
			else if(Utility.fragmentState == FragmentTransition.MovieSongs)
			{
				if(title.toLowerCase().equals(getString(R.string.play_all).toLowerCase()))
				{
					ArrayList<AudioVideoContent> listMContent = new ArrayList<AudioVideoContent>();
					for(AudioVideoContent avc : Utility.movie_songs_map.get(nameOfSinger))
					{
						listMContent.add(new AudioVideoContent(avc.getUrl(), avc.getTitle(), avc.getSinger()));
					}
					setParameterToBroadcastMediaPlayerCommandToPlayAllSongs("Play", listMContent);
				}
				else
				{
					for(AudioVideoContent avc : Utility.movie_songs_map.get(nameOfSinger))
					{
						if(avc.getTitle().toLowerCase().equals(title.toLowerCase()))
						{
							url = avc.getUrl();
							break;
						}
					}
					setParameterToBroadcastMediaPlayerCommand("Play", url, MediaType.MP3, MP3PlayMode.Single, title, nameOfSinger);
				}
			}
			else if(Utility.fragmentState == FragmentTransition.HipHopSongs)
			{
				if(title.toLowerCase().equals(getString(R.string.play_all).toLowerCase()))
				{
					ArrayList<AudioVideoContent> listMContent = new ArrayList<AudioVideoContent>();
					for(AudioVideoContent avc : Utility.hiphop_songs_map.get(nameOfSinger))
					{
						listMContent.add(new AudioVideoContent(avc.getUrl(), avc.getTitle(), avc.getSinger()));
					}
					setParameterToBroadcastMediaPlayerCommandToPlayAllSongs("Play", listMContent);
				}
				else
				{
					for(AudioVideoContent avc : Utility.hiphop_songs_map.get(nameOfSinger))
					{
						if(avc.getTitle().toLowerCase().equals(title.toLowerCase()))
						{
							url = avc.getUrl();
							break;
						}
					}
					setParameterToBroadcastMediaPlayerCommand("Play", url, MediaType.MP3, MP3PlayMode.Single, title, nameOfSinger);
				}
			}
			
			// Sends the shared Intent with the extras just set by one of the setParameter calls.
			broadcastMediaPlayerCommand("Play");
		}
	}
		
	@Override
	 protected void onDestroy() {
	  // Unregisters only what onResume registered; a failure is printed and the flag stays true.
	  if (mMediaPlayerStateReceiverIsRegistered) {
		try {
		 unregisterReceiver(broadcastReceiverMediaPlayerState);
		 mMediaPlayerStateReceiverIsRegistered = false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	  }
	  
	  if (isFavListCountIsRegistered) {
			try {
			 unregisterReceiver(broadcastReceiverFavListCount);
			 isFavListCountIsRegistered = false;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		  }
	  // Utility fields are static and can outlive this activity in the process, so they are put
	  // back to start values before super.onDestroy.
	  ReleaseStaticContent();
	  super.onDestroy();
	 }
	@Override
	public void onPause() {
	  super.onPause();
	 }
	
	 @Override
	 public void onResume() {
		 // Refreshes the favourites count each time the screen comes back.
		 UpdateMenuUi();
		 
	  // onPause does not unregister, so the receivers stay active while paused; the flags stop a
	  // second registration on each resume.
	  if (!mMediaPlayerStateReceiverIsRegistered) {
	   registerReceiver(broadcastReceiverMediaPlayerState, new IntentFilter(
	     "nitin.android.musicplayerserviceengine.lib.broadcastmediaplayerstate"));
	   mMediaPlayerStateReceiverIsRegistered = true;
	  }
	  
	  if (!isFavListCountIsRegistered) {
		   try
		   {
			 registerReceiver(broadcastReceiverFavListCount, new IntentFilter(
					     "nitin.android.musicplayerserviceengine.lib.broadcastfavlistcount"));
			   isFavListCountIsRegistered = true;
		   }catch(Exception ex)
		   {
			   ex.printStackTrace();
		   }
		  }
	  super.onResume();
	 }
	
  Intent broadcastMediaPlayerActionIntent;

  
  private void setParameterToBroadcastMediaPlayerCommand(String command, String url, MediaType mediaType, MP3PlayMode mp3PlayMode, String title, String singer)
  {
	  // Overwrites the shared Intent's extras with a one-item Content built from url, title and
	  // singer, with "command_executer" set to "ui".
	  broadcastMediaPlayerActionIntent.putExtra("command", command);
	  broadcastMediaPlayerActionIntent.putExtra("command_executer", "ui");
      AudioVideoContent mContent = new AudioVideoContent(url, title, singer); 
      
      ArrayList<AudioVideoContent> listMContent = new ArrayList<AudioVideoContent>();
      listMContent.add(mContent);
      Content c = new Content(listMContent, mediaType);
      broadcastMediaPlayerActionIntent.putExtra("content", c);
  }
  
  /**
   * Works like setParameterToBroadcastMediaPlayerCommand, but the whole list is sent and the media
   * type is fixed to MP3.
   */
  private void setParameterToBroadcastMediaPlayerCommandToPlayAllSongs(String command, ArrayList<AudioVideoContent> listMContent)
  {
	  broadcastMediaPlayerActionIntent.putExtra("command", command);
	  broadcastMediaPlayerActionIntent.putExtra("command_executer", "ui");
      
      Content c = new Content(listMContent, MediaType.MP3);
      broadcastMediaPlayerActionIntent.putExtra("content", c);
  }
  private void broadcastMediaPlayerCommand(String command)
  {
	  // Sends whatever extras the last setParameter call left on the shared Intent.
	  sendBroadcast(broadcastMediaPlayerActionIntent);
  }
	//For the menu bar
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// The item ids 1 to 4 are the cases handled in onOptionsItemSelected. About and Exit
		// share group 1, and Rate and Play List sit in group 2.
		menu.add(1, 1, 1, "About");
		menu.add(1, 2, 1, "Exit");
		menu.add(2, 3, 2, "Rate");
		menu.add(2, 4, 2, "Play List");
		return true;
	}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Handle item selection
			switch (item.getItemId()) {
			
			case 1:
				// About shows a ContentDisplayDialog with the about text and title taken from
				// resources.
				String msgAbout = getString(R.string.about_app);
				
				ContentDisplayDialog aboutDialog = new ContentDisplayDialog(this, msgAbout);
				aboutDialog.setTitle(getString(R.string.dialog_title_about_app));
				aboutDialog.show();
				return true;
			case 2:
				String thankYouNote = "Thank you";
				Toast ttt = Toast.makeText(getBaseContext(),thankYouNote, Toast.LENGTH_LONG);  
				ttt.show();
				// Exit shows a toast and finishes the activity.
				finish();
				return true;
			case 3:
				// Rate opens the store listing the same way as the rating button.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					Toast tt = Toast.makeText(getBaseContext(),
							"Sorry can not connect to android market at this time !",
							Toast.LENGTH_LONG);
					tt.show();
				}
				return true;
			case 4:
				// As the favourites button does: onArticleSelected(1) then opens the play lists
				Utility.fragmentState = FragmentTransition.PlayList;
				SetupInformationFragment();
				return true;
			default:
				// Other ids go to the default handling.
				return super.onOptionsItemSelected(item);
			}
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back finishes the activity directly instead of popping the fragments that the setup
			// methods put on the back stack; the event is still passed on to super.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				
				finish();
			}
			return super.onKeyDown(keyCode, event);
		} 
		
		@Override
		public void onArticleSelected(int result) {
			// Show the requested list, or the no connection screen otherwise
			if (result == 1) {
				// Result 1 picks by fragmentState: FavList, PlayList, or SetupFragmentList, which
				// splits the other states between the two list fragments. componentVisible is
				// updated to match, except for the no-connection screen.
				if(Utility.fragmentState == FragmentTransition.FavList)
				{
					SetupFragmentWithFavList();
					Utility.componentVisible = ComponentVisible.FavListFragment;
				}
				else if(Utility.fragmentState == FragmentTransition.PlayList)
				{
					SetupFragmentPlayList();
					Utility.componentVisible = ComponentVisible.PlayListFragment;
				}
				else
				{
					SetupFragmentList();
					Utility.componentVisible = ComponentVisible.FragmentList;
				}
			} 
			else 
			{
				ShowNoWifiInternetConnectionFragment();
			}
	}
		
		/**
		 * Builds a banner AdView for the publisher id, puts it into the llAddScreen FrameLayout,
		 * and only then starts loading; the default AdRequest carries no targeting.
		 */
		public void DisplayAdd()
    	{
        	//Create a Google Ad
    		String myPublisherId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    		AdRequest adRequest = new AdRequest();
    		adView = new AdView(this, AdSize.BANNER, myPublisherId);
    		
			// Start loading the ad in the background
    		FrameLayout layout = (FrameLayout) findViewById(R.id.llAddScreen);
    		layout.addView(adView);
    		adView.loadAd(adRequest);
    	}
		/**
		 * Restores the shared Utility fields to start values: the messages, the flags, the player
		 * state, each content list and map as a new empty collection, and the same navigation
		 * values a fresh start uses.
		 */
		private void ReleaseStaticContent()
		{
			Utility.internetFileNotFound="404 - File or directory not found";
			Utility.serverNotFound = "Server Error";
			Utility.contentNotFound="The resource you are looking for might have been removed, had its name changed, or is temporarily unavailable";
			Utility.playMessage = "Playing...";
			
			Utility.internetConnectioFlag=false;
			Utility.currentVolume=0;
			Utility.mediaPlayerState = MediaPlayerState.NotInUse;
			
			Utility.display_context = "fm";
			
			//fm radio
			Utility.downloadedContentOfFmRadio = null;
			
			// 24 hr radio
			Utility.fmContent_24hr=new ArrayList<>();
			Utility.radioFmContent=new HashMap<>();
			
			// East section fm radio
			Utility.fmContent_purwanchal=new ArrayList<>();
			Utility.radioFmContent_purwanchal=new HashMap<>();
			
			// Middle section fm radio
			Utility.fmContent_madhyamanchal=new ArrayList<>();
			Utility.radioFmContent_madhyamanchal=new HashMap<>();
			
			//West Section fm radio
			Utility.fmContent_paschimanchal=new ArrayList<>();
			Utility.radioFmContent_paschimanchal=new HashMap<>();
			
			//Middle West Section fm radio
			Utility.fmContent_madhyapaschimanchal=new ArrayList<>();
			Utility.radioFmContent_madhyapaschimanchal=new HashMap<>();
			
			//Far West Section fm radio
			Utility.fmContent_sudhurpaschimanchal=new ArrayList<>();
			Utility.radioFmContent_sudhurpaschimanchal=new HashMap<>();
			
			//Miscellaneous Section fm radio
			Utility.fmContent_misilenious=new ArrayList<>();
			Utility.radioFmContent_misilenious=new HashMap<>();
			
			Utility.listOfSongs = new ArrayList<String>();
			
			Utility.fragmentState = FragmentTransition.FmRadio;
			Utility.fmradioCategory = FmRadioCategory.FmRadio24Hr;
			Utility.fmradioCategory_current=FmRadioCategory.None;
			
			Utility.componentVisible = ComponentVisible.InformationFragment;
			
			// for the fav list
			Utility.fav_list_fm_radio_song_artist = new ArrayList<AudioVideoContent>();
			
			// For current AudioVideo content
			Utility.currentAudioVideoContent = new AudioVideoContent();
			
			// for the history list
			Utility.his_list_fm_radio_song_artist = new ArrayList<AudioVideoContent>();
			
			// For last AudioVideo content
			Utility.hisAudioVideoContent = new AudioVideoContent();
			
				
			// songs by singer
			Utility.song_artist_map = new HashMap<String, ArrayList<AudioVideoContent>>();
			// Each genre's three collections are replaced together; the singer-keyed map is the
			// one onActivityResult searches.
			Utility.title_Url_Song_Artist = new HashMap<String, String>();
			Utility.artistContent = new ArrayList<>();
			
			// pop songs
			Utility.pop_songs_map = new HashMap<String, ArrayList<AudioVideoContent>>();
			Utility.title_Url_pop_songs = new HashMap<String, String>();
			Utility.artistContent_pop_songs = new ArrayList<>();
			
			//rock songs
			Utility.rock_songs_map = new HashMap<String, ArrayList<AudioVideoContent>>();
			Utility.title_Url_rock_songs = new HashMap<String, String>();
			Utility.artistContent_rock_songs = new ArrayList<>();
			
			//folk songs
			Utility.folk_songs_map = new HashMap<String, ArrayList<AudioVideoContent>>();
			Utility.title_Url_folk_songs = new HashMap<String, String>();
			Utility.artistContent_folk_songs = new ArrayList<>();
			
			//instrumental songs
			Utility.instrumental_songs_map = new HashMap<String, ArrayList<AudioVideoContent>>();
			Utility.title_Url_instrumental_songs = new HashMap<String, String>();
			Utility.artistContent_instrumental_songs = new ArrayList<>();
			
			//miscellaneous songs
			Utility.miscellaneous_songs_map = new HashMap<String, ArrayList<AudioVideoContent>>();
			Utility.title_Url_miscellaneous_songs = new HashMap<String, String>();
			Utility.artistContent_miscellaneous_songs = new ArrayList<>();
			
			// movie songs
			Utility.movie_songs_map = new HashMap<String, ArrayList<AudioVideoContent>>();
			Utility.title_Url_movie_songs = new HashMap<String, String>();
			Utility.artistContent_movie_songs = new ArrayList<>();
			
			// hip hop songs
			Utility.hiphop_songs_map = new HashMap<String, ArrayList<AudioVideoContent>>();
			Utility.title_Url_hiphop_songs = new HashMap<String, String>();
			Utility.artistContent_hiphop_songs = new ArrayList<>();
			
			// Audio Video cache
			Utility.audioVideoContentCacheList = new ArrayList<AudioVideoContent>();

		}
}
