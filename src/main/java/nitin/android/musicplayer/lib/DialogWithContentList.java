/*
 * Activity that shows a pick list and returns the chosen entry to the activity that started it.
 * The "sender" extra selects the entries: a region array resource, a genre array resource, or
 * otherwise Utility.listOfSongs. A tap sends back the entry text and the "nameOfSinger" extra with
 * RESULT_OK, while Cancel closes without setting a result.
 */
package nitin.android.musicplayer.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import nitin.android.musicplayer.lib.utility.Utility;
import nitin.android.nepalimusicstation.R;

public class DialogWithContentList extends Activity
{
	String title;
	String messageSender;
	String nameOfSinger;
	Button btnCancle;
	ListView listView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    // Init must run first: it sets the layout and finds the views that SetListener and the
	    // cancel listener use.
	    Init();
	    SetListener();
	    btnCancle.setOnClickListener(new OKListener());
	    
	   try
	   {
	    messageSender = this.getIntent().getStringExtra("sender");
	    title = getIntent().getStringExtra("title");
	    nameOfSinger = getIntent().getStringExtra("nameOfSinger");
	    
	    // A missing or empty title falls back to a fixed prompt.
	    if (title == null || title.equals(""))
	    {
	    	this.setTitle("Select from the list");
	    }
	    else
	    {
	    	this.setTitle(title);
	    }
	    
	    // If the "sender" extra is absent, equals throws, the catch below swallows it and the list
	    // stays empty.
	    if(messageSender.equals("fmRadioListByRegionButton"))
	    {
		    String[] array = getResources().getStringArray(R.array.FmAndRadiobyRegion);
		    ArrayAdapter<String> itemAdapter = new ArrayAdapter<String>(getBaseContext(),R.layout.text_layout_of_list_item,array);
		    listView.setAdapter(itemAdapter);
	    }
	    
	    else if (messageSender.equals("songscatelogbutton"))
	    {
		    String[] array = getResources().getStringArray(R.array.SongsbyGenre);
		    ArrayAdapter<String> itemAdapter = new ArrayAdapter<String>(getBaseContext(),R.layout.text_layout_of_list_item,array);
		    listView.setAdapter(itemAdapter);	    
	    }
	    else
	    {
	    	ArrayAdapter<String> itemAdapter = new ArrayAdapter<String>(getBaseContext(),R.layout.text_layout_of_list_item,Utility.listOfSongs);
		    listView.setAdapter(itemAdapter);	    
	    }
	   }
	   catch(Exception e)
	   {
		   
	   }
	  
	}

	private void Init()
	{
		setContentView(R.layout.dialogwithcontentlist_layout);
		btnCancle = (Button) findViewById(R.id.btnCancel_ondialog);
		listView = (ListView) findViewById(R.id.listOfContents);
	}
	
	private void SetListener()
	{
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id)
			{
				// The cast holds because each adapter set above is an ArrayAdapter of strings.
				String title = (String) listView.getItemAtPosition(position);
				// The result is the launching intent itself, so the caller also gets back every
				// extra it sent.
				Intent returnIntent = getIntent();
				returnIntent.putExtra("nameOfSongToPlay", title);
				returnIntent.putExtra("nameOfSinger", nameOfSinger);
				setResult(Activity.RESULT_OK, returnIntent);
				finish();
			}
		});
	}
	
	private class OKListener implements android.view.View.OnClickListener
	{
		public void onClick(View v)
		{
			finish();
		}
	}
}
