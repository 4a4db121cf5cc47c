/*
 * Holds ten string values: the five that CRuteAll, CRuteBrt and CRuteKrl also have, plus tarif,
 * rute, jamoperasional, jarak and jmlarmada, with a getter and a setter per field. Every value
 * stays text, including ones that look numeric, so any arithmetic or sorting on them needs parsing
 * first.
 */
package com.jalteria.plesiran.etransport.object;

public class CRuteAngkot {

    private String id;
    private String id_transportasi;
    private String nama;
    private String ikon;
    private String warna;
    /**
     * jarak and jmlarmada are Strings, so comparing them as text orders "10" before "9"; convert
     * them to numbers before sorting or summing.
     */
    private String tarif, rute, jamoperasional, jarak, jmlarmada;

    /**
     * All ten parameters are Strings, with nama before id_transportasi as in the other route
     * classes. A misplaced argument compiles and lands silently in the wrong field, and nothing
     * here rejects null or empty input.
     */
    public CRuteAngkot(String id, String nama, String id_transportasi, String ikon, String warna, String tarif, String rute, String jamoperasional, String jarak, String jmlarmada){
        this.id = id;
        this.nama = nama;
        this.id_transportasi = id_transportasi;
        this.ikon = ikon;
        this.warna = warna;
        this.tarif = tarif;
        this.rute = rute;
        this.jamoperasional = jamoperasional;
        this.jarak = jarak;
        this.jmlarmada = jmlarmada;
    }

    public String getId() {
        return id;
    }

    public String getId_transportasi() {
        return id_transportasi;
    }

    public String getIkon() {
        return ikon;
    }

    public String getJamoperasional() {
        return jamoperasional;
    }

    public String getJarak() {
        return jarak;
    }

    public String getJmlarmada() {
        return jmlarmada;
    }

    public String getNama() {
        return nama;
    }

    public String getRute() {
        return rute;
    }

    public String getTarif() {
        return tarif;
    }

    public String getWarna() {
        return warna;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId_transportasi(String id_transportasi) {
        this.id_transportasi = id_transportasi;
    }

    public void setIkon(String ikon) {
        this.ikon = ikon;
    }

    public void setJamoperasional(String jamoperasional) {
        this.jamoperasional = jamoperasional;
    }

    public void setJarak(String jarak) {
        this.jarak = jarak;
    }

    public void setJmlarmada(String jmlarmada) {
        this.jmlarmada = jmlarmada;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setRute(String rute) {
        this.rute = rute;
    }

    public void setTarif(String tarif) {
        this.tarif = tarif;
    }

    public void setWarna(String warna) {
        this.warna = warna;
    }
}
