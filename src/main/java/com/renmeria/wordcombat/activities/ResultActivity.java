/*
 * Results screen that first shows the final score passed in the intent under SCORE_KEY. It then
 * lists each correct word from the board's shared list, with that word's points on the matching
 * line of a second text view.
 */
package com.renmeria.wordcombat.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.renmeria.wordcombat.R;
import com.renmeria.wordcombat.gamesmove.Board;
import com.renmeria.wordcombat.models.Letter;
import com.renmeria.wordcombat.utils.AppConstants;

import java.util.ArrayList;

public class ResultActivity extends AppCompatActivity {
    public static ArrayList<String> correctWords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        TextView result = (TextView) findViewById(R.id.textViewResult);
        TextView score = (TextView) findViewById(R.id.textViewScore);
        TextView finalScoreTextView = (TextView) findViewById(R.id.textViewFinalScore);

        String finalScore = getIntent().getStringExtra(AppConstants.SCORE_KEY);
        finalScoreTextView.setText(finalScore);
        // The static field points at the board's list rather than a copy, so both see the same
        // words.
        correctWords = Board.correctWords;
        result.setText("");
        score.setText("");

        for (int i = 0; i < correctWords.size(); i++) {
            result.append(correctWords.get(i) + "\n");
            score.append(getScore(correctWords.get(i), this) + "\n");
        }
    }

    /**
     * A word's points are the sum of each character's points; for "CAT" that is the points of C
     * plus A plus T, and an empty word scores 0.
     */
    public static int getScore(String s, Context context) {
        char[] letters = s.toCharArray();
        int score = 0;

        for (char c : letters) {
            score += Letter.determinePoints(c, context);
        }
        return score;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
