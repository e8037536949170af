/*
 * Stores tour destinations in one SQLite table, TOURTYPE. Each row is keyed by the destination's
 * _id and also carries the tour id it belongs to, so one tour id groups many rows. The open helper
 * creates the table on first open and drops and rebuilds it on upgrade. insertTourType and
 * updateTourType write rows. Reads return a raw Cursor, a list of International models for one
 * tour id, a row count, or a yes/no existence check on any table and column.
 */
package dbhelper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.International;

public class DatabaseHelper extends  SQLiteOpenHelper {
    private static final String DATABASE_NAME = "SelvoRa_db";
    public static final String TABLE_NAME = "TOURTYPE";
    public static final String TOUTYPE_ID = "tour_id";
    public static final String DESTINATION_ID = "_id";
    public static final String DESTINATION_NAME = "name";
    public static final String DESTINATION_IMAGE = "image";
    public static final String RATE = "rate";
    public static final String PERSON_TYPE = "ptype";
    private static final int DATABASE_VERSION = 1;
    /**
     * _id is INTEGER PRIMARY KEY, which makes it the rowid, so inserting a second row with the
     * same _id fails. tour_id has no constraint and repeats across rows. Every other value, rate
     * included, is stored as TEXT.
     */
    private static final String CREATE_TABLE = "create table "
            + TABLE_NAME + "(" + TOUTYPE_ID + " INTEGER, " + DESTINATION_ID + " INTEGER PRIMARY KEY, "
            + DESTINATION_NAME + " TEXT, " + DESTINATION_IMAGE + " TEXT, " + RATE + " TEXT, " + PERSON_TYPE + " TEXT);";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade deletes every stored row before the table is rebuilt. With the version at 1,
        // this runs only once that constant is raised.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public boolean insertTourType(String toutype_id, String destinationid, String travellername,
                                 String destinationimage,  String rate, String personType) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TOUTYPE_ID, toutype_id);
        contentValues.put(DESTINATION_ID, destinationid);
        contentValues.put(DESTINATION_NAME, travellername);
        contentValues.put(DESTINATION_IMAGE, destinationimage);
        contentValues.put(RATE, rate);
        contentValues.put(PERSON_TYPE, personType);
        // The result of insert is not read, so true comes back whether or not a row was added, for
        // example when the _id already exists.
        db.insert(TABLE_NAME, null, contentValues);
        return true;
    }

    public Cursor getTourType(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The cursor is returned open and still before its first row, so the caller must move it
        // and close it.
        Cursor res = db.rawQuery("select * from " + TABLE_NAME + " where " + TOUTYPE_ID + "=" + id, null);
        return res;
    }

    /**
     * Collects each row whose tour_id equals tourId, matched through a bound argument, into
     * International objects in cursor order.
     */
    public ArrayList<International> getAllCotacts(Activity activity, String tourId)
    {
        ArrayList<International> array_list = new ArrayList<International>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from "+ TABLE_NAME+" where "+TOUTYPE_ID+"=?", new String[] { String.valueOf(tourId) } );
        // On an empty result moveToFirst leaves the cursor past the end, so isAfterLast is true,
        // the loop never runs and an empty list is returned.
        res.moveToFirst();

        while(res.isAfterLast() == false){
            // Every column is read as a string, the integer ids included. Person type is passed to
            // the constructor before rate, the reverse of the order used by the insert and update
            // parameters.
            array_list.add(new International(res.getString(res.getColumnIndex(TOUTYPE_ID)),
                    res.getString(res.getColumnIndex(DESTINATION_ID)), res.getString(res.getColumnIndex(DESTINATION_NAME)),
                    res.getString(res.getColumnIndex(DESTINATION_IMAGE)),
                    res.getString(res.getColumnIndex(PERSON_TYPE)), res.getString(res.getColumnIndex(RATE))));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    public int numberOfRows(){
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts all rows of the table across every tour id, narrowed from long to int.
        int numRows = (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
        return numRows;
    }

    public boolean updateTourType(String toutype_id, String destinationid, String travellername,
                                  String destinationimage, String rate, String personType) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DESTINATION_ID, destinationid);
        contentValues.put(TOUTYPE_ID, toutype_id);
        contentValues.put(DESTINATION_NAME, travellername);
        contentValues.put(DESTINATION_IMAGE, destinationimage);
        contentValues.put(RATE, rate);
        contentValues.put(PERSON_TYPE, personType);
        // The row is found by its _id, and every column, tour_id included, is overwritten. If no
        // row has that _id nothing changes and true is still returned.
        db.update(TABLE_NAME, contentValues, DESTINATION_ID + " = ? ", new String[] { destinationid } );
        return true;
    }


    public boolean CheckIsDataAlreadyInDBorNot(String TableName, String dbfield, String fieldValue) {

        SQLiteDatabase sqldb = this.getReadableDatabase();
        // fieldValue is placed into the SQL text as is, so a text value must arrive already
        // wrapped in quotes to be compared as a string.
        String Query = "Select * from " + TableName + " where " + dbfield + " = " + fieldValue;
        Cursor cursor = sqldb.rawQuery(Query, null);

        // Only the row count matters here; the cursor is closed on both paths before the result is
        // returned.
        if(cursor.getCount() <= 0){
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }
}
