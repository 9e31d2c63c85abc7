/*
 * Shows the settings menu as a list of Setting rows, rebuilt on create and on every resume so the
 * PIN from preferences and the version stay current. Taps go to SettingsItemClickListener, which
 * depends on the row order built in loadItems.
 */
package com.velrania.fm24call;

import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.velrania.fm24call.adapter.SettingsAdapter;
import com.velrania.fm24call.model.Setting;

public class TabSettings extends ListActivity {

	String pinCode;

	@Override
	public void onBackPressed() {
		// Back is forwarded to the parent ActMain.
		ActMain parent = (ActMain) getParent();
		parent.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_settings);
		loadItems();

		// Bind list menu listeners.
		getListView().setOnItemClickListener(new SettingsItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadItems();
	}

	private void loadItems() {
		// Get the current version.
		String version = "1.0.0";
		// If the package lookup fails, the version falls back to "1.0.0".
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (Exception e) {
			// Do nothing.
		}

		// The PIN row reads currentPIN from the __CALL_PREF__ preferences and is empty when unset.
		String pin = getSharedPreferences("__CALL_PREF__", Context.MODE_PRIVATE).getString("currentPIN", "");
		// Row order fixes the positions SettingsItemClickListener switches on.
		Setting[] items = new Setting[] {
				Setting.create("공지사항", "업데이트 및 서비스 정보 알림", null),
				Setting.create("FAQ", "자주하는 질문 ", null),
				Setting.create("PIN CODE : " + pin, "PIN정보 및 등록/충전", null),
				Setting.create("사용방법", "PIN충전 및 무료/유료 국제전화 사용법", null),
				Setting.create("요율표", "유료국가 요금안내", null),
				Setting.create("고객센터", "고객센터로 전화하기", null),
				Setting.create("버전정보", "현재 버전", version),
				Setting.create("회사정보", "(주)예시소프트", null),
				Setting.create("이용약관", "이용약관 보기", null) };
		setListAdapter(new SettingsAdapter(this, items));
	}

	/*
	 * Call customer service center.
	 */
	DialogInterface.OnClickListener callCenterListener = new CallCenterDialogListener(this);

}
