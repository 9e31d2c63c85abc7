/*
 * Selects tab 1 of the main screen through ActMain.selectTab when its view is clicked.
 */
package com.velrania.fm24call;

import android.view.View;

/* 메인 화면의 1번 탭 선택 */
final class MainTabClickListener1 implements View.OnClickListener {
	final ActMain main;

	MainTabClickListener1(ActMain activity) {
		main = activity;
	}

	@Override
	public final void onClick(View v) {
		main.selectTab(1);
	}
}
