/*
 * Shows two searchable, sortable country lists from CallDatabase, free and paid, on one screen,
 * with tab buttons switching which ListView is visible. selectedTab records the visible list, and
 * selectCountry uses it to pick from freeList or payList by position and return the choice under
 * the "country" extra. The load methods replace a list with a fresh query result and a new
 * adapter. One CallDatabase, opened in onCreate, serves every load and is closed in onDestroy.
 */
package com.velrania.fm24call;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.velrania.fm24call.adapter.CountryAdapter;
import com.velrania.fm24call.db.CallDatabase;
import com.velrania.fm24call.model.Category;

import java.util.ArrayList;

public class ActCountry extends ListActivity {
	private Button[] tabButtons;
	ArrayList<Category> payList;
	ArrayList<Category> freeList;
	String sortColumn;
	String searchText;
	private CallDatabase countryDb;

	/**
	 * 0 means the paid list is shown and 1 the free one; selectCountry relies on this matching the
	 * visible list, because the click position indexes into that list.
	 */
	int selectedTab;
	final void showFreeList() {
		selectedTab = 1;
		((ListView)findViewById(R.id.freelist)).setVisibility(ListView.VISIBLE);		
		getListView().setVisibility(ListView.GONE);
	}

	// Returns the chosen country to the caller and closes the screen.
	static void selectCountry(ActCountry activity, int position) {
		Intent intent = new Intent();
		if (activity.selectedTab == 1) {
			intent.putExtra("country", activity.freeList.get(position));
		} else {
			intent.putExtra("country", activity.payList.get(position));
		}
		activity.setResult(RESULT_OK, intent);
		activity.finish();
	}

	/**
	 * Drops the old list and queries again, then installs a new adapter, since the list object
	 * itself is replaced.
	 */
	final void loadFreeList(String sortString, String searchString) {
		if (freeList != null) {
			freeList.clear();
			freeList = null;
		}
		
		freeList = countryDb.getFreeCountries(sortString, searchString);
		((ListView)findViewById(R.id.freelist)).setAdapter(new CountryAdapter(this, freeList));		

	}

	final void loadPayList(String sortString, String searchString) {
		if (payList != null) {
			payList.clear();
			payList = null;
		}
		payList = countryDb.getPayCountries(sortString, searchString);
		// The paid list uses the activity's main ListView, while the free list uses the separate
		// freelist view.
		setListAdapter(new CountryAdapter(this, payList));		

	}

	static void showPayList(ActCountry activity) {
		activity.selectedTab = 0;
		((ListView)activity.findViewById(R.id.freelist)).setVisibility(ListView.GONE);
		activity.getListView().setVisibility(ListView.VISIBLE);
	}

	private DialogInterface.OnClickListener sortClickListener = new CountrySortListener(this);
	private TextWatcher searchWatcher = new CountrySearchWatcher(this);

	public void onCreate(Bundle savedInstanceState) {
		setTitleColor(Color.WHITE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_country);
		
		countryDb = new CallDatabase(getApplicationContext());
		
		getListView().setOnItemClickListener(new CountryListClickListener(this));
		((ListView)findViewById(R.id.freelist)).setOnItemClickListener(new CountryListItemListener(this));		

		// Both lists start sorted by "enname" with no search filter, and the free list is shown
		// first.
		sortColumn = "enname";
		searchText = null;
		loadFreeList(sortColumn, searchText);
		loadPayList(sortColumn, searchText);
			
		showFreeList();		
		
		EditText searchText = (EditText)findViewById(R.id.edt_search);
		searchText.addTextChangedListener(searchWatcher);
		// With no input type the field opens no soft keyboard on its own. A click listener is
		// attached to it separately.
		searchText.setInputType(InputType.TYPE_NULL);
		searchText.setOnClickListener(new SearchInputTypeListener(this));
		
		// Array order fixes the index each tab listener receives: btn_free gets 0 and btn_pay gets
		// 1.
		tabButtons = new Button[] {
				(Button)findViewById(R.id.btn_free), 
				(Button)findViewById(R.id.btn_pay)	};
	
		for(int i = 0; i < tabButtons.length; i++) {
			tabButtons[i].setOnClickListener(new CountryButtonListener(this, i));
		}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.country, menu);
        return true;
    }
  
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The database opened in onCreate stays open for the whole life of the screen and is
		// closed only here.
		countryDb.close();
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_sort:
            	// Three sort choices are offered, and the chosen item's index goes to
            	// sortClickListener.
            	String[] items = { "한글 이름순", "영어 이름순", "국가번호순"};
            	new AlertDialog.Builder(this).setTitle("정렬").setItems(items, sortClickListener).create().show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
