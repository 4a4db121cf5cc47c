/*
 * Describes one kampung as Gson reads it: name and place, coordinates, an overall rating and
 * nyaman, bersih and aman scores. Getters return fields as stored, except getThumb, which adds an
 * image prefix. Ratings and coordinates are boxed types, so values missing from the JSON stay
 * null.
 */
package com.jalteria.plesiran.tentangTangerang.KampungTematik.Model;

import com.google.gson.annotations.SerializedName;
import com.jalteria.plesiran.utils.API;

public class Kampung {
    /**
     * Built from API.BASE_URL when the class loads, so it follows whatever base that setting
     * holds.
     */
    public static final String IMAGE_PATH = API.BASE_URL + "assets/img/kampungTematik/";

    @SerializedName("id_kampung")
    private String id;

    @SerializedName("nama_kampung")
    private String nama;

    @SerializedName("deskripsi")
    private String deskripsi;

    @SerializedName("thumb")
    public String thumb;

    /**
     * Boxed Float, so a missing rating is null rather than zero; unboxing it into a float would
     * throw.
     */
    @SerializedName("rating")
    public Float rating;

    @SerializedName("nyaman")
    public Float nyaman;

    @SerializedName("bersih")
    public Float bersih;

    /**
     * Has no annotation, so Gson reads it from a key named exactly "aman".
     */
    public Float aman;

    @SerializedName("lat")
    private Double lat;

    /**
     * The longitude key is "longs", not "long" or "lng".
     */
    @SerializedName("longs")
    private Double longs;

    /**
     * Has no annotation, so Gson reads it from a key named "distance" if the JSON has one;
     * otherwise it stays null until setDistance is called.
     */
    private Double distance;

    @SerializedName("nama_kec")
    private String nama_kec;

    @SerializedName("nama_kel")
    private String nama_kel;

    @SerializedName("alamat")
    private String alamat;

    public String getAlamat() {
        return alamat;
    }

    public Float getAman() {
        return aman;
    }

    public Float getBersih() {
        return bersih;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public Double getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLongs() {
        return longs;
    }

    public String getNama() {
        return nama;
    }

    public String getNama_kec() {
        return nama_kec;
    }

    public String getNama_kel() {
        return nama_kel;
    }

    public Float getNyaman() {
        return nyaman;
    }

    public Float getRating() {
        return rating;
    }

    /**
     * Same joining as Artikel: a thumb of "k.png" gives IMAGE_PATH followed by "k.png", and a null
     * thumb gives the prefix followed by "null".
     */
    public String getThumb() {
        return IMAGE_PATH + thumb;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public void setAman(Float aman) {
        this.aman = aman;
    }

    public void setBersih(Float bersih) {
        this.bersih = bersih;
    }

    public void setDeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLongs(Double longs) {
        this.longs = longs;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setNama_kec(String nama_kec) {
        this.nama_kec = nama_kec;
    }

    public void setNama_kel(String nama_kel) {
        this.nama_kel = nama_kel;
    }

    public void setNyaman(Float nyaman) {
        this.nyaman = nyaman;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * Parameter order differs from field order. The four location strings come before deskripsi,
     * and bersih comes before nyaman. Because neighbouring parameters share a type, swapped
     * arguments still compile, so a wrong order goes unnoticed.
     */
    public Kampung(String id, String nama, String nama_kec, String nama_kel, String thumb, String alamat, String deskripsi, Double lat, Double longs, Double distance, Float rating, Float bersih, Float nyaman, Float aman) {
        this.id = id;
        this.nama = nama;
        this.deskripsi = deskripsi;
        this.thumb = thumb;
        this.rating = rating;
        this.nyaman = nyaman;
        this.bersih = bersih;
        this.aman = aman;
        this.lat = lat;
        this.longs = longs;
        this.distance = distance;
        this.nama_kec = nama_kec;
        this.nama_kel = nama_kel;
        this.alamat = alamat;
    }
}
