package nitin.android.musicplayer.lib.utility;

import android.R;

import java.util.ArrayList;
import java.util.Map;

import nitin.android.musicplayer.lib.RadioFmContent;
import nitin.android.musicplayer.lib.enumeration.MediaType;

public class Helper 
{
	/**
	 * Only FM looks up a station image; any other type, or a failed lookup, falls back to
	 * radio_small. The title argument is not read.
	 */
	public int getImageResource(String titleOfFmRadio_Song, MediaType mType)
	{
		int retVal = 0;
		if(mType.equals(MediaType.FM))
		{
			// The lookup key is the literal "title", so it only matches a list entry spelled
			// "title" in any case.
			String title = getValue(Utility.fmContent_24hr, Utility.radioFmContent, "title");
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
		return (mType.equals(MediaType.FM)) ? getValue(Utility.fmContent_24hr, Utility.radioFmContent, "description") : "";
	}
	
	/**
	 * Returns the description when content is "description", otherwise the title. A missing map
	 * entry or a null list gives "".
	 */
	private String getValue(ArrayList<String> contentList, Map<String, RadioFmContent> map, String content)
	{
		if(contentList != null)
		{
			for(String title : contentList)
			{
				if(title.toLowerCase().equals(content.toLowerCase()))
				{
					String s = "";
					try 
					{
						return (content.equals("description")) ? map.get(title).getDescription() : map.get(title).getTitle();
					} 
					catch (Exception e) {}
					return s;
				}
			}
		}
		return "";
	}
}
