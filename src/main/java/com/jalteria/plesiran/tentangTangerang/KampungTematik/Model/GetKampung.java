/*
 * Wrapper for a list response: Gson fills a message, a status flag and a result array of Kampung.
 */
package com.jalteria.plesiran.tentangTangerang.KampungTematik.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetKampung {
    @SerializedName("message")
    String message;

    /**
     * Unlike the other wrappers, the status comes from the "success" key, and getStatus returns
     * that value.
     */
    @SerializedName("success")
    String status;

    @SerializedName("result")
    List<Kampung> listDataKampung;

    public List<Kampung> getListDataKampung() {
        return listDataKampung;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setListDataKampung(List<Kampung> listDataKampung) {
        this.listDataKampung = listDataKampung;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
