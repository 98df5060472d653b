package com.renmeria.wordcombat.gamesmove;

import com.renmeria.wordcombat.models.Letter;

/**
 * A player action: makeMove applies it and execute reports it.
 */
public interface Move
{
    //Does the work of the move and returns whether it was made
    boolean makeMove();

    /**
     * Reports the move with its positions and letter.
     */
    void execute(Integer x1, Integer y1, Integer x2, Integer y2, Letter l);

    //Returns a short string that briefly describes this move
    String toString();
}
