/*
 * Timed play screen built on the shared game activity. The remaining time lives in timeRemaining:
 * a new game sets it from the global allowance, a recreated activity restores it from the saved
 * bundle, and each tick of the countdown overwrites it. Window focus drives the clock: gaining
 * focus starts a fresh countdown from the remaining time, and losing focus cancels it, so time
 * stops while another window has focus. In the last seconds the clock turns red and beeps, and
 * reaching zero ends the game.
 */
package com.renmeria.wordcombat.activities;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renmeria.wordcombat.R;
import com.renmeria.wordcombat.gamesmove.Bananagrams;
import com.renmeria.wordcombat.gamesmove.Tutor;
import com.renmeria.wordcombat.utils.AppConstants;
import com.renmeria.wordcombat.utils.AppPreferences;
import com.renmeria.wordcombat.utils.AppUtils;

public class PlayActivity extends Bananagrams {
    private TextView timeView;
    private Button btnPause;
    private BananagramsCountdownTimer timer;
    private long timeRemaining;
    private ToneGenerator toneG;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_play);
        super.onCreate(savedInstanceState);
        timeView = (TextView) findViewById(R.id.time_left);
        btnPause = (Button) findViewById(R.id.buttonPause);
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.SettingMenu(PlayActivity.this);
            }
        });
    }

    @Override
    protected void initialize() {
        // A fresh game starts with the full allowance chosen in the timer dialog, five minutes unless set.
        timeRemaining = AppConstants.TIME_ALLOWED_MS;
        super.initialize();
    }

    @Override
    protected void reinitialize(Bundle savedInstanceState) {
        // Reads back the value onSaveInstanceState stored under the same key; Bundle.getLong gives
        // 0 if it is absent.
        timeRemaining = savedInstanceState.getLong(AppConstants.TIME_KEY);
        super.reinitialize(savedInstanceState);
    }

    private void startTimer() {
        // Ticks come every 1000 ms and the countdown runs from whatever is left, so a pause and
        // resume continues from the last tick value rather than the full allowance.
        timer = new BananagramsCountdownTimer(timeRemaining, 1000);
        timer.start();
    }

    private void pauseTimer() {
        if (timer != null) {
            timer.cancel();
            // Nulling the reference makes a second call, such as from onDestroy after a focus
            // loss, do nothing.
            timer = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(AppConstants.TIME_KEY, timeRemaining);
    }

    @Override
    protected void onDestroy() {
        // The one tone generator of the last seconds holds native audio until it is released;
        // the clock stops first, so no tick reaches it afterwards.
        pauseTimer();
        if (toneG != null) {
            toneG.release();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            String timeValue = AppPreferences.getSharedPrefValue(this, AppConstants.TIME_KEY);
            if (!timeValue.equals("")) {
                // this stored value means the game runs without a time limit
                if (Long.parseLong(timeValue) == 2000000000L) {
                    // No countdown is started in this case, so timeRemaining never changes and
                    // onFinish never ends the game.
                    timeView.setText("Time: None");
                } else {
                    startTimer();
                }
            } else {
                startTimer();
            }
        } else {
            pauseTimer();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private class BananagramsCountdownTimer extends CountDownTimer {
        public BananagramsCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long msTillDone) {
            timeRemaining = msTillDone;
            // Example: a tick at 5400 ms shows the running-out tutor hint, turns the text red,
            // beeps, and displays "Time: 5", since the division truncates.
            if (timeRemaining < 10000) // running out of time
            {
                tutor.show(getApplicationContext(), Tutor.TIME_RUNNING_OUT);
            }
            if (timeRemaining < 6000) {
                timeView.setTextColor(Color.RED);
                // One generator is made on the first beep and reused for the remaining ticks;
                // onDestroy releases it.
                if (toneG == null) {
                    toneG = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
                }
                toneG.startTone(ToneGenerator.TONE_PROP_BEEP2);
            }
            timeView.setText("Time: " + msTillDone / 1000);
            timeView.invalidate();
        }

        @Override
        public void onFinish() {
            // Called once the countdown reaches zero; a cancelled countdown does not call it.
            endGame();
        }
    }
}
