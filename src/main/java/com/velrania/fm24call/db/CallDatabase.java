/*
 * Keeps an SQLite file with three tables: a country table seeded once from a raw text resource,
 * the app's own contacts, and a call history. Reads join contacts or history to their country row
 * and rebuild a Category from the joined columns with readCategory, so the column order in the
 * query strings must match the offsets passed to it. Country lists are filtered in memory on
 * jamo-decomposed text, then sorted by a comparator chosen from a sort key. Each read opens a
 * cursor, copies its rows into model objects and closes it.
 */
package com.velrania.fm24call.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velrania.fm24call.CallHelper;
import com.velrania.fm24call.R;
import com.velrania.fm24call.model.CallLog;
import com.velrania.fm24call.model.CallRecord;
import com.velrania.fm24call.model.Category;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

/**
 * 전화 데이터베이스: countries (filled from res/raw/countries.txt when created), the app's
 * contacts and the call history.
 *
 */
public final class CallDatabase extends SQLiteOpenHelper {

    /**
     * readCategory reads these eleven columns by position, at offsets 0 to 10 in this exact order,
     * so adding or moving a column here means changing readCategory too.
     */
    private static final String CATEGORY_COLUMNS = "k._id, k.name, k.title, k.code, k.timezone, k.icon, k.type, k.ord, k.show_wireless, k.wireless_type, k.wireless_name";
    /**
     * The contact columns take indexes 0 to 6, so the category columns begin at 7, the offset
     * queryContacts passes.
     */
    private static final String CONTACTS = "SELECT c._id, c.name, c.number, c.mobile, c.memo, c.type, c.contact_id, " + CATEGORY_COLUMNS
            + " FROM contacts c JOIN category k ON c.category = k._id";
    /**
     * History has six columns of its own, so its category columns begin at 6.
     */
    private static final String HISTORY = "SELECT h._id, h.level, h.name, h.address, h.note, h.count, " + CATEGORY_COLUMNS
            + " FROM history h JOIN category k ON h.category = k._id";

    public CallDatabase(Context context) {
        // Version 1 of "call.db"; SQLiteOpenHelper runs onCreate only when the file does not exist
        // yet, on the first getReadableDatabase or getWritableDatabase call.
        super(context, "call.db", null, 1);
        // Kept for resource access: onCreate opens the raw country list and readCategory resolves
        // flag names.
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // category has no AUTOINCREMENT because its ids come from the resource file; contacts and
        // history get generated ids.
        db.execSQL("CREATE TABLE category (_id INTEGER PRIMARY KEY, name TEXT, title TEXT, code INTEGER, timezone TEXT, icon TEXT, type INTEGER, ord INTEGER, show_wireless INTEGER, wireless_type INTEGER, wireless_name TEXT)");
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, category INTEGER, number TEXT, mobile TEXT, memo TEXT, type INTEGER, contact_id INTEGER)");
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, category INTEGER, name TEXT, address TEXT, note TEXT, count INTEGER, level INTEGER)");

        // One country a line: id|name|title|code|timezone|icon|type|order|showWireless|wirelessType|wirelessName
        String[] columns = { "_id", "name", "title", "code", "timezone", "icon", "type", "ord", "show_wireless", "wireless_type", "wireless_name" };
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.countries), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit -1 keeps trailing empty fields, so a line ending in "|" still yields
                // eleven entries; every line must carry all eleven, or fields[i] runs out of
                // range.
                String[] fields = line.split("\\|", -1);
                ContentValues values = new ContentValues();
                for (int i = 0; i < columns.length; i++) {
                    // Every value is put as a string; SQLite's column affinity stores the INTEGER
                    // columns as numbers.
                    values.put(columns[i], fields[i]);
                }
                db.insert("category", null, values);
            }
            reader.close();
        } catch (IOException e) {
            // The unchecked exception leaves onCreate, so SQLiteOpenHelper does not commit the
            // half-filled table it was building.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private Category readCategory(Cursor c, int from) {
        // The icon column holds a drawable name; getIdentifier turns it into a resource id, or 0
        // when no drawable has that name.
        int iconRes = context.getResources().getIdentifier(c.getString(from + 5), "drawable", context.getPackageName());
        return Category.create(c.getInt(from), c.getString(from + 1), c.getString(from + 2), c.getInt(from + 3), c.getString(from + 4),
                iconRes, c.getInt(from + 6), c.getInt(from + 7), c.getInt(from + 8), c.getInt(from + 9), c.getString(from + 10));
    }

    private ArrayList<Category> queryCategories(String where, String... args) {
        ArrayList<Category> list = new ArrayList<Category>();
        // where is pasted into the SQL text, so callers pass only fixed clauses and bind every
        // value through args; ordering by _id makes the first match in the find methods the lowest
        // id.
        Cursor c = getReadableDatabase().rawQuery("SELECT " + CATEGORY_COLUMNS + " FROM category k WHERE " + where + " ORDER BY k._id", args);
        while (c.moveToNext()) {
            list.add(readCategory(c, 0));
        }
        c.close();
        return list;
    }

    /** The country with this calling code, or null. */
    public Category findCategory(int code) {
        ArrayList<Category> list = queryCategories("k.code = ?", String.valueOf(code));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The country with this Korean or English name, or null. */
    public Category findCategory(String name) {
        // If the name matches one row and the title matches another, the one with the lower id is
        // returned.
        ArrayList<Category> list = queryCategories("k.name = ? OR k.title = ?", name, name);
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<Category> getFreeCountries(String sort, String search) {
        return getCountries(1, sort, search);
    }

    public ArrayList<Category> getPayCountries(String sort, String search) {
        return getCountries(0, sort, search);
    }

    /**
     * search matches the Korean name or the English name; both sides are decomposed into jamo, so
     * a half-typed syllable matches. sort is "name", "code" or "enname".
     */
    private ArrayList<Category> getCountries(int type, String sort, String search) {
        ArrayList<Category> list = queryCategories("k.type = ?", String.valueOf(type));
        // A null or empty search keeps the whole list for that type.
        if (search != null && !search.equals("")) {
            // Example: "미구" becomes "ㅁㅣㄱㅜ", which is found inside "ㅁㅣㄱㅜㄱ", the decomposed "미국";
            // Latin letters pass through unchanged, so "CAN" becomes "can" and matches the
            // lowercased title "canada".
            String key = CallHelper.decomposeHangul(search.toLowerCase());
            for (Iterator<Category> it = list.iterator(); it.hasNext();) {
                Category country = it.next();
                // A row stays when either its decomposed Korean name or its lowercased English
                // title contains the key.
                if (!CallHelper.decomposeHangul(country.getName()).contains(key) && !country.getTitle().toLowerCase().contains(key)) {
                    it.remove();
                }
            }
        }
        // Any sort other than "name" or "code", including "enname" and null, keeps
        // OrderComparator.
        Comparator<Category> comparator = new OrderComparator(this);
        if ("name".equals(sort)) {
            comparator = new NameComparator(this);
        } else if ("code".equals(sort)) {
            comparator = new CodeComparator(this);
        }
        Collections.sort(list, comparator);
        return list;
    }

    private ArrayList<CallRecord> queryContacts(String where, String... args) {
        ArrayList<CallRecord> list = new ArrayList<CallRecord>();
        // where must start with a space because it is appended directly after the join.
        Cursor c = getReadableDatabase().rawQuery(CONTACTS + where, args);
        while (c.moveToNext()) {
            // Arguments in order: id, name, joined country, number, mobile, memo, type,
            // contact_id.
            list.add(CallRecord.create(c.getInt(0), c.getString(1), readCategory(c, 7), c.getString(2), c.getString(3), c.getString(4), c.getInt(5), c.getInt(6)));
        }
        c.close();
        return list;
    }

    /** All contacts, the contacts of one country together. */
    public ArrayList<CallRecord> getContacts() {
        // Ordering by category id first keeps each country's contacts next to each other, sorted
        // by name within the country.
        return queryContacts(" ORDER BY c.category, c.name");
    }

    public CallRecord getContact(int id) {
        ArrayList<CallRecord> list = queryContacts(" WHERE c._id = ?", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The contact linked to this address-book contact id, or null. */
    public CallRecord findRecord(long contactId) {
        ArrayList<CallRecord> list = queryContacts(" WHERE c.contact_id = ?", String.valueOf(contactId));
        return list.isEmpty() ? null : list.get(0);
    }

    private ContentValues contactValues(String name, int category, String number, String mobile, String memo, int type, long contactId) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("category", category);
        values.put("number", number);
        values.put("mobile", mobile);
        values.put("memo", memo);
        values.put("type", type);
        values.put("contact_id", contactId);
        return values;
    }

    public long insert(String name, int category, String number, String mobile, String memo, int type, long contactId) {
        // Returns the new row id, or -1 when SQLite rejects the insert.
        return getWritableDatabase().insert("contacts", null, contactValues(name, category, number, mobile, memo, type, contactId));
    }

    public void update(int id, String name, int category, String number, String mobile, String memo, int type, long contactId) {
        // All seven columns are rewritten, so callers must pass the current value of every field,
        // not only the changed ones.
        getWritableDatabase().update("contacts", contactValues(name, category, number, mobile, memo, type, contactId), "_id = ?", new String[] { String.valueOf(id) });
    }

    public void deleteContact(int id) {
        getWritableDatabase().delete("contacts", "_id = ?", new String[] { String.valueOf(id) });
    }

    /** Every contact; the call history stays. */
    public void deleteAll() {
        getWritableDatabase().delete("contacts", null, null);
    }

    /** One history row; flag 1 is a free call and 0 a paid one. */
    public void saveCallLog(int category, String name, String number, int flag) {
        ContentValues values = new ContentValues();
        values.put("category", category);
        values.put("name", name);
        values.put("address", number);
        // The time uses the device's default time zone and is cut to the minute.
        values.put("note", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        values.put("count", flag);
        values.put("level", 0);
        getWritableDatabase().insert("history", null, values);
    }

    /** The call history, newest first. */
    public ArrayList<CallLog> getCallLogs() {
        ArrayList<CallLog> list = new ArrayList<CallLog>();
        // AUTOINCREMENT ids only grow, so descending _id puts the latest saved call first.
        Cursor c = getReadableDatabase().rawQuery(HISTORY + " ORDER BY h._id DESC", null);
        while (c.moveToNext()) {
            // CallLog.create receives id, level, country, name, address, note and the flag held in
            // count, in that order.
            list.add(CallLog.create(c.getInt(0), c.getInt(1), readCategory(c, 6), c.getString(2), c.getString(3), c.getString(4), c.getInt(5)));
        }
        c.close();
        return list;
    }

    public void deleteCallLog(int id) {
        getWritableDatabase().delete("history", "_id = ?", new String[] { String.valueOf(id) });
    }

    public void deleteAllCallLogs() {
        getWritableDatabase().delete("history", null, null);
    }

    /** 컨텍스트 */
    private final Context context;
}
