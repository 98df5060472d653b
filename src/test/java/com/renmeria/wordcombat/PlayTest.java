/*
 * Exercises PlayActivity, the Bananagrams screen, through taps on its grids and buttons under
 * Robolectric. Games either start fresh, dealing from a shuffled bag, or are rebuilt by restored
 * from a hand-made Bundle, so that board, list and bag are known. The helper place puts a chosen
 * letter on the board the way a player does. The tests check words, peeling, the clock, the pause
 * menu, scoring and recreation, and @After sets the static time limit back to 300000 ms.
 */
package com.renmeria.wordcombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.widget.GridLayout;
import android.widget.TextView;

import com.renmeria.wordcombat.activities.PlayActivity;
import com.renmeria.wordcombat.activities.ResultActivity;
import com.renmeria.wordcombat.gamesmove.Board;
import com.renmeria.wordcombat.gamesmove.PlacedLetter;
import com.renmeria.wordcombat.models.Letter;
import com.renmeria.wordcombat.utils.AppConstants;
import com.renmeria.wordcombat.utils.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The play screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    @After
    public void resetTimeLimit() {
        AppConstants.TIME_ALLOWED_MS = 300000;
    }

    /**
     * One Letter per character, in order; an empty string gives an empty list.
     */
    private static ArrayList<Letter> letters(String text) {
        ArrayList<Letter> letters = new ArrayList<Letter>();
        for (char c : text.toCharArray()) {
            letters.add(new Letter(c));
        }
        return letters;
    }

    /**
     * The reverse of letters: the tiles' characters joined in list order.
     */
    private static String text(List<? extends Letter> letters) {
        String text = "";
        for (Letter letter : letters) {
            text += letter.getLetter();
        }
        return text;
    }

    /**
     * A game as a rotation leaves it: the word across the top row, the list and the bag.
     */
    private static PlayActivity restored(String placed, String list, String bag) {
        Bundle state = new Bundle();
        ArrayList<PlacedLetter> letters = new ArrayList<PlacedLetter>();
        // Tile x of the word goes to column x of row 0, so "CAT" fills cells (0, 0) to (2, 0).
        for (int x = 0; x < placed.length(); x++) {
            letters.add(new PlacedLetter(placed.charAt(x), x, 0));
        }
        state.putSerializable(AppConstants.PLACED_LETTER_KEY, letters);
        state.putSerializable(AppConstants.LETTER_LIST_KEY, letters(list));
        state.putSerializable(AppConstants.TILE_BAG_KEY, letters(bag));
        // Sixty seconds of time left are saved with the game.
        state.putLong(AppConstants.TIME_KEY, 60000);
        // setup(state) passes the Bundle to onCreate, so the game takes the restore path instead
        // of dealing.
        return Robolectric.buildActivity(PlayActivity.class).setup(state).get();
    }

    /**
     * Puts a letter on the list, then taps it and the board cell, as a player does.
     */
    private static void place(PlayActivity play, char c, int x, int y) {
        play.list.add(new Letter(c));
        // Redrawing creates a tile for the new letter, which, as the last entry of the list, is
        // the grid's last child.
        play.refreshAfterMove();
        GridLayout list = (GridLayout) play.findViewById(R.id.letter_list);
        // Tapping the list tile selects it, and tapping the cell then places it there.
        list.getChildAt(list.getChildCount() - 1).performClick();
        ((GridLayout) play.findViewById(R.id.board)).getChildAt(y * Board.SIZE + x).performClick();
    }

    /**
     * The class of the next activity the game started.
     */
    private static Class<?> nextStarted(PlayActivity play) throws Exception {
        return Class.forName(shadowOf(play).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tilesGoFromTheListToTheBoardAndBack() {
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class).setup();
        PlayActivity play = controller.get();
        Bundle state = new Bundle();
        // Saved right after dealing, so the bag's size shows what the deal took: 144 - 21 = 123.
        controller.saveInstanceState(state);
        assertEquals(21, play.list.size());
        assertEquals(123, ((List<?>) state.getSerializable(AppConstants.TILE_BAG_KEY)).size());
        GridLayout list = (GridLayout) play.findViewById(R.id.letter_list);
        GridLayout board = (GridLayout) play.findViewById(R.id.board);
        assertEquals(21, list.getChildCount());
        char first = play.list.get(0).getLetter();

        list.getChildAt(0).performClick();
        // Child SIZE + 2, that is 14, is cell (2, 1), since the board fills row by row.
        board.getChildAt(Board.SIZE + 2).performClick();
        assertEquals(first, play.board.get(2, 1).getLetter());
        assertEquals(String.valueOf(first), ((TextView) board.getChildAt(Board.SIZE + 2)).getText().toString());
        assertEquals(20, list.getChildCount());
        // The placing move vibrates for 50 ms.
        assertEquals(50, shadowOf(play.vibrator).getMilliseconds());
        // The move is created without a user, so the log reads "by null", and a tile from the list
        // has no start position.
        assertEquals("Move " + first + " to board by null: " + first + " from (null, null) to (2, 1)",
                ShadowLog.getLogsForTag("Log Msg:").get(0).msg);

        // Tapping the occupied cell sends the tile back to the end of the list, at index 20.
        board.getChildAt(Board.SIZE + 2).performClick();
        assertNull(play.board.get(2, 1));
        assertEquals(21, list.getChildCount());
        assertEquals(first, play.list.get(20).getLetter());
        assertEquals("Move " + first + " to letter list by null: " + first + " from (2, 1) to (null, null)",
                ShadowLog.getLogsForTag("Log Msg:").get(1).msg);
    }

    @Test
    public void runsOfTwoOrMoreLettersAcrossAndDownAreWordsCheckedAgainstTheDictionary() {
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
        // CAT across row 0 shares its C with COW down column 9, Q and X touch in row 11, and Z
        // stands alone.
        place(play, 'C', 9, 0);
        place(play, 'A', 10, 0);
        place(play, 'T', 11, 0);
        place(play, 'O', 9, 1);
        place(play, 'W', 9, 2);
        place(play, 'Q', 0, 11);
        place(play, 'X', 1, 11);
        place(play, 'Z', 5, 5);
        // A single tile such as Z is no word, and words come in scan order: row 0, column 9, row
        // 11.
        assertEquals(Arrays.asList("CAT", "COW", "QX"), play.board.getWords());
        // QX is a run but is not in the dictionary, so only the other two count as correct.
        assertEquals(Arrays.asList("CAT", "COW"), Board.correctWords);
    }

    @Test
    public void peelNeedsAllLettersInCorrectWordsAndEndsTheGameWithAnEmptyBag() throws Exception {
        // Tiles still on the list block the peel before any word check.
        PlayActivity play = restored("", "AB", "");
        play.findViewById(R.id.buttonPeel).performClick();
        assertEquals("Place all your letters first", ShadowToast.getTextOfLatestToast());

        // QX is on the board, the list is empty and the bag isn't, so the word check blocks the
        // peel.
        play = restored("QX", "", "E");
        play.findViewById(R.id.buttonPeel).performClick();
        assertEquals("Every word must be in the dictionary", ShadowToast.getTextOfLatestToast());

        // With CAT correct and one tile left in the bag, the peel deals S.
        play = restored("CAT", "", "S");
        play.findViewById(R.id.buttonPeel).performClick();
        assertEquals("S", text(play.list));
        // place adds the removed S back and puts it at (3, 0), making CATS.
        place(play, play.list.remove(0).getLetter(), 3, 0);
        // The list is empty, CATS is a word and the bag is empty, so this peel ends the game.
        play.findViewById(R.id.buttonPeel).performClick();
        assertEquals(ResultActivity.class, nextStarted(play));
        assertTrue(play.isFinishing());
    }

    @Test
    public void clockCountsDownPausesWarnsAndEndsTheGame() throws Exception {
        // A 12-second limit keeps the clock test short.
        AppConstants.TIME_ALLOWED_MS = 12000;
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class).setup();
        PlayActivity play = controller.get();
        TextView time = (TextView) play.findViewById(R.id.time_left);
        // The clock runs only while the window has focus.
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // 1.5 s of running time shows 11 seconds left.
        assertEquals("Time: 11", time.getText().toString());
        controller.windowFocusChanged(false);
        // Without focus the clock stays paused, so 5 s later it still shows 11.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Time: 11", time.getText().toString());

        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
        // 8 s of running in all shows 5 seconds left, turns the text red, plays one tone and shows
        // the time-running-out hint once.
        assertEquals("Time: 5", time.getText().toString());
        assertEquals(Color.RED, time.getCurrentTextColor());
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("Time is running out: peel or end the game!"));
        // 6 more seconds run the clock out and start the result screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(ResultActivity.class, nextStarted(play));

        // With this saved limit, the clock shows "None" instead of a number.
        AppPreferences.saveSharedPrefValue(play, AppConstants.TIME_KEY, "2000000000");
        controller = Robolectric.buildActivity(PlayActivity.class).setup().windowFocusChanged(true);
        assertEquals("Time: None", ((TextView) controller.get().findViewById(R.id.time_left)).getText().toString());
    }

    @Test
    public void pauseMenuResumesRestartsAndExits() throws Exception {
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
        // Pause opens a dialog with resume, restart, end and exit.
        play.findViewById(R.id.buttonPause).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.buttonResume).performClick();
        assertFalse(menu.isShowing());
        assertFalse(play.isFinishing());

        play.findViewById(R.id.buttonPause).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonRestart).performClick();
        // Restart starts a new PlayActivity and finishes this one.
        assertEquals(PlayActivity.class, nextStarted(play));
        assertTrue(play.isFinishing());

        play = Robolectric.buildActivity(PlayActivity.class).setup().get();
        play.findViewById(R.id.buttonPause).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(play.isFinishing());
    }

    @Test
    public void endedGameShowsEachCorrectWordWithItsPointsAndTheirSum() {
        // CAT across row 0, with O and W below its C, makes COW down column 0.
        PlayActivity play = restored("CAT", "", "");
        place(play, 'O', 0, 1);
        place(play, 'W', 0, 2);
        play.findViewById(R.id.buttonPause).performClick();
        // End in the pause menu ends the game and starts the result screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonEnd).performClick();
        assertTrue(play.isFinishing());
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, shadowOf(play).getNextStartedActivity()).setup().get();
        // One line per correct word with its points: CAT scores 5, COW scores 8, and the total is
        // 13.
        assertEquals("CAT\nCOW\n", ((TextView) result.findViewById(R.id.textViewResult)).getText().toString());
        assertEquals("5\n8\n", ((TextView) result.findViewById(R.id.textViewScore)).getText().toString());
        assertEquals("13", ((TextView) result.findViewById(R.id.textViewFinalScore)).getText().toString());
        // Back leaves the result screen.
        result.onBackPressed();
        assertTrue(result.isFinishing());
    }

    @Test
    public void rotationKeepsBoardListBagAndTimeLeft() {
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class).setup();
        place(controller.get(), 'A', 4, 4);
        controller.windowFocusChanged(true);
        // The clock runs 2.5 s before the pause, so the saved state holds the time left at that
        // point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        controller.windowFocusChanged(false);
        Bundle before = new Bundle();
        controller.saveInstanceState(before);
        PlayActivity old = controller.get();

        // recreate destroys the activity and builds a new one from the saved state, as a rotation
        // does.
        PlayActivity play = controller.recreate().get();
        assertTrue(play != old);
        assertEquals('A', play.board.get(4, 4).getLetter());
        assertEquals(text(old.list), text(play.list));
        Bundle after = new Bundle();
        controller.saveInstanceState(after);
        // The bag comes back in the same order, not reshuffled.
        assertEquals(text((List<Letter>) before.getSerializable(AppConstants.TILE_BAG_KEY)),
                text((List<Letter>) after.getSerializable(AppConstants.TILE_BAG_KEY)));
        // Time left counts down in whole seconds, so 2.5 s of running takes 2000 ms off 300000,
        // leaving 298000.
        assertEquals(298000, after.getLong(AppConstants.TIME_KEY));
    }
}
