/*
 * Holds one pengurus name; Gson would read it from the key nama_pengurus.
 */
package com.jalteria.plesiran.tentangTangerang.KampungTematik.Model;

public class Pengurus {
    private String nama_pengurus;

    public String getNama_pengurus() {
        return nama_pengurus;
    }

    public void setNama_pengurus(String nama_pengurus) {
        this.nama_pengurus = nama_pengurus;
    }
}
