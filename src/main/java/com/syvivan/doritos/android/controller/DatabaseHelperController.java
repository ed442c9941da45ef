/*
 * Stores message history in a local SQLite file with one "messages" table: a row id plus date,
 * user, text and action type, all held as TEXT. A single helper instance comes from
 * getInstance(context), and each call also replaces the public context field that deleteDB uses.
 * The insert, update and delete methods open the database through the overridden
 * getWritableDatabase, which turns on locking. addMessage, deleteMessage and deleteAllMessage
 * close the connection afterwards, while the read methods and updateMessage leave it open.
 */
package com.syvivan.doritos.android.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvivan.doritos.android.model.vo.MessageListVO;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelperController extends SQLiteOpenHelper {
	 /**
	     * Veritabanı Versiyonu
	     */
	    private static final int DATABASE_VERSION = 1;
	 
	    /**
	     * Veritabanı İsmi
	     */
	    private static final String DATABASE_NAME = "KumandaN.db";
	 
	    /**
	     * Message Table Adı
	     */
	    private static final String TABLE_MESSAGES = "messages";
	 
	    /**
	     * Message Tablosu Kolon Adları
	     */
	    private static final String MESSAGE_KEY_ID = "id";
	    /**
	     * getMessage and getAllMessages read columns by position 0 to 4 in the order id, date,
	     * user, text, action type. Because getAllMessages uses SELECT *, the column order in
	     * onCreate must stay the same.
	     */
	    private static final String MESSAGE_KEY_DATE = "date";
	    private static final String MESSAGE_KEY_USER = "user";
	    private static final String MESSAGE_KEY_TEXT = "message_text";
	    private static final String MESSAGE_KEY_ACTION_TYPE = "action_type";
	    
	    
	    /**
	     * Replaced on every getInstance call. The helper's superclass keeps the context from the
	     * first call, so later contexts only affect deleteDB.
	     */
	    public Context context;
	    
	    /**
	     * Singleton class
	     */
	    
	    private static DatabaseHelperController instance;
	    private static Boolean allowInstantiation;
	    
	    
	    /**
	     * Not synchronized: creation is lazy, and the flag around the constructor only lets this
	     * path pass the check.
	     */
	    public static DatabaseHelperController getInstance(Context context) {
			if (instance == null) {
				allowInstantiation = true;
				instance = new DatabaseHelperController(context);
				
				allowInstantiation = false;
			}
			
			instance.context = context;
			
			
			return instance;
		}
	    
		public DatabaseHelperController(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			
			if (!allowInstantiation) {
				throw new Error("Error: Instantiation failed: Use DatabaseHelperController.getInstance() instead of new.");
			}
		}
		
		
		/**
		 * Runs when the database file is first created. Because id is INTEGER PRIMARY KEY, SQLite
		 * assigns it on insert when addMessage leaves it out.
		 */
		public void onCreate(SQLiteDatabase db) {
			String CREATE_TABLE = "CREATE TABLE " + TABLE_MESSAGES + "("
					+ MESSAGE_KEY_ID + " INTEGER PRIMARY KEY," + 
							MESSAGE_KEY_DATE + " TEXT," + 
							MESSAGE_KEY_USER + " TEXT," + 
							MESSAGE_KEY_TEXT + " TEXT," + 
							MESSAGE_KEY_ACTION_TYPE + " TEXT" + ")";
			
			db.execSQL(CREATE_TABLE);
		}
		
		// Upgrading database
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// Drops and rebuilds the table, so raising DATABASE_VERSION erases every stored
			// message.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGES);

			onCreate(db);
		}
		
		 /**
	     * Yeni bir mesaj ekliyoruz.
	     * @param message eklencek mesaj obje
	     */
		public void addMessage(MessageListVO message) {
	        // The new row's id is not returned, so callers that need it must read it back, for
	        // example through getAllMessages.
	        SQLiteDatabase db = getWritableDatabase();
	 
	        ContentValues values = new ContentValues();
	        values.put(MESSAGE_KEY_DATE, message.getCreateDate());
	        values.put(MESSAGE_KEY_USER, message.getFrom());
	        values.put(MESSAGE_KEY_TEXT, message.getMessageText());
	        values.put(MESSAGE_KEY_ACTION_TYPE , message.getActionType());
	        
	        db.insert(TABLE_MESSAGES, null, values);
	        db.close();
	    }
		
	    /**
	     * Tekil bir mesajı döndürüyoruz.
	     * @param id hangi mesajı getireceğimizin ID'si
	     * @return MessageListVO Döndürdüğümüz mesaj objesi
	     */
	    public MessageListVO getMessage(int id) {
	        SQLiteDatabase db = getReadableDatabase();
	 
	        Cursor cursor = db.query(TABLE_MESSAGES, 
	        		new String[] {
	                		MESSAGE_KEY_ID, 
	                		MESSAGE_KEY_DATE, 
	                		MESSAGE_KEY_USER, 
	                		MESSAGE_KEY_TEXT, 
	                		MESSAGE_KEY_ACTION_TYPE
	                }
	                ,MESSAGE_KEY_ID + "=?",
	                new String[] { 
	                		String.valueOf(id) 
	                	}, 
	                	null,
	                null,
	                null, 
	                null);
	        // Returns null when no row has this id.
	        if (cursor != null && !cursor.moveToFirst()) {
	            cursor.close();
	            return null;
	        }
	 
	        // The id comes back through getString and is parsed to int. This works because the
	        // column holds integers assigned by SQLite.
	        MessageListVO message = new MessageListVO(
	        		Integer.parseInt(cursor.getString(0)), 
	        		cursor.getString(1),
	        		cursor.getString(2),
	        		cursor.getString(3),
	        		cursor.getString(4)
	        		);
	        cursor.close();
	 
	        return message;
	    }
	 
	    /**
	     * Tüm mesajları döndürüyoruz.
	     * @return List<MessageListVO> Mesajların listesini döndürüyoruz.
	     * 
	     */
	    public List<MessageListVO> getAllMessages() {
	        List<MessageListVO> messageList = new ArrayList<MessageListVO>();
	        
	        String selectQuery = "SELECT  * FROM " + TABLE_MESSAGES;

			// Opens the writable database although it only reads. An empty table gives an empty
			// list because moveToFirst returns false.
			SQLiteDatabase db = getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					MessageListVO message = new MessageListVO(
							Integer.parseInt(cursor.getString(0)), 
			        		cursor.getString(1),
			        		cursor.getString(2),
			        		cursor.getString(3),
			        		cursor.getString(4)
			        		);
					messageList.add(message);
				} while (cursor.moveToNext());
			}
			cursor.close();
	        return messageList;
	    }
	 
	    /**
	     * Bir mesaj bilgisini güncelliyoruz.
	     * @param message güncellemek için mesaj objesi
	     * @return güncellenen satır sayısı
	     */
	    public int updateMessage(MessageListVO message) {
	        // Rewrites all four data columns of the row whose id equals message.getID(). It
	        // returns the number of rows changed, which is 0 when no row has that id.
	        SQLiteDatabase db = getWritableDatabase();
	 
	        ContentValues values = new ContentValues();
	        values.put(MESSAGE_KEY_DATE, message.getCreateDate());
	        values.put(MESSAGE_KEY_USER, message.getFrom());
	        values.put(MESSAGE_KEY_TEXT, message.getMessageText());
	        values.put(MESSAGE_KEY_ACTION_TYPE , message.getActionType());
	 
	        //ID'si verilen mesajın güncellemeini yapıyoruz.
	        return db.update(TABLE_MESSAGES, values, MESSAGE_KEY_ID + " = ?",
	                new String[] { 
	                	String.valueOf(message.getID()) 
	            		}
	        		);
	    }
	 
	    /**
	     * Bir mesaj bilgisini silme işlemi.
	     * @param message silinecek mesaj objesi
	     */
	    public void deleteMessage(MessageListVO message) {
	        SQLiteDatabase db = getWritableDatabase();
	        // Deletes by id only; an id with no matching row deletes nothing.
	        db.delete(TABLE_MESSAGES, MESSAGE_KEY_ID + " = ?",
	                new String[] { 
	                	String.valueOf(message.getID()) 
	            		}
	        		);
	        db.close();
	    }
	    
	    /**
	     * tüm mesajları silme işlemi.
	     */
	    public void deleteAllMessage() {
	        SQLiteDatabase db = getWritableDatabase();
	        // A null where clause deletes every row but keeps the table. deleteDB removes the
	        // whole file instead.
	        db.delete(TABLE_MESSAGES, null,null);
	        db.close();
	    }
	 
	    /**
	     * Mesajların sayısını döndürüyoruz.
	     * @return int Sayıyı döndürüyoruz.
	     */
	    public int getMessagesCount() {
	        // Counts by fetching every row and taking the cursor's size.
	        String countQuery = "SELECT  * FROM " + TABLE_MESSAGES;
	        SQLiteDatabase db = getReadableDatabase();
	        Cursor cursor = db.rawQuery(countQuery, null);
	        int count = cursor.getCount();
	        cursor.close();
	        return count;
	    }
	    
		
		/**
		 * Veritabanı dosyasını tamamen siler.
		 */
		public void deleteDB(){
			context.deleteDatabase(DATABASE_NAME);
		}
		
		@Override
		public SQLiteDatabase getWritableDatabase() {
			SQLiteDatabase sqdb=super.getWritableDatabase();				
			// Locking is turned on each time a writable database is handed out, so every write
			// method goes through this override.
			sqdb.setLockingEnabled(true);
			return sqdb;
		}
		
		@Override
		public SQLiteDatabase getReadableDatabase() {
			return super.getReadableDatabase();
		}
		
		
}
