/*
 * Lists call history from CallDatabase and hands taps, long presses and menu choices to listener
 * classes that share entries and selectedIndex with it. Each onResume reloads the list from the
 * database and sets a new HistoryAdapter, so changes made elsewhere appear on return. Back presses
 * are forwarded to the parent ActMain.
 */
package com.velrania.fm24call;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.velrania.fm24call.adapter.HistoryAdapter;
import com.velrania.fm24call.db.CallDatabase;
import com.velrania.fm24call.model.CallLog;
import com.velrania.fm24call.net.CallCallback;

import java.util.ArrayList;

public class TabHistory extends ListActivity implements CallCallback {

	/**
	 * History rows in display order; the listeners index it by list position.
	 */
	ArrayList<CallLog> entries;
	/**
	 * Position of the last tapped or long-pressed row, read by the dialog handlers.
	 */
	int selectedIndex;

	@Override
	public void onBackPressed() {
		ActMain parent = (ActMain) getParent();
		parent.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_history);

		// Bind user input listeners.
		getListView().setOnItemClickListener(new HistoryItemClickListener(this));
		getListView().setOnItemLongClickListener(new HistoryItemLongClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.history, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_clear:
			// Confirmation before clearing; the yes button runs HistoryClearListener, and the no
			// button only dismisses.
			new AlertDialog.Builder(this).setTitle("통화 기록")
					.setMessage("모든 통화 기록을 제거하시겠습니까?")
					.setPositiveButton("예", new HistoryClearListener(this))
					.setNegativeButton("아니오", new CancelDialogListener(this))
					.create().show();
			break;

		default:
			break;
		}
		// super still runs for every item, including menu_clear.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Load call history from database.
		CallDatabase db = new CallDatabase(getApplicationContext());
		entries = db.getCallLogs();
		db.close();

		// Display list of calls made from the phone.
		setListAdapter(new HistoryAdapter(this, entries));
	}

	/*
	 * Handles the choice made in an entry's long-press menu.
	 */
	DialogInterface.OnClickListener itemMenuListener = new HistoryDialogListener(this);

	/*
	 * Opens the contact form for the chosen number type.
	 */
	DialogInterface.OnClickListener contactTypeListener = new HistoryAddContactListener(this);

	@Override
	public final void onError(String message) {
		// Shows the callback's message as a short toast.
		Context context = getApplicationContext();
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	public final void onSuccess(String result) {
		entries.get(selectedIndex);
	}

}
