/*
 * Base of the game's moves: it keeps the game activity for subclasses to change, and it logs a
 * finished move under the subclass's toString and the user given to the two-argument constructor.
 */
package com.renmeria.wordcombat.gamesmove;

import com.renmeria.wordcombat.models.Letter;
import com.renmeria.wordcombat.utils.AppUtils;

/**
 * A move in a game; execute reports it in the log.
 */
public abstract class AbstractMove implements Move
{
    protected Bananagrams bananagrams;
    private String movingUser;

    public AbstractMove(Bananagrams game)
    {
        bananagrams = game;
    }

    public AbstractMove(Bananagrams game, String movingUser)
    {
        this(game);
        this.movingUser = movingUser;
    }

    @Override
    public void execute(Integer x1, Integer y1, Integer x2, Integer y2, Letter l)
    {
        // A null user or null coordinates print as "null", as in the list-to-board move's log "by
        // null: ... from (null, null)".
        AppUtils.printLogMsg(this + " by " + movingUser + ": " + l.getLetter()
                + " from (" + x1 + ", " + y1 + ") to (" + x2 + ", " + y2 + ")");
    }
}
