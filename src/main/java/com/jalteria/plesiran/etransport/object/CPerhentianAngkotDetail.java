package com.jalteria.plesiran.etransport.object;

/** A stop of an angkot route, no_urut its place on it from 1; distance in metres from the user. */
public class CPerhentianAngkotDetail {
    private int no_urut;
    private String nama_perhentian;
    private String lat;
    private String lng;
    private float distance;

    public CPerhentianAngkotDetail(int no_urut, String nama_perhentian, String lat, String lng, float distance) {
        this.no_urut = no_urut;
        this.nama_perhentian = nama_perhentian;
        this.lat = lat;
        this.lng = lng;
        this.distance = distance;
    }

    public int getNo_urut() {
        return no_urut;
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

    public float getDistance() {
        return distance;
    }
}
