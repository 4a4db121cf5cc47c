/*
 * Shows the picked point as editable latitude, longitude and address fields, filled from the list
 * the map screen sends. When the user confirms, it returns those values. Confirming needs a
 * non-empty address. The result is a three-item list under data, with the address trimmed, which
 * the map screen forwards to its own caller. Leaving by the up arrow returns no result.
 */
package com.jalteria.plesiran.etourism;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.jalteria.plesiran.R;
import com.jalteria.plesiran.utils.ValidasiText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityLokasiWisataDetail extends AppCompatActivity {

  private EditText etxtLat, etxtLng, etxtAlamat;

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_detail_lokasi_wisata);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Window window = getWindow();
      View decor = window.getDecorView();
      decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(ContextCompat.getColor(this,R.color.color_menumerah));
    } else {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.black));
    }

    // Expected order is latitude, longitude, address, city; only the first three are read, so the
    // list must hold at least three items.
    ArrayList<String> lokasi = getIntent().getStringArrayListExtra("address");

    etxtLat = (EditText) findViewById(R.id.etxtDetailLokasiLat);
    etxtLng = (EditText) findViewById(R.id.etxtDetailLokasiLng);
    etxtAlamat = (EditText) findViewById(R.id.etxtDetailLokasiAlamat);

    // Address input is capped at 200 characters and also passes through ValidasiText.
    etxtAlamat.setFilters(new InputFilter[]{
        new InputFilter.LengthFilter(200),
        new ValidasiText()
    });

    Button btnDetailSelesai = (Button) findViewById(R.id.btnDetailSelesai);

    String alamat = "";

    // An empty geocoded address leaves the field blank, so the check on confirm blocks the user
    // until one is typed.
    if (lokasi.get(2).length() > 0) {
      alamat += lokasi.get(2);
    }

    etxtLat.setText(lokasi.get(0));
    etxtLng.setText(lokasi.get(1));
    etxtAlamat.setText(alamat);

    btnDetailSelesai.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only an empty address blocks submission. Whitespace counts here, but the value is
        // trimmed when sent, so an all-space entry is sent as an empty string.
        if(etxtAlamat.getText().length()>0){

          // Latitude and longitude are sent as typed, without trimming; the list is an ArrayList,
          // so the map screen can read it back with getStringArrayListExtra.
          List<String> dataLokasi = new ArrayList<>();
          dataLokasi.add(etxtLat.getText().toString());
          dataLokasi.add(etxtLng.getText().toString());
          dataLokasi.add(etxtAlamat.getText().toString().trim());

          Intent i = new Intent();
          i.putExtra("data", (Serializable) dataLokasi);
          setResult(Activity.RESULT_OK, i);
          finish();
        }
        else{
          etxtAlamat.setError("Wajib diisi");
        }
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    super.onOptionsItemSelected(item);

    int id = item.getItemId();

    if (id == android.R.id.home) {
      finish();
    }

    return true;
  }
}
