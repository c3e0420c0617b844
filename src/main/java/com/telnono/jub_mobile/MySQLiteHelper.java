package com.telnono.jub_mobile;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

public class MySQLiteHelper extends SQLiteOpenHelper
{
  Context contextG;
  // Verzija baze
  private static final int DATABASE_VERSION = 2;
  
  // Baza Handler
  public SQLiteDatabase myDataBase;
  private String DB_PATH;//The Android's default system path of your application database.
  
  public MySQLiteHelper(Context context, String ImeBaze) throws IOException, SQLException {
	    super(context,ImeBaze, null, DATABASE_VERSION);
	    contextG = context;
		
		 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
	        {
			 	DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
	        }
	        else
	        {
	        	DB_PATH = "/data/data/"+ context.getPackageName() + "/databases/";
	        }
	}

  //Kreira bazu ako ne postoji
  public void createDataBase(String BazaIn,String BazaOut,boolean ass) throws IOException{
		 
  	boolean mDataBaseExist = checkDataBase(BazaOut);
  	if(!mDataBaseExist)
  	{
  		  	try 
  	        {
  	  			copyDataBase(BazaIn,BazaOut,ass);
  	        }
  	        catch (IOException mIOException)
  	        {
  	        	throw new Error("ErrorCopyingDataBase", mIOException);
  	        }
  	}
  }
  //Proverava da li postoji baza, ako ne vraca false
  public boolean checkDataBase(String ImeBaze)
  {
  		File dbFile = new File(  DB_PATH  + ImeBaze);
  		return dbFile.exists();
  }
  
  //Kopira bazu iz assets na default putanju SQLite-a 
  private void copyDataBase(String BazaIn,String BazaOut,boolean ass) throws IOException
  {//Open your local db as the input stream
  		InputStream mInput = contextG.getAssets().open(BazaIn);
  	 
  		//Open the empty db as the output stream
  			File Baza = new File(DB_PATH,BazaOut);
  			OutputStream mOutput = new FileOutputStream(Baza);
  		//transfer bytes from the inputfile to the outputfile
  		byte[] mBuffer = new byte[1024];
  		int mLength;
  		while ((mLength = mInput.read(mBuffer))>0)
  		{
  			mOutput.write(mBuffer, 0, mLength);
  		}
  	 
  		//Close the streams
  	    mOutput.flush();
  		mOutput.close();
  		mInput.close();
  }
  //Otvara bazu default putanja
  public boolean openDataBase(String ImeBaze) throws SQLException
  {
      String myPath = DB_PATH + ImeBaze;
      myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
      return myDataBase != null;
  }
  @Override
	public void onCreate(SQLiteDatabase database) {}
  public void DeleteDatabase(String ImeBaze)
  {
	  contextG.deleteDatabase(ImeBaze);
  }
  @Override
  public synchronized void close() 
  {
	  if(myDataBase != null)
	      myDataBase.close();
 	  super.close();
  }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		  Log.w(MySQLiteHelper.class.getName(), "Upgrading database from version "
			        + oldVersion + " to " + newVersion + ", which will destroy all old data");
	}
}
