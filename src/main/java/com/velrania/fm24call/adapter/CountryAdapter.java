/*
 * Binds each Category to a recycled item_country row through a CountryHolder kept in the view tag,
 * alternating background tint by position parity. Each bind sets the flag icon, the code prefixed
 * with a plus sign, the title, the name, the wireless icon's visibility and a wireless text line.
 */
package com.velrania.fm24call.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velrania.fm24call.R;
import com.velrania.fm24call.model.Category;

import java.util.List;

public final class CountryAdapter extends ArrayAdapter<Category> {

	private LayoutInflater inflater;
	private int layoutRes = R.layout.item_country;
	
	public CountryAdapter(Context context, List<Category> objects) {
		super(context, R.layout.item_country, objects);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CountryHolder holder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, null);
			holder = new CountryHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CountryHolder)convertView.getTag();
		}
		
		// Even rows are set transparent so a recycled odd row does not keep its tint.
		if (position % 2 == 1) {
			convertView.setBackgroundColor(Color.parseColor("#11ffffff"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#00ffffff"));
		}
		
		final Category item = getItem(position);
		
		holder.getFlag().setImageResource(item.getIconRes());
		// A code of 1 shows as "+1".
		holder.getCountry().setText("+"+String.valueOf(item.getCode()));
		holder.getTitle().setText(item.getTitle());
		holder.getTitle2().setText(item.getName());
		
		// With showWireless 1, type 0 hides the wireless icon and any other type shows it. Other
		// rows hide it as the layout does, so a recycled row drops the earlier item's icon.
		if (item.getShowWireless() == 1) {
			holder.getWireless().setVisibility(item.getWirelessType() == 0 ? View.GONE : View.VISIBLE);
		} else {
			holder.getWireless().setVisibility(View.GONE);
		}
		
		// A non-empty wireless name wins; failing that, type 2 shows a fixed label; otherwise the
		// text is cleared so a recycled row drops the earlier item's label.
		final TextView content = holder.getContent();
		if (item.getWirelessName() != null && !item.getWirelessName().equals("")) {
			content.setText(item.getWirelessName());
		} else if (item.getWirelessType() == 2) {
			content.setText("무선 중 일부통신사");
		} else {
			content.setText("");
		}
		
		return convertView;
	}

}
