/*
 * Caches the title, content and message views of one item_settings row, looking each up by id only
 * when its getter is first called; SettingsAdapter keeps the instance in the row's tag.
 */
package com.velrania.fm24call.adapter;

import android.view.View;
import android.widget.TextView;

import com.velrania.fm24call.R;

final class SettingsHolder {

	private View root;
	private TextView title;
	private TextView content;
	private TextView message;

	public SettingsHolder(View root) {
		super();
		this.root = root;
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
	
	public final TextView getMessage() {
		if (message == null) {
			message = (TextView)root.findViewById(R.id.message);
		}
		return message;
	}
	
}
