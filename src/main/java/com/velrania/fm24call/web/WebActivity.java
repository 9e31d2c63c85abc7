/*
 * Shows the page named by the launch intent's "url" extra in a WebView with JavaScript enabled.
 * ChromeClient reports load progress through onProgress, which sets the progress bar and the
 * loading flag; onBackPressed reads that flag to decide whether to stop a load, go back or exit.
 */
package com.velrania.fm24call.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velrania.fm24call.R;

/**
 * 웹 뷰를 구현합니다.
 *
 */
public class WebActivity extends Activity implements ProgressListener {

	@Override
	public final void onProgress(int newProgress) {
		// Values 0 to 99 mean a load is still running; 100 or any out-of-range value hides the
		// bar. For example, 45 shows the bar at 45, and 100 hides it.
		if (newProgress >= 0 && newProgress < 100) {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(newProgress);
			loading = true;
		} else {
			progressBar.setVisibility(View.GONE);
			loading = false;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first stops a running load, then walks back through the page history if allowBack
		// permits, and finishes the activity only when neither applies.
		if (loading) {
			webView.stopLoading();
			loading = false;
			progressBar.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), "로딩을 정지합니다...",
					Toast.LENGTH_SHORT).show();
		} else if (allowBack && webView.canGoBack())
			webView.goBack();
		else
			finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.act_webview);

		String url = getIntent().getStringExtra("url");
		// With a missing or empty url the activity finishes before webView is assigned, which is
		// why onDestroy checks it for null.
		if (url == null || url.equals("")) {
			finish();
			return;
		}

		webView = (WebView) findViewById(R.id.web_view);
		// 페이지별 이벤트 처리
		webView.setWebViewClient(new PageClient());

		// javascript를 위한 client
		webView.setWebChromeClient(new ChromeClient(this, this));
		WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);

		progressBar = (ProgressBar) findViewById(R.id.progress);

		CookieSyncManager.createInstance(this);

		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		// url 없이 시작되어 바로 종료된 경우 webView가 없음
		if (webView != null) {
			webView.setEnabled(false);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		CookieSyncManager.getInstance().stopSync();
		webView.pauseTimers();
		// When finishing, the page is blanked and the layout is replaced, which removes the
		// WebView from the window before onDestroy destroys it.
		if (isFinishing()) {
			webView.loadUrl("about:blank");
			setContentView(new FrameLayout(this));
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.resumeTimers();
		CookieSyncManager.getInstance().startSync();
	}

	/** webView의 뒤로가기에 대한 사용 여부 */
	protected boolean allowBack = true;
	/** webView가 loading중인지 여부 */
	protected boolean loading = false;
	/** main web view */
	protected WebView webView;
	/** 페이지 이동시 progress */
	protected ProgressBar progressBar;
}
