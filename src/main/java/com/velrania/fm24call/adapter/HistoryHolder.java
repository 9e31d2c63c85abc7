/*
 * Caches the four views of one item_history row, each found by id on its getter's first call and
 * reused afterwards; HistoryAdapter keeps the instance in the row's tag.
 */
package com.velrania.fm24call.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrania.fm24call.R;

final class HistoryHolder {

	private View root;
	private ImageView flag;
	private TextView title;
	/**
	 * Of the text views, content carries the log's address and message carries its note.
	 */
	private TextView content;
	private TextView message;

	public HistoryHolder(View root) {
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
	
	public final TextView getMessage() {
		if (message == null) {
			message = (TextView)root.findViewById(R.id.message);
		}
		return message;
	}
	
}
