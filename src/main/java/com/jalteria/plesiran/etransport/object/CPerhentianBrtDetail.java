package com.jalteria.plesiran.etransport.object;

/** A stop of a BRT corridor: a CPerhentianKrlDetail without the minutes to the next departure. */
public class CPerhentianBrtDetail extends CPerhentianKrlDetail {

    public CPerhentianBrtDetail(String id, int no_urut, String id_perhentian, String id_rute, String nama_perhentian,
                                String lat, String lng, String alamat, String headway, float distance) {
        // selisih is given the text "null", not a null reference. Code testing it must compare the
        // text.
        super(id, no_urut, id_perhentian, id_rute, nama_perhentian, lat, lng, alamat, headway, "null", distance);
    }
}
