/*
 * Wrapper for a response whose result is one Kampung object rather than an array, with message and
 * status alongside it.
 */
package com.jalteria.plesiran.tentangTangerang.KampungTematik.Model;

import com.google.gson.annotations.SerializedName;

public class PostPutDelKampung {
    @SerializedName("message")
    String message;

    @SerializedName("status")
    String status;

    /**
     * A JSON array under "result" would not fit this single-object field; list responses use
     * GetKampung instead.
     */
    @SerializedName("result")
    Kampung kampung;

    public Kampung getKampung() {
        return kampung;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setKampung(Kampung kampung) {
        this.kampung = kampung;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
