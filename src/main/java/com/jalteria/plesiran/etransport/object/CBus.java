/*
 * Holds one bus company's fleet record as text, set once by the constructor and read through one
 * getter per field; nothing is parsed or checked.
 */
package com.jalteria.plesiran.etransport.object;

/** A bus company's fleet at the terminal. */
public class CBus {
    private String id;
    private String nama_perusahaan;
    private String nama_armada;
    private String jml_armada;
    private String trayek;
    private String jam;
    private String tarif;
    private String telepon;

    /**
     * Arguments are stored in the order given, with no null or format checks, so two swapped
     * arguments of the same type go unnoticed.
     */
    public CBus(String id, String nama_perusahaan, String nama_armada, String jml_armada, String trayek, String jam,
                String tarif, String telepon) {
        this.id = id;
        this.nama_perusahaan = nama_perusahaan;
        this.nama_armada = nama_armada;
        this.jml_armada = jml_armada;
        this.trayek = trayek;
        this.jam = jam;
        this.tarif = tarif;
        this.telepon = telepon;
    }

    public String getId() {
        return id;
    }

    public String getNama_perusahaan() {
        return nama_perusahaan;
    }

    public String getNama_armada() {
        return nama_armada;
    }

    public String getJml_armada() {
        return jml_armada;
    }

    public String getTrayek() {
        return trayek;
    }

    public String getJam() {
        return jam;
    }

    public String getTarif() {
        return tarif;
    }

    public String getTelepon() {
        return telepon;
    }
}
