/*
 * Holds one record with five values filled by the constructor and three more (id_perhentian,
 * nama_perhentian and alamat) that only their setters fill. Until those setters run, the matching
 * getters return null, so callers must set them first or handle null.
 */
package com.jalteria.plesiran.etransport.object;

public class CRuteAngkotDetail {

    private String id;
    private String id_perhentian;
    private String nama_perhentian;
    private String lat, lng;
    /**
     * no_urut is a String here, so sorting by it as text places "10" before "2".
     */
    private String no_urut;
    private String alamat;
    private float distance;

    /**
     * Takes only id, no_urut, lat, lng and distance; the other three fields keep their default
     * value of null.
     */
    public CRuteAngkotDetail(String id, String no_urut, String lat, String lng, float distance){
        this.id = id;
        this.no_urut = no_urut;
        this.lat = lat;
        this.lng = lng;
        this.distance = distance;
    }

     public String getAlamat() {
        return alamat;
    }

    public float getDistance() {
        return distance;
    }

    public String getId() {
        return id;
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

    public String getNo_urut() {
        return no_urut;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setNo_urut(String no_urut) {
        this.no_urut = no_urut;
    }
}
