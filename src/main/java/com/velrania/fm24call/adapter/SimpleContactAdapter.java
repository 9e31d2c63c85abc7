/*
 * Binds each Schedule to a recycled item_contacts row through a SimpleContactHolder kept in the
 * view tag, alternating background tint by position parity. The row shows the category icon, the
 * schedule title and the name of the schedule's first item. This adapter never touches the
 * layout's section view, so that view keeps whatever state the layout gives it.
 */
package com.velrania.fm24call.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.velrania.fm24call.R;
import com.velrania.fm24call.schedule.Schedule;
import com.velrania.fm24call.model.Category;

import java.util.List;

public final class SimpleContactAdapter extends ArrayAdapter<Schedule> {

	private LayoutInflater inflater;
	private int layoutRes = R.layout.item_contacts;
	
	public SimpleContactAdapter(Context context, List<Schedule> objects) {
		super(context, R.layout.item_contacts, objects);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SimpleContactHolder holder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, null);
			holder = new SimpleContactHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SimpleContactHolder)convertView.getTag();
		}
		
		if (position % 2 == 1) {
			convertView.setBackgroundColor(Color.parseColor("#11ffffff"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#00ffffff"));
		}
		
		final Schedule item = getItem(position);

		final Category category = item.getCategory();
		// A schedule without a category shows the etc drawable instead of throwing.
		holder.getFlag().setImageResource(category != null ? category.getIconRes() : R.drawable.etc);
		holder.getTitle().setText(item.getTitle());
		// Every schedule needs at least one item. An empty list throws here.
		holder.getContent().setText(item.getItems().get(0).getName());
		
		return convertView;
	}

}
