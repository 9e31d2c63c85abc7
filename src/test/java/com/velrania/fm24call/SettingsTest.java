/*
 * Checks the settings list and the web page screen its rows open. Rows 0, 1, 3, 4 and 8 start
 * WebActivity with a url extra taken from string resources, row 2 shows and opens the saved PIN,
 * row 5 offers a call to the call centre, and row 6 shows the version. WebActivity is then driven
 * through the WebChromeClient it installs: progress shows a bar, JavaScript alerts become toasts,
 * confirms become dialogs, and back stops loading, goes back in the page history or closes.
 */
package com.velrania.fm24call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.velrania.fm24call.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTest {

    private TabSettings openSettings() {
        return tab(openApp(), 3);
    }

    @Test
    public void rowsOpenTheirPagesScreensAndTheCallCentre() {
        context.getSharedPreferences("__CALL_PREF__", 0).edit().putString("currentPIN", "1234567890").commit();
        TabSettings settings = openSettings();
        // The PIN row's title carries the PIN saved in __CALL_PREF__ just above.
        View pinRow = settings.getListAdapter().getView(2, null, settings.getListView());
        assertEquals("PIN CODE : 1234567890", ((TextView) pinRow.findViewById(R.id.title)).getText().toString());
        View version = settings.getListAdapter().getView(6, null, settings.getListView());
        assertEquals("1.0.0", ((TextView) version.findViewById(R.id.message)).getText().toString());

        // The two arrays are paired by index, so for example row 3 must open the manual_url page.
        int[] pages = { 0, 1, 3, 4, 8 };
        int[] urls = { R.string.notice_url, R.string.faq_url, R.string.manual_url, R.string.rate_url, R.string.agreement_url };
        for (int i = 0; i < pages.length; i++) {
            settings.getListView().performItemClick(null, pages[i], 0);
            Intent page = started();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(context.getString(urls[i]), page.getStringExtra("url"));
        }
        settings.getListView().performItemClick(null, 2, 0);
        assertEquals(ActPinCodeInfo.class.getName(), started().getComponent().getClassName());

        // Choosing item 0 of the call-centre dialog starts ACTION_CALL, which places the call
        // without a dialer screen.
        settings.getListView().performItemClick(null, 5, 0);
        shadowOf(dialog()).clickOnItem(0);
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0200000000", call.getDataString());
    }

    /**
     * The receiver ignores completion, so the test reads the result and the cancel state straight
     * from the JsResult.
     */
    private static JsResult jsResult() {
        return new JsResult(new JsResult.ResultReceiver() {
            public void onJsResultComplete(JsResult result) {
            }
        });
    }

    @Test
    public void webPageLoadsWithProgressAlertsAndConfirms() {
        String url = context.getString(R.string.faq_url);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url)).setup().get();
        WebView view = (WebView) web.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, web.findViewById(R.id.progress).getVisibility());
        // While the bar shows, back stops loading with a toast and hides the bar instead of
        // closing.
        web.onBackPressed();
        assertEquals("로딩을 정지합니다...", toast());
        assertEquals(View.GONE, web.findViewById(R.id.progress).getVisibility());
        assertFalse(web.isFinishing());

        JsResult alert = jsResult();
        assertTrue(shadowOf(view).getWebChromeClient().onJsAlert(view, url, "공지", alert));
        assertEquals("공지", toast());
        // The alert is confirmed as soon as it is shown as a toast.
        assertTrue(alert.getResult());

        JsResult confirm = jsResult();
        shadowOf(view).getWebChromeClient().onJsConfirm(view, url, "삭제할까요?", confirm);
        // The negative button answers the confirm with false.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(confirm.getResult());
        JsResult dismissed = jsResult();
        shadowOf(view).getWebChromeClient().onJsConfirm(view, url, "삭제할까요?", dismissed);
        // Cancelling the dialog, rather than pressing a button, must cancel the JsResult.
        dialog().cancel();
        idle();
        assertTrue(shadowOf(dismissed).wasCancelled());

        shadowOf(view).setCanGoBack(true);
        // With page history, back calls goBack once; without it, back closes the screen.
        web.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        shadowOf(view).setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void webPageWithoutUrlCloses() {
        // Without a url extra the screen finishes already in onCreate.
        assertTrue(Robolectric.buildActivity(WebActivity.class).create().get().isFinishing());
    }
}
