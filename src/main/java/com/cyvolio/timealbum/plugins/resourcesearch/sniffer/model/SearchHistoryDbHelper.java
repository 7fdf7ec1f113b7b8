/*
 * Keeps the search-keyword history in a SQLite table, storing each word URL-encoded as UTF-8
 * together with its insert time in milliseconds. add removes any earlier copy before inserting, so
 * a repeated word moves to the newest autoincrement id. getRecent reads rows newest first by that
 * id and decodes them back.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SearchHistoryDbHelper extends SQLiteOpenHelper {
	private final static String dbName = "thunderproviderdb";
	private final static String tableName = "searchkeywordhistory" ;
	private final static int dbVersion = 1 ;
	private Context context;
	public SearchHistoryDbHelper(Context context) {
		super(context, dbName, null, dbVersion);
		this.context = context ;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS %s(" +
				"wordid integer primary key autoincrement," +
				"word Text , " +
				"time TEXT)" ;
		db.execSQL(String.format(sql, tableName));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	public Boolean add(String word){
		if(word == null || "".equals(word.trim())){
			return false ;
		} else {
			try {
				// Encoding first makes the existence check and delete match the stored form; for
				// example "a b" is stored as "a+b".
				word = URLEncoder.encode(word, "utf-8");
				if(exists(word)){
					remove(word);
				}
				SQLiteDatabase db = getWritableDatabase();
				ContentValues cv = new ContentValues() ;
				cv.put("word", word);
				cv.put("time", String.valueOf(System.currentTimeMillis()));
				db.insert(tableName, null, cv) ;
				// Closes the connection cached by the helper; the next getWritableDatabase call
				// reopens it.
				db.close();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
	}

	/**
	 * Expects the encoded form, as add passes it; a raw word containing spaces or non-ASCII text
	 * will not match.
	 */
	public Boolean exists(String word){
		if(word == null || "".equals(word.trim())){
			return false;
		} else {
			SQLiteDatabase db = getWritableDatabase();
			String sql =  "select *\u00a0from %s\u00a0where word = ? " ;
			Cursor cursor = db.query(tableName, new String[]{"word"}, "word = ?", new String[]{word}, null, null, null);
			int count = cursor.getCount();
			cursor.close();
			if(count > 0){
				return true ;
			} else {
				return false ;
			}
		}
	}

	/**
	 * 清除本地搜索词
	 */
	public boolean clear(){
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(String.format("delete from %s", tableName));
		return true;
	}


	public ArrayList<String> getRecent( int size){
		ArrayList<String> re = new ArrayList<String>() ;
		SQLiteDatabase db = getWritableDatabase();
		String sql =  "select *\u00a0from %s\u00a0 " ;
		Cursor cursor = null ;
		// A negative size returns all rows and 0 returns none; for example 5 gives the five
		// newest.
		if(size < 0){
			cursor = db.query(tableName, null, null, null, null, null, "wordid desc") ;
		} else {
			cursor = db.query(tableName, null, null, null,null, null, "wordid desc",String.valueOf(size)) ;
		}
		while(cursor.moveToNext()){
			try {
				// Column 1 is word, in the column order wordid, word, time.
				re.add(URLDecoder.decode(cursor.getString(1), "utf-8")) ;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		cursor.close();
		return re ;
	}

	public boolean removeAll(ArrayList<String> words){
		boolean re = false ;
		// Encodes each word as add does before deleting; an empty list returns false and deletes
		// nothing.
		if(words.size() > 0){
			SQLiteDatabase db = getWritableDatabase();
			for(String word : words){
				try {
					word = URLEncoder.encode(word, "utf-8");
					db.execSQL(String.format("DELETE FROM %s WHERE word = '%s'",tableName, word));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			re = true ;
		}
		return re ;
	}

	/**
	 * Deletes by exact stored value, so callers pass the encoded form.
	 */
	public boolean remove(String word){
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(String.format("DELETE FROM %s WHERE word = ?",tableName), new Object[]{word});
		return true ;
	}

}
