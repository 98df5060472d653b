/*
 * Holds the tiles of one game in a SIZE by SIZE array and turns them into words. getWords reads
 * every row and column, and checkWords matches each word against a dictionary loaded once per
 * process from the app's assets. The dictionary and the list of correct words are static, shared
 * by every Board and read by other classes. loadDictionary must run before isWord or checkWords.
 */
package com.renmeria.wordcombat.gamesmove;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The placed letters on a square grid; a word is a run of two or more letters across or down.
 */
public class Board
{
    public static final int SIZE = 12;
    // The words of the last checked board that are in the dictionary.
    public static ArrayList<String> correctWords = new ArrayList<String>();
    private static HashSet<String> dictionary;
    /**
     * Indexed [x][y], column first; add and remove use the position the tile carries, and add
     * replaces whatever was in that cell.
     */
    private PlacedLetter[][] cells = new PlacedLetter[SIZE][SIZE];

    /**
     * Loads the word list of the assets once, keeping the lines of lowercase letters alone,
     * upper-cased.
     */
    public static void loadDictionary(Context context)
    {
        // Later calls, from any activity, reuse the first set.
        if (dictionary != null)
        {
            return;
        }
        HashSet<String> words = new HashSet<String>();
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("words"), "UTF-8"));
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                // Lines with capitals or apostrophes, such as proper nouns and possessives, are
                // dropped.
                if (line.matches("[a-z]+"))
                {
                    words.add(line.toUpperCase());
                }
            }
            reader.close();
        }
        catch (IOException e)
        {
            // dictionary stays null on failure, so the next call tries again.
            throw new IllegalStateException(e);
        }
        dictionary = words;
    }

    /**
     * Needs loadDictionary first and an upper-case word; lower-case text is never found.
     */
    public static boolean isWord(String word)
    {
        return dictionary.contains(word);
    }

    public void add(PlacedLetter letter)
    {
        cells[letter.getXPosition()][letter.getYPosition()] = letter;
    }

    public void remove(PlacedLetter letter)
    {
        cells[letter.getXPosition()][letter.getYPosition()] = null;
    }

    public PlacedLetter get(int x, int y)
    {
        return cells[x][y];
    }

    public ArrayList<PlacedLetter> getPlacedLetters()
    {
        ArrayList<PlacedLetter> letters = new ArrayList<PlacedLetter>();
        for (PlacedLetter[] column : cells)
        {
            for (PlacedLetter letter : column)
            {
                if (letter != null)
                {
                    letters.add(letter);
                }
            }
        }
        return letters;
    }

    public ArrayList<String> getWords()
    {
        ArrayList<String> words = new ArrayList<String>();
        for (int i = 0; i < SIZE; i++)
        {
            String across = "";
            String down = "";
            // One step past the edge ends the last run of the row and of the column.
            for (int j = 0; j <= SIZE; j++)
            {
                // across walks row i and down walks column i, so words come out as row 0's, then
                // column 0's, then row 1's and so on: CAT across row 0, COW down column 9 and QX
                // across row 11 come out in that order.
                across = extend(words, across, j < SIZE ? cells[j][i] : null);
                down = extend(words, down, j < SIZE ? cells[i][j] : null);
            }
        }
        return words;
    }

    // Adds a letter to the run; a gap ends it, and a run of two or more letters is a word.
    private static String extend(ArrayList<String> words, String run, PlacedLetter letter)
    {
        if (letter != null)
        {
            // A tile starts or lengthens a run; a lone tile between gaps never becomes a word.
            return run + letter.getLetter();
        }
        if (run.length() > 1)
        {
            words.add(run);
        }
        return "";
    }

    /**
     * Brings correctWords up to date and tells whether every word on the board is correct.
     */
    public boolean checkWords()
    {
        ArrayList<String> words = getWords();
        // A new list each time, so words of an earlier board don't linger.
        correctWords = new ArrayList<String>();
        for (String word : words)
        {
            if (isWord(word))
            {
                correctWords.add(word);
            }
        }
        // True when every word matched; a board with no words gives 0 == 0, which is true.
        return correctWords.size() == words.size();
    }
}
