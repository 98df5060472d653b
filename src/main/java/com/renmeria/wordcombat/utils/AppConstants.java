/*
 * Keys and settings shared across screens. TIME_ALLOWED_MS and MUSIC_PREF are mutable statics; the
 * menu overwrites the allowance from saved preferences, and each new game reads it.
 */
package com.renmeria.wordcombat.utils;

public class AppConstants
{
    public static String MUSIC_PREF = "play";
    public static long TIME_ALLOWED_MS = 300000;    //5 MINs
    public static final int REQUEST_EXIT = -1;
    public static final String PLACED_LETTER_KEY = "PlacedLetters";
    public static final String LETTER_LIST_KEY = "LetterList";
    public static final String TILE_BAG_KEY = "TileBag";
    /**
     * Serves both as the preference key for the chosen limit and as the bundle key for the
     * remaining time.
     */
    public static final String TIME_KEY = "Timer";
    public static final String SCORE_KEY = "Score";
    public static final String PEEL_KEY = "peelyness";

}
