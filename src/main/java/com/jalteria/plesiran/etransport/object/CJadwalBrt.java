/*
 * Holds one BRT departure row as four strings set once by the constructor.
 */
package com.jalteria.plesiran.etransport.object;

/** A BRT departure; ket is "Y" for one still to come, "N" for one gone. */
public class CJadwalBrt {
    private String nama_perhentian;
    private String kode_transportasi;
    private String jam_berangkat;
    private String ket;

    public CJadwalBrt(String nama_perhentian, String kode_transportasi, String jam_berangkat, String ket) {
        this.nama_perhentian = nama_perhentian;
        this.kode_transportasi = kode_transportasi;
        this.jam_berangkat = jam_berangkat;
        this.ket = ket;
    }

    /**
     * getNama and getKode return the stop name and transport code fields under shorter names than
     * the fields.
     */
    public String getNama() {
        return nama_perhentian;
    }

    public String getKode() {
        return kode_transportasi;
    }

    public String getJam_berangkat() {
        return jam_berangkat;
    }

    public String getKet() {
        return ket;
    }
}
