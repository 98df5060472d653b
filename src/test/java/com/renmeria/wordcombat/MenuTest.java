/*
 * Drives the main menu under Robolectric, always launched through the package's launcher intent.
 * It follows the menu's buttons into the play screen, the settings dialog with its music switch,
 * and the timer dialog. The time limit is a static field that the timer dialog writes, so every
 * test sets it back afterwards to 300000 ms, five minutes.
 */
package com.renmeria.wordcombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.RadioButton;

import com.renmeria.wordcombat.activities.BananagramsMenu;
import com.renmeria.wordcombat.activities.PlayActivity;
import com.renmeria.wordcombat.services.BackgroundSoundService;
import com.renmeria.wordcombat.utils.AppConstants;
import com.renmeria.wordcombat.utils.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main menu as the launcher starts it, with its settings and timer dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetTimeLimit() {
        // AppConstants.TIME_ALLOWED_MS is static and outlives the test, so a test that changes it
        // must not leak the new value into later tests.
        AppConstants.TIME_ALLOWED_MS = 300000;
    }

    /**
     * Shared with other test classes; it also proves that the manifest's launcher entry is the
     * menu.
     */
    static BananagramsMenu launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(BananagramsMenu.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BananagramsMenu.class, intent).setup().get();
    }

    @Test
    public void menuShowsItsButtonsAndStartsAGameAndTheChallengeToast() {
        BananagramsMenu menu = launch();
        for (int id : new int[]{R.id.new_bananagrams_button, R.id.buttonChallenge, R.id.buttonHelp, R.id.buttonSetting}) {
            assertTrue(menu.findViewById(id).isShown());
        }
        menu.findViewById(R.id.new_bananagrams_button).performClick();
        // The game is built from the intent the button started, and a new game deals 21 tiles.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals(21, play.list.size());
        menu.findViewById(R.id.buttonChallenge).performClick();
        assertEquals("Challenge are coming soon...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsSwitchPlaysAndStopsTheMusic() {
        // Registers the music resource with the shadow player as 3000 ms long, so
        // MediaPlayer.create in the service can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.background_music),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        BananagramsMenu menu = launch();
        menu.findViewById(R.id.buttonSetting).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.musicswitch).performClick();
        assertEquals("on", AppPreferences.getSharedPrefValue(app, AppConstants.MUSIC_PREF));
        // Robolectric records a started service without running it, so the test builds the service
        // from that intent and runs onCreate and one start command itself.
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<BackgroundSoundService> service = Robolectric.buildService(BackgroundSoundService.class, started).create().startCommand(0, 1);
        // player is private, so it is read by reflection.
        MediaPlayer player = ReflectionHelpers.getField(service.get(), "player");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        settings.findViewById(R.id.musicswitch).performClick();
        // Turning the switch off asks to stop the same service.
        assertEquals(BackgroundSoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("off", AppPreferences.getSharedPrefValue(app, AppConstants.MUSIC_PREF));

        // Both the close image and the exit button dismiss the dialog; the dialog is reopened
        // before the second check.
        settings.findViewById(R.id.imageViewClose).performClick();
        assertFalse(settings.isShowing());
        menu.findViewById(R.id.buttonSetting).performClick();
        settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.exit).performClick();
        assertFalse(settings.isShowing());
    }

    @Test
    public void timerDialogSavesTheLimitWhichHoldsAfterARestart() {
        BananagramsMenu menu = launch();
        menu.findViewById(R.id.buttonSetting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonTimer).performClick();
        Dialog timer = ShadowDialog.getLatestDialog();
        // The half choice sets 30000 ms, saves it as a string, closes the dialog and shows the
        // length in a toast.
        timer.findViewById(R.id.radiohalf).performClick();
        assertEquals(30000, AppConstants.TIME_ALLOWED_MS);
        assertEquals("30000", AppPreferences.getSharedPrefValue(app, AppConstants.TIME_KEY));
        assertFalse(timer.isShowing());
        assertEquals("30 seconds", ShadowToast.getTextOfLatestToast());

        // The static limit is reset and music turned on, so the relaunch below must read both back
        // from the saved preferences.
        AppConstants.TIME_ALLOWED_MS = 300000;
        AppPreferences.saveSharedPrefValue(app, AppConstants.MUSIC_PREF, "on");
        menu = launch();
        // The relaunched menu restored the saved limit and, with music on, started the music
        // service.
        assertEquals(30000, AppConstants.TIME_ALLOWED_MS);
        assertEquals(BackgroundSoundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        menu.findViewById(R.id.buttonSetting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonTimer).performClick();
        timer = ShadowDialog.getLatestDialog();
        // The dialog marks the saved choice, and cancel closes it without a change.
        assertTrue(((RadioButton) timer.findViewById(R.id.radiohalf)).isChecked());
        timer.findViewById(R.id.cancel).performClick();
        assertFalse(timer.isShowing());
    }
}
