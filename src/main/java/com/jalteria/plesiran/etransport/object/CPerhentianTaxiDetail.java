/*
 * Holds one record of six strings and a float distance, each with a getter and a setter. The
 * constructor sets all seven fields and accepts nulls without any checks.
 */
package com.jalteria.plesiran.etransport.object;

public class CPerhentianTaxiDetail {

    private String id_perhentian;
    private String nama_perhentian;
    /**
     * lat and lng are text, so any comparison or map math needs the caller to parse them first.
     */
    private String lat, lng;
    private String alamat;
    /**
     * phone is kept as a String, which preserves leading zeros or a plus sign that a numeric type
     * would drop.
     */
    private String phone;
    private float distance;

    /**
     * Parameter order matches the field order. Six consecutive String parameters mean a swapped
     * argument is not caught by the compiler and lands silently in the wrong field.
     */
    public CPerhentianTaxiDetail(String id_perhentian,
                                 String nama_perhentian, String lat, String lng,
                                 String alamat, String phone, float distance){
        this.id_perhentian = id_perhentian;
        this.nama_perhentian = nama_perhentian;
        this.lat = lat;
        this.lng = lng;
        this.alamat = alamat;
        this.phone = phone;
        this.distance = distance;
    }

    public String getAlamat() {
        return alamat;
    }

    public float getDistance() {
        return distance;
    }

    public String getId_perhentian() {
        return id_perhentian;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getNama_perhentian() {
        return nama_perhentian;
    }

    public String getPhone() {
        return phone;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setId_perhentian(String id_perhentian) {
        this.id_perhentian = id_perhentian;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setNama_perhentian(String nama_perhentian) {
        this.nama_perhentian = nama_perhentian;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
