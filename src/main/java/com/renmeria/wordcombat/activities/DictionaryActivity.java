/*
 * Looks up a word the user types. onCreate loads the shared dictionary once and wires the look-up
 * button. onClick trims and upper-cases the text before asking Board.isWord, since the dictionary
 * holds upper-case words only.
 */
package com.renmeria.wordcombat.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renmeria.wordcombat.R;
import com.renmeria.wordcombat.gamesmove.Board;
import com.renmeria.wordcombat.utils.AppUtils;

/**
 * Tells whether a typed word is in the game's dictionary.
 */
public class DictionaryActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText wordField;
    private TextView answerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);
        // This must run before any click, because Board.isWord reads the static dictionary that
        // this call fills; a second instance of the activity reuses the set already loaded.
        Board.loadDictionary(this);
        wordField = (EditText) findViewById(R.id.editTextWord);
        answerView = (TextView) findViewById(R.id.textViewAnswer);
        findViewById(R.id.buttonLookUp).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String word = wordField.getText().toString().trim().toUpperCase();
        // Blank or all-space input asks for a word and returns before the keyboard is hidden.
        if (word.equals("")) {
            answerView.setText(R.string.type_word);
            return;
        }
        // The upper-cased word fills the placeholder of either message, so typing "cat" shows CAT.
        answerView.setText(getString(Board.isWord(word) ? R.string.word_found : R.string.word_not_found, word));
        AppUtils.hideKeyboard(this, wordField);
    }
}
