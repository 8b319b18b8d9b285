package com.garvidor.didi.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database behind DataProvider: orders and trips, announcements, chat sessions,
 * users and messages, and the track points of a trip waiting for upload.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "driver.db";
    private static final int DB_VERSION = 1;

    private static final String[] TABLES = {
            "tbl_announce", "tbl_order", "tbl_session", "tbl_usr", "tbl_message",
            "tbl_trip_order", "tbl_trip_detail", "tbl_order_track"};

    private static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** Empties every table, as when another driver logs in on this phone. */
    public void clearAll() {
        SQLiteDatabase db = getWritableDatabase();
        for (String table : TABLES) {
            db.delete(table, null, null);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_announce (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "type INTEGER, data TEXT, push_time INTEGER, expire_time INTEGER, portal_type INTEGER, "
                + "need_param INTEGER, read INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_order (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "oid TEXT, status INTEGER, type INTEGER, time INTEGER, get_off_time INTEGER, "
                + "from_addr TEXT, to_addr TEXT, from_lng TEXT, from_lat TEXT, to_lng TEXT, to_lat TEXT, "
                + "tip REAL, bonus INTEGER, dimi INTEGER, input INTEGER, reward REAL, fare REAL, "
                + "total_fee REAL, base_total_fee REAL, other_fare REAL, comment_level INTEGER, "
                + "comment_sub_level TEXT, comment_txt TEXT, complaint_type INTEGER, complaint_txt TEXT, "
                + "cancel_type INTEGER, cancel_txt TEXT, assign INTEGER, audio_url TEXT, is_fastcar INTEGER, "
                + "push_order_letpay INTEGER, car_user_info TEXT, car_caller_info TEXT, "
                + "phone TEXT, playtxt TEXT, exp2 TEXT, disitance TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_trip_order (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "trip_id TEXT, type INTEGER, text TEXT, time INTEGER, fetch_type INTEGER, oid_1 TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_trip_detail (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "trip_id TEXT, oid TEXT, data TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_session (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "session_id INTEGER, oid TEXT, session_title TEXT, session_update_time INTEGER, "
                + "unread_cnt INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_usr (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "usr_id INTEGER, session_id INTEGER, usr_nick_name TEXT, avatar TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "session_id INTEGER, usr_id INTEGER, msg_id INTEGER, request_id INTEGER, "
                + "msg_time INTEGER, msg_status INTEGER, content_type INTEGER, msg_body BLOB, "
                + "msg_fetch_type INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_order_track (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "oid TEXT, time INTEGER, lat REAL, lng REAL, accuracy REAL, direction REAL, speed REAL, "
                + "provider TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }
}
