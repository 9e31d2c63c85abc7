/*
 * Selects tab 0 of the main screen through ActMain.selectTab when its view is clicked.
 */
package com.velrania.fm24call;

import android.view.View;

/* 메인 화면의 0번 탭 선택 */
final class MainTabClickListener0 implements View.OnClickListener {
	final ActMain main;

	MainTabClickListener0(ActMain activity) {
		main = activity;
	}

	@Override
	public final void onClick(View v) {
		main.selectTab(0);
	}
}
