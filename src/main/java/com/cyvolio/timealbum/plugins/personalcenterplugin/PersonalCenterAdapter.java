/*
 * Backs a grid or list of personal-center entries, inflating one cell per PersonalCenterItem with
 * its icon and title. Cells are recycled through a ViewHolder stored in each view's tag. The
 * divider is hidden only on the final cell.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

import java.util.List;

public class PersonalCenterAdapter extends BaseAdapter {
	private List<PersonalCenterItem> items;
	private LayoutInflater inflater;
	public PersonalCenterAdapter(List<PersonalCenterItem> items,Context context) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView index the list directly, so they
		// need a non-null list.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonalCenterItem item = items.get(position);
		ViewHolder viewHolder = null;
		// A fresh cell is inflated and its child views looked up once; recycled cells reuse the
		// holder from their tag and skip findViewById.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_gridvew_cell_info, parent,false);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			viewHolder.title =(TextView) convertView.findViewById(R.id.item_title);
			viewHolder.divider =(ImageView) convertView.findViewById(R.id.item_divider);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.icon.setImageResource(item.iconRes);
		viewHolder.title.setText(item.title);
		// Both branches are required because a recycled cell may carry a hidden divider; with four
		// items, only position 3 hides it.
		if(position == items.size() -1 ){
			viewHolder.divider.setVisibility(View.GONE);
		}else{
			viewHolder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	class ViewHolder{
		ImageView icon;
		TextView title;
		ImageView divider;
	}
}
