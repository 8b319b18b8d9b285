/*
 * Exposes a local SQLite database through a ContentProvider under the authority
 * com.diditaxi.driver. Each URI path maps to one table, to a two-table query or to a raw SQL
 * query, and query, insert, delete and update are routed to it. Every operation runs inside a lock
 * on the shared DatabaseHelper, so calls from different threads into this provider are serialized.
 * Reads register their cursor for change notifications on the request URI, and writes call
 * notifyChange so those cursors can reload.
 */
package com.garvidor.didi.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class DataProvider extends ContentProvider {
    private DatabaseHelper dbHelper;
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    
    /**
     * These are the match codes returned by uriMatcher, and each switch below dispatches on them.
     */
    private static final int RAW_QUERY = 0;
    private static final int TBL_ANNOUNCE = 1;
    private static final int TBL_ORDER = 2;
    private static final int TBL_SESSION = 3;
    private static final int TBL_USR = 4;
    private static final int TBL_MESSAGE = 5;
    private static final int URI_USR_MESSAGE = 6;
    private static final int TBL_TRIP_ORDER = 7;
    private static final int TBL_TRIP_DETAIL = 8;
    private static final int TBL_ORDER_TRACK = 9;
    
    static {
        uriMatcher.addURI("com.diditaxi.driver", "tbl_raw_query", RAW_QUERY);
        uriMatcher.addURI("com.diditaxi.driver", "tbl_announce", TBL_ANNOUNCE);
        uriMatcher.addURI("com.diditaxi.driver", "tbl_order", TBL_ORDER);
        uriMatcher.addURI("com.diditaxi.driver", "tbl_session", TBL_SESSION);
        uriMatcher.addURI("com.diditaxi.driver", "tbl_usr", TBL_USR);
        uriMatcher.addURI("com.diditaxi.driver", "tbl_message", TBL_MESSAGE);
        uriMatcher.addURI("com.diditaxi.driver", "uri_usr_message", URI_USR_MESSAGE);
        uriMatcher.addURI("com.diditaxi.driver", "tbl_trip_order", TBL_TRIP_ORDER);
        uriMatcher.addURI("com.diditaxi.driver", "tbl_trip_detail", TBL_TRIP_DETAIL);
        uriMatcher.addURI("com.diditaxi.driver", "tbl_order_track", TBL_ORDER_TRACK);
    }
    
    @Override
    public boolean onCreate() {
        // Android calls onCreate before handing requests to the provider, so dbHelper is set
        // before any operation locks on it.
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // dbHelper is the monitor shared by every operation here, so a read never overlaps a write
        // made through this provider.
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor result = null;
            switch (uriMatcher.match(uri)) {
            // For RAW_QUERY, the selection string is run as a whole SQL statement with
            // selectionArgs bound to its ? placeholders. Projection and sortOrder are not used.
            case RAW_QUERY:
                result = db.rawQuery(selection, selectionArgs);
                result.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            case URI_USR_MESSAGE:
            case TBL_ANNOUNCE:
            case TBL_ORDER:
            case TBL_SESSION:
            case TBL_USR:
            case TBL_MESSAGE:
            case TBL_TRIP_ORDER:
            case TBL_TRIP_DETAIL:
            case TBL_ORDER_TRACK:
                // The inner switch repeats the match only to pick the table name, since the outer
                // case list already limits which codes reach it.
                SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
                switch (uriMatcher.match(uri)) {
                case TBL_ANNOUNCE:
                    sqlBuilder.setTables("tbl_announce");
                    break;
                case TBL_ORDER:
                    sqlBuilder.setTables("tbl_order");
                    break;
                case TBL_SESSION:
                    sqlBuilder.setTables("tbl_session");
                    break;
                case TBL_USR:
                    sqlBuilder.setTables("tbl_usr");
                    break;
                case TBL_MESSAGE:
                    sqlBuilder.setTables("tbl_message");
                    break;
                case URI_USR_MESSAGE:
                    // Two tables separated by a comma form a cross join. Without a condition in
                    // selection, every tbl_usr row pairs with every tbl_message row.
                    sqlBuilder.setTables("tbl_usr,tbl_message");
                    break;
                case TBL_TRIP_ORDER:
                    sqlBuilder.setTables("tbl_trip_order");
                    break;
                case TBL_TRIP_DETAIL:
                    sqlBuilder.setTables("tbl_trip_detail");
                    break;
                case TBL_ORDER_TRACK:
                    sqlBuilder.setTables("tbl_order_track");
                    break;
                default:
                    return null;
                }
                // No GROUP BY or HAVING is applied. Projection, selection and sortOrder pass
                // straight into the builder.
                result = sqlBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
                // Setting the notification URI lets this cursor hear the notifyChange calls that
                // delete and update make on the same URI.
                result.setNotificationUri(getContext().getContentResolver(), uri);
                break;                
            // An unknown URI leaves result null, and the caller receives that null.
            default:
                break;
            }
            return result;
        }
    }

    @Override
    public String getType(Uri uri) {
        synchronized (dbHelper) {
            return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            long rowId = -1;
            Uri rowUri = null;
            // Only plain table paths insert. RAW_QUERY, uri_usr_message and unknown URIs leave
            // rowId at -1.
            switch (uriMatcher.match(uri)) {
            case TBL_ANNOUNCE:
                rowId = db.insert("tbl_announce", null, values);
                break;
            case TBL_ORDER:
                rowId = db.insert("tbl_order", null, values);
                break;
            case TBL_SESSION:
                rowId = db.insert("tbl_session", null, values);
                break;
            case TBL_USR:
                rowId = db.insert("tbl_usr", null, values);
                break;
            case TBL_MESSAGE:
                rowId = db.insert("tbl_message", null, values);
                break;
            case TBL_TRIP_ORDER:
                rowId = db.insert("tbl_trip_order", null, values);
                break;
            case TBL_TRIP_DETAIL:
                rowId = db.insert("tbl_trip_detail", null, values);
                break;
            case TBL_ORDER_TRACK:
                rowId = db.insert("tbl_order_track", null, values);
                break;
            default:
                break;
            }
            if (rowId > 0) {
                rowUri = ContentUris.withAppendedId(uri, rowId);
                getContext().getContentResolver().notifyChange(rowUri, null);
            }
            return rowUri;
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        synchronized (dbHelper) {
            return 0;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        synchronized (dbHelper) {
            int result = 0;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Selection and selectionArgs pass straight to SQLiteDatabase.delete, where a null
            // selection removes every row of the table. Unmatched URIs, including uri_usr_message,
            // report 0.
            switch (uriMatcher.match(uri)) {
            case TBL_ANNOUNCE:
                result = db.delete("tbl_announce", selection, selectionArgs);
                break;
            case TBL_ORDER:
                result = db.delete("tbl_order", selection, selectionArgs);
                break;
            case TBL_SESSION:
                result = db.delete("tbl_session", selection, selectionArgs);
                break;
            case TBL_USR:
                result = db.delete("tbl_usr", selection, selectionArgs);
                break;
            case TBL_MESSAGE:
                result = db.delete("tbl_message", selection, selectionArgs);
                break;
            case TBL_TRIP_ORDER:
                result = db.delete("tbl_trip_order", selection, selectionArgs);
                break;
            case TBL_TRIP_DETAIL:
                result = db.delete("tbl_trip_detail", selection, selectionArgs);
                break;
            case TBL_ORDER_TRACK:
                result = db.delete("tbl_order_track", selection, selectionArgs);
                break;
            default:
                break;
            }
            // notifyChange runs even when nothing was deleted or the URI matched no table, so
            // observers of the URI may reload with nothing changed.
            getContext().getContentResolver().notifyChange(uri, null);
            return result;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int result = 0;
            // As in delete, unmatched URIs, including uri_usr_message, fall to default and report
            // 0 rows.
            switch (uriMatcher.match(uri)) {
            case TBL_ANNOUNCE:
                result = db.update("tbl_announce", values, selection, selectionArgs);
                break;
            case TBL_ORDER:
                result = db.update("tbl_order", values, selection, selectionArgs);
                break;
            case TBL_SESSION:
                result = db.update("tbl_session", values, selection, selectionArgs);
                break;
            case TBL_USR:
                result = db.update("tbl_usr", values, selection, selectionArgs);
                break;
            case TBL_MESSAGE:
                result = db.update("tbl_message", values, selection, selectionArgs);
                break;
            case TBL_TRIP_ORDER:
                result = db.update("tbl_trip_order", values, selection, selectionArgs);
                break;
            case TBL_TRIP_DETAIL:
                result = db.update("tbl_trip_detail", values, selection, selectionArgs);
                break;
            case TBL_ORDER_TRACK:
                result = db.update("tbl_order_track", values, selection, selectionArgs);
                break;
            default:
                break;
            }
            // Like delete, this notifies the request URI whatever the row count.
            getContext().getContentResolver().notifyChange(uri, null);
            return result;
        }
    }

}
