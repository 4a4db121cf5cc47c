/*
 * Holds five strings (id, nama, id_transportasi, ikon and warna), each with a getter and a setter.
 * Any value, null or empty included, is stored without checks.
 */
package com.jalteria.plesiran.etransport.object;

public class CRuteKrl {

    private String id;
    private String nama;
    private String id_transportasi;
    private String ikon;
    private String warna;

    /**
     * Arguments follow the field order. Since all five are Strings, the compiler cannot catch two
     * swapped values, such as nama and id.
     */
    public CRuteKrl(String id, String nama, String id_transportasi, String ikon, String warna){
        this.id = id;
        this.nama = nama;
        this.id_transportasi = id_transportasi;
        this.ikon = ikon;
        this.warna = warna;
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

    public String getNama() {
        return nama;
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

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setWarna(String warna) {
        this.warna = warna;
    }
}
