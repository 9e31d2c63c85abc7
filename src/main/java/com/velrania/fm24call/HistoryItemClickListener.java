/*
 * Tapping a history entry copies its category, name and address into a new CallRecord, hands it to
 * CallHelper as a pending dial and selects ActMain tab 0.
 */
package com.velrania.fm24call;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.velrania.fm24call.model.CallLog;
import com.velrania.fm24call.model.CallRecord;

final class HistoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	/* package */HistoryItemClickListener(TabHistory activity) {
		owner = activity;
	}

	public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		// position indexes entries directly, so entries must still match the adapter's rows.
		CallLog item = owner.entries.get(position);
		owner.selectedIndex = position;
		SharedPreferences pref1 = owner.getSharedPreferences("number", Context.MODE_PRIVATE);
		String user_number = pref1.getString("user_number", " ");
		CallRecord callrecord = new CallRecord();
		callrecord.setCategory(item.getCategory());
		callrecord.setTitle(item.getName());
		callrecord.setNumber(item.getAddress());
		// The pending state lives in CallHelper statics shared across tabs, and it is set before
		// selectTab runs.
		CallHelper.dialPending = true;
		CallHelper.dialRecord = callrecord;
		CallHelper.dialMobile = false;
	
		// Go to the call tab.
		ActMain parent = (ActMain) owner.getParent();
		parent.selectTab(0);
	}

	final TabHistory owner;
}
