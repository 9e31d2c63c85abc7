/*
 * Resolves a page's JavaScript confirm as accepted when the dialog's positive button is clicked,
 * closing the dialog before it confirms.
 */
package com.velrania.fm24call.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class ConfirmListener implements DialogInterface.OnClickListener {

    ConfirmListener(ChromeClient chromeClient, JsResult result) {
    	this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		result.confirm();
    }
    
    /** 동작 결과 */
    private final JsResult result;
}
