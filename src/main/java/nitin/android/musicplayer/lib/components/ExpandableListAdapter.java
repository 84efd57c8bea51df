/*
 * Backs an expandable list with a list of header strings and a map from each header to its child
 * strings. Group positions index the header list, and child positions index that header's child
 * list. A header view shows its text in the list_group layout. A child row shows its text with the
 * image resource that Utility.GetAppropriateImageId picks for it. Positions double as ids, and
 * hasStableIds reports false to match.
 */
package nitin.android.musicplayer.lib.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import nitin.android.musicplayer.lib.utility.Utility;
import nitin.android.nepalimusicstation.R;

/**
 * Headers with their children, each child row showing its text beside the image that
 * Utility.GetAppropriateImageId gives for it.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter
{
	private Context context;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;

	public ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listDataChild)
	{
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listDataChild;
	}

	@Override
	public int getGroupCount() {
		return listDataHeader.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every header needs an entry in the map: a header with no child list makes the get return
		// null and this call throw.
		return listDataChild.get(listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listDataHeader.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		// The cast needs the root of list_group to be a TextView itself, so a recycled group view
		// is reused directly as the header.
		TextView header = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.list_group, parent, false));
		header.setText((String) getGroup(groupPosition));
		return header;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.image_list_item, parent, false);
		String childText = (String) getChild(groupPosition, childPosition);
		((TextView) row.findViewById(R.id.title)).setText(childText);
		((ImageView) row.findViewById(R.id.icon)).setImageResource(Utility.GetAppropriateImageId(childText));
		return row;
	}
}
