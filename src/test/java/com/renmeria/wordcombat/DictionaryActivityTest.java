/*
 * Reaches the dictionary screen as a user does, from the launched menu's Help button, and checks
 * its answers: a prompt for blank input, upper-cased words found or not found, and the keyboard
 * hidden after a look-up.
 */
package com.renmeria.wordcombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renmeria.wordcombat.activities.BananagramsMenu;
import com.renmeria.wordcombat.activities.DictionaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The look-up that the menu's Help button opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryActivityTest {

    @Test
    public void saysWhetherATypedWordIsInTheDictionary() {
        BananagramsMenu menu = MenuTest.launch();
        menu.findViewById(R.id.buttonHelp).performClick();
        // The activity is built from the intent the menu started, so any extras the menu sets
        // reach it.
        DictionaryActivity help = Robolectric.buildActivity(DictionaryActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        EditText word = (EditText) help.findViewById(R.id.editTextWord);
        TextView answer = (TextView) help.findViewById(R.id.textViewAnswer);
        InputMethodManager keyboard = (InputMethodManager) help.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The field is still empty here, so the prompt shows.
        help.findViewById(R.id.buttonLookUp).performClick();
        assertEquals("Type a word", answer.getText().toString());

        word.setText("cat");
        // The keyboard is shown first so that the next assertion proves the look-up hides it.
        keyboard.showSoftInput(word, 0);
        help.findViewById(R.id.buttonLookUp).performClick();
        // The lower-case input is upper-cased both for the look-up and in the message.
        assertEquals("CAT is in the dictionary", answer.getText().toString());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        // The word list's possessives and proper nouns are left out.
        word.setText("cat's");
        help.findViewById(R.id.buttonLookUp).performClick();
        assertEquals("CAT'S is not in the dictionary", answer.getText().toString());
        word.setText("Texas");
        help.findViewById(R.id.buttonLookUp).performClick();
        assertEquals("TEXAS is not in the dictionary", answer.getText().toString());
    }
}
