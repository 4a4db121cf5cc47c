/*
 * Keeps the signed-in user's session and profile in a private SharedPreferences file, with one
 * string or boolean per key constant. The constructor opens the file and a single Editor. Every
 * writer method stages its puts on that shared editor and commits before returning, so a change is
 * on disk once the call ends. The login methods set the login flag and fill notification defaults,
 * setters update one field each, and clearData wipes the file. getUserDetails and getLayanan read
 * values back into maps, where an absent key comes back as null.
 */
package com.jalteria.plesiran.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
	// Shared Preferences
	SharedPreferences pref;

	// Editor for Shared preferences
	SharedPreferences.Editor editor;

	// Context
	Context _context;
	/**
	 * Boolean flags that isLoggedIn and isLayananExist read back, defaulting to false when the key
	 * is absent.
	 */
	private static final String IS_LOGIN = "IsLoggedIn";
	private static final String IS_LAYANAN_EXIST = "is_layanan_exist";
	int hasSchedule = 0;

	/**
	 * Public key names, so callers can look values up in the maps returned by getUserDetails and
	 * getLayanan.
	 */
	public static final String KEY_NAMA_KEC = "nama_kec";
	public static final String KEY_NAMA_KEL = "nama_kel";
	public static final String KEY_NAMA_PROP = "nama_prop";
	public static final String KEY_NAMA_KAB = "nama_kab";
	public static final String KEY_USER = "user";
	public static final String KEY_PSWD = "password";
	public static final String KEY_NIK = "nik";
	public static final String KEY_NAMA = "nama";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_POPUP = "popup";
	public static final String KEY_ADZAN = "adzan";
	public static final String KEY_BROADCAST = "broadcast";
	public static final String KEY_NOTELP = "no_telp";
	public static final String KEY_TOKENLIVE = "tokenlive";
	public static final String KEY_IDUSER = "id_user";
	public static final String KEY_STATUS = "status";

	public static final String KEY_JENIS_KELAMIN = "jenis_kelamin";
	public static final String KEY_TEMPAT_LAHIR = "tempat_lahir";
	public static final String KEY_ALAMAT = "alamat";
	public static final String KEY_DOMISILI = "domisili";
	public static final String KEY_LAYANAN = "layanan"; //Layanan

	public static final String KEY_NORT = "no_rt";
	public static final String KEY_NORW = "no_rw";
	public static final String KEY_NOKEL = "no_kel";
	public static final String KEY_NOKEC = "no_kec";
	public static final String KEY_NOKAB = "no_kab";
	public static final String KEY_NOPROP = "no_prop";

	public static final String KEY_AGAMA = "agama";
	public static final String KEY_STATUSKAWIN = "stat_kwn";
	public static final String KEY_GOL_DARAH = "gol_darah";
	public static final String KEY_TANGGAL_LAHIR = "tanggal_lahir";
	public static final String KEY_NOKK = "no_kk";
	public static final String KEY_KODE_POS = "kode_pos";
	public static final String KEY_GUIDE = "guide";



	// Sharedpref file name
	private static final String PREF_NAME = "TNGLIVEPREF";

	// Constructor
	public SessionManager(Context context) {
		this._context = context;
		// MODE_PRIVATE makes the file readable only by this app.
		pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// One editor is kept for the object's whole life, and staged puts stay pending on it until
		// the next commit, which is why each writer below commits before returning.
		editor = pref.edit();
	}

	public void clearData() {

		// clear() plus commit first removes every key, including ones not reset below such as
		// broadcast, token, user id, status and layanan; those then read back as null.
		editor.clear();
		editor.commit();
		
		// The listed fields are then written back as empty strings and the flags as false, so
		// getUserDetails returns empty strings rather than null for them. Popup and adzan are
		// non-null after this, so the null checks in the login methods will not restore their
		// defaults.
		editor.putBoolean(IS_LOGIN, false);
		editor.putBoolean(IS_LAYANAN_EXIST, false);
		editor.putString(KEY_USER, "");
		editor.putString(KEY_PSWD, "");
		editor.putString(KEY_NIK, "");
		editor.putString(KEY_NAMA, "");
		editor.putString(KEY_EMAIL, "");
		editor.putString(KEY_POPUP, "");
		editor.putString(KEY_ADZAN, "");
		editor.putString(KEY_NOTELP, "");
		editor.putString(KEY_JENIS_KELAMIN, "");
		editor.putString(KEY_TEMPAT_LAHIR, "");
		editor.putString(KEY_ALAMAT, "");
		editor.putString(KEY_DOMISILI, "");
		editor.putString(KEY_NORT, "");
		editor.putString(KEY_NORW, "");
		editor.putString(KEY_NOKEL, "");
		editor.putString(KEY_NOKEC, "");
		editor.putString(KEY_NOKAB, "");
		editor.putString(KEY_NOPROP, "");
		editor.putString(KEY_AGAMA, "");
		editor.putString(KEY_STATUSKAWIN, "");
		editor.putString(KEY_GOL_DARAH, "");
		editor.putString(KEY_TANGGAL_LAHIR, "");
		editor.putString(KEY_NOKK, "");
		editor.putString(KEY_NAMA_KEC, "");
		editor.putString(KEY_NAMA_KEL, "");
		editor.putString(KEY_NAMA_PROP, "");
		editor.putString(KEY_NAMA_KAB, "");

		editor.commit();
	}

	/**
	 * Stores username, email and nik and sets the login flag. Popup, adzan and broadcast get
	 * defaults only when their key is absent, so a value chosen earlier through the setters
	 * survives a new login.
	 */
	public void createLoginSesion(String username, String email, String nik) {

		editor.putBoolean(IS_LOGIN, true);
		editor.putString(KEY_USER, username);
		editor.putString(KEY_EMAIL, email);
		editor.putString(KEY_NIK, nik);
		if (pref.getString(KEY_POPUP, null) == null)
			editor.putString(KEY_POPUP, "tLive");
		if (pref.getString(KEY_ADZAN, null) == null)
			editor.putString(KEY_ADZAN, "off");
		if (pref.getString(KEY_BROADCAST, null) == null)
		editor.putString(KEY_BROADCAST, "0");
		// commit changes
		editor.commit();
	}

	/**
	 * Works like createLoginSesion, except that it leaves the stored email untouched and removes
	 * any stored password instead of writing an email.
	 */
	public void createLoginSession(String username, String password, String nik) {
		// Storing login value as TRUE
		editor.putBoolean(IS_LOGIN, true);
		// Storing name in pref
		editor.putString(KEY_USER, username);
		// The password is not kept on the device; an older stored copy is dropped
		editor.remove(KEY_PSWD);
		editor.putString(KEY_NIK, nik);
		if (pref.getString(KEY_POPUP, null) == null)
			editor.putString(KEY_POPUP, "tLive");
		if (pref.getString(KEY_ADZAN, null) == null)
			editor.putString(KEY_ADZAN, "off");
		if (pref.getString(KEY_BROADCAST, null) == null)
		editor.putString(KEY_BROADCAST, "0");

		editor.commit();
	}

	// get multilayanan
	public HashMap<String, String> getLayanan() {
		// Returns a one-entry map whose value stays null until simpanLayanan has stored one.
		HashMap<String, String> layanan = new HashMap<String, String>();
		layanan.put(KEY_LAYANAN, pref.getString(KEY_LAYANAN, null));
		return layanan;
	}

	/**
	 * Builds a fresh map from the file on each call, so later writes do not show up in a map
	 * already returned. Each key with no stored value maps to null. For example, the password
	 * entry is null after createLoginSession or setPassword, since both remove it.
	 */
	public HashMap<String, String> getUserDetails() {

		HashMap<String, String> user = new HashMap<String, String>();

		user.put(KEY_NAMA_PROP, pref.getString(KEY_NAMA_PROP, null));
		user.put(KEY_NAMA_KAB, pref.getString(KEY_NAMA_KAB, null));
		user.put(KEY_NAMA_KEC, pref.getString(KEY_NAMA_KEC, null));
		user.put(KEY_NAMA_KEL, pref.getString(KEY_NAMA_KEL, null));
		user.put(KEY_USER, pref.getString(KEY_USER, null));
		user.put(KEY_PSWD, pref.getString(KEY_PSWD, null));
		user.put(KEY_NIK, pref.getString(KEY_NIK, null));
		user.put(KEY_NAMA, pref.getString(KEY_NAMA, null));
		user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
		user.put(KEY_POPUP, pref.getString(KEY_POPUP, null));
		user.put(KEY_ADZAN, pref.getString(KEY_ADZAN, null));
		user.put(KEY_BROADCAST, pref.getString(KEY_BROADCAST, null));
		user.put(KEY_NOTELP, pref.getString(KEY_NOTELP, null));
		user.put(KEY_TOKENLIVE, pref.getString(KEY_TOKENLIVE, null));
		user.put(KEY_IDUSER, pref.getString(KEY_IDUSER, null));
		user.put(KEY_STATUS, pref.getString(KEY_STATUS, null));
		user.put(KEY_JENIS_KELAMIN, pref.getString(KEY_JENIS_KELAMIN, null));
		user.put(KEY_TEMPAT_LAHIR, pref.getString(KEY_TEMPAT_LAHIR, null));
		user.put(KEY_ALAMAT, pref.getString(KEY_ALAMAT, null));
		user.put(KEY_DOMISILI, pref.getString(KEY_DOMISILI, null));
		
		user.put(KEY_NORT, pref.getString(KEY_NORT, null));
		user.put(KEY_NORW, pref.getString(KEY_NORW, null));
		user.put(KEY_NOKEL, pref.getString(KEY_NOKEL, null));
		user.put(KEY_NOKEC, pref.getString(KEY_NOKEC, null));
		user.put(KEY_NOKAB, pref.getString(KEY_NOKAB, null));
		user.put(KEY_NOPROP, pref.getString(KEY_NOPROP, null));
		
		user.put(KEY_AGAMA, pref.getString(KEY_AGAMA, null));
		user.put(KEY_STATUSKAWIN, pref.getString(KEY_STATUSKAWIN, null));
		user.put(KEY_GOL_DARAH, pref.getString(KEY_GOL_DARAH, null));
		user.put(KEY_TANGGAL_LAHIR, pref.getString(KEY_TANGGAL_LAHIR, null));
		user.put(KEY_NOKK, pref.getString(KEY_NOKK, null));
		
		
		

		// return user
		return user;
	}

	public boolean isLayananExist() {
		return pref.getBoolean(IS_LAYANAN_EXIST, false);
	}
	
	/**
	 * False on a fresh install and after clearData; true once either login method has committed.
	 */
	public boolean isLoggedIn() {
		return pref.getBoolean(IS_LOGIN, false);
	}

	/**
	 * Each single-field setter overwrites one key and commits at once; passing null removes the
	 * key, as SharedPreferences treats a null string that way.
	 */
	public void setPopup(String value) {
		editor.putString(KEY_POPUP, value);
		editor.commit();
	}

	public void setAdzan(String value) {
		editor.putString(KEY_ADZAN, value);
		editor.commit();
	}

	public void setBroadcast(String value) {
		editor.putString(KEY_BROADCAST, value);
		editor.commit();
	}

	public void setTelp(String tlpn) {
		editor.putString(KEY_NOTELP, tlpn);
		editor.commit();
	}

	public void setEmail(String email) {
		editor.putString(KEY_EMAIL, email);
		editor.commit();
	}

	public void setNIK(String nik) {
		editor.putString(KEY_NIK, nik);
		editor.commit();
	}

	public void setNama(String nama) {
		editor.putString(KEY_NAMA, nama);
		editor.commit();
	}

	public void setPassword(String pass) {
		// The new password is not kept on the device either; an older stored copy is dropped
		editor.remove(KEY_PSWD);
		editor.commit();
	}

	/**
	 * The arguments prop, kabKota, kec and kel go to KEY_NAMA_PROP, KEY_NAMA_KAB, KEY_NAMA_KEC and
	 * KEY_NAMA_KEL. They are written in reverse order but land in one commit, so the four names
	 * change together.
	 */
	public void setWilayan(String prop, String kabKota, String kec, String kel) {
		editor.putString(KEY_NAMA_KEL, kel);
		editor.putString(KEY_NAMA_KEC, kec);
		editor.putString(KEY_NAMA_KAB, kabKota);
		editor.putString(KEY_NAMA_PROP, prop);
		editor.commit();
	}

	public void setKeyIdUser(String value) {
		editor.putString(KEY_IDUSER, value);
		editor.commit();
	}

	public void setKeyStatus(String value) {
		editor.putString(KEY_STATUS, value);
		editor.commit();
	}

	/**
	 * clearData does not write an empty token; it only removes it through clear(), so the token
	 * reads as null afterwards.
	 */
	public void setKeyTokenlive(String value) {
		editor.putString(KEY_TOKENLIVE, value);
		editor.commit();
	}
	public void setKK(String kk) {
		editor.putString(KEY_NOKK, kk);
		editor.commit();
	}
	
	/**
	 * Changes only the stored username; the login flag and all other fields keep their values.
	 */
	public void updateAkun(String user){
		editor.putString(KEY_USER, user);
		editor.commit();
	}
	/**
	 * Stores the value and sets the flag in one commit, so isLayananExist turns true as soon as a
	 * value is saved here. Only clearData sets the flag back to false.
	 */
	public void simpanLayanan(String layanan) {
		editor.putString(KEY_LAYANAN, layanan);
		editor.putBoolean(IS_LAYANAN_EXIST, true);
		editor.commit();
	}
}
