/*
 * Holds one record of seven strings, of which the constructor sets four; id_perhentian,
 * nama_perhentian and alamat stay null until their setters are called. Unlike CRuteAngkotDetail,
 * it has no distance field.
 */
package com.jalteria.plesiran.etransport.object;

public class CRuteBrtDetail {

    private String id;
    private String id_perhentian;
    private String nama_perhentian;
    private String lat, lng;
    /**
     * no_urut is text, so ordering entries by it needs parsing: as strings, "10" sorts ahead of
     * "2".
     */
    private String no_urut;
    private String alamat;

    /**
     * Only id, no_urut, lat and lng are set here; the getters for the other three fields return
     * null until those fields are assigned.
     */
    public CRuteBrtDetail(String id, String no_urut, String lat, String lng){
        this.id = id;
        this.no_urut = no_urut;
        this.lat = lat;
        this.lng = lng;
    }

    public String getAlamat() {
        return alamat;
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
