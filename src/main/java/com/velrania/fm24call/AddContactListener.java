/*
 * Handles a choice in a dialog by dismissing it and opening ActContactsAdd with the TabCall's
 * current dial buffer, plus the selected country when one is set.
 */
package com.velrania.fm24call;

import android.content.DialogInterface;
import android.content.Intent;

final class AddContactListener implements DialogInterface.OnClickListener {
    final TabCall tabCall;

    AddContactListener(TabCall tc) {
        this.tabCall = tc;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String line;
        // Choice 0 stores the number under the "wired" extra; any other choice stores it under
        // "wireless".
        if(which == 0)
            line = "wired";
        else
            line = "wireless";
        Intent act = new Intent(tabCall, ActContactsAdd.class);
        act.putExtra(line, tabCall.dialBuffer.toString());
        if(tabCall.selectedCountry != null)
            act.putExtra("country", this.tabCall.selectedCountry);
        tabCall.startActivity(act);
    }
}
