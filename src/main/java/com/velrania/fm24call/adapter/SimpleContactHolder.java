/*
 * Caches the flag, title and content views of an item_contacts row, finding each by id on its
 * getter's first call. Unlike ContactHolder it has no section getter, matching
 * SimpleContactAdapter's rows without headers.
 */
package com.velrania.fm24call.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrania.fm24call.R;

final class SimpleContactHolder {

	private View root;
	private ImageView flag;
	private TextView title;
	private TextView content;

	public SimpleContactHolder(View root) {
		super();
		this.root = root;
	}
	
	public final ImageView getFlag() {
		if (flag == null) {
			flag = (ImageView)root.findViewById(R.id.flag);
		}
		return flag;
	}
	
	public final TextView getTitle() {
		if (title == null) {
			title = (TextView)root.findViewById(R.id.title);
		}
		return title;
	}
	
	public final TextView getContent() {
		if (content == null) {
			content = (TextView)root.findViewById(R.id.content);
		}
		return content;
	}
	
}
