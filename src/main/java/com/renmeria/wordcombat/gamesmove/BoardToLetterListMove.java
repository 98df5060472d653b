/*
 * Move that takes a placed tile off the board and returns it to the player's letter list.
 */
package com.renmeria.wordcombat.gamesmove;

public class BoardToLetterListMove extends AbstractMove
{
    private PlacedLetter letter;

    public BoardToLetterListMove(Bananagrams game, PlacedLetter letter)
    {
        super(game);
        this.letter = letter;
    }

    public BoardToLetterListMove(Bananagrams g, PlacedLetter pTileMoved,
                              String movingUser)
    {
        super(g, movingUser);
        letter = pTileMoved;
    }

    @Override
    public boolean makeMove()
    {
        // With a game present, the tile leaves the board and joins the list, the phone vibrates
        // for 50 ms, and the view refreshes. The move is then reported from the tile's coordinates
        // with no destination; without a game nothing happens, yet true is still returned.
        if (bananagrams != null)
        {
            bananagrams.board.remove(letter);
            bananagrams.list.add(letter);
            bananagrams.vibrator.vibrate(50);
            bananagrams.refreshAfterMove();
            execute(letter.getXPosition(), letter.getYPosition(), null, null, letter);
        }
        return true;
    }

    //Returns a short string that briefly describes this move
    @Override
    public String toString()
    {
        return "Move " + letter.getLetter() + " to letter list";
    }
}
