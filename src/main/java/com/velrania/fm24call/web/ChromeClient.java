package com.velrania.fm24call.web;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.velrania.fm24call.R;

/**
 * 웹 코드를 처리하는 객체입니다.
 *
 */
public final class ChromeClient extends WebChromeClient {

	/**
	 * 생성자
	 *
	 * @param context 컨텍스트
	 * @param listener 리스너
	 */
	public ChromeClient(Context context, ProgressListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Alerts appear as a toast and are confirmed at once, so the page's script does not stay
	 * blocked. Returning true stops WebView from showing its own dialog.
	 */
	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		result.confirm();
		return true;
	}

	/**
	 * A dialog button resolves the JsResult, and dismissing the dialog with back or an outside
	 * touch cancels it. Returning true tells WebView this method handles the confirm.
	 */
	@Override
	public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		ConfirmListener confirmListener = new ConfirmListener(this, result);
		CancelListener cancelListener = new CancelListener(this, result);
		new AlertDialog.Builder(context).setTitle(R.string.app_name).setMessage(message)
		.setPositiveButton("예", confirmListener).setNegativeButton("아니오", cancelListener)
		.setOnCancelListener(cancelListener).create().show();
		return true;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// Forwards the raw value so the listener decides visibility. WebView reports 0 to 100.
		listener.onProgress(newProgress);
	}

	/** 리스너 */
	private ProgressListener listener;
	/** 컨텍스트 */
	private Context context;
}
