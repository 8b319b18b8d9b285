/*
 * Stores and reads GPS track points for orders in a content-provider table, with each row keyed by
 * the order tag in the "oid" column. insertLocation writes one point. getTrackPoints reads a tag's
 * points and, as a side effect, sets LocationUploader's sampleStride and sampleWindow from
 * TierTable rates chosen by the row count, then stops reading once a limit derived from the
 * server's maximum point count is reached. countTrackPoints and the delete methods use the same
 * table and the same "oid" key. All calls go through the application context captured by the first
 * getInstance call.
 */
package com.garvidor.didi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.upload.LocationUploader;
import com.garvidor.didi.upload.TierTable;
import com.garvidor.didi.model.LocationRecord;

import java.util.ArrayList;

public class DatabaseManager {

	private Context context;
	private static DatabaseManager instance = null;
	/**
	 * One table holds the points for every order; methods tell orders apart only by the "oid"
	 * selection.
	 */
	private static Uri trackUri = Uri.parse("content://com.diditaxi.driver/tbl_order_track");

	public static synchronized DatabaseManager getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseManager();
			// Keeps the application context rather than the caller's, because the singleton lives
			// for the whole process; later Context arguments are ignored.
			instance.context = context.getApplicationContext();
		}
		return instance;
	}

	/**
	 * A null record is ignored, and a failed insert is only printed, so the caller can't tell
	 * whether the point was stored.
	 */
	public void insertLocation(LocationRecord record) {
		if (record != null) {
			ContentValues values = new ContentValues();
			values.put("oid", record.tag);
			values.put("lng", record.longitude);
			values.put("lat", record.latitude);
			values.put("time", record.timeMillis);
			values.put("speed", record.speed);
			values.put("accuracy", record.accuracy);
			values.put("direction", record.direction);
			values.put("provider", record.provider);
			try {
				context.getContentResolver().insert(trackUri, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * Returns the tag's points in the provider's default order (no sort order is passed), or an
	 * empty list when the query yields no cursor.
	 */
	public ArrayList<LocationRecord> getTrackPoints(String tag) {
		ArrayList<LocationRecord> locations = new ArrayList<LocationRecord>();
		Cursor cursor = context.getContentResolver().query(trackUri,
				null, "oid=?",
				new String[] { tag }, null);
		if (cursor != null) {
			// The full row count picks both rates before any row is read, so the uploader's stride
			// and window match this call's result.
			int targetSize = cursor.getCount();
			TierTable tierTable = TierTable.getInstance();
			int primaryF = tierTable.getPrimaryRate(targetSize);
			int secondaryF = tierTable.getSecondaryRate(targetSize);
			LocationUploader.getInstance().sampleStride = primaryF;
			LocationUploader.getInstance().sampleWindow = secondaryF;
			// limit rounded down to a multiple of the sampling stride
			int maxSendSize = ServerConfig.getInstance().getMaxPoints()*primaryF/secondaryF/primaryF*primaryF;
			// A limit at or above the row count is reduced to the row count, so every row is read.
			if(maxSendSize >= targetSize){
				maxSendSize = cursor.getCount();
			}
			while (cursor.moveToNext()) {
				LocationRecord record = new LocationRecord();
				record.tag = cursor.getString(cursor.getColumnIndex("oid"));
				record.latitude = cursor.getDouble(cursor
						.getColumnIndex("lat"));
				record.longitude = cursor.getDouble(cursor
						.getColumnIndex("lng"));
				record.timeMillis = cursor.getLong(cursor
						.getColumnIndex("time"));
				record.speed = cursor.getFloat(cursor
						.getColumnIndex("speed"));
				record.accuracy = cursor.getFloat(cursor
						.getColumnIndex("accuracy"));
				record.direction = cursor.getFloat(cursor
						.getColumnIndex("direction"));
				record.provider = cursor.getString(cursor
						.getColumnIndex("provider"));
				if (record != null) {
					locations.add(record);
				}
				// A limit of 0 means no cap. For example, max 1, stride 3, window 2 gives 3/2=1,
				// 1/3=0, and then all rows are returned.
				if (maxSendSize > 0
						&& locations.size() >= maxSendSize) {
					break;
				}
			}
			cursor.close();
			return locations;
		} else {
			return locations;
		}
	}

	/**
	 * Returns 0 for no cursor or no matching rows; the rows themselves are never read.
	 */
	public int countTrackPoints(String tag) {
		Cursor cursor = context.getContentResolver().query(trackUri,
				null, "oid=?",
				new String[] { tag }, null);
		if (cursor != null) {
			int size = 0;
			if (cursor.moveToFirst()) {
				size = cursor.getCount();
			}
			cursor.close();
			return size;
		}
		return 0;
	}

	public void clearTrackPoints() {
		context.getContentResolver().delete(trackUri, null, null);
	}

	public void deleteTrackPoints(String tag) {
		context.getContentResolver().delete(trackUri,
				"oid=?", new String[] { tag });
	}

	/**
	 * An empty oid skips the delete. The time must equal the stored value exactly, since it is
	 * passed as its decimal string.
	 */
	public void deleteTrackPoint(String oid, long time) {
		if (!TextUtils.isEmpty(oid)) {
			context.getContentResolver().delete(trackUri,
					"oid=? AND time=?", new String[] { oid, String.valueOf(time)});
		}
	}
}
