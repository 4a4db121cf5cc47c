/*
 * Holds one stop of a route as plain mutable fields, each with a getter and a setter; nothing is
 * checked or converted on the way in or out. AdapterMapsListJawara reads the name, the order
 * number no_urut and the coordinates. In that adapter, no_urut 1 marks the row shown expanded, and
 * no_urut minus one is the index reported to BusJawaraV3Activity.
 */
package com.jalteria.plesiran.etourism;

public class CPerhentianJawaraDetail {
    private String id;
    private int no_urut;
    private String id_perhentian;
    private String id_rute;
    private String nama_perhentian;
    /**
     * The coordinates are kept as text; parsing them into numbers is left to whoever reads them.
     */
    private String lat;
    private String lng;
    private String alamat;
    private String headway;
    /**
     * The class never computes distance; it only stores what the constructor or setDistance is
     * given.
     */
    private float distance;
    private String filename;
    private String icon;

    /**
     * Ten of the twelve parameters are Strings, so arguments passed in the wrong order still
     * compile. Keep the order id, no_urut, id_perhentian, id_rute, nama_perhentian, lat, lng,
     * alamat, headway, distance, filename, icon.
     */
    public CPerhentianJawaraDetail(
            String id,
            int no_urut,
            String id_perhentian,
            String id_rute,
            String nama_perhentian,
            String lat,
            String lng,
            String alamat,
            String headway,
            float distance,
            String filename,
            String icon

    ){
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
        this.filename = filename;
        this.icon = icon;
    }

    public String getAlamat() {
        return alamat;
    }

    public float getDistance() {
        return distance;
    }

    public String getFilename() {
        return filename;
    }

    public String getHeadway() {
        return headway;
    }

    public String getIcon() {
        return icon;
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

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setHeadway(String headway) {
        this.headway = headway;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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
}
