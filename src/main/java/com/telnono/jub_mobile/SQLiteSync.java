/*
 * Keeps the app's catalog database in step with a copy on a web server. ProveriKatalog reads the
 * catalog version from jubprodaja.s3db into NovaVerzija and from jubmobile.s3db into StaraVerzija,
 * each only when check reports that database present. When a network is up, SinhronizujBazu
 * downloads the remote file under the temporary name BazaIn and renames it over BazaOut. When
 * offline, and only if PrviPut is "-1", it writes the bundled copy through UpisiBazu instead.
 */
package com.telnono.jub_mobile;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SQLiteSync
{
  public int NovaVerzija = 0;//Promenjiva u koju se ucitava nova verzija kataloga iz baze
  public int StaraVerzija =0;//Promenjiva u koju se ucitava trenutna verzija kataloga iz baze
  private final Context mContext;
  
  protected static final String TAG = "DataAdapter";

  public SQLiteSync(Context context)
  {
  	this.mContext = context;
  }

  //Ucitava verziju kataloga (kolona Verzija) iz nove i iz postojece baze
  public void ProveriKatalog() throws IOException, java.sql.SQLException{
	  AdapterSQLite mDbHelper = new AdapterSQLite(mContext, "jubprodaja.s3db");
	  mDbHelper.check("jubprodaja.s3db");
	  
	  if (mDbHelper.checkDB)
	  {
		  	mDbHelper.open();
		  	String query = "select * from katalog";
		  	
		  	Cursor cursor = mDbHelper.getTestData(query);//Uzima rezultat query-a

		  // The do-while reads a row before moving on, and each row overwrites the field, so the
		  // version from the last row is the one kept.
		  do {
			   NovaVerzija = Integer.valueOf(cursor.getString(cursor.getColumnIndex("Verzija")).toString());
		  }while(cursor.moveToNext());
		  	mDbHelper.close();
		  	cursor.close();
	  }

	  AdapterSQLite mDbHelper1 = new AdapterSQLite(mContext, "jubmobile.s3db");
	  mDbHelper1.check("jubmobile.s3db");
	  
	  if (mDbHelper1.checkDB)
	  {
		  	mDbHelper1.open();
		  	String query="select * from kat_verzija";
		  	Cursor cursor = mDbHelper1.getTestData(query);
	
		  	do {
			  StaraVerzija = Integer.valueOf(cursor.getString(cursor.getColumnIndex("Verzija")).toString());
			}while(cursor.moveToNext());
		  		mDbHelper1.close();
		  		cursor.close();
	  }
 }
  
  //Ova funkcija zameni bazu sa novom sa sajta
 public void SinhronizujBazu(String PrviPut,String BazaIn, String BazaOut)
 { 
	 if ((isOnline()))
	 {
		String lokPut;
		 
		// From API 17 the databases directory comes from the app's dataDir, while older builds use
		// the fixed /data/data path, the same rule MySQLiteHelper uses.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
			lokPut = mContext.getApplicationInfo().dataDir + "/databases/";
        }
        else
        {
        	lokPut = "/data/data/"+ mContext.getPackageName() + "/databases/";
        }
		  String URL= "http://www.catalog-server.example/catalog/"+BazaOut;
		  // Clearing BazaIn first removes anything left from an earlier sync, so only this
		  // download can turn up under that name.
		  mContext.deleteDatabase(BazaIn);
		  SinhronizujURL(URL, BazaIn, lokPut);
		  
		  AdapterSQLite mDbHelper;
		  
		  try{
			   mDbHelper = new AdapterSQLite(mContext, BazaOut);
			  // The helper checks BazaIn rather than BazaOut, so the swap below runs only when the
			  // download produced a file.
			  mDbHelper.check(BazaIn);
		  
		  if (mDbHelper.checkDB)
		  {
			  // The old database is deleted before the rename so its name is free, and deleting
			  // BazaIn afterwards clears any files still under the temporary name.
			  mContext.deleteDatabase(BazaOut);
			  renameDatabase(lokPut,BazaIn,BazaOut);
			  mContext.deleteDatabase(BazaIn);
		  }
		  mDbHelper.close();
		  }catch (android.database.SQLException mSQLException) {
	          mSQLException.printStackTrace();
		  }catch (java.sql.SQLException mSQLException) {
	          mSQLException.printStackTrace();
		  }
	 }
	 else
	 {
		 // When offline on any other run, the existing database is left as it is.
		 if (PrviPut.equals("-1"))
		 {
			 UpisiBazu(BazaIn,BazaOut,true);
		 }
	 }
 }
 private void renameDatabase(String destinationDir, String BazaIn,String NewName) {

    File databaseFile = new File(destinationDir+BazaIn); 
    // The new file sits in the same parent directory, so the rename stays within the databases
    // directory, and the print below shows false once the old name is gone.
    File oldDatabaseFile = new File(databaseFile.getParentFile(),NewName); 
    databaseFile.renameTo(oldDatabaseFile);  
    System.out.println("Ime:"+databaseFile.exists());
}
//Upisuje bazu BazaIn u SQLite kao BazaOut
public void UpisiBazu(String BazaIn,String BazaOut,boolean ass)
{
	AdapterSQLite mDbHelper = new AdapterSQLite(mContext, BazaOut);
	try {
		mDbHelper.check(BazaOut);
		// An existing BazaOut is deleted first so that createDatabase does not meet an old file.
		if (mDbHelper.checkDB)
			mDbHelper.delete(BazaOut);
		mDbHelper.createDatabase(BazaIn,BazaOut,ass);
		mDbHelper.close();
	} catch (android.database.SQLException mSQLException) {
        mSQLException.printStackTrace();
	} catch (java.sql.SQLException mSQLException) {
        mSQLException.printStackTrace();
	}
}
public boolean isOnline() {
	ConnectivityManager cm = (ConnectivityManager)
			mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo netInfo = cm.getActiveNetworkInfo();
	// With no active network the result is null and the method returns false, while a link that is
	// still connecting already counts as online.
	return netInfo != null && netInfo.isConnectedOrConnecting();	        
}
public void SinhronizujURL(String StrUrl,String ImeFajla,String lokPut)
{    
	try
	{
		URL url = new URL(StrUrl);

		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		// Read and connect timeouts of 20 and 25 seconds surface as an IOException, which is
		// handled below.
		urlConnection.setReadTimeout(20000 /* milliseconds */);
		urlConnection.setConnectTimeout(25000 /* milliseconds */);
		urlConnection.setRequestMethod("GET");
		urlConnection.setDoOutput(false);
		urlConnection.connect();

		File file = new File(lokPut, ImeFajla);

		InputStream inputStream = urlConnection.getInputStream();

		//FileOutputStream is used to open a new file
		OutputStream mOutput = new FileOutputStream(file); //store server response to this new local file

		byte[] mBuffer = new byte[1024];
		int mLength;

		// The finally block closes both streams and disconnects even when a read or a write fails.
		try {
		while ((mLength = inputStream.read(mBuffer))>0) //reads data from server and keeps in buffer and returns -1 if no data
		{
			mOutput.write(mBuffer, 0, mLength);
		}
		mOutput.flush();
		} finally {
		mOutput.close();
		inputStream.close();
		urlConnection.disconnect();
		}
		System.out.println("File name:\" "+lokPut+ImeFajla+" ima li ga? "+file.exists());}
	catch (MalformedURLException e)
	{e.printStackTrace();}
	catch (IOException e)
	{e.printStackTrace();
	// A download that broke off leaves no part of a file to be taken for the new database
	new File(lokPut, ImeFajla).delete();}
}

}
