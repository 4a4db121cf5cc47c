package com.jalteria.plesiran.etransport.object;

/** A KRL departure; ket_aktif is "Y" for one still to come, "N" for one gone. */
public class CJadwalKrl {
    private String kode_transportasi;
    private String nama_perhentian;
    private String waktu;
    private String ket_aktif;

    /**
     * The transport code comes first here, but second in CJadwalBrt's constructor.
     */
    public CJadwalKrl(String kode_transportasi, String nama_perhentian, String waktu, String ket_aktif) {
        this.kode_transportasi = kode_transportasi;
        this.nama_perhentian = nama_perhentian;
        this.waktu = waktu;
        this.ket_aktif = ket_aktif;
    }

    public String getKode_transportasi() {
        return kode_transportasi;
    }

    public String getWaktu() {
        return waktu;
    }

    /**
     * Named getKet like CJadwalBrt's flag getter, but it returns ket_aktif.
     */
    public String getKet() {
        return ket_aktif;
    }
}
