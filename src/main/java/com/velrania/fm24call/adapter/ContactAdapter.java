/*
 * Binds each CallRecord to a recycled item_contacts row whose child views are cached in a
 * ContactHolder kept in the row's tag. Rows alternate background tint by position parity. A header
 * made of the category name plus CallHelper.formatLocalTime output appears above any row whose
 * category id differs from the row before it. Only neighbouring items are compared, so the list
 * has to be grouped by category for each category to get a single header.
 */
package com.velrania.fm24call.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrania.fm24call.CallHelper;
import com.velrania.fm24call.R;
import com.velrania.fm24call.model.CallRecord;

import java.util.List;

public final class ContactAdapter extends ArrayAdapter<CallRecord> {

	private LayoutInflater inflater;
	private int layoutRes = R.layout.item_contacts;
	/**
	 * Kept so showSection can build a new header TextView on each bind.
	 */
	private Context context;
	
	public ContactAdapter(Context context, List<CallRecord> objects) {
		super(context, R.layout.item_contacts, objects);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}
	
	// Fills the section header with a single label
	private void showSection(LinearLayout ll, String content) {
		TextView tv = new TextView(context);
		ll.setBackgroundColor(0xaaaaaaaa);
		tv.setTextColor(Color.WHITE);
		tv.setText(content);
		tv.setTextSize(15);
		tv.setPadding(5, 0, 0, 0);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		
		// Clearing first stops a recycled row that already held a header from showing two labels.
		ll.removeAllViews();
		// Needed because the same-category branch leaves recycled rows with the section set to
		// GONE.
		ll.setVisibility(View.VISIBLE);
		ll.addView(tv);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ContactHolder holder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, null);
			holder = new ContactHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ContactHolder)convertView.getTag();
		}
		
		// Both branches set a colour, so a recycled odd row loses its tint when it is reused at an
		// even position.
		if (position % 2 == 1) {
			convertView.setBackgroundColor(Color.parseColor("#11ffffff"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#00ffffff"));
		}
		
		final CallRecord item = getItem(position);
		// A section header is shown whenever the group changes from the previous row
		if (position == 0) {
			showSection(holder.getSection(), item.getCategory().getName() + "  " + CallHelper.formatLocalTime(item.getCategory()));
		} else {
			final CallRecord prev = getItem(position-1);
			// Example: categories A, A, B give headers at positions 0 and 2, while position 1
			// empties and hides its section.
			if (item.getCategory().getId() != prev.getCategory().getId()) {
				showSection(holder.getSection(), item.getCategory().getName() + "  " + CallHelper.formatLocalTime(item.getCategory()));
			} else {
				holder.getSection().removeAllViews();
				holder.getSection().setVisibility(View.GONE);
			}
		}
		
		holder.getFlag().setImageResource(item.getCategory().getIconRes());
		holder.getTitle().setText(item.getTitle());
		
		// Number "123" with memo "x" gives "123, x", a memo alone gives "x", and neither gives an
		// empty string, which still overwrites a recycled row's old text.
		String content = "";
		if (item.getNumber() != null && !item.getNumber().equals("")) {
			content += item.getNumber();
			if (item.getMemo() != null && !item.getMemo().equals("")) {
				content += ", " + item.getMemo();
			}
		} else {
			if (item.getMemo() != null && !item.getMemo().equals("")) {
				content += item.getMemo();
			}
		}
		holder.getContent().setText(content);
		
		return convertView;
	}

}
