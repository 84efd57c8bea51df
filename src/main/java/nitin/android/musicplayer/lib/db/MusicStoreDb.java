/*
 * Stores favourites and playlist entries of AudioVideoContent in a local SQLite database through
 * SQLiteOpenHelper. The favourites table and the playlist table share the same text columns, and
 * the playlist table adds a leading name column. Each data method opens its own database handle
 * and closes it in a finally block. Each method also catches and ignores every exception, so
 * callers get default results (an empty object, a partial or null list, 0 or false) instead of
 * errors. Reading restores only a subset of the columns: album, lyrics URL, country and region
 * ids, the album/movie flag and the radio category are written but not set on the returned
 * objects.
 */
package nitin.android.musicplayer.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nitin.android.musicplayer.lib.AudioVideoContent;
import nitin.android.musicplayer.lib.enumeration.FragmentTransition;
import nitin.android.musicplayer.lib.enumeration.MediaType;
import nitin.android.musicplayer.lib.utility.Utility;

public class MusicStoreDb extends SQLiteOpenHelper
{
	// All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 2;
 
    // Database Name
    private static final String DATABASE_NAME = "MusicStoreDB";
 
    // Table names
    private static final String TABLE_FAV_LIST = "FavList";
    /**
     * Playlist entries live in one flat table, one row per entry, and are grouped by their name
     * column when read.
     */
    private static final String TABLE_PLAY_LIST = "PlayList";
    
    // Table column names
    private static final String KEY_PLAYLIST_NAME = "PlayListName";
    private static final String KEY_TITLE = "Title";
    private static final String KEY_URL = "Url";
    private static final String KEY_FIRST_ALTERNATE_URL = "FirstAlternateUrl";
    private static final String KEY_SECOND_ALTERNATE_URL = "SecondAlternateUrl";
    private static final String KEY_BAND_NAME = "BandName";
    private static final String KEY_ALBUM = "Album";
    private static final String KEY_MEDIA_TYPE = "MediaType";
    /**
     * The country id is kept in a column named CountryName; every read and write goes through this
     * constant, so the column name and the field name can differ.
     */
    private static final String KEY_DOMAIN_COUNTRY_ID = "CountryName";
    private static final String KEY_GENRE = "Genre";
    private static final String KEY_LYRICS_URL = "LyricsUrl";
    private static final String KEY_URL_ABOUT_AUDIO_VIDEO = "UrlAboutAudioVideo";
    private static final String KEY_DESCRIPTION = "Description";
    private static final String KEY_DOMAIN_REGION_ID = "DomainRegionId";
    private static final String KEY_IS_ALBUM_MOVIE = "IsAlbumMovie";
    private static final String KEY_IMAGE_URL = "ImageUrl";
    private static final String KEY_FRAGMENTSTATE = "FragmentState";
    private static final String KEY_FMRADIOCATEGORY = "FmRadioCategory";
    private static final String KEY_SINGER="Singer";
    
    /**
     * The cursor factory is null and the version is 2. SQLiteOpenHelper calls onCreate the first
     * time the database is opened and onUpgrade when the stored version is lower than 2.
     */
    public MusicStoreDb(Context context) 
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) 
    {
        // FavList is created here and PlayList through onUpgrade, and every column is TEXT,
        // including the media type, fragment state and album/movie flag.
        String CREATE_FAV_LIST_TABLE = "CREATE TABLE " + TABLE_FAV_LIST + "(" +
        		                         KEY_TITLE + " TEXT," +
        		                         KEY_URL + " TEXT," +
        		                         KEY_FIRST_ALTERNATE_URL + " TEXT," +
        		                         KEY_SECOND_ALTERNATE_URL + " TEXT," +
        		                         KEY_SINGER + " TEXT," +
        		                         KEY_BAND_NAME + " TEXT," +
        		                         KEY_ALBUM + " TEXT," +
        		                         KEY_MEDIA_TYPE + " TEXT," +
        		                         KEY_DOMAIN_COUNTRY_ID + " TEXT," +
        		                         KEY_GENRE + " TEXT," +
        		                         KEY_LYRICS_URL + " TEXT," +
        		                         KEY_URL_ABOUT_AUDIO_VIDEO + " TEXT," +
        		                         KEY_DESCRIPTION + " TEXT," + 
        		                         KEY_DOMAIN_REGION_ID + " TEXT," +
        		                         KEY_IS_ALBUM_MOVIE + " TEXT," +
        		                         KEY_IMAGE_URL + " TEXT," +
        		                         KEY_FRAGMENTSTATE + " TEXT," +
        		                         KEY_FMRADIOCATEGORY + " TEXT" +
        		                         ")";
        db.execSQL(CREATE_FAV_LIST_TABLE);
        // onUpgrade ignores both version numbers and always creates the playlist table, so passing
        // 0 here gives a new database both tables. An existing version-1 database gets the table
        // when SQLiteOpenHelper calls onUpgrade directly.
        onUpgrade(db, 0, DATABASE_VERSION);
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
        // Same columns as the favourites table, with PlayListName added first so that rows from
        // many playlists can share the one table.
        String CREATE_PLAY_LIST_TABLE = "CREATE TABLE " + TABLE_PLAY_LIST + "(" +
        						  KEY_PLAYLIST_NAME + " TEXT,"+
        						  KEY_TITLE + " TEXT,"+
        		                         KEY_URL + " TEXT," +
        		                         KEY_FIRST_ALTERNATE_URL + " TEXT," +
        		                         KEY_SECOND_ALTERNATE_URL + " TEXT," +
        		                         KEY_SINGER + " TEXT," +
        		                         KEY_BAND_NAME + " TEXT," +
        		                         KEY_ALBUM + " TEXT," +
        		                         KEY_MEDIA_TYPE + " TEXT," +
        		                         KEY_DOMAIN_COUNTRY_ID + " TEXT," +
        		                         KEY_GENRE + " TEXT," +
        		                         KEY_LYRICS_URL + " TEXT," +
        		                         KEY_URL_ABOUT_AUDIO_VIDEO + " TEXT," +
        		                         KEY_DESCRIPTION + " TEXT," + 
        		                         KEY_DOMAIN_REGION_ID + " TEXT," +
        		                         KEY_IS_ALBUM_MOVIE + " TEXT," +
        		                         KEY_IMAGE_URL + " TEXT," +
        		                         KEY_FRAGMENTSTATE + " TEXT," +
        		                         KEY_FMRADIOCATEGORY + " TEXT" +
        		                         ")";
        db.execSQL(CREATE_PLAY_LIST_TABLE);
    }
   
    // Adds content to the favourites unless its title (ignoring case) is already there
    public void addContentToFavListTable(AudioVideoContent content) 
    {	
       // Reads the whole favourites table before inserting, and both titles are lowercased before
       // comparing. For example, a stored "Song" blocks a new "song". A null result means the
       // table is empty, so the insert goes ahead.
       List<AudioVideoContent> temp =  getAllContentsFromFavListTable();
       if(temp != null && temp.size() > 0)
       {
    	   for(AudioVideoContent avc : temp)
    	   {
    		   if(avc.getTitle().toLowerCase().equals(content.getTitle().toLowerCase()))
    			   return;
    	   }
       }
    	
        SQLiteDatabase db = null;
        
        try
        {
	        db = this.getWritableDatabase();
	        
	        ContentValues values = new ContentValues();
	        values.put(KEY_TITLE, content.getTitle());
	        values.put(KEY_URL, content.getUrl());
	        values.put(KEY_FIRST_ALTERNATE_URL, content.getFirstAlternateUrl());
	        values.put(KEY_SECOND_ALTERNATE_URL, content.getSecondAlternateUrl());
	        values.put(KEY_SINGER, content.getSinger());
	        values.put(KEY_BAND_NAME, content.getBandName());
	        values.put(KEY_ALBUM, content.getAlbum());
	        // The media type is stored as its toString text and later turned back into a constant
	        // with MediaType.valueOf.
	        values.put(KEY_MEDIA_TYPE, content.getStreamType().toString());
	        values.put(KEY_DOMAIN_COUNTRY_ID, content.getDomainCountryId());
	        values.put(KEY_GENRE, content.getGenre());
	        values.put(KEY_LYRICS_URL, content.getLyricsUrl());
	        values.put(KEY_URL_ABOUT_AUDIO_VIDEO, content.getUrlAboutAudioVideo());
	        values.put(KEY_DESCRIPTION, content.getDescription());
	        values.put(KEY_DOMAIN_REGION_ID, content.getDomainRegionId());
	        values.put(KEY_IS_ALBUM_MOVIE, content.getIsAlbumMovie());
	        values.put(KEY_IMAGE_URL, content.getImageUrl());
	        // Fragment state and radio category come from Utility's current static values at the
	        // time of the insert, not from the content object.
	        values.put(KEY_FRAGMENTSTATE, Utility.fragmentState.toString());
	        values.put(KEY_FMRADIOCATEGORY, Utility.fmradioCategory_current.toString());
	        
	        // Inserting Row
	        db.insert(TABLE_FAV_LIST, null, values);
        }
        catch (Exception e) 
        {
		}
        finally
        {
        	db.close(); // Closing database connection 
        }
    }
    
    /**
     * Returns the first row whose title matches. If no row matches, moveToFirst leaves the cursor
     * before any row, so getString throws and the catch lets the method return the blank
     * AudioVideoContent made below. An unknown enum name in a stored column ends the same way.
     */
    public AudioVideoContent getContentsForTitleFromFavListTable(String title) 
    {	
    	SQLiteDatabase db = null;
    	Cursor cursor = null;		
    	AudioVideoContent con = new AudioVideoContent(); 
    	try
        {
	        db = this.getReadableDatabase();
	        
	        // SQLite column names ignore case, so the lowered name still refers to Title. The
	        // title is matched as it is stored, as the delete below does.
	        cursor = db.query(TABLE_FAV_LIST, null, KEY_TITLE.toLowerCase() + "=?",
	                new String[] { title }, null, null, null, null);
	        if (cursor != null)
	            cursor.moveToFirst();
	 
	       // Builds the result through the multi-argument constructor. Album, country, lyrics,
	       // region, album/movie flag and radio category are not passed.
	       con = new AudioVideoContent(cursor.getString(cursor.getColumnIndex(KEY_TITLE)), 
	        		               cursor.getString(cursor.getColumnIndex(KEY_URL)),
	        		               MediaType.valueOf(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_TYPE))),
	        		               cursor.getString(cursor.getColumnIndex(KEY_FIRST_ALTERNATE_URL)),
	        		               cursor.getString(cursor.getColumnIndex(KEY_SECOND_ALTERNATE_URL)),
	        		               cursor.getString(cursor.getColumnIndex(KEY_BAND_NAME)),
	        		               cursor.getString(cursor.getColumnIndex(KEY_GENRE)),
	        		               cursor.getString(cursor.getColumnIndex(KEY_SINGER)),
	        		               cursor.getString(cursor.getColumnIndex(KEY_URL_ABOUT_AUDIO_VIDEO)),
	        		               cursor.getString(cursor.getColumnIndex(KEY_IMAGE_URL)),
	        		               cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION)),
	        		               FragmentTransition.valueOf(cursor.getString(cursor.getColumnIndex(KEY_FRAGMENTSTATE))));
	        return con;
        }
    	catch (Exception e) 
        {
			
		}
    	finally
        {
    		if (cursor != null) 
    		{
				cursor.close();
			}
    		
    		if (db != null) 
    		{
               db.close();   
            }
        }
        return con;
    }
    
    /**
     * Returns null for an empty table and a filled list otherwise. If a row fails partway, for
     * example because valueOf meets a name that is not a constant, the catch ends the loop and the
     * rows added so far are returned from the final line.
     */
    public ArrayList<AudioVideoContent>  getAllContentsFromFavListTable() 
    {
    	ArrayList<AudioVideoContent> contentList = new ArrayList<AudioVideoContent>();
    	
    	String selectQuery = "SELECT  * FROM " + TABLE_FAV_LIST;
    	SQLiteDatabase db = null;
    	Cursor cursor = null;
    	
    	try
        {
	        db = this.getReadableDatabase();
	        cursor = db.rawQuery(selectQuery, null);
	        
	        // Returning here still runs the finally block, so the cursor and database are closed
	        // before the caller gets null.
	        if(cursor.getCount() <= 0)
	        	return null;
	 
	         if (cursor.moveToFirst()) 
	         {
	             do 
	             {
	            	 AudioVideoContent content = new AudioVideoContent();
		                content.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
		                content.setUrl(cursor.getString(cursor.getColumnIndex(KEY_URL)));		 
		                // valueOf throws for a stored string that names no MediaType constant, and
		                // for a null column value; either one ends the whole read through the
		                // catch.
		                content.setStreamType(MediaType.valueOf(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_TYPE))));
		                content.setFirstAlternateUrl(cursor.getString(cursor.getColumnIndex(KEY_FIRST_ALTERNATE_URL)));
		                content.setSecondAlternateUrl(cursor.getString(cursor.getColumnIndex(KEY_SECOND_ALTERNATE_URL)));
		                content.setBandName(cursor.getString(cursor.getColumnIndex(KEY_BAND_NAME)));
		                content.setGenre(cursor.getString(cursor.getColumnIndex(KEY_GENRE)));
		                content.setSinger(cursor.getString(cursor.getColumnIndex(KEY_SINGER)));
		                content.setUrlAboutAudioVideo(cursor.getString(cursor.getColumnIndex(KEY_URL_ABOUT_AUDIO_VIDEO)));
		                content.setImageUrl(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_URL)));
		                content.setDescription(cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION)));
		                content.setFragmentTransaction(FragmentTransition.valueOf(cursor.getString(cursor.getColumnIndex(KEY_FRAGMENTSTATE))));
		                 
		             // Adding content to list
		              contentList.add(content);
	             } 
	             while (cursor.moveToNext());
	         }
	         
	         return contentList;
        }
    	catch (Exception e) 
        {
			
		}
    	finally
        {
    		if (cursor != null) 
    		{
				cursor.close();
			}
    		
    		if (db != null) 
    		{
               db.close();   
            }
        }
    	
    	return contentList;
    }
    
    /**
     * Groups rows by playlist name in cursor order. For example, rows (Rock, a), (Pop, b) and
     * (Rock, c) give {Rock: [a, c], Pop: [b]}. An empty table gives null, and an error partway
     * returns the groups built so far.
     */
    public Map<String, ArrayList<AudioVideoContent>>  getAllContentsFromPlayListTable() 
    {
    	Map<String, ArrayList<AudioVideoContent>> retMap = new HashMap<String, ArrayList<AudioVideoContent>>();
    	
    	AudioVideoContent content = new AudioVideoContent();
    	
    	String selectQuery = "SELECT  * FROM " + TABLE_PLAY_LIST;
    	SQLiteDatabase db = null;
    	Cursor cursor = null;
    	
    	try
        {
	        db = this.getReadableDatabase();
	        cursor = db.rawQuery(selectQuery, null);
	        
	        if(cursor.getCount() <= 0)
	        	return null;
	 
	         if (cursor.moveToFirst()) 
	         {
	             do 
	             {
	            	 String playListName = cursor.getString(cursor.getColumnIndex(KEY_PLAYLIST_NAME)); 
	            	 // A fresh object per row is required because the lists hold references;
	            	 // reusing one object would make every entry show the last row's values.
	            	 content = new AudioVideoContent();
		                content.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
		                content.setUrl(cursor.getString(cursor.getColumnIndex(KEY_URL)));		 
		                content.setStreamType(MediaType.valueOf(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_TYPE))));
		                content.setFirstAlternateUrl(cursor.getString(cursor.getColumnIndex(KEY_FIRST_ALTERNATE_URL)));
		                content.setSecondAlternateUrl(cursor.getString(cursor.getColumnIndex(KEY_SECOND_ALTERNATE_URL)));
		                content.setBandName(cursor.getString(cursor.getColumnIndex(KEY_BAND_NAME)));
		                content.setGenre(cursor.getString(cursor.getColumnIndex(KEY_GENRE)));
		                content.setSinger(cursor.getString(cursor.getColumnIndex(KEY_SINGER)));
		                content.setUrlAboutAudioVideo(cursor.getString(cursor.getColumnIndex(KEY_URL_ABOUT_AUDIO_VIDEO)));
		                content.setImageUrl(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_URL)));
		                content.setDescription(cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION)));
		                content.setFragmentTransaction(FragmentTransition.valueOf(cursor.getString(cursor.getColumnIndex(KEY_FRAGMENTSTATE))));
		                
		                // Group rows by playlist name
		                if(retMap.containsKey(playListName))
		                {
		                	ArrayList<AudioVideoContent> temp = retMap.get(playListName);
		                	temp.add(content);
		                }
		                else
		                {
		                	ArrayList<AudioVideoContent> tempList = new ArrayList<AudioVideoContent>();
		                	tempList.add(content);
		                	
		                	retMap.put(playListName, tempList);
		                }
	             }
	             while (cursor.moveToNext());
	         }
	         
	         return retMap;
        }
    	catch (Exception e) 
        {
			
		}
    	finally
        {
    		if (cursor != null) 
    		{
				cursor.close();
			}
    		
    		if (db != null) 
    		{
               db.close();   
            }
        }
    	
    	return retMap;
    }
    
    // Deleting favourite content by title
    public void deleteContentForTitleFromFavListTable(String title) 
    {
    	SQLiteDatabase db = null;
    	try
        {
	        db = this.getWritableDatabase();
	        // The title is matched exactly with SQLite's default case-sensitive comparison, unlike
	        // the case-ignoring duplicate check in addContentToFavListTable. Every row with that
	        // exact title is removed, so "song" does not remove "Song".
	        db.delete(TABLE_FAV_LIST, KEY_TITLE + "=?",
	                                      new String[] { title }); 
        }
        catch (Exception e) 
        {
			
		}
        finally
        {
        	if (db != null) 
    		{
               db.close();   
            }
        }
    }
    
    // Getting row count of a table
    public int countContent(String table) 
    {
    	// Counts rows by loading every row with SELECT * and reading the cursor's count. A null
    	// table name returns 0, and so does any failure such as a name that matches no table.
    	int count = 0;
    	
    	if(table == null)
    		return count;
    	
    	SQLiteDatabase db = null;
    	try
        {
	        // The table name is concatenated into the SQL text rather than bound, because SQLite
	        // parameters can bind values but not identifiers. The caller must pass an exact table
	        // name such as FavList or PlayList.
	        String countQuery = "SELECT  * FROM " + table;
	        db = this.getReadableDatabase();
	        Cursor cursor = db.rawQuery(countQuery, null);
	        count = cursor.getCount();
	        cursor.close();
	 
			return count;
        }
    	catch (Exception e) 
        {
			
		}
    	finally
        {
    		if (db != null) 
    		{
               db.close();   
            }
        }
        return count;
    }
    
    public boolean deleteAllContentInTable(String table) 
    {
    	// Returns true only once the DELETE has run. A null name or any exception leaves it false.
    	// Rows are removed, but the table and its columns stay.
    	boolean result = false;
    	
    	if(table == null)
    		return result;
    	
    	SQLiteDatabase db = null;
    	try
        {
	        db =this.getReadableDatabase();
	        String deleteQuery = "DELETE " + " FROM " + table;
	        db.execSQL(deleteQuery);
	        result = true;
        }
    	catch (Exception e) 
        {
			
		}
    	finally
        {
    		if (db != null) 
    		{
               db.close();   
            }
        }
        return result;
    }
}
