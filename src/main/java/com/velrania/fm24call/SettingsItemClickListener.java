/*
 * Routes taps on the TabSettings list by position, following the order of rows built in loadItems:
 * most open WebActivity with a URL from string resources, others open the PIN screen or a call
 * dialog.
 */
package com.velrania.fm24call;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velrania.fm24call.web.WebActivity;

final class SettingsItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	/* package */SettingsItemClickListener(TabSettings activity) {
		owner = activity;
	}

	public final void onItemClick(AdapterView<?> adapterview, View view,
			int position, long id) {
		// Positions: 0 notice, 1 FAQ, 2 PIN info, 3 manual, 4 rates, 5 call center, 8 terms;
		// reordering loadItems requires changing these cases.
		switch (position) {
		case 0:
			Intent intent = new Intent(owner, WebActivity.class);
			intent.putExtra("url", owner.getString(R.string.notice_url));
			owner.startActivity(intent);
			break;

		case 1:
			Intent intent1 = new Intent(owner, WebActivity.class);
			intent1.putExtra("url", owner.getString(R.string.faq_url));
			owner.startActivity(intent1);
			break;

		case 4:
			Intent intent4 = new Intent(owner, WebActivity.class);
			intent4.putExtra("url", owner.getString(R.string.rate_url));
			owner.startActivity(intent4);
			break;

		case 5:
			// A one-item dialog whose choice goes to callCenterListener, which dials whatever item
			// is chosen.
			String centerItem[] = { "고객센터 연결" };
			(new AlertDialog.Builder(owner)).setTitle("고객센터 전화하기")
					.setItems(centerItem, owner.callCenterListener).create()
					.show();
			break;

		case 2:
			Intent intent2 = new Intent(owner, ActPinCodeInfo.class);
			intent2.putExtra("pincode", owner.pinCode);
			owner.startActivity(intent2);
			break;

		case 3:
			Intent intent3 = new Intent(owner, WebActivity.class);
			intent3.putExtra("url", owner.getString(R.string.manual_url));
			owner.startActivity(intent3);
			break;

		case 8:
			Intent intent8 = new Intent(owner, WebActivity.class);
			intent8.putExtra("url", owner.getString(R.string.agreement_url));
			owner.startActivity(intent8);
			break;

		// The version and company rows do nothing on tap.
		case 6:
		case 7:
		default:
			break;
		}
	}

	final TabSettings owner;
}
