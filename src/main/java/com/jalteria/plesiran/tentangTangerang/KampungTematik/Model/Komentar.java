/*
 * Holds one review with its text, user name and nyaman and bersih scores. With no Gson
 * annotations, the JSON keys must equal the field names, such as id_ulasan and nama_user.
 */
package com.jalteria.plesiran.tentangTangerang.KampungTematik.Model;

public class Komentar {
    private String id_ulasan;
    private String kampung_id;
    private String komentar;
    private String nama_user;
    /**
     * Both scores are boxed Floats, so a review missing a score yields null from its getter
     * instead of zero.
     */
    private Float nyaman_rate;
    private Float bersih_rate;

    public Float getBersih_rate(){
        return bersih_rate;
    }

    public String getId_ulasan(){
        return id_ulasan;
    }

    public String getKampung_id(){
        return kampung_id;
    }

    public String getKomentar(){
        return komentar;
    }

    public String getNama_user(){
        return nama_user;
    }

    public Float getNyaman_rate(){
        return nyaman_rate;
    }

    public void setBersih_rate(Float bersih_rate) {
        this.bersih_rate = bersih_rate;
    }

    public void setId_ulasan(String id_ulasan) {
        this.id_ulasan = id_ulasan;
    }

    public void setKampung_id(String kampung_id) {
        this.kampung_id = kampung_id;
    }

    public void setKomentar(String komentar) {
        this.komentar = komentar;
    }

    public void setNama_user(String nama_user) {
        this.nama_user = nama_user;
    }

    public void setNyaman_rate(Float nyaman_rate) {
        this.nyaman_rate = nyaman_rate;
    }
}
