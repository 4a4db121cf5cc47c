/*
 * Gson maps article JSON onto this object, and the getters hand its fields to callers. Only the
 * thumbnail getter changes a value, turning the stored file name into a full image address by
 * adding a fixed prefix.
 */
package com.jalteria.plesiran.tentangTangerang.KampungTematik.Model;

import com.google.gson.annotations.SerializedName;

public class Artikel {
    /**
     * Fixed prefix that getThumb joins to the stored file name; unlike Kampung's prefix, it is not
     * built from the shared API base.
     */
    public static final String IMAGE_PATH = "https://testing.city-services.example/kampungkita/assets/img/artikel/";

    /**
     * Id and name are read from the same keys as in Kampung, id_kampung and nama_kampung.
     */
    @SerializedName("id_kampung")
    private String id;

    @SerializedName("nama_kampung")
    private String nama;

    /**
     * Holds only the bare file name from the JSON; the full address is built on each getThumb
     * call.
     */
    @SerializedName("thumb")
    public String thumb;

    @SerializedName("deskripsi")
    private String deskripsi;

    @SerializedName("tanggal")
    private String tanggal;

    @SerializedName("author")
    public String author;

    public Artikel(String id, String nama, String thumb, String deskripsi, String tanggal, String author) {
        this.id = id;
        this.nama = nama;
        this.thumb = thumb;
        this.deskripsi = deskripsi;
        this.tanggal = tanggal;
        this.author = author;
    }



    public String getAuthor() {
        return author;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public String getId() {
        return id;
    }

    public String getNama() {
        return nama;
    }

    public String getTanggal() {
        return tanggal;
    }

    /**
     * Plain concatenation: a thumb of "a.jpg" gives IMAGE_PATH followed by "a.jpg", and a null
     * thumb gives the prefix followed by "null".
     */
    public String getThumb() {
        return IMAGE_PATH + thumb;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    /**
     * Expects a bare file name, because getThumb adds the prefix again when read.
     */
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
