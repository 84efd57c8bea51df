/*
 * Shows the playlist screen and keeps it in step with the shared static map Utility.play_list_map,
 * which maps names to lists of AudioVideoContent. onCreateView inflates the layout and calls Init,
 * which looks up the views and fills the spinner. It then calls SetListener, which attaches the
 * add, delete and selection handlers. Adding a name puts a new entry in the map and rebuilds the
 * spinner from the map's keys. Deleting rebuilds the map without the selected name. The panel
 * holding the spinner and delete button is visible only while the map has entries.
 */
package nitin.android.musicplayer.lib.components;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nitin.android.musicplayer.lib.AudioVideoContent;
import nitin.android.musicplayer.lib.utility.Utility;
import nitin.android.nepalimusicstation.R;

public class PlayListFragment extends Fragment
{
	/**
	 * Holds the inflated root and stays null until onCreateView runs. Init and SetListener find
	 * their views through it, so both must run after inflation, and Init must come first because
	 * SetListener uses the buttons that Init looked up.
	 */
	View view = null;
	Spinner spinnerPlayListName;
	Button addPlayList;
	EditText playListNameText;
	LinearLayout llPlayListPanel;
	ImageButton imgBtnDelete;
	
	
	@Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, 
	      Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.playlist_fragment_layout, container, false);
		Init();
		SetListener();
	    
	    return view;
	}
	
	public void Init()
	{
		spinnerPlayListName = (Spinner) view.findViewById(R.id.spinnerPlayListName);
		
		addPlayList = (Button) view.findViewById(R.id.btnAddPlayList);
		
		playListNameText = (EditText)view.findViewById(R.id.editTxtNameOfPlayList);
		
		llPlayListPanel = (LinearLayout)view.findViewById(R.id.llPlayListPanel);
		
		imgBtnDelete = (ImageButton) view.findViewById(R.id.imgBtnDelete);
		addItemsOnSpinnerAndUpdateView();
		
		
	}
	
	public void SetListener()
	{
		spinnerPlayListName = (Spinner) view.findViewById(R.id.spinnerPlayListName);
		spinnerPlayListName.setOnItemSelectedListener(new CustomOnItemSelectedListener());
		
		addPlayList.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// A new playlist starts as a one-element list holding a blank AudioVideoContent
				// rather than an empty list.
				ArrayList<AudioVideoContent> avlist = new ArrayList<AudioVideoContent>();
				avlist.add(new AudioVideoContent());
				
				String playListName = playListNameText.getText().toString();
				
				// The trim check rejects names made only of spaces: "   " has length 3 but a
				// trimmed length of 0.
				if(playListName == null || playListName.length() == 0 || playListName.trim().length() == 0)
				{
					Toast.makeText(getActivity(), "Empty or invalid playlist can not be added, please enter valid name and add again !", Toast.LENGTH_LONG).show();
					return;
				}
				
				// A name that already exists keeps its playlist and contents.
				if(!Utility.play_list_map.containsKey(playListName))
					Utility.play_list_map.put(playListName, avlist);
				
				// Spinner entries follow the map's key iteration order, built the same way as in
				// UpdateSpinnerList.
				List<String> list = new ArrayList<String>();
				for(String name : Utility.play_list_map.keySet())
					list.add(name);
				
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_text_view, list);
				
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerPlayListName.setAdapter(dataAdapter);
				
				llPlayListPanel.setVisibility(View.VISIBLE);
			}
	
		});
		
		imgBtnDelete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Rebuilds the map without the spinner's selected name. With {A, B} and A
				// selected, the map becomes {B}. With only {A}, tempMap is empty, so the map is
				// cleared and the panel hidden.
				Map<String, ArrayList<AudioVideoContent>> tempMap = new HashMap<String, ArrayList<AudioVideoContent>>();
				for (String name : Utility.play_list_map.keySet()) 
				{
					if(!name.equals(spinnerPlayListName.getSelectedItem().toString()))
					{
						tempMap.put(name, Utility.play_list_map.get(name));
					}
				}
				
				if(tempMap.size() > 0)
				{
					Utility.play_list_map = tempMap;
				}
				else
				{
					Utility.play_list_map.clear();
					llPlayListPanel.setVisibility(View.INVISIBLE);
				}
				
				UpdateSpinnerList();
			}
			
			});

	}
	
	/**
	 * Fills the spinner and shows the panel only when the shared map exists and holds at least one
	 * playlist; otherwise the panel is hidden and the spinner is left unfilled.
	 */
	private void addItemsOnSpinnerAndUpdateView() 
	{
		if (Utility.play_list_map != null && Utility.play_list_map.size() > 0)
		{
			UpdateSpinnerList();
			llPlayListPanel.setVisibility(View.VISIBLE);
		}
		else
		{
			llPlayListPanel.setVisibility(View.INVISIBLE);
		}
		
		
	}

	private void UpdateSpinnerList() 
	{
		List<String> list = new ArrayList<String>();
		for(String name : Utility.play_list_map.keySet())
			list.add(name);
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_text_view, list);
		
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPlayListName.setAdapter(dataAdapter);
	}
	
	/**
	 * Selecting an item only shows a short toast naming the chosen playlist; nothing else reacts
	 * to it.
	 */
	private class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) 
		{
			Toast.makeText(parent.getContext(),"OnItemSelectedListener : " + parent.getItemAtPosition(pos).toString(),Toast.LENGTH_SHORT).show();
		}
	
		@Override
		public void onNothingSelected(AdapterView<?> parent) 
		{
		}
	}

}
