/*
 * Keeps, for each Tutor object, the hint ids already shown, and show toasts a hint only the first
 * time, since HashSet.add returns false for a repeat. The game makes a new Tutor in onCreate, so a
 * recreated screen can show a hint again.
 */
package com.renmeria.wordcombat.gamesmove;

import android.content.Context;
import android.widget.Toast;

import com.renmeria.wordcombat.R;

import java.util.HashSet;

/**
 * Shows each hint of a game once, as a toast; a hint is the id of its string.
 */
public class Tutor
{
    public static final int TIME_RUNNING_OUT = R.string.time_running_out;

    private HashSet<Integer> shown = new HashSet<Integer>();

    public void show(Context context, int hint)
    {
        if (shown.add(hint))
        {
            Toast.makeText(context, hint, Toast.LENGTH_LONG).show();
        }
    }
}
