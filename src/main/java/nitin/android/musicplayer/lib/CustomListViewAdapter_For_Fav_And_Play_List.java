/*
 * Fills each row with the icon, title and description of its RowItem, and makes the row's delete
 * icon broadcast that title under BROADCAST_DELETE_ITEM with the extra "deleteItem". The adapter
 * removes nothing itself; a receiver of that action has to delete the item and change the data.
 */
package nitin.android.musicplayer.lib;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nitin.android.nepalimusicstation.R;

/**
 * Rows of the favourite and play lists; the delete icon of a row broadcasts its title as
 * "deleteItem" to whoever keeps the list.
 */
public class CustomListViewAdapter_For_Fav_And_Play_List extends ArrayAdapter<RowItem>
{
	public static final String BROADCAST_DELETE_ITEM = "nitin.android.musicplayerserviceengine.lib.customlistviewadapter_for_fav_and_play_list";
	private final int resourceId;

	public CustomListViewAdapter_For_Fav_And_Play_List(Context context, int resourceId, List<RowItem> items)
	{
		super(context, resourceId, items);
		this.resourceId = resourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		// A recycled row is reused as it is, and only a null convertView inflates resourceId.
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);

		final RowItem rowItem = getItem(position);
		((ImageView) row.findViewById(R.id.imgIcon)).setImageResource(rowItem.getImageId());
		((TextView) row.findViewById(R.id.txtTitle)).setText(rowItem.getTitle());
		((TextView) row.findViewById(R.id.txtDesc)).setText(rowItem.getDesc());
		// The listener is set again on every call because a recycled row keeps the listener of the
		// item it showed before; this one captures the current rowItem.
		row.findViewById(R.id.imgDelete).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent deleteIntent = new Intent(BROADCAST_DELETE_ITEM);
				deleteIntent.putExtra("deleteItem", rowItem.getTitle());
				getContext().sendBroadcast(deleteIntent);
			}
		});
		return row;
	}
}
