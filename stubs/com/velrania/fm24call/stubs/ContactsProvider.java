package com.velrania.fm24call.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * Stand-in for the phone's address book (authority com.android.contacts), backed by SQLite:
 * raw_contacts, contacts and data as the app uses them. A contact's id is its raw contact's id;
 * its display_name comes from its StructuredName row. Register it with
 * Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts").
 */
public final class ContactsProvider extends ContentProvider {
    private static final int RAW_CONTACTS = 1, CONTACTS = 2, DATA = 3;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        MATCHER.addURI("com.android.contacts", "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI("com.android.contacts", "contacts", CONTACTS);
        MATCHER.addURI("com.android.contacts", "data", DATA);
    }
    private static final String CONTACTS_VIEW = "(SELECT r._id AS _id, (SELECT TRIM(COALESCE(d.data2, '') || ' ' || COALESCE(d.data3, '')) FROM data d"
            + " WHERE d.raw_contact_id = r._id AND d.mimetype = 'vnd.android.cursor.item/name') AS display_name, NULL AS contact_status FROM raw_contacts r)";

    /** One address book at a time: a new phone closes the last one. */
    private static SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        if (db != null) {
            db.close();
        }
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, aggregation_mode INTEGER)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String table = "raw_contacts";
        if (MATCHER.match(uri) == DATA) {
            table = "data";
            row.put("contact_id", values.getAsLong("raw_contact_id"));
        } else {
            row.remove("contact_id");
        }
        return ContentUris.withAppendedId(uri, db.insert(table, "_id", row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        // Every URI except contacts reads the data table, so a raw_contacts query is answered from
        // data rows, unlike Android's provider.
        builder.setTables(MATCHER.match(uri) == CONTACTS ? CONTACTS_VIEW : "data");
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Here and in delete the URI is ignored and only data rows change, where Android's
        // provider acts on the table the URI names.
        return db.update("data", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("data", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Always null, where Android's provider returns a MIME type for each of these URIs.
        return null;
    }
}
