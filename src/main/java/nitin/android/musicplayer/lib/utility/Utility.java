/*
 * Keeps the app's shared state in public static fields that any class can read and replace: player
 * state, mode and volume, the current section, category and visible fragments, station and song
 * catalogues, favourites, history, a cache and play lists. Each FM catalogue pairs a list of
 * station titles with a map from title to RadioFmContent. Helper matches a title in fmContent_24hr
 * ignoring case, then looks it up in radioFmContent under the list's own spelling, so every list
 * entry must also be a map key. Three static methods test connectivity and turn names into
 * drawable ids.
 */
package nitin.android.musicplayer.lib.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nitin.android.musicplayer.lib.AudioVideoContent;
import nitin.android.musicplayer.lib.RadioFmContent;
import nitin.android.musicplayer.lib.enumeration.ComponentVisible;
import nitin.android.musicplayer.lib.enumeration.FmRadioCategory;
import nitin.android.musicplayer.lib.enumeration.FragmentTransition;
import nitin.android.musicplayer.lib.enumeration.MP3PlayMode;
import nitin.android.musicplayer.lib.enumeration.MediaPlayerState;
import nitin.android.nepalimusicstation.R;

public class Utility 
{
	//Constants
	public static final String PlayAll = "Play all";
	
	//application settings
	public static String internetFileNotFound = "404 - File or directory not found";
	/**
	 * Not final, so any code can swap these message texts at run time.
	 */
	public static String serverNotFound = "Server Error";
	public static String contentNotFound = "The resource you are looking for might have been removed, had its name changed, or is temporarily unavailable";
	public static String playMessage = "Playing...";
	/**
	 * Starts false and is not written by HaveNetworkConnection, so it changes only where other
	 * code assigns it.
	 */
	public static boolean internetConnectioFlag = false;
	
	/**
	 * Starts at NotInUse, like mediaPlayerState below; nothing in this class keeps the two fields
	 * equal.
	 */
	public static MediaPlayerState currentMediaPlayerState = MediaPlayerState.NotInUse;
	/**
	 * None until some caller picks Single or PlayList.
	 */
	public static MP3PlayMode currentMP3PlayMode = MP3PlayMode.None;
	public static int currentVolume = 0;
	public static MediaPlayerState mediaPlayerState = MediaPlayerState.NotInUse;
	public static String display_context = "fm";
	/**
	 * Returns true if any network from getAllNetworkInfo is connected and has type name WIFI or
	 * MOBILE, ignoring case; other types, such as a connected ETHERNET link, do not count. Any
	 * exception inside, such as from a null context or a SecurityException when network-state
	 * permission is missing, is swallowed and yields false.
	 */
	public static boolean HaveNetworkConnection(Context ctx)
    {
        boolean retVal = false;
        try
        {
               boolean haveConnectedWifi = false;
               boolean haveConnectedMobile = false;
               ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
               NetworkInfo[] netInfo = cm.getAllNetworkInfo();
               for (NetworkInfo ni : netInfo)
               {
                      // Each test is independent, so one entry sets at most one flag, and later
                      // entries never clear a flag already set.
                      if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                       if (ni.isConnected())
                             haveConnectedWifi = true;
                     if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                             if (ni.isConnected())
                             haveConnectedMobile = true;
                }
               // Either link is enough; with both down, or no entries at all, the result is false.
               retVal = haveConnectedWifi || haveConnectedMobile;
        }
        catch(Exception ex)
        {
               
        }
        return retVal;
    }
	
	/**
	 * Null until content is stored, so readers must handle null.
	 */
	public static String downloadedContentOfFmRadio = null;
	
	//24Hr fm and Radio
	public static ArrayList<String> fmContent_24hr = new ArrayList<String>();
	/**
	 * Keyed by the exact strings held in fmContent_24hr; Helper reads image, title and description
	 * from these values.
	 */
	public static Map<String, RadioFmContent> radioFmContent = new HashMap<String, RadioFmContent>();
	
	//Purwanchal/East
	public static ArrayList<String> fmContent_purwanchal = new ArrayList<String>();
	/**
	 * Each regional list and map pair has the same title-to-content layout as the 24-hour pair,
	 * but Helper reads only the 24-hour one.
	 */
	public static Map<String, RadioFmContent> radioFmContent_purwanchal = new HashMap<String, RadioFmContent>();
	
	//Madhyamanchal/Central
	public static ArrayList<String> fmContent_madhyamanchal = new ArrayList<String>();
	public static Map<String, RadioFmContent> radioFmContent_madhyamanchal = new HashMap<String, RadioFmContent>();
	
	//Paschimanchal/West
	public static ArrayList<String> fmContent_paschimanchal = new ArrayList<String>();
	public static Map<String, RadioFmContent> radioFmContent_paschimanchal = new HashMap<String, RadioFmContent>();
	
	//Madhyapaschimanchal/Midwest
	public static ArrayList<String> fmContent_madhyapaschimanchal = new ArrayList<String>();
	public static Map<String, RadioFmContent> radioFmContent_madhyapaschimanchal = new HashMap<String, RadioFmContent>();
	
	//Sudhurpaschimanchal/Farwest
	public static ArrayList<String> fmContent_sudhurpaschimanchal = new ArrayList<String>();
	public static Map<String, RadioFmContent> radioFmContent_sudhurpaschimanchal = new HashMap<String, RadioFmContent>();
	
	//Miscellaneous
	public static ArrayList<String> fmContent_misilenious = new ArrayList<String>();
	public static Map<String, RadioFmContent> radioFmContent_misilenious = new HashMap<String, RadioFmContent>();	
	
	public static ArrayList<String> listOfSongs = new ArrayList<String>();
	
	/**
	 * Maps a category label to a drawable: null or empty gives ic_launcher, an unknown label gives
	 * icon_menu. Matching ignores case, so "Pop Songs" becomes "pop songs" and returns
	 * R.drawable.pop, while "Pop" falls through to icon_menu.
	 */
	public static int GetAppropriateImageId(String contentName)
	{
		if((contentName == null) || (contentName.length() == 0))
			return R.drawable.ic_launcher;
		contentName = contentName.toLowerCase();
		
		if(contentName.toLowerCase().equals("24hr fm and radio"))
			return R.drawable.twenty4hr;
		else if(contentName.toLowerCase().equals("purwanchal/east"))
			return R.drawable.purwanchal;
		else if(contentName.toLowerCase().equals("madhyamanchal/central"))
			return R.drawable.madyamanchal;
		else if(contentName.toLowerCase().equals("paschimanchal/west"))
			return R.drawable.paschimanchal;
		else if(contentName.toLowerCase().equals("madhyapaschimanchal/midwest"))
			return R.drawable.madya_paschimanchal;
		else if(contentName.toLowerCase().equals("sudhurpaschimanchal/farwest"))
			return R.drawable.sudhur_paschimanchal;
		else if(contentName.toLowerCase().equals("songs by singer/artist"))
			return R.drawable.artist_singer;
		else if(contentName.toLowerCase().equals("pop songs"))
			return R.drawable.pop;
		else if(contentName.toLowerCase().equals("rock songs"))
			return R.drawable.rock;
		else if(contentName.toLowerCase().equals("folk/lokbhaka songs"))
			return R.drawable.folk;
		else if(contentName.toLowerCase().equals("hip hop songs"))
			return R.drawable.hiphop;
		else if(contentName.toLowerCase().equals("instrumental"))
			return R.drawable.instrumental;
		else if(contentName.toLowerCase().equals("miscellaneous"))
			return R.drawable.miscellaneous;
		else if(contentName.toLowerCase().equals("movie songs"))
			return R.drawable.movie;
		else
			return R.drawable.icon_menu;
	}
	
	/**
	 * Reads the static int field named resourceName that c itself declares, for example in
	 * R.drawable.class, through reflection. Any failure on the first lookup, such as no such field
	 * or a non-int field, falls back to the radio_small field; if that is absent a
	 * RuntimeException is thrown, while access or argument errors from the fallback propagate as
	 * declared.
	 */
	public static int GetImageResourceId(String resourceName, Class<?> c) throws IllegalArgumentException, IllegalAccessException 
	{
		int i;
		try 
		{
			// getDeclaredField sees only fields declared in c, not inherited ones, unlike a
			// getField lookup.
			Field idField = c.getDeclaredField(resourceName);
	        // The field is static, so the object passed to getInt is ignored.
	        i = idField.getInt(idField);
		}
		catch (Exception e) 
		{
			try 
			{
				Field idField = c.getDeclaredField("radio_small");
				i = idField.getInt(idField);
			} 
			catch (NoSuchFieldException e2) 
			{
				throw new RuntimeException("No resource ID found !");
			}
		}
		return i;
	}
	
	//Now FragmentTransition
	public static FragmentTransition fragmentState = FragmentTransition.FmRadio;
	
	//For fragmentTransition other than Fm Radio
	//Storing Strings
	public static ArrayList<String> artistContent = new ArrayList<String>();
	/**
	 * One name list per genre; all start empty and nothing in this class adds to them.
	 */
	public static ArrayList<String> artistContent_pop_songs = new ArrayList<String>();
	public static ArrayList<String> artistContent_rock_songs = new ArrayList<String>();
	public static ArrayList<String> artistContent_folk_songs = new ArrayList<String>();
	public static ArrayList<String> artistContent_instrumental_songs = new ArrayList<String>();
	public static ArrayList<String> artistContent_miscellaneous_songs = new ArrayList<String>();
	public static ArrayList<String> artistContent_movie_songs = new ArrayList<String>();
	public static ArrayList<String> artistContent_hiphop_songs = new ArrayList<String>();
	
	//Artist/Singer Songs
	public static Map<String, ArrayList<AudioVideoContent>> song_artist_map = new HashMap<String, ArrayList<AudioVideoContent>>();
	/**
	 * Each genre has a list-valued map and a String-to-String map; both start empty here.
	 */
	public static Map<String, String> title_Url_Song_Artist = new HashMap<String, String>();
	
	//Pop Songs
	public static Map<String, ArrayList<AudioVideoContent>> pop_songs_map = new HashMap<String, ArrayList<AudioVideoContent>>();
	public static Map<String, String> title_Url_pop_songs = new HashMap<String, String>();
	
	//Rock Songs
	public static Map<String, ArrayList<AudioVideoContent>> rock_songs_map = new HashMap<String, ArrayList<AudioVideoContent>>();
	public static Map<String, String> title_Url_rock_songs = new HashMap<String, String>();
	
	//Folk/lokbhaka Songs
	public static Map<String, ArrayList<AudioVideoContent>> folk_songs_map = new HashMap<String, ArrayList<AudioVideoContent>>();
	public static Map<String, String> title_Url_folk_songs = new HashMap<String, String>();
	
	//Instrumental Songs
	public static Map<String, ArrayList<AudioVideoContent>> instrumental_songs_map = new HashMap<String, ArrayList<AudioVideoContent>>();
	public static Map<String, String> title_Url_instrumental_songs = new HashMap<String, String>();
	
	//Miscellaneous Songs
	public static Map<String, ArrayList<AudioVideoContent>> miscellaneous_songs_map = new HashMap<String, ArrayList<AudioVideoContent>>();
	public static Map<String, String> title_Url_miscellaneous_songs = new HashMap<String, String>();
	
	//Movie Songs
	public static Map<String, ArrayList<AudioVideoContent>> movie_songs_map = new HashMap<String, ArrayList<AudioVideoContent>>();
	public static Map<String, String> title_Url_movie_songs = new HashMap<String, String>();
	
	//Hip Hop Songs
	public static Map<String, ArrayList<AudioVideoContent>> hiphop_songs_map = new HashMap<String, ArrayList<AudioVideoContent>>();
	public static Map<String, String> title_Url_hiphop_songs = new HashMap<String, String>();
	
	/**
	 * The two category fields start unequal, FmRadio24Hr versus None, so they match only after
	 * some code assigns them.
	 */
	public static FmRadioCategory fmradioCategory = FmRadioCategory.FmRadio24Hr;
	public static FmRadioCategory fmradioCategory_current = FmRadioCategory.None;
	
	/**
	 * Starts at InformationFragment until a caller changes it.
	 */
	public static  ComponentVisible componentVisible = ComponentVisible.InformationFragment;
	
	public static  ArrayList<AudioVideoContent> fav_list_fm_radio_song_artist =  new ArrayList<AudioVideoContent>();
	/**
	 * A default-constructed object rather than null, so readers get an object before any content
	 * is chosen.
	 */
	public static  AudioVideoContent currentAudioVideoContent = new AudioVideoContent();
	
	public static ArrayList<AudioVideoContent> his_list_fm_radio_song_artist = new ArrayList<AudioVideoContent>();
	/**
	 * Also pre-built, so it is not null unless code assigns null.
	 */
	public static AudioVideoContent hisAudioVideoContent = new AudioVideoContent();
	
	public static ArrayList<AudioVideoContent> audioVideoContentCacheList = new ArrayList<AudioVideoContent>();
	
	//Play lists
	public static Map<String,ArrayList<AudioVideoContent>> play_list_map = new HashMap<String, ArrayList<AudioVideoContent>>();
}
