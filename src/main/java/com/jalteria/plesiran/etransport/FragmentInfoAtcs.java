/*
 * Inflates the dialog layout as the dialog's content and sets a fixed title on the dialog that
 * getDialog returns.
 */
package com.jalteria.plesiran.etransport;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalteria.plesiran.R;

public class FragmentInfoAtcs extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.et_dialog_atcs, container, false);
        getDialog().setTitle("DialogFragment Tutorial");

        return v;
    }
}
