/*
 * Holds the views of one item_country row for CountryAdapter, finding each by id only on its
 * getter's first call and caching it in the matching field. The instance lives in the row's tag,
 * so the cache lasts as long as the recycled row.
 */
package com.velrania.fm24call.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrania.fm24call.R;

final class CountryHolder {

	private View root;
	/**
	 * Wireless icon whose visibility CountryAdapter sets on every bind.
	 */
	private ImageView wireless;
	private ImageView flag;
	private TextView country;
	private TextView title;
	private TextView title2;
	private TextView content;

	public CountryHolder(View root) {
		super();
		this.root = root;
	}
	
	public final ImageView getWireless() {
		if (wireless == null) {
			wireless = (ImageView)root.findViewById(R.id.wireless);
		}
		return wireless;
	}
	
	public final ImageView getFlag() {
		if (flag == null) {
			flag = (ImageView)root.findViewById(R.id.flag);
		}
		return flag;
	}
	
	public final TextView getCountry() {
		if (country == null) {
			country = (TextView)root.findViewById(R.id.country);
		}
		return country;
	}
	
	public final TextView getTitle() {
		if (title == null) {
			title = (TextView)root.findViewById(R.id.title);
		}
		return title;
	}
	
	public final TextView getTitle2() {
		if (title2 == null) {
			title2 = (TextView)root.findViewById(R.id.title2);
		}
		return title2;
	}
	
	public final TextView getContent() {
		if (content == null) {
			content = (TextView)root.findViewById(R.id.content);
		}
		return content;
	}
	
}
