/*
 * Static helpers shared by the screens: a toast for each kind of Volley error, Indonesian date
 * formatting, the request timeout policy, keyboard hiding, image URL building, a Play services
 * check and chunked logging. None keep state between calls.
 */
package com.jalteria.plesiran.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utils {

    public static void errorResponse(Context context, VolleyError error) {
        String pesan;
        // Order matters: in Volley, NoConnectionError is a kind of NetworkError, so it must be
        // tested before the NetworkError branch to get its own message.
        if (error instanceof TimeoutError) {
            pesan = "Waktu koneksi habis, silakan coba lagi";
        } else if (error instanceof NoConnectionError) {
            pesan = "Tidak ada koneksi internet";
        } else if (error instanceof AuthFailureError) {
            pesan = "Gagal otentikasi";
        } else if (error instanceof ServerError) {
            pesan = "Terjadi kesalahan pada server";
        } else if (error instanceof NetworkError) {
            pesan = "Terjadi kesalahan jaringan";
        } else if (error instanceof ParseError) {
            pesan = "Data dari server tidak dapat dibaca";
        } else {
            // Any other VolleyError, including a plain one, gets this generic text.
            pesan = "Terjadi kesalahan, silakan coba lagi";
        }
        Toast.makeText(context, pesan, Toast.LENGTH_SHORT).show();
    }

    /** "2026-12-12" as "Sabtu, 12 Desember 2026". */
    public static String defaultDateToReadableDefaultDate(String date) throws ParseException {
        return readableDate(date, "EEEE, dd MMMM yyyy");
    }

    /** "2026-12-12" as "12 Desember 2026": the date only, for both ends of a range. */
    public static String defaultDateToReadableDefaultDateaja(String date) throws ParseException {
        return readableDate(date, "dd MMMM yyyy");
    }

    private static String readableDate(String date, String pattern) throws ParseException {
        // Formatters are built on each call with the Indonesian locale, which gives Indonesian day
        // and month names. Input not starting with yyyy-MM-dd throws ParseException, and lenient
        // parsing rolls a month of 13 into January of the next year.
        Locale indonesia = new Locale("id", "ID");
        return new SimpleDateFormat(pattern, indonesia).format(new SimpleDateFormat("yyyy-MM-dd", indonesia).parse(date));
    }

    /** Puts the soft keyboard away from the activity's window. */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /** A file of the backend's image folder as a URL to load, spaces escaped. */
    public static String toReadableUrl(String filename) {
        // Only spaces are escaped: "foto kampung.jpg" becomes the base URL plus
        // "assets/images/foto%20kampung.jpg".
        return API.BASE_URL + "assets/images/" + filename.replace(" ", "%20");
    }

    public static boolean isGooglePlayServiceInstalled(Context context) {
        // True only for SUCCESS, so a missing, disabled or outdated install gives false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static RetryPolicy getRetryPolicy() {
        // A 15 s initial timeout; retries and backoff keep Volley's defaults.
        return new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    public static void longInfo(String str) {
        // Logs in slices of 4000 characters because logcat cuts long lines: 9000 characters give
        // three lines, and an empty string gives none.
        for (int i = 0; i < str.length(); i += 4000) {
            Log.i("longInfo", str.substring(i, Math.min(str.length(), i + 4000)));
        }
    }
}
