/*
 * Stores the logged-in user in a single-row SQLite table named User and reads it back. saveUser
 * closes the database, so any call after it needs a new LoginDB instance.
 */
package com.example.kuakeyisheng.utile;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.kuakeyisheng.view.User;

public class LoginDB {
	private SQLiteDatabase db;
	/**
     * 打开或创建数据库文件
     * @param context
     */
	public LoginDB(Context context){
		//创建数据库文件
		db = context.openOrCreateDatabase("kuangke_androidapp.db", Context.MODE_PRIVATE, null);
		
    }
	
	/**
	 * 调用此方法保存用户. The password is not written: nothing reads it back.
	 * @param user
	 */
	public void saveUser(User user){
		// Dropping the old table first keeps at most one row, so getUser's first row is always the
		// latest save.
		if(tableIsExist()){
			db.execSQL("DROP TABLE User");
		}
		 System.out.println(db.isOpen()+"  , "+db.isReadOnly());
		db.execSQL("CREATE table IF NOT EXISTS User(_id INTEGER PRIMARY KEY AUTOINCREMENT,logeid TEXT,rid TEXT,logname TEXT,password TEXT)");
		// The password column is always bound to null, so getUser returns a null password.
		db.execSQL("insert into User (logeid,rid,logname,password) values(?,?,?,?)", new Object[]{user.getLogeId(),user.getRid(),user.getLogname(),null});
		// Closes the shared handle; later calls on this instance fail against a closed database.
		db.close();
	}
	 /** 读取用户信息
     */    
    public User getUser(){
    	User user;
    	if(tableIsExist()){
    		db.execSQL("CREATE table IF NOT EXISTS User(_id INTEGER PRIMARY KEY AUTOINCREMENT,logeid TEXT,rid TEXT,logname TEXT,password TEXT)");
        	 Cursor cursor=db.rawQuery("SELECT * from User", null);
            User users = new User();  
            // With an empty table the returned User stays blank rather than null.
            if (cursor.moveToNext()) {  
            	users.setLogeId(cursor.getString(cursor.getColumnIndex("logeid")));
            	users.setRid(cursor.getString(cursor.getColumnIndex("rid")));  
            	users.setLogname(cursor.getString(cursor.getColumnIndex("logname")));  
            	users.setPassWord(cursor.getString(cursor.getColumnIndex("password")));  
            }
            cursor.close(); 
            user = users;  
    	}else{
    		// A missing table is treated as a first login and yields an empty User, never null.
    		System.out.println("第一次登录客户端");
    		user = new User();
    	}
    	
    	 
       
        return user;  
    }  
    
    public void close(){
    	if(db!=null){
    		db.close();
    	}
    }
    public void delete(){
    	if(db!=null){
        		if(tableIsExist()){
        			db.execSQL("DROP TABLE User");
        		}
    	}
    }
    
    /**
     * 判断User表是否存在
     * @return
     */
    public  boolean tableIsExist() { 
        boolean result = false;  
        Cursor cursor = null;  
        try {  
            // Counts sqlite_master entries for a table named User; any query error is swallowed
            // and reported as false.
            String sql = "select count(*) from sqlite_master  where type ='table' and name ='User' ";  
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {  
                int count = cursor.getInt(0);
                if (count > 0) {  
                    result = true;  
                }  
            }  
        } catch (Exception e) {  
        }  
        if (null != cursor) {  
            cursor.close();  
        }  
        return result;  
    }
}
