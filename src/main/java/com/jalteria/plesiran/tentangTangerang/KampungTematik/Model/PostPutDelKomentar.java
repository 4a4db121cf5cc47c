/*
 * Wrapper for a response whose result is one Komentar object. ApiInterface.postKomentar returns
 * this type, so its message and status fields are what a caller checks.
 */
package com.jalteria.plesiran.tentangTangerang.KampungTematik.Model;

import com.google.gson.annotations.SerializedName;

public class PostPutDelKomentar {
    @SerializedName("message")
    String message;

    @SerializedName("status")
    String status;

    @SerializedName("result")
    Komentar komentar;

    public Komentar getKomentar() {
        return komentar;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setKomentar(Komentar komentar) {
        this.komentar = komentar;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
