/*
 * Backs an expandable list with IntentProizvod.ExpandListGroup entries. Each entry's getItems list
 * supplies that group's children, and both kinds of row show the getName of their entry in a
 * single text view. Group and child ids are plain positions, and hasStableIds reports true, so an
 * id stays tied to a position rather than to an item. The constructor keeps the list it is given
 * rather than a copy.
 */
package com.telnono.jub_mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Expandable list of a product's sections: each group's Name as a heading, the Names of its items
 * under it.
 */
public class AdapterProizvod extends BaseExpandableListAdapter {
	Context _c;
	ArrayList<IntentProizvod.ExpandListGroup> _data;

	public AdapterProizvod(Context c, ArrayList<IntentProizvod.ExpandListGroup> data) {
		_c = c;
		_data = data;
	}

	@Override
	public int getGroupCount() {
		return _data.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose getItems list is empty has zero children and shows only its heading.
		return _data.get(groupPosition).getItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return _data.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return _data.get(groupPosition).getItems().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in every group, so they are unique only within one group; child 0
		// of every group gets id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled view is kept and only its text is reset; a new one is inflated only when none
		// is handed in.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.exlistview_gr_proizvod, null);
		}
		TextView tv = (TextView) v.findViewById(R.id.list_item);
		tv.setText(_data.get(groupPosition).getName());
		return v;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.exlistview_ch_proizvod, null);
		}
		TextView tv = (TextView) v.findViewById(R.id.list_item_child);
		// A child's text is reached through its group: groupPosition 1 and childPosition 0 show
		// the name of the first item of the second group.
		tv.setText(_data.get(groupPosition).getItems().get(childPosition).getName());
		return v;
	}
}
