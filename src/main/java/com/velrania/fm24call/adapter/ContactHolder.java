/*
 * Caches the child views of one item_contacts row. Each view is looked up by id on its getter's
 * first call and the stored view is returned after that, so a recycled row avoids repeated
 * findViewById.
 */
package com.velrania.fm24call.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrania.fm24call.R;

final class ContactHolder {

	private View root;
	private ImageView flag;
	private TextView title;
	private TextView content;
	/**
	 * Header container whose children ContactAdapter replaces or clears on each bind.
	 */
	private LinearLayout section;

	public ContactHolder(View root) {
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
	
	public final LinearLayout getSection() {
		if (section == null) {
			section = (LinearLayout)root.findViewById(R.id.section);
		}
		return section;
	}
	
}
