/*
 * Places a chosen list tile on an empty board cell. makeMove removes the tile from the game's
 * list, puts a new PlacedLetter in the cell, vibrates, redraws and then logs the move.
 */
package com.renmeria.wordcombat.gamesmove;

import com.renmeria.wordcombat.models.Letter;

/**
 * Takes a letter off the letter list and places it on an empty board cell.
 */
public class LetterListToBoardMove extends AbstractMove
{
    private Letter letter;
    private int x;
    private int y;

    public LetterListToBoardMove(Bananagrams game, Letter letter, int x, int y)
    {
        super(game);
        this.letter = letter;
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean makeMove()
    {
        if (bananagrams != null)
        {
            // A fresh tile is made because only a PlacedLetter carries a cell; the list object is
            // dropped.
            PlacedLetter placed = new PlacedLetter(letter.getLetter(), x, y);
            // Removes this very tile, since Letter has no equals of its own, so other tiles of the
            // same letter stay on the list.
            bananagrams.list.remove(letter);
            bananagrams.board.add(placed);
            bananagrams.vibrator.vibrate(50);
            // Redrawing after the board changes keeps both grids and Board.correctWords in line
            // with the new tile.
            bananagrams.refreshAfterMove();
            // Only the end position is reported: the tile comes from the list.
            execute(null, null, x, y, placed);
        }
        // Returns true even when there is no game.
        return true;
    }

    @Override
    public String toString()
    {
        return "Move " + letter.getLetter() + " to board";
    }
}
