/*
 * Opens frmAbout and checks the version line shown in its TextAbout6 view.
 */
package com.jalrivo.homebudget;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class frmAboutTest extends AppTestBase {
    @Test
    public void showsTheVersion() {
        frmAbout activity = Robolectric.setupActivity(frmAbout.class);
        assertEquals("Version 1.4.1", ((TextView) activity.findViewById(R.id.TextAbout6)).getText().toString());
    }
}
