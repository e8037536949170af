/*
 * Stores recent flight searches in one SQLite table and reads them back, with the most recently
 * updated first. insertNote first calls checkDataAlreadyInDBorNot to look for a row with the same
 * route, cities, trip type, dates and passenger counts. If one exists, only its updated_timestamp
 * is refreshed; if not, a new row is written. getAllRecentSearch orders rows by updated_timestamp,
 * so a repeated search moves back to the top. That order is the text order of whatever
 * Util.getCurrentDateTime writes.
 */
package flightbooking.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import flightbooking.model.RecentSearchModel;

import java.util.ArrayList;
import java.util.List;

import utils.LogUtil;
import utils.Util;

/**
 * Database helper class to provide instance related helper
 * methods.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "flights_db";

    /**
     * SQLiteOpenHelper calls onCreate when the database file is first created and onUpgrade when
     * the version passed here is higher than the stored one.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The timestamp column is filled by SQLite when a row is inserted and is never written by
        // the code. updated_timestamp is set by the code on insert and again on every repeat. The
        // column names here must match the strings used by the read and write methods.
        String CREATE_RECENT_SEARCH = "CREATE TABLE RecentSearch("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,from_airport_code TEXT,"
                + "to_airport_code TEXT,from_airport_name TEXT,"
                + "to_airport_name TEXT,from_city_name TEXT,"
                + "to_city_name TEXT,from_country_name TEXT,"
                + "to_country_name TEXT,_trip_type INTEGER,"
                + "departure_date TEXT,return_date TEXT,"
                + "adult_count INTEGER,child_count INTEGER,"
                + "infant_count INTEGER,updated_timestamp TEXT,"
                + "timestamp DATETIME DEFAULT CURRENT_TIMESTAMP" + ")";

        db.execSQL(CREATE_RECENT_SEARCH);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS RecentSearch");

        // Create tables again
        onCreate(db);
    }

    /*
     * Inserts a recent search, or refreshes the updated timestamp of an identical existing one
     */
    public long insertNote(RecentSearchModel recentSearchModel) {
        // get writable database
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        // The match uses codes, city names, trip type, dates and counts, but not airport or
        // country names. A search that differs only in those names therefore refreshes the
        // existing row.
        int id = checkDataAlreadyInDBorNot(recentSearchModel);

        // On a match, only updated_timestamp is written and the method returns 0. Otherwise it
        // returns the new row id, or -1 if SQLiteDatabase.insert fails.
        if (id > 0) {
            contentValues.put("updated_timestamp", Util.getCurrentDateTime());
            database.update("RecentSearch", contentValues, "id = ?", new String[]{id + ""});
            database.close();
        } else {
            contentValues.put("from_airport_code", recentSearchModel.getFromAirportCode());
            contentValues.put("to_airport_code", recentSearchModel.getToAirportCode());
            contentValues.put("from_airport_name", recentSearchModel.getFromAirportName());
            contentValues.put("to_airport_name", recentSearchModel.getToAirportName());
            contentValues.put("from_city_name", recentSearchModel.getFromCityName());
            contentValues.put("to_city_name", recentSearchModel.getToCityName());
            contentValues.put("from_country_name", recentSearchModel.getFromCountryName());
            contentValues.put("to_country_name", recentSearchModel.getToCountryName());
            contentValues.put("_trip_type", recentSearchModel.getTripType());
            contentValues.put("departure_date", recentSearchModel.getDepartureDate());
            contentValues.put("return_date", recentSearchModel.getReturnDate());
            contentValues.put("adult_count", recentSearchModel.getAdultCount());
            contentValues.put("child_count", recentSearchModel.getChildCount());
            contentValues.put("infant_count", recentSearchModel.getInfantCount());
            contentValues.put("updated_timestamp", Util.getCurrentDateTime());

            // insert row
            long yourId = database.insert("RecentSearch", null, contentValues);
            // Closing here, after checkDataAlreadyInDBorNot left the database open, ends this
            // write.
            database.close(); // Closing database connection

            return yourId;
        }

        return 0;
    }

    /*
     * Returns recent searches, newest first; a limit of 0 or less returns all of them
     */
    public List<RecentSearchModel> getAllRecentSearch(int limit) {
        List<RecentSearchModel> listRecentSearch = new ArrayList<RecentSearchModel>();
        String selectQuery = "";

        // Select All Query
        if (limit > 0) {
            // The limit is appended as an integer, so a limit of 5 gives the clause LIMIT 5; 0 or
            // a negative number selects every row.
            selectQuery = "SELECT  * FROM RecentSearch ORDER BY updated_timestamp DESC LIMIT " + limit;
        } else {
            selectQuery = "SELECT  * FROM RecentSearch ORDER BY updated_timestamp DESC";
        }

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor mCursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (mCursor.moveToFirst()) {
            // The do-while runs only after moveToFirst succeeds, so an empty table yields an empty
            // list and the first row is not skipped.
            do {
                RecentSearchModel recentSearchModel = new RecentSearchModel();
                recentSearchModel.setFromAirportCode(mCursor.getString(mCursor.getColumnIndex("from_airport_code")));
                recentSearchModel.setToAirportCode(mCursor.getString(mCursor.getColumnIndex("to_airport_code")));
                recentSearchModel.setFromAirportName(mCursor.getString(mCursor.getColumnIndex("from_airport_name")));
                recentSearchModel.setToAirportName(mCursor.getString(mCursor.getColumnIndex("to_airport_name")));
                recentSearchModel.setFromCityName(mCursor.getString(mCursor.getColumnIndex("from_city_name")));
                recentSearchModel.setToCityName(mCursor.getString(mCursor.getColumnIndex("to_city_name")));
                recentSearchModel.setFromCountryName(mCursor.getString(mCursor.getColumnIndex("from_country_name")));
                recentSearchModel.setToCountryName(mCursor.getString(mCursor.getColumnIndex("to_country_name")));
                recentSearchModel.setTripType(mCursor.getInt(mCursor.getColumnIndex("_trip_type")));
                recentSearchModel.setDepartureDate(mCursor.getString(mCursor.getColumnIndex("departure_date")));
                recentSearchModel.setReturnDate(mCursor.getString(mCursor.getColumnIndex("return_date")));
                recentSearchModel.setAdultCount(mCursor.getInt(mCursor.getColumnIndex("adult_count")));
                recentSearchModel.setChildCount(mCursor.getInt(mCursor.getColumnIndex("child_count")));
                recentSearchModel.setInfantCount(mCursor.getInt(mCursor.getColumnIndex("infant_count")));
                recentSearchModel.setUpdatedTimestamp(mCursor.getString(mCursor.getColumnIndex("updated_timestamp")));
                // This holds the first-insert time set by the column default, unlike
                // updated_timestamp, which changes on each repeat.
                recentSearchModel.setTimestamp(mCursor.getString(mCursor.getColumnIndex("timestamp")));

                listRecentSearch.add(recentSearchModel);
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        // The models hold plain copied values, so they stay usable after the cursor and database
        // are closed.
        database.close(); // Closing database connection

        return listRecentSearch;
    }

    /**
     * Here checks whether data is already exists in db or not
     * <p>
     * If the selected particular records are already exists then query returns <b>ID </b>
     * or, query returns <b>0</b>
     */
    public int checkDataAlreadyInDBorNot(RecentSearchModel recentSearchModel) {
        int id = 0;
        SQLiteDatabase database = this.getWritableDatabase();

        // Trip type and counts are bound as text. The INTEGER affinity of their columns makes
        // SQLite compare them as numbers, so "2" matches a stored 2.
        String selectQuery = "Select * from RecentSearch where from_airport_code = ? AND "
                + "to_airport_code = ? AND from_city_name = ? AND to_city_name = ? AND "
                + "_trip_type = ? AND departure_date = ? AND return_date = ? AND "
                + "adult_count = ? AND child_count = ? AND infant_count = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{recentSearchModel.getFromAirportCode(), recentSearchModel.getToAirportCode(),
                recentSearchModel.getFromCityName(), recentSearchModel.getToCityName(), recentSearchModel.getTripType() + "",
                recentSearchModel.getDepartureDate(), recentSearchModel.getReturnDate(), recentSearchModel.getAdultCount() + "",
                recentSearchModel.getChildCount() + "", recentSearchModel.getInfantCount() + ""});

        if (cursor.getCount() >= 0) {
            // Without ORDER BY, if several rows match, the id comes from whichever row SQLite
            // returns first.
            if (cursor.moveToFirst()) {
                LogUtil.e("TAG", "------checkDataAlreadyInDBorNot ====>"
                        + cursor.getString(cursor.getColumnIndex("from_airport_code")) + "====="
                        + cursor.getString(cursor.getColumnIndex("id")));
                id = cursor.getInt(cursor.getColumnIndex("id"));
            } else {
                // 0 means no match; AUTOINCREMENT ids start at 1, so 0 never clashes with a real
                // row id.
                id = 0;
            }

            // Only the cursor is closed here; the database stays open, and insertNote closes it
            // after its write.
            cursor.close();

            return id;
        }

        cursor.close();

        return 0;
    }
}
