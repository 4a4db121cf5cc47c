/*
 * Holds one announcement as seven strings set once by the constructor; only the title, text, time
 * and date have getters.
 */
package com.jalteria.plesiran.etransport.object;

/** A transport announcement. */
public class Cinfo {
    private String id;
    private String administrator;
    private String judul;
    private String info;
    private String hastag;
    /**
     * Time and date are kept as separate strings, unparsed.
     */
    private String waktu;
    private String tanggal;

    public Cinfo(String id, String administrator, String judul, String info, String hastag, String waktu, String tanggal) {
        this.id = id;
        this.administrator = administrator;
        this.judul = judul;
        this.info = info;
        this.hastag = hastag;
        this.waktu = waktu;
        this.tanggal = tanggal;
    }

    public String getJudul() {
        return judul;
    }

    public String getInfo() {
        return info;
    }

    public String getWaktu() {
        return waktu;
    }

    public String getTanggal() {
        return tanggal;
    }
}
