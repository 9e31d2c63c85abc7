package com.velrania.fm24call.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class CancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    CancelListener(ChromeClient chromeClient, JsResult result) {
    	this.result = result;
    }

    /**
     * No button: closes the dialog and answers false to the page's confirm() call.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		result.cancel();
    }

    /**
     * Back key or outside touch: answers false as the No button does.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
		result.cancel();
    }
    
    /** 동작 결과 */
    private final JsResult result;
}
