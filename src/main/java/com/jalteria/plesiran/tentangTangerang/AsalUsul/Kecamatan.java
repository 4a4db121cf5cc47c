package com.jalteria.plesiran.tentangTangerang.AsalUsul;

import com.jalteria.plesiran.object.CKec;

/** A kecamatan of the district map: a CKec with its address, whose number is its id. */
class Kecamatan extends CKec {
    String alamat_kec;

    Kecamatan(String id_kec, String nama_kec, String alamat_kec, String no_telp, String nama_camat,
              String jumlah_kel, String luas_wilay, String jumlah_pen, String wilayah_kec) {
        super(id_kec, nama_kec, no_telp, nama_camat, jumlah_kel, luas_wilay, jumlah_pen, wilayah_kec);
        this.alamat_kec = alamat_kec;
    }

    /**
     * The id is the super class's number: id_kec went in as the first argument of CKec's
     * constructor.
     */
    String getId_kec() {
        return getNo_kec();
    }
}
