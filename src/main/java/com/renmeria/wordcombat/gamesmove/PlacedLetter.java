/*
 * A letter tile that also records its board cell, column x and row y, so Board can put it in its
 * place and a saved game can be rebuilt from a list of them.
 */
package com.renmeria.wordcombat.gamesmove;

import com.renmeria.wordcombat.models.Letter;

/**
 * A tile on the board, in column x and row y.
 */
public class PlacedLetter extends Letter
{
    private int x;
    private int y;

    public PlacedLetter(char letter, int x, int y)
    {
        super(letter);
        this.x = x;
        this.y = y;
    }

    public int getXPosition()
    {
        return x;
    }

    public int getYPosition()
    {
        return y;
    }
}
