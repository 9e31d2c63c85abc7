/*
 * Binds each CallLog to a recycled item_history row through a HistoryHolder kept in the view tag,
 * alternating background tint by position parity. Each bind shows the log's category icon, its
 * name, its address and its note.
 */
package com.velrania.fm24call.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.velrania.fm24call.R;
import com.velrania.fm24call.model.CallLog;

import java.util.List;

public final class HistoryAdapter extends ArrayAdapter<CallLog> {

	private LayoutInflater inflater;
	private int layoutRes = R.layout.item_history;
	
	public HistoryAdapter(Context context, List<CallLog> objects) {
		super(context, R.layout.item_history, objects);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HistoryHolder holder = null;
		
		// A new row is inflated only when there is none to recycle; otherwise the holder created
		// with the row is read back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, null);
			holder = new HistoryHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HistoryHolder)convertView.getTag();
		}
		
		if (position % 2 == 1) {
			convertView.setBackgroundColor(Color.parseColor("#11ffffff"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#00ffffff"));
		}
		
		final CallLog item = getItem(position);
		String title = new String();
		if (item.getCount() == 1) {
			title = "무료" + item.getName();
		} else {
			title = "유료" + item.getName();
		}
		
		// The log's category must be non-null, or this line throws.
		holder.getFlag().setImageResource(item.getCategory().getIconRes());
		holder.getTitle().setText(item.getName());
		holder.getContent().setText(item.getAddress());
		holder.getMessage().setText(item.getNote());

		return convertView;
	}

}
