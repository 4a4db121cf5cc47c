/*
 * Fetches the body of a URL with HttpURLConnection and returns it as one string. Line breaks are
 * dropped, because readLine strips them and the loop appends lines with no separator. A failure
 * while connecting or reading is only logged, so the method returns the empty initial value; only
 * the close calls in finally can still throw IOException. The call blocks, so it must not run on
 * the main thread.
 */
package com.jalteria.plesiran.etourism;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUrl {
    public String readUrl(String mapsApiDirectionsUrl) throws IOException {
        String  data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection  = null;
        try {
            URL url = new URL (mapsApiDirectionsUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null){
                sb.append(line);
            }
            data = sb.toString();
            Log.d("downloadUrl",data);
            br.close();

        }catch (Exception e){
            Log.d("Exception",e.toString());
        }finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return data;


    }
}
