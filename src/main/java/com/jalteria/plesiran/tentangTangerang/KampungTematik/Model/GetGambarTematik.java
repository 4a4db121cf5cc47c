/*
 * Wrapper for a response carrying a message, a status and a result array, which Gson turns into a
 * list of GambarTematik.
 */
package com.jalteria.plesiran.tentangTangerang.KampungTematik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetGambarTematik {
    @SerializedName("message")
    String message;

    @SerializedName("status")
    String status;

    @SerializedName("result")
    @Expose
    List<GambarTematik> listDataGambar;

    /**
     * Gson leaves the list null when "result" is missing, so callers should check it before use.
     */
    public List<GambarTematik> getListDataGambar() {
        return listDataGambar;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setListDataGambar(List<GambarTematik> listDataGambar) {
        this.listDataGambar = listDataGambar;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
