/*
 * Checks that the launch and main screens get a transparent status bar with light-bar icons and no
 * translucent flag, and that RomUtils reads MIUI and Flyme versions from system properties.
 * Properties are overridden before each launch so the styling runs with that ROM detected.
 */
package com.dorsarix.dtzs.util;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorsarix.dtzs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatusBarTest {

    private static void assertLightTransparentBar(Window window) {
        // The visibility must equal the light flag exactly, so any extra UI flag set on the decor
        // view fails.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, window.getDecorView().getSystemUiVisibility());
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        // The mask must give zero: the translucent flag has to be cleared, not just outweighed by
        // the colour.
        assertEquals(0, window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Test
    public void everyActivityGetsLightTransparentBar() throws Exception {
        assertLightTransparentBar(Host.launch().get().getWindow());
        assertLightTransparentBar(Host.startToMain().get().getWindow());
    }

    @Test
    public void miuiAndFlymeVersionsAreRecognisedAndStyled() throws Exception {
        // V10 counts as MIUI V6 or later and V5 does not.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V10");
        assertTrue(RomUtils.isMiuiV6Plus());
        assertLightTransparentBar(Host.launch().get().getWindow());
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V5");
        assertFalse(RomUtils.isMiuiV6Plus());
        ShadowSystemProperties.override("ro.miui.ui.version.name", "");

        ShadowSystemProperties.override("ro.build.display.id", "Flyme OS 5.1.2.0A");
        assertTrue(RomUtils.isFlymeV4Plus());
        assertLightTransparentBar(Host.launch().get().getWindow());
        ShadowSystemProperties.override("ro.build.display.id", "Flyme 3.5");
        assertFalse(RomUtils.isFlymeV4Plus());
        ShadowSystemProperties.override("ro.build.display.id", "Flyme 4.2");
        assertTrue(RomUtils.isFlymeV4Plus());
    }
}
