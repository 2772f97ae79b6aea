/*
 * Keeps the login session as a single row in a local SQLite table and mirrors it into an in-memory
 * ContentValues. The getters read that mirror, not the database. The no-argument constructor loads
 * the first stored row. The map constructor replaces the stored row while carrying over the device
 * token. setDeviceToken and clear write both to the mirror and to the table. Callers close the
 * helper when done.
 */
package com.e247.juke.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.e247.juke.ApplicationController;

import java.util.Date;
import java.util.Map;

/** The stored session: one row in a local SQLite table. */
public class UserSettings {
    private static final String TABLE = "session";
    /**
     * Every column is created as TEXT, so numbers and dates are stored as strings and parsed back
     * when read.
     */
    private static final String[] COLUMNS = {"username", "password", "facebook_id", "timestamp", "uid", "base_url",
            "secure_base_url", "expiration", "first_name", "last_name", "user_type", "device_token"};

    private final SQLiteOpenHelper helper = new SQLiteOpenHelper(ApplicationController.getInstance(), "user_settings.db", null, 1) {
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Builds, for example, "CREATE TABLE session (_id INTEGER PRIMARY KEY, username TEXT,
            // ..., device_token TEXT)" from COLUMNS in order.
            StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY");
            for (String column : COLUMNS) {
                sql.append(", ").append(column).append(" TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    };
    /**
     * In-memory copy of the row; it stays empty when the table has no row, so every getter then
     * returns null.
     */
    private final ContentValues row = new ContentValues();

    public UserSettings() {
        // Limit "1" loads only the first row.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, null, "1");
        if (cursor.moveToFirst()) {
            DatabaseUtils.cursorRowToContentValues(cursor, row);
        }
        cursor.close();
    }

    /** Replaces the stored row with the given values (dates as milliseconds); the device's token stays. */
    public UserSettings(Map<String, Object> data) {
        this();
        // The token is read from the old row before row.clear wipes it, so a new login keeps the
        // device's token.
        String deviceToken = getDeviceToken();
        row.clear();
        row.put("device_token", deviceToken);
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Date) {
                value = ((Date) value).getTime();
            }
            // Map keys are used as column names; null stays SQL NULL, and every other value is
            // stored as its text.
            row.put(entry.getKey(), value == null ? null : String.valueOf(value));
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // Deleting before inserting keeps the table at no more than one row.
        db.delete(TABLE, null, null);
        db.insert(TABLE, null, row);
    }

    public String getUid() {
        return row.getAsString("uid");
    }

    public String getUsername() {
        return row.getAsString("username");
    }

    public String getPassword() {
        return row.getAsString("password");
    }

    public String getFacebookId() {
        return row.getAsString("facebook_id");
    }

    public String getBaseUrl() {
        return row.getAsString("base_url");
    }

    public String getSecureBaseUrl() {
        return row.getAsString("secure_base_url");
    }

    /** The time of the last login, or null when none is stored. */
    public Date getTimestamp() {
        return getDate("timestamp");
    }

    public boolean isExpired() {
        Date expiration = getDate("expiration");
        // With no stored expiration the session never counts as expired.
        return expiration != null && expiration.before(new Date());
    }

    public String getDeviceToken() {
        return row.getAsString("device_token");
    }

    public void setDeviceToken(String token) {
        row.put("device_token", token);
        ContentValues values = new ContentValues();
        values.put("device_token", token);
        // With no where clause, every row in the table gets the new token.
        helper.getWritableDatabase().update(TABLE, values, null, null);
    }

    public int getRowCount() {
        // Counts rows in the database, which can differ from whether the in-memory row is empty.
        return (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE);
    }

    public void clear() {
        row.clear();
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    public void close() {
        helper.close();
    }

    private Date getDate(String column) {
        String millis = row.getAsString(column);
        // Stored millis such as "60000" become the moment one minute after the epoch; text that is
        // not a number makes parseLong throw.
        return millis == null ? null : new Date(Long.parseLong(millis));
    }
}
