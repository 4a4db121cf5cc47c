package com.jalteria.plesiran.etransport.object;

/** A stop of a BRT corridor, no_urut its place on it from 1; distance in metres from the user. */
public class CPerhentianBrtDetail {
    private String id;
    private int no_urut;
    private String id_perhentian;
    private String id_rute;
    private String nama_perhentian;
    private String lat;
    private String lng;
    private String alamat;
    private String headway;
    private float distance;

    public CPerhentianBrtDetail(String id, int no_urut, String id_perhentian, String id_rute, String nama_perhentian,
                                String lat, String lng, String alamat, String headway, float distance) {
        this.id = id;
        this.no_urut = no_urut;
        this.id_perhentian = id_perhentian;
        this.id_rute = id_rute;
        this.nama_perhentian = nama_perhentian;
        this.lat = lat;
        this.lng = lng;
        this.alamat = alamat;
        this.headway = headway;
        this.distance = distance;
    }

    public int getNo_urut() {
        return no_urut;
    }

    public String getId_rute() {
        return id_rute;
    }

    public String getNama_perhentian() {
        return nama_perhentian;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getAlamat() {
        return alamat;
    }

    public String getHeadway() {
        return headway;
    }

    public float getDistance() {
        return distance;
    }
}
