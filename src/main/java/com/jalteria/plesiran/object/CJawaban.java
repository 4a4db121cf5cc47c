/*
 * Holds one answer record as eight strings with getters and setters and has no other behavior.
 * Unlike the menu classes, it is not Parcelable, so it cannot be put into an Intent as a
 * Parcelable extra.
 */
package com.jalteria.plesiran.object;

public class CJawaban {
    /**
     * Fields are package-private, so classes in this package can read and write them directly,
     * bypassing the setters.
     */
    String id_jawaban;
    String id_pengaduan;
    String nama_pejabat;
    String jabatan;
    String tgl_jawaban;
    String isi_jawaban;
    String id_foto;
    String nama_foto;

    /**
     * All eight parameters are Strings taken by position, so calls must follow this exact order:
     * id_jawaban, id_pengaduan, nama_pejabat, jabatan, tgl_jawaban, isi_jawaban, id_foto,
     * nama_foto. Nothing is validated, and nulls are stored as given.
     */
    public CJawaban(String id_jawaban, String id_pengaduan, String nama_pejabat,
                    String jabatan, String tgl_jawaban, String isi_jawaban,  String id_foto, String nama_foto) {
        this.id_jawaban = id_jawaban;
        this.id_pengaduan = id_pengaduan;
        this.nama_pejabat = nama_pejabat;
        this.jabatan = jabatan;
        this.tgl_jawaban = tgl_jawaban;
        this.isi_jawaban = isi_jawaban;

        this.id_foto = id_foto;
        this.nama_foto = nama_foto;
    }

    public String getId_foto() {
        return id_foto;
    }

    public String getId_jawaban() {
        return id_jawaban;
    }

    public String getId_pengaduan() {
        return id_pengaduan;
    }

    public String getIsi_jawaban() {
        return isi_jawaban;
    }

    public String getJabatan() {
        return jabatan;
    }

    public String getNama_foto() {
        return nama_foto;
    }

    public String getNama_pejabat() {
        return nama_pejabat;
    }

    public String getTgl_jawaban() {
        return tgl_jawaban;
    }

    public void setId_foto(String id_foto) {
        this.id_foto = id_foto;
    }

    public void setId_jawaban(String id_jawaban) {
        this.id_jawaban = id_jawaban;
    }

    public void setId_pengaduan(String id_pengaduan) {
        this.id_pengaduan = id_pengaduan;
    }

    public void setIsi_jawaban(String isi_jawaban) {
        this.isi_jawaban = isi_jawaban;
    }

    public void setJabatan(String jabatan) {
        this.jabatan = jabatan;
    }

    public void setNama_foto(String nama_foto) {
        this.nama_foto = nama_foto;
    }

    public void setNama_pejabat(String nama_pejabat) {
        this.nama_pejabat = nama_pejabat;
    }

    public void setTgl_jawaban(String tgl_jawaban) {
        this.tgl_jawaban = tgl_jawaban;
    }
}
