/*
 * Holds one gallery record, read by Gson from id_gambar, kampung_id and a gambar array of strings.
 */
package com.jalteria.plesiran.tentangTangerang.KampungTematik.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GambarTematik {
    public GambarTematik(String id_gambar, String kampung_id, List<String> gambar) {
        this.id_gambar = id_gambar;
        this.kampung_id = kampung_id;
        this.gambar = gambar;
    }

    @SerializedName("id_gambar")
    public String id_gambar;

    @SerializedName("kampung_id")
    public String kampung_id;

    /**
     * Entries are kept exactly as received; no path prefix is added here, unlike the thumbnails in
     * Kampung and Artikel.
     */
    @SerializedName("gambar")
    public List<String> gambar;

    public List<String> getGambar() {
        return gambar;
    }

    /**
     * The JSON key is still kampung_id, because Gson reads the field annotation and not this
     * getter's name.
     */
    public String getKampungId() {
        return kampung_id;
    }
    public void setGambar(List<String> gambar) {
        this.gambar = gambar;
    }

    public void setKampungId(String kampung_id) {
        this.kampung_id = kampung_id;
    }
}
