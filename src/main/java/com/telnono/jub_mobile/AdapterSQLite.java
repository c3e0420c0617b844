/*
 * Wraps MySQLiteHelper to set up, open, query, check and delete an SQLite database by name. Calls
 * must come in order: the constructor makes the helper, createDatabase prepares the database, open
 * sets mDb, and only then can getTestData run queries. close releases the helper. Every method
 * except getTestData and close returns this, so calls can be chained.
 */
package com.telnono.jub_mobile;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.sql.SQLException;

public class AdapterSQLite {
 
	protected static final String TAG = "DataAdapter";
 
    private final Context mContext;
    private SQLiteDatabase mDb;
    private MySQLiteHelper mDbHelper; 
    boolean checkDB;
    public AdapterSQLite(Context context, String ImeBaze)
    {
        this.mContext = context;
        
        // If the helper throws, the stack trace is printed and mDbHelper stays null.
        try {
			mDbHelper = new MySQLiteHelper(mContext, ImeBaze);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }
 
    public AdapterSQLite createDatabase(String ImeIz, String ImeU, boolean AktivnaRev) throws android.database.SQLException 
    {
        try 
        {
            mDbHelper.createDataBase(ImeIz, ImeU, AktivnaRev); 
        } 
        catch (IOException mIOException) 
        {
            Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
            // The IOException is rethrown as an Error, which a caller catching Exception does not
            // catch.
            throw new Error("UnableToCreateDatabase", mIOException);
        }
        return this;
    }
 
    public AdapterSQLite open() throws android.database.SQLException 
    {
        try 
        {
            // Sets mDb, which getTestData needs; a failure is logged and rethrown.
            mDb = mDbHelper.getReadableDatabase();
        } 
        catch (android.database.SQLException mSQLException) 
        {
            Log.e(TAG, "open >>"+ mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }
 
    public void close()
    {
        mDbHelper.close();
    }    
	/*
	 * Runs the given query and returns a cursor positioned on the first row.
	 */
	public Cursor getTestData(String podaci)
	{
		try
		{
			
			// The SQL runs as given, with no bound arguments. On an empty result moveToFirst
			// returns false and the cursor is still returned, so callers should check getCount or
			// the move result.
			Cursor mCur = mDb.rawQuery(podaci, null);
			
			if (mCur != null) { mCur.moveToFirst(); } return mCur;
		}
		catch (android.database.SQLException mSQLException)
		{
			Log.e(TAG, "getTestData >>" + mSQLException.toString()); throw mSQLException;
		}
	}
    public AdapterSQLite delete(String ImeBaze) throws android.database.SQLException, SQLException 
    {
        try 
        {
            mDbHelper.DeleteDatabase(ImeBaze);
        } 
        catch (android.database.SQLException mSQLException) 
        {
            Log.e(TAG, "delete >>"+ mSQLException.toString());
            throw mSQLException;
        }
        return this;
    } 
    public AdapterSQLite check(String ImeBaze) throws android.database.SQLException, SQLException 
    {
        try 
        {        	
        	boolean mDataBaseExist = mDbHelper.checkDataBase(ImeBaze);        	
	           // The result is kept in checkDB instead of being returned, so read that field after
	           // this call.
	           checkDB = mDataBaseExist;
        } 
        catch (android.database.SQLException mSQLException) 
        {
            Log.e(TAG, "delete >>"+ mSQLException.toString());
            throw mSQLException;
        }
        return this;
    } 
}
