/*
 * The playing screen of a Bananagrams-style game. onCreate finds the views, loads the dictionary
 * and either deals a new game or restores one from the saved Bundle. Taps reach onClick, which
 * selects a list tile, sends a board tile back to the list or places the selected tile through a
 * move object. Each move calls refreshAfterMove, which rechecks the words and rebuilds both grids
 * from board and list. The peel button draws from the bag once every tile is in correct words and
 * ends the game when the bag is empty; board, list and vibrator are public so move classes can use
 * them directly.
 */
package com.renmeria.wordcombat.gamesmove;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeria.wordcombat.R;
import com.renmeria.wordcombat.activities.ResultActivity;
import com.renmeria.wordcombat.models.Letter;
import com.renmeria.wordcombat.utils.AppConstants;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The game: a board, the player's letter list and the bag of tiles left. A subclass sets the
 * layout, with the views board, letter_list and buttonPeel, before onCreate.
 */
public class Bananagrams extends AppCompatActivity implements View.OnClickListener
{
    private static final int EMPTY_COLOR = 0xFFDDDDDD;
    private static final int TILE_COLOR = 0xFFFFCC66;
    private static final int SELECTED_COLOR = 0xFF66CC66;

    public Board board;
    public ArrayList<Letter> list;
    public Vibrator vibrator;
    protected Tutor tutor;
    private ArrayList<Letter> bag;
    /**
     * The list tile last tapped, compared by identity so that two tiles of the same letter stay
     * apart; it isn't saved, so a restored game starts with nothing selected.
     */
    private Letter selected;
    private GridLayout boardView;
    private GridLayout listView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        tutor = new Tutor();
        // These views exist only once the subclass has set its layout.
        boardView = (GridLayout) findViewById(R.id.board);
        boardView.setColumnCount(Board.SIZE);
        listView = (GridLayout) findViewById(R.id.letter_list);
        listView.setColumnCount(Board.SIZE);
        findViewById(R.id.buttonPeel).setOnClickListener(this);
        // Needed before initialize or reinitialize, whose refreshAfterMove checks words against
        // the dictionary.
        Board.loadDictionary(this);
        if (savedInstanceState == null)
        {
            initialize();
        }
        else
        {
            reinitialize(savedInstanceState);
        }
    }

    /**
     * A new game: 21 tiles from a shuffled bag of 144 on the letter list, and an empty board.
     */
    protected void initialize()
    {
        // Entry i is the number of tiles of letter 'A' + i, so entry 0 is the count of A.
        int[] counts = getResources().getIntArray(R.array.letter_counts);
        bag = new ArrayList<Letter>();
        for (int i = 0; i < counts.length; i++)
        {
            for (int n = 0; n < counts[i]; n++)
            {
                bag.add(new Letter((char) ('A' + i)));
            }
        }
        Collections.shuffle(bag);
        list = new ArrayList<Letter>();
        // Deals from the front of the shuffled bag, so the hand is random.
        while (list.size() < 21)
        {
            list.add(bag.remove(0));
        }
        board = new Board();
        refreshAfterMove();
    }

    @SuppressWarnings("unchecked")
    protected void reinitialize(Bundle savedInstanceState)
    {
        board = new Board();
        // Each saved tile goes back to the cell held in its own coordinates.
        for (PlacedLetter letter : (ArrayList<PlacedLetter>) savedInstanceState.getSerializable(AppConstants.PLACED_LETTER_KEY))
        {
            board.add(letter);
        }
        list = (ArrayList<Letter>) savedInstanceState.getSerializable(AppConstants.LETTER_LIST_KEY);
        bag = (ArrayList<Letter>) savedInstanceState.getSerializable(AppConstants.TILE_BAG_KEY);
        refreshAfterMove();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putSerializable(AppConstants.PLACED_LETTER_KEY, board.getPlacedLetters());
        outState.putSerializable(AppConstants.LETTER_LIST_KEY, list);
        outState.putSerializable(AppConstants.TILE_BAG_KEY, bag);
    }

    /**
     * Redraws the board and the letter list, and brings Board.correctWords up to date.
     */
    public void refreshAfterMove()
    {
        board.checkWords();
        // Each cell has a 1 px margin on every side, so subtracting 2 lets 12 cells fill the
        // width: on a 1080 px screen, 1080 / 12 - 2 = 88, and 88 plus 2 px of margin is 90, times
        // 12 is 1080.
        int tileSize = getResources().getDisplayMetrics().widthPixels / Board.SIZE - 2;
        boardView.removeAllViews();
        // Cells are added row by row, so child i is cell (i % SIZE, i / SIZE); child 14 is (2, 1),
        // in line with the column count set in onCreate.
        for (int i = 0; i < Board.SIZE * Board.SIZE; i++)
        {
            PlacedLetter letter = board.get(i % Board.SIZE, i / Board.SIZE);
            addTile(boardView, letter, i, letter == null ? EMPTY_COLOR : TILE_COLOR, tileSize);
        }
        listView.removeAllViews();
        for (Letter letter : list)
        {
            addTile(listView, letter, letter, letter == selected ? SELECTED_COLOR : TILE_COLOR, tileSize);
        }
    }

    // A board cell is tagged with its index, a letter of the list with the letter.
    private void addTile(GridLayout parent, Letter letter, Object tag, int color, int size)
    {
        TextView tile = new TextView(this);
        tile.setText(letter == null ? "" : String.valueOf(letter.getLetter()));
        tile.setTextColor(0xFF000000);
        tile.setGravity(Gravity.CENTER);
        tile.setBackgroundColor(color);
        tile.setTag(tag);
        tile.setOnClickListener(this);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = size;
        params.height = size;
        params.setMargins(1, 1, 1, 1);
        parent.addView(tile, params);
    }

    @Override
    public void onClick(View v)
    {
        Object tag = v.getTag();
        if (v.getId() == R.id.buttonPeel)
        {
            peel();
        }
        else if (tag instanceof Letter)
        {
            // Board cells carry Integer tags, so a Letter tag always means a list tile, and
            // tapping one only moves the highlight.
            selected = (Letter) tag;
            refreshAfterMove();
        }
        else
        {
            int x = (Integer) tag % Board.SIZE;
            int y = (Integer) tag / Board.SIZE;
            PlacedLetter placed = board.get(x, y);
            if (placed != null)
            {
                // An occupied cell sends its tile back to the list, whether or not a list tile is
                // selected.
                new BoardToLetterListMove(this, placed).makeMove();
            }
            else if (selected != null)
            {
                Letter letter = selected;
                // The selection is cleared before the move, so the move's refreshAfterMove draws
                // the list without a highlight; tapping an empty cell with nothing selected does
                // nothing.
                selected = null;
                new LetterListToBoardMove(this, letter, x, y).makeMove();
            }
        }
    }

    /**
     * With every letter placed in correct words, one tile goes from the bag to the list; with the
     * bag empty the game is won.
     */
    private void peel()
    {
        // The checks run in this order, so tiles left on the list are reported before wrong words;
        // an empty board with an empty list passes both, since zero words are all correct.
        if (!list.isEmpty())
        {
            Toast.makeText(this, R.string.peel_place_all, Toast.LENGTH_SHORT).show();
        }
        else if (!board.checkWords())
        {
            Toast.makeText(this, R.string.peel_wrong_words, Toast.LENGTH_SHORT).show();
        }
        else if (bag.isEmpty())
        {
            // The checkWords call above has just refreshed Board.correctWords, which endGame sums.
            endGame();
        }
        else
        {
            // One tile per peel, taken from the front of the shuffled bag.
            list.add(bag.remove(0));
            refreshAfterMove();
        }
    }

    /**
     * Shows the result, the sum of the points of the correct words, and leaves the game.
     */
    public void endGame()
    {
        int score = 0;
        // correctWords is static and holds the last check, and a word on the board twice scores
        // twice; for example CAT at 5 and COW at 8 give 13.
        for (String word : Board.correctWords)
        {
            score += ResultActivity.getScore(word, this);
        }
        // The score travels as a String extra under SCORE_KEY.
        startActivity(new Intent(this, ResultActivity.class).putExtra(AppConstants.SCORE_KEY, "" + score));
        // finish takes this game off the back stack, so Back from the result screen doesn't return
        // to it.
        finish();
    }
}
