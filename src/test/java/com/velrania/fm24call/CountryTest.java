/*
 * Exercises the country picker: opening it from the dial pad's flag button, the free and pay lists
 * with their mobile marks, search and sort, and handing the chosen country back to the dial pad.
 * The chosen country's prefix is still there when the app is opened again.
 */
package com.velrania.fm24call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrania.fm24call.model.Category;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CountryTest extends AppTest {

    private ActCountry openPicker() {
        return Robolectric.buildActivity(ActCountry.class).setup().get();
    }

    /**
     * Takes a raw list because freeList and payList are read from the picker untyped; every
     * element must be a Category.
     */
    private static ArrayList<String> titles(ArrayList list) {
        ArrayList<String> titles = new ArrayList<String>();
        for (Object country : list) titles.add(((Category) country).getTitle());
        return titles;
    }

    @Test
    public void flagButtonPicksACountryForTheDialPad() {
        TabCall call = (TabCall) openApp().getCurrentActivity();
        call.findViewById(R.id.btn_country).performClick();
        Intent open = started();
        assertEquals(ActCountry.class.getName(), open.getComponent().getClassName());

        // Builds the picker from the intent the button started, as the system would.
        ActCountry picker = Robolectric.buildActivity(ActCountry.class, open).setup().get();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.freelist).getVisibility());
        ListView free = (ListView) picker.findViewById(R.id.freelist);
        View row = free.getAdapter().getView(titles(picker.freeList).indexOf("United States"), null, free);
        assertEquals(View.VISIBLE, row.findViewById(R.id.wireless).getVisibility());
        // Passing the United States row back as the recycled view checks that the adapter hides
        // the mobile mark again instead of keeping it.
        row = free.getAdapter().getView(titles(picker.freeList).indexOf("Korea, Republic of"), row, free);
        assertEquals(View.GONE, row.findViewById(R.id.wireless).getVisibility());
        picker.findViewById(R.id.btn_pay).performClick();
        // The pay button hides the free list and points the main list at payList.
        assertEquals(View.GONE, picker.findViewById(R.id.freelist).getVisibility());
        assertEquals(picker.payList.size(), picker.getListAdapter().getCount());
        assertTrue(titles(picker.freeList).contains("Korea, Republic of") && !titles(picker.freeList).contains("Vietnam"));
        int vietnam = titles(picker.payList).indexOf("Vietnam");
        picker.getListView().performItemClick(null, vietnam, 0);
        assertTrue(picker.isFinishing());

        // The picker's result intent is passed in by hand under request code 314.
        call.onActivityResult(314, Activity.RESULT_OK, shadowOf((Activity) picker).getResultIntent());
        assertEquals("+84 ", ((TextView) call.findViewById(R.id.txt_phone)).getText().toString());
        // The choice is saved under "user_country" in the "country" preferences, so a fresh launch
        // shows the same prefix.
        assertEquals("베트남", context.getSharedPreferences("country", 0).getString("user_country", null));
        assertEquals("+84 ", ((TextView) ((TabCall) openApp().getCurrentActivity()).findViewById(R.id.txt_phone)).getText().toString());
    }

    @Test
    public void searchMatchesKoreanAsTypedAndEnglishNames() {
        ActCountry picker = openPicker();
        EditText search = (EditText) picker.findViewById(R.id.edt_search);
        // A second syllable that is only half typed still matches.
        search.setText("미구");
        assertEquals("[United States]", titles(picker.freeList).toString());
        search.setText("CAN");
        assertEquals("[Canada]", titles(picker.freeList).toString());
        // The search filters both lists at once.
        assertEquals("[]", titles(picker.payList).toString());
        search.setText("");
        // Clearing the text brings the full list back.
        assertTrue(picker.freeList.size() > 10);
    }

    @Test
    public void sortMenuOrdersByKoreanNameEnglishNameOrCode() {
        ActCountry picker = openPicker();
        // The default order puts Australia first.
        assertEquals("Australia", titles(picker.freeList).get(0));
        shadowOf((Activity) picker).clickMenuItem(R.id.menu_sort);
        // Item 0 sorts by Korean name.
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("뉴질랜드", ((Category) picker.freeList.get(0)).getName());
        shadowOf((Activity) picker).clickMenuItem(R.id.menu_sort);
        // Item 2 sorts by calling code; Russia, with code 7, comes first in the pay list.
        shadowOf(dialog()).clickOnItem(2);
        for (int i = 1; i < picker.payList.size(); i++) {
            assertTrue(((Category) picker.payList.get(i - 1)).getCode() <= ((Category) picker.payList.get(i)).getCode());
        }
        assertEquals("Russia", titles(picker.payList).get(0));
        shadowOf((Activity) picker).clickMenuItem(R.id.menu_sort);
        // Item 1 returns the default order.
        shadowOf(dialog()).clickOnItem(1);
        assertEquals("Australia", titles(picker.freeList).get(0));
        assertEquals("Brazil", titles(picker.payList).get(0));
    }
}
