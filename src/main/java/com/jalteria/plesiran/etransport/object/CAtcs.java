/*
 * Holds one traffic camera's record as plain text: its ids, name, coordinates, the two camera URLs
 * and the detector flag, all set once by the constructor.
 */
package com.jalteria.plesiran.etransport.object;

/** A traffic camera (ATCS) and where it stands. */
public class CAtcs {
    private String id_lokasi;
    private String id_kota;
    private String nama_lokasi;
    /**
     * Longitude comes before latitude in both the fields and the constructor's arguments.
     */
    private String lon_lokasi;
    private String lat_lokasi;
    private String url_camera_ptz;
    private String url_streamer;
    private String is_detector;

    public CAtcs(String id_lokasi, String id_kota, String nama_lokasi, String lon_lokasi, String lat_lokasi,
                 String url_camera_ptz, String url_streamer, String is_detector) {
        this.id_lokasi = id_lokasi;
        this.id_kota = id_kota;
        this.nama_lokasi = nama_lokasi;
        this.lon_lokasi = lon_lokasi;
        this.lat_lokasi = lat_lokasi;
        this.url_camera_ptz = url_camera_ptz;
        this.url_streamer = url_streamer;
        this.is_detector = is_detector;
    }
}
