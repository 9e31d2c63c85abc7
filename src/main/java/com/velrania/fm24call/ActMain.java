/*
 * Hosts four tabs (call, contacts, history, settings) as child activities and drives them from
 * four image buttons. selectTab swaps each button between its on and off icon and switches the
 * host tab. onCreate reopens the tab index saved under "user_tab" in the "tab" preferences. Back
 * must be pressed twice in a row to leave, and leaving resets the saved tab to 0.
 */
package com.velrania.fm24call;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.Toast;

public class ActMain extends TabActivity {
	/**
	 * Set by the first back press; any tab selection clears it, so a tab change between presses
	 * restarts the two-press exit.
	 */
	private boolean exitPending = false;

	private int[] activeIcons;
	private int[] inactiveIcons;
	private ImageButton[] tabButtons;

	/**
	 * index must be 0 to 3, matching the order in which tabs and buttons were added; both icon
	 * arrays follow the same order.
	 */
	public final void selectTab(int index) {
		exitPending = false;
		
		for(int i = 0; i < tabButtons.length; i++) {
			ImageButton button = tabButtons[i];
			if (i == index) {
				button.setImageResource(activeIcons[i]);
			} else {
				button.setImageResource(inactiveIcons[i]);
			}
		}
		getTabHost().setCurrentTab(index);
	}

	@Override
	public void onBackPressed() {
		if (exitPending) {
			SharedPreferences pref = getSharedPreferences("tab", Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = pref.edit();

			// Resetting the saved tab to 0 makes the next start open the call tab.
			editor.putInt("user_tab", 0);

			editor.commit();
			super.onBackPressed();						
		} else {
			Toast.makeText(getApplicationContext(), "뒤로 버튼을 한 번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
			exitPending = true;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_main);
		
		final TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("Call")
				.setIndicator("국제전화", getResources().getDrawable(android.R.drawable.ic_menu_call))
				.setContent(new Intent(ActMain.this, TabCall.class)));
		tabHost.addTab(tabHost.newTabSpec("Contacts")
				.setIndicator("연락처", getResources().getDrawable(android.R.drawable.ic_menu_day))
				.setContent(new Intent(ActMain.this, TabContacts.class)));
		tabHost.addTab(tabHost.newTabSpec("History")
				.setIndicator("통화기록", getResources().getDrawable(android.R.drawable.ic_menu_edit))
				.setContent(new Intent(ActMain.this, TabHistory.class)));
		tabHost.addTab(tabHost.newTabSpec("Settings")
				.setIndicator("설정", getResources().getDrawable(android.R.drawable.ic_menu_preferences))
				.setContent(new Intent(ActMain.this, TabSettings.class)));
		
		tabButtons = new ImageButton[] { (ImageButton)findViewById(R.id.tab01), 
										(ImageButton)findViewById(R.id.tab02), 
										(ImageButton)findViewById(R.id.tab03), 
										(ImageButton)findViewById(R.id.tab04) };
		
		tabButtons[0].setOnClickListener(new MainTabClickListener0(this));
		tabButtons[1].setOnClickListener(new MainTabClickListener1(this));
		tabButtons[2].setOnClickListener(new MainTabClickListener2(this));
		tabButtons[3].setOnClickListener(new MainTabClickListener3(this));
		
		// The icon arrays must be filled before selectTab below reads them.
		inactiveIcons = new int[] { R.drawable.button01_off, R.drawable.button02_off, R.drawable.button03_off, R.drawable.button04_off };
		activeIcons = new int[] { R.drawable.button01_on, R.drawable.button02_on, R.drawable.button03_on, R.drawable.button04_on };
		
		SharedPreferences pref = getSharedPreferences("tab", Context.MODE_PRIVATE);
		// Another screen can store an index here (ActNumber stores 3) so that this screen reopens
		// on that tab.
		final int lastUserTab = pref.getInt("user_tab", 0);
		
		selectTab(lastUserTab);		
	}
}
