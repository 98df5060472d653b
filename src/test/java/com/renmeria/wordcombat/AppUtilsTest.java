/*
 * Tests each AppUtils helper against Robolectric's Android: text between markers, tablet
 * detection, locale switching, screenshots, the notification sound and its silent-mode skip, and
 * the app font. Tests that change global state, such as the default locale or a static Typeface,
 * put it back at the end so later tests see the defaults.
 */
package com.renmeria.wordcombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;

import com.renmeria.wordcombat.activities.BananagramsMenu;
import com.renmeria.wordcombat.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * AppUtils' helper calls.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void substringBetweenGivesTheTextBetweenTheMarkers() {
        assertEquals("bc", AppUtils.substringBetween("a[bc]d", "[", "]"));
        // A missing closing marker or null text gives null, not an empty string.
        assertNull(AppUtils.substringBetween("a[bc d", "[", "]"));
        assertNull(AppUtils.substringBetween(null, "[", "]"));
    }

    @Test
    public void largeScreensAreTablets() {
        assertFalse(AppUtils.isTablet(app));
        // Robolectric's default screen isn't large; the "large" qualifier changes the
        // configuration that the same app object reports.
        RuntimeEnvironment.setQualifiers("large");
        assertTrue(AppUtils.isTablet(app));
    }

    @Test
    public void updateLanguageSetsTheLocale() {
        Locale before = Locale.getDefault();
        // Both the JVM default locale and the app's resource configuration change.
        AppUtils.updateLanguage(app, "fr");
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", app.getResources().getConfiguration().locale.getLanguage());
        // Restored so later tests see the original default locale.
        Locale.setDefault(before);
    }

    @Test
    public void screenshotCapturesTheWindowContent() {
        // setup drives the menu to the resumed state, so its window has been laid out with a real
        // size.
        Activity menu = Robolectric.buildActivity(BananagramsMenu.class).setup().get();
        Bitmap screenshot = AppUtils.takeScreenshot(menu);
        assertEquals(menu.getWindow().getDecorView().getWidth(), screenshot.getWidth());
        assertTrue(screenshot.getHeight() > 0);
    }

    @Test
    public void soundPlaysUnlessTheDeviceIsSilent() {
        // The shadow player can prepare only a source it has media info for; this registers the
        // default notification sound as 500 ms long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        // Every player created is collected, so the test can check the one playSound made and
        // count any new ones.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        AppUtils.playSound(app);
        assertTrue(players.get(players.size() - 1).isPlaying());

        // Counted before silencing, so an unchanged count shows that playSound made no player in
        // silent mode.
        int created = players.size();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        assertTrue(AppUtils.isDeviceInSilentMode(app));
        AppUtils.playSound(app);
        assertEquals(created, players.size());
    }

    @Test
    public void fontsComeFromTheCenturyAsset() {
        assertEquals("fonts/CENTURY.TTF", shadowOf(AppUtils.setFont(app)).getFontDescription().getFamilyName());
        assertEquals("fonts/CENTURY.TTF", shadowOf(AppUtils.setBoldFont(app)).getFontDescription().getFamilyName());
        Typeface monospace = Typeface.MONOSPACE;
        // setDefaultFont replaces the static Typeface field named by the string, here MONOSPACE,
        // with the asset font.
        AppUtils.setDefaultFont(app, "MONOSPACE", "fonts/CENTURY.TTF");
        assertEquals("fonts/CENTURY.TTF", shadowOf(Typeface.MONOSPACE).getFontDescription().getFamilyName());
        // Puts the platform typeface back, since the static field outlives this test.
        ReflectionHelpers.setStaticField(Typeface.class, "MONOSPACE", monospace);
    }
}
