/*
 * Holds one stop as text plus a float distance, all set once by the constructor and read through
 * getters whose names run the field words together. getIconperhentian builds a file name from the
 * type id rather than storing one.
 */
package com.jalteria.plesiran.etransport.object;

/** A stop of the nearest-stops screens; distance in metres from the user. */
public class CListPerhentian {
    private String id;
    private String nama_perhentian;
    private String alamat;
    private String lat;
    private String lng;
    private String id_jenis_perhentian;
    private String fasilitas;
    private String id_rute;
    /**
     * Set by whoever builds the stop; this class does not compute or round it.
     */
    private float distance;

    public CListPerhentian(String id, String nama_perhentian, String alamat, String lat, String lng,
                           String id_jenis_perhentian, String fasilitas, String id_rute, float distance) {
        this.id = id;
        this.nama_perhentian = nama_perhentian;
        this.alamat = alamat;
        this.lat = lat;
        this.lng = lng;
        this.id_jenis_perhentian = id_jenis_perhentian;
        this.fasilitas = fasilitas;
        this.id_rute = id_rute;
        this.distance = distance;
    }

    public String getIdperhentian() {
        return id;
    }

    public String getNamaperhentian() {
        return nama_perhentian;
    }

    public String getAlamat() {
        return alamat;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getJenisperhentian() {
        return id_jenis_perhentian;
    }

    /** Its type's icon file (one per stop type). */
    public String getIconperhentian() {
        // Type id "3" gives "3.png"; a null type id gives "null.png".
        return id_jenis_perhentian + ".png";
    }

    public String getIdrute() {
        return id_rute;
    }

    public float getDistance() {
        return distance;
    }
}
