/*
 * Copies one event object's ten keys into public string fields in its constructor. Every key must
 * be present: getString throws JSONException on the first missing one and no object is made.
 */
package com.jalteria.plesiran.event;

import org.json.JSONException;
import org.json.JSONObject;

/** One event of the get_event_kota answer; the fields carry the JSON keys' names. */
public class DataJsonEvent {
    public String id_event;
    public String nama_event;
    /**
     * Coordinates and the start and end times stay text; callers parse them.
     */
    public String latitude;
    public String longitude;
    public String image;
    public String deskripsi;
    public String lokasi;
    public String waktu_mulai;
    public String waktu_selesai;
    public String url;

    public DataJsonEvent(JSONObject json) throws JSONException {
        id_event = json.getString("id_event");
        nama_event = json.getString("nama_event");
        latitude = json.getString("latitude");
        longitude = json.getString("longitude");
        image = json.getString("image");
        deskripsi = json.getString("deskripsi");
        lokasi = json.getString("lokasi");
        waktu_mulai = json.getString("waktu_mulai");
        waktu_selesai = json.getString("waktu_selesai");
        url = json.getString("url");
    }
}
