/*
 * Keeps synthesis statistics in a local SQLite table, tts_data, with one row per recorded event
 * holding its time, an error code, text and a day string. A single shared instance comes from
 * getInstance, and open must run before any insert, query or delete, because those use the
 * database field that open fills in. If opening throws, the failed flag is raised so callers can
 * check isFailed before touching the table. The nested helper creates the table and, on upgrade,
 * adds the text and day columns and back-fills day from each row's time.
 */
package com.didi.speechsynthesizer.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.didi.speechsynthesizer.publicutility.TimeUtils;

import java.util.Date;

public class StatsDb {

    private static StatsDb instance;
    private DbHelper dbHelper;

    private SQLiteDatabase database;
    private Context context;

    /**
     * Marked volatile so the value set in open is visible to any thread that calls isFailed.
     */
    private volatile boolean failed = false;


    /**
     * The added day column defaults to the date formatted when this class is loaded; onUpgrade
     * then overwrites each existing row's day with one derived from that row's own time.
     */
    private static final String addDayColumnSql = "ALTER TABLE  tts_data ADD  day varchar(50) default '"
            + TimeUtils.sdfDate.format(new Date()) + "'";

    private StatsDb(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept; contexts passed in later calls are ignored while
     * the instance exists.
     */
    public static StatsDb getInstance(Context context) {
        if (instance == null) {
            synchronized (StatsDb.class) {
                if (instance == null) {
                    instance = new StatsDb(context);
                }
            }
        }
        return instance;
    }

    public synchronized void open() {
        // Runs only while no helper exists, so repeated calls do nothing until close clears the
        // helper.
        if (dbHelper == null) {
            dbHelper = new DbHelper(context);
            try {
                database = dbHelper.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }

        }
    }

    /**
     * errorNum is stored as text, so queryErrorsByDay must be given the code as a string such as
     * "3"; day is formatted from time with the same formatter whose output countByDay and
     * queryErrorsByDay match against.
     */
    public void insertRecord(long time, int errorNum, String text) {
        ContentValues cv = new ContentValues();
        cv.put("voiceName", "chn");
        cv.put("language", "df18");
        cv.put("time", time);
        cv.put("errorNum", errorNum + "");
        cv.put("text", text);
        cv.put("day", TimeUtils.sdfDate.format(new Date(time)));
        database.insert("tts_data", null, cv);
    }

    /**
     * 查询[lastUpdateTime，updateTime]的所有记录
     */
    public Cursor queryByTimeRange(long lastUpdateTime, long updateTime) {
        // Both bounds are inclusive, and the caller must close the returned cursor.
        return database.query("tts_data", new String[]{"time", "language",
                        "voiceName",
                        "errorNum"}, "time <= ? and time >= ?",
                new String[]{updateTime + "", lastUpdateTime + ""},
                null, null, null);
    }

    /**
     * 查询当天总的PV
     */
    public int countByDay(String day) {
        // Counts rows by loading them into a cursor and reading its size; returns 0 if the query
        // yields no cursor.
        Cursor cur = database.query("tts_data", new String[]{"time", "language",
                        "voiceName",
                        "errorNum"}, "day = ? ",
                new String[]{day}, null, null, null);
        if (cur != null) {
            int count = cur.getCount();
            cur.close();
            cur = null;
            return count;
        }
        return 0;
    }

    /**
     * 查询特定错误类型的错误信息
     */
    public Cursor queryErrorsByDay(String errorNum, String day) {

        return database.query("tts_data", new String[]{"text"
                        , "errorNum"}, "errorNum = ? and day = ?",
                new String[]{errorNum, day}, null, null, null);
    }

    /**
     * 删除t时刻及之前的所有记录
     */
    public void deleteBefore(long t) {
        // Removes rows whose time is equal to or earlier than t.
        database.delete("tts_data", "time<= ?", new String[]{t + ""});
    }

    public void close() {
        // Clearing the helper lets a later open create a new helper and database.
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    public boolean isFailed() {
        return failed;
    }


    class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context) {
            super(context, "SynthesizerDB.db", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS tts_data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "time integer,voiceName varchar(100)," +
                    "language varchar(20),errorNum varchar(20),text text,day varchar(50))");


        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            if (newVersion > oldVersion) {
                db.execSQL("ALTER TABLE  tts_data ADD  text text default ''");
                db.execSQL(addDayColumnSql);

                // Back-fills day for rows that existed before the column was added; the update is
                // keyed on time, so every row sharing that timestamp receives the same value.
                Cursor cursor = db.query("tts_data", new String[]{"time", "day"},null,null ,null ,null,null);
                if(cursor.moveToFirst()){
                    do{
                        ContentValues cv =  new ContentValues();
                        cv.put("day",TimeUtils.sdfDate.format(cursor.getLong(0)));
                        // 只更新与当前记录时间相同的行
                        db.update("tts_data", cv, "time = ?", new String[]{String.valueOf(cursor.getLong(0))});
                    }while (cursor.moveToNext());
                }
                cursor.close();



            }
        }
    }

    /**
     * Drops only the static reference so the next getInstance creates a fresh object; it does not
     * call close.
     */
    public static void reset() {
        if (instance != null) {
            synchronized (StatsDb.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }
}
