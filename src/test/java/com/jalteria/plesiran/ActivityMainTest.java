/*
 * Launches the launcher screen under Robolectric and checks that its four entry buttons carry the
 * expected labels. Nothing is clicked, so only the created and laid-out screen matters.
 */
package com.jalteria.plesiran;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    @Test
    public void launcherShowsOneEntryPerPart() {
        // setup() drives the activity through create, start and resume, so the layout is inflated
        // before the buttons are looked up.
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals("E-Tourism", ((Button) activity.findViewById(R.id.btnEtourism)).getText().toString());
        assertEquals("E-Transport", ((Button) activity.findViewById(R.id.btnEtransport)).getText().toString());
        assertEquals("Event Kota", ((Button) activity.findViewById(R.id.btnEvent)).getText().toString());
        assertEquals("Tentang Tangerang", ((Button) activity.findViewById(R.id.btnTentang)).getText().toString());
    }
}
