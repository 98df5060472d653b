/*
 * Checks AppPreferences under Robolectric. String values saved by key read back, and an unset key
 * reads as an empty string. The two clearing calls empty the app's own values and the default
 * shared preferences, and a cached JSON object reads back.
 */
package com.renmeria.wordcombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Application;
import android.preference.PreferenceManager;

import com.renmeria.wordcombat.utils.AppPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

/**
 * AppPreferences' saved values and JSON cache.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void valuesAreSavedReadBackAndCleared() {
        // Unset keys read as "", not null.
        assertEquals("", AppPreferences.getSharedPrefValue(app, "Timer"));
        AppPreferences.saveSharedPrefValue(app, "Timer", "60000");
        assertEquals("60000", AppPreferences.getSharedPrefValue(app, "Timer"));
        AppPreferences.removeFromSharedPreferences(app);
        assertEquals("", AppPreferences.getSharedPrefValue(app, "Timer"));

        // Written straight into the default preferences, to show that clearPref clears that store
        // too and not only the app's own keys.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("name", "player").commit();
        AppPreferences.clearPref(app);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("name"));
    }

    @Test
    public void jsonIsCachedAndReadBack() throws Exception {
        try {
            // Nothing has been cached yet in this fresh test environment, so the read must fail
            // with FileNotFoundException.
            AppPreferences.getCashe(app);
            fail("nothing was cached");
        } catch (FileNotFoundException expected) {
        }
        AppPreferences.casheJson(app, new JSONObject().put("score", 13));
        assertEquals(13, AppPreferences.getCashe(app).getInt("score"));
    }
}
