package nitin.android.musicplayer.lib.utility;

import java.util.ArrayList;
import java.util.Map;

import nitin.android.musicplayer.lib.RadioFmContent;
import nitin.android.musicplayer.lib.enumeration.MediaType;
import nitin.android.nepalimusicstation.R;

public class Helper 
{
	/**
	 * Only FM looks up the image of the station with that title; any other type, or a failed
	 * lookup, falls back to radio_small.
	 */
	public int getImageResource(String titleOfFmRadio_Song, MediaType mType)
	{
		int retVal = 0;
		if(mType.equals(MediaType.FM))
		{
			// The station's title as the list spells it, case aside
			String title = getValue(Utility.fmContent_24hr, Utility.radioFmContent, titleOfFmRadio_Song, "title");
			try
			{
				// An empty title means no match, so the map is not touched and retVal stays 0.
				if (!title.equals("")) 
					retVal = getId(Utility.radioFmContent.get(title).getImage(), R.drawable.class);
			} 
			catch (IllegalArgumentException e) { } 
			catch (IllegalAccessException e) {}
		}
		// Zero is the "not found" marker, so the fallback also covers the non-FM case.
		if(retVal == 0)
		{
			try 
			{ 
				retVal = getId("radio_small", R.drawable.class); 
			} 
			catch (IllegalArgumentException e) {} 
			catch (IllegalAccessException e) {}
		}
		return retVal;
	}
	
	/**
	 * Reads a static int field by name through reflection; an unknown name gives the radio_small
	 * id, and if that field is also missing a RuntimeException is thrown.
	 */
	public int getId(String resourceName, Class<?> c) throws IllegalArgumentException, IllegalAccessException 
	{
		int i;
		try 
		{
			// getInt(null) works because resource id fields are static.
			i = c.getField(resourceName).getInt(null);
		}
		catch (Exception e) 
		{
			try 
			{
				i = c.getField("radio_small").getInt(null);
			} 
			catch (NoSuchFieldException e2) 
			{
				throw new RuntimeException("No resource ID found !");
			}
		}
		return i;
	}
	
	public String getDescriptionOfContent(String titleOfFmRadio_Song, MediaType mType)
	{
		return (mType.equals(MediaType.FM)) ? getValue(Utility.fmContent_24hr, Utility.radioFmContent, titleOfFmRadio_Song, "description") : "";
	}
	
	/**
	 * For the entry whose title matches titleToFind (case aside), returns the description when
	 * content is "description", otherwise the title. No match, a missing map entry or a null list
	 * gives "".
	 */
	private String getValue(ArrayList<String> contentList, Map<String, RadioFmContent> map, String titleToFind, String content)
	{
		if(contentList != null)
		{
			for(String title : contentList)
			{
				if(title.toLowerCase().equals(titleToFind.toLowerCase()))
				{
					try 
					{
						return (content.equals("description")) ? map.get(title).getDescription() : map.get(title).getTitle();
					} 
					catch (Exception e) {}
					return "";
				}
			}
		}
		return "";
	}
}
