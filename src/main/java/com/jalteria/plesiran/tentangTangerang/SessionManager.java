/*
 * Keeps a login flag plus nik and nama in the private SharedPreferences file named by PREF_NAME.
 * One Editor is opened in the constructor and reused by every writer, and each writer ends with a
 * synchronous commit.
 */
package com.jalteria.plesiran.tentangTangerang;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	Context context;
	int mode = Context.MODE_PRIVATE;
 
    // Shared preferences file name
    private static final String PREF_NAME = "KMPPREF";
    // All Shared Preferences Keys
    
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String IS_LAYANAN_EXIST = "is_layanan_exist";
    public static final String KEY_LAYANAN = "layanan";
    
    public static final String KEY_NIK = "nik";
    public static final String KEY_NAMA = "nama";
    // Constructor
    public SessionManager(Context context){
        this.context = context;
        prefs = context.getSharedPreferences(PREF_NAME, mode);
        editor = prefs.edit();
    }
    /**
     * Wipes every key in the file, then writes back IS_LOGIN false and empty nik and nama.
     * Afterwards getUserDetails returns empty strings, not the nulls it returns before any login.
     */
    public void clearData(){
        //-- clear All pref data
        editor.clear();
        editor.commit();

        //-- recreate necessary pref
        editor.putBoolean(IS_LOGIN, false);
        editor.putString(KEY_NIK, "");
        editor.putString(KEY_NAMA, "");
        editor.commit();
    }
    
    /**
     * Sets the flag and both values in one commit, so isLoggedIn and getUserDetails agree once
     * this returns.
     */
    public void createLoginSession(String nik, String nama
    		){
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_NIK,nik);
        editor.putString(KEY_NAMA, nama);
        editor.commit();
    }
    public HashMap<String, String> getUserDetails(){
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_NIK, prefs.getString(KEY_NIK, null));
        user.put(KEY_NAMA, prefs.getString(KEY_NAMA, null));
        return user;
    }
   
    
    public boolean isLoggedIn(){
        return prefs.getBoolean(IS_LOGIN, false);
    }

    /**
     * Changes only nama; the login flag and nik keep their values.
     */
    public void setNama(String nama) {
        editor.putString(KEY_NAMA, nama);
        editor.commit();
    }
}
