package com.jalteria.plesiran.tentangTangerang.KampungTematik.Model;

/**
 * An activity of a kampung; foto is the text of a JSON array of {"foto": file name}.
 */
public class Kegiatan {
    private String id;
    private String nama;
    private String tanggal;
    /**
     * JSON text, not a list: a reader parses it before any file name can be used.
     */
    private String foto;

    public String getId() {
        return id;
    }

    public String getNama() {
        return nama;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getFoto() {
        return foto;
    }
}
