/*
 * Binds each Setting from a fixed array to a recycled item_settings row through a SettingsHolder
 * kept in the view tag, with background tint alternating by position parity. The title, content
 * and message of each setting fill the row's three text views.
 */
package com.velrania.fm24call.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.velrania.fm24call.R;
import com.velrania.fm24call.model.Setting;

public final class SettingsAdapter extends ArrayAdapter<Setting> {

	private LayoutInflater inflater;
	private int layoutRes = R.layout.item_settings;
	
	public SettingsAdapter(Context context, Setting[] objects) {
		super(context, R.layout.item_settings, objects);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SettingsHolder holder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, null);
			holder = new SettingsHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SettingsHolder)convertView.getTag();
		}
		
		if (position % 2 == 1) {
			convertView.setBackgroundColor(Color.parseColor("#11ffffff"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#00ffffff"));
		}
		
		final Setting item = getItem(position);
		holder.getTitle().setText(item.getTitle());
		// Null content or message is replaced by an empty string, so the view is still overwritten
		// and a recycled row shows no stale text.
		holder.getContent().setText(item.getContent() != null ? item.getContent():"");
		holder.getMessage().setText(item.getMessage() != null ? item.getMessage():"");
		
		return convertView;
	}

}
