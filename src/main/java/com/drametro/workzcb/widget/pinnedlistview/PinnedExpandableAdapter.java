/*
 * Backs a PinnedHeaderExpandableListView with two parallel arrays, where groups[i] owns the row
 * children[i]. Group rows show the group's text, its chosen value (type) and an arrow for
 * expansion state, and child rows show a check icon when isSelect is set. Tapping a child copies
 * its text into the group's type, makes it the single selected child and redraws, so group rows
 * and the pinned header show the new choice. The header state, header configuration and per-group
 * click status methods fill the PinnedHeaderAdapter contract.
 */
package com.drametro.workzcb.widget.pinnedlistview;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametro.workzcb.R;
import com.drametro.workzcb.moudle.bean.SelectOptionsEntity;

public class PinnedExpandableAdapter extends BaseExpandableListAdapter implements  PinnedHeaderExpandableListView.PinnedHeaderAdapter{
	private SelectOptionsEntity [] groups;
	/**
	 * Needs at least groups.length rows, because every group position indexes this array directly.
	 */
	private SelectOptionsEntity [][]children;
	private LayoutInflater inflater;
	private Context context;
	private PinnedHeaderExpandableListView listView;
	
	public PinnedExpandableAdapter(SelectOptionsEntity [][]children, SelectOptionsEntity []groups, Context context,  PinnedHeaderExpandableListView listView) {
		this.groups = groups;
		this.children = children;
		this.context = context;
		this.listView = listView;
		inflater = LayoutInflater.from(this.context);
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createChildView();
		}
		
		TextView childto = convertView.findViewById(R.id.childto);
		final ImageView groupIcon = convertView.findViewById(R.id.groupIcon);
		childto.setText(children[groupPosition][childPosition].text);
		if(children[groupPosition][childPosition].isSelect) {
			groupIcon.setImageResource(R.drawable.home_icon_select);
		} else {
			// Resource 0 clears the image, which matters because a recycled convertView may still
			// show the check from another row.
			groupIcon.setImageResource(0);
		}
		
		// Selecting a child stores its text on the group and makes it the only selected child
		childto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				groups[groupPosition].type = children[groupPosition][childPosition].text;
				// Clearing every child of the group before setting one keeps at most one selected
				// child per group.
				for(int i = 0; i < children[groupPosition].length; i++) {
					children[groupPosition][i].isSelect = false;
				}
				children[groupPosition][childPosition].isSelect = true;
				listView.requestLayout();
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groups.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = createGroupView();
		}
		ImageView groupIcon = convertView.findViewById(R.id.groupIcon);
		if(isExpanded) {
			groupIcon.setImageResource(R.drawable.arrow_down_black);
		}else {
			groupIcon.setImageResource(R.drawable.arrow_right);
		}
		
		((TextView) convertView.findViewById(R.id.groupto)).setText(groups[groupPosition].text);
		((TextView) convertView.findViewById(R.id.groupto_choose)).setText(groups[groupPosition].type);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private View createChildView() {
		// Inflating without a parent means the layout params on the layout's root are not applied.
		return inflater.inflate(R.layout.child, null);
	}
	
	private View createGroupView() {
		return inflater.inflate(R.layout.group, null);
	}


	// Header states: 0 = gone, 1 = visible, 2 = pushed up by the next group
	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		// With 3 children, childPosition 2 gives 2, childPosition -1 on a collapsed group gives 0,
		// and childPosition 0 gives 1. With 0 children, childCount - 1 is -1, so childPosition -1
		// gives 2 even when the group is collapsed.
		final int childCount =  getChildrenCount(groupPosition);
		if(childPosition == childCount - 1) {
			return 2;
		}else if(childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
			return 0;
		}else {
			return 1;
		}
	}

	@Override
	public void configureHeader(View header, int groupPosition, int childPosition,int alpha) {
		((TextView)header.findViewById(R.id.groupto)).setText(groups[groupPosition].text);
		((TextView)header.findViewById(R.id.groupto_choose)).setText(groups[groupPosition].type);
	}
	/**
	 * Maps each group position to the last status passed to setGroupClickStatus.
	 */
	private SparseIntArray groupClickStatus = new SparseIntArray();
	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		groupClickStatus.put(groupPosition, status);
	}

	@Override
	public int getGroupClickStatus(int groupPosition) {
		// A position never set reads as 0 through the else branch.
		if(groupClickStatus.indexOfKey(groupPosition) >= 0) {
			return groupClickStatus.get(groupPosition);
		}else {
			return 0;
		}
	}
}
