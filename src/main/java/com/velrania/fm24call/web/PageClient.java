/*
 * Keeps link navigation inside the same WebView; the page start and finish callbacks only pass
 * through to the default handling.
 */
package com.velrania.fm24call.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 페이지 별 이벤트를 처리합니다.
 *
 */
public final class PageClient extends WebViewClient {
	
	@Override
    public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
	
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    	super.onPageStarted(view, url, favicon);
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    	// Each clicked link is loaded in this same view instead of being handed to another app.
    	view.loadUrl(url);
        return false;
    }
}
