/*
 * A single letter tile, Serializable so that lists of tiles can be stored in a Bundle when the
 * screen is recreated, with a static look-up of a letter's points.
 */
package com.renmeria.wordcombat.models;

import android.content.Context;

import com.renmeria.wordcombat.R;

import java.io.Serializable;

/**
 * A tile of the game, in the bag, on the letter list or, as a PlacedLetter, on the board.
 */
public class Letter implements Serializable {

    private char letter;

    public Letter(char letter) {
        this.letter = letter;
    }

    public char getLetter() {
        return letter;
    }

    /**
     * Points of an upper-case letter, read from the array letter_points, A first.
     */
    public static int determinePoints(char c, Context context) {
        // 'C' - 'A' is 2, so C reads entry 2; a character outside the array's range, such as a
        // lower-case letter, throws ArrayIndexOutOfBoundsException.
        return context.getResources().getIntArray(R.array.letter_points)[c - 'A'];
    }
}
