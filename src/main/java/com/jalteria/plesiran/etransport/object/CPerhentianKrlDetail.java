/*
 * Carries one record of eleven values in a mutable object: nine strings, an int no_urut and a
 * float distance, with a getter and a setter for each. The constructor fills every field at once,
 * and the setters can later overwrite single values. Nothing is validated, so null or empty
 * strings are stored as given. No equals or hashCode is defined, so two instances holding
 * identical values still compare unequal.
 */
package com.jalteria.plesiran.etransport.object;

public class CPerhentianKrlDetail {

    private String id;
    private String id_perhentian;
    private String id_rute;
    private String nama_perhentian;
    /**
     * lat and lng are kept as text. A caller that needs numbers must parse them, and a malformed
     * value only fails at that point.
     */
    private String lat, lng;
    private String alamat;
    private String headway, selisih;
    /**
     * no_urut is an int here, so it orders numerically, unlike the String no_urut in the
     * route-detail classes.
     */
    private int no_urut;
    /**
     * distance is stored exactly as passed in; within this class only the constructor and
     * setDistance ever change it.
     */
    private float distance;

    /**
     * Parameters come in a different order from the field declarations, with no_urut second. Most
     * of them are Strings, so swapping two still compiles; callers must match this order exactly.
     */
    public CPerhentianKrlDetail( String id, int no_urut, String id_perhentian, String id_rute,
                                String nama_perhentian, String lat, String lng,
                                String alamat, String headway, String selisih, float distance){
        this.id = id;
        this.no_urut = no_urut;
        this.id_perhentian = id_perhentian;
        this.id_rute = id_rute;
        this.nama_perhentian = nama_perhentian;
        this.lat = lat;
        this.lng = lng;
        this.alamat = alamat;
        this.headway = headway;
        this.selisih = selisih;
        this.distance = distance;
    }

    public String getAlamat() {
        return alamat;
    }

    public float getDistance() {
        return distance;
    }

    public String getHeadway() {
        return headway;
    }

    public String getId() {
        return id;
    }

    public String getId_perhentian() {
        return id_perhentian;
    }

    public String getId_rute() {
        return id_rute;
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

    public int getNo_urut() {
        return no_urut;
    }

    public String getSelisih() {
        return selisih;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setHeadway(String headway) {
        this.headway = headway;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId_perhentian(String id_perhentian) {
        this.id_perhentian = id_perhentian;
    }

    public void setId_rute(String id_rute) {
        this.id_rute = id_rute;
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

    public void setNo_urut(int no_urut) {
        this.no_urut = no_urut;
    }

    public void setSelisih(String selisih) {
        this.selisih = selisih;
    }
}
