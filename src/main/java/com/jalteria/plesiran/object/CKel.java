/*
 * Pairs no_kel with nama_kel as two mutable strings. The constructor takes them in that order, and
 * since both are Strings, a swap still compiles.
 */
package com.jalteria.plesiran.object;

public class CKel {
    String no_kel;
    String nama_kel;


    public CKel(String no_kel, String nama_kel) {
        this.no_kel = no_kel;
        this.nama_kel = nama_kel;
    }

    public String getNama_kel() {
        return nama_kel;
    }

    public String getNo_kel() {
        return no_kel;
    }

    public void setNama_kel(String nama_kel) {
        this.nama_kel = nama_kel;
    }

    public void setNo_kel(String no_kel) {
        this.no_kel = no_kel;
    }
}
