/*
 * Holds one record of eight strings, with a getter and a setter for each field and no other
 * behavior.
 */
package com.jalteria.plesiran.object;

public class CKec {
    /**
     * Package-private like the other fields, so code in com.jalteria.plesiran.object can change it
     * without going through the setter.
     */
    String no_kec;
    String nama_kec;
    String no_telp;
    String nama_camat;
    String jumlah_kel;
    String luas_wilay;
    String jumlah_pen;
    String wilayah_kec;

    /**
     * Every argument is a String, in the order no_kec, nama_kec, no_telp, nama_camat, jumlah_kel,
     * luas_wilay, jumlah_pen, wilayah_kec, so a swap compiles silently. No value is parsed,
     * trimmed or checked here, so empty strings and nulls pass through unchanged to whoever reads
     * them.
     */
    public CKec(String no_kec, String nama_kec, String no_telp, String nama_camat, String jumlah_kel, String luas_wilay, String jumlah_pen, String wilayah_kec) {
        this.no_kec = no_kec;
        this.nama_kec = nama_kec;
        this.no_telp = no_telp;
        this.nama_camat = nama_camat;
        this.jumlah_kel = jumlah_kel;
        this.luas_wilay = luas_wilay;
        this.jumlah_pen = jumlah_pen;
        this.wilayah_kec = wilayah_kec;
    }

    public String getJumlah_kel() {
        return jumlah_kel;
    }

    public String getJumlah_pen() {
        return jumlah_pen;
    }

    public String getLuas_wilay() {
        return luas_wilay;
    }

    public String getNama_camat() {
        return nama_camat;
    }

    public String getNama_kec() {
        return nama_kec;
    }

    public String getNo_kec() {
        return no_kec;
    }

    public String getNo_telp() {
        return no_telp;
    }

    public String getWilayah_kec() {
        return wilayah_kec;
    }

    public void setJumlah_kel(String jumlah_kel) {
        this.jumlah_kel = jumlah_kel;
    }

    public void setJumlah_pen(String jumlah_pen) {
        this.jumlah_pen = jumlah_pen;
    }

    public void setLuas_wilay(String luas_wilay) {
        this.luas_wilay = luas_wilay;
    }

    public void setNama_camat(String nama_camat) {
        this.nama_camat = nama_camat;
    }

    public void setNama_kec(String nama_kec) {
        this.nama_kec = nama_kec;
    }

    public void setNo_kec(String no_kec) {
        this.no_kec = no_kec;
    }

    public void setNo_telp(String no_telp) {
        this.no_telp = no_telp;
    }

    public void setWilayah_kec(String wilayah_kec) {
        this.wilayah_kec = wilayah_kec;
    }
}
