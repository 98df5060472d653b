/*
 * Main menu screen of the game. onCreate builds the layout and registers this activity as click
 * listener on four buttons. It copies any saved time limit into the shared static allowance that
 * new games read, and starts music when the music setting is on. onClick then routes by view id:
 * new game opens the play screen, help opens the dictionary screen, settings opens the settings
 * routine, and challenge only shows a notice.
 */
package com.renmeria.wordcombat.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeria.wordcombat.R;
import com.renmeria.wordcombat.utils.AppConstants;
import com.renmeria.wordcombat.utils.AppPreferences;
import com.renmeria.wordcombat.utils.AppUtils;

public class BananagramsMenu extends AppCompatActivity implements View.OnClickListener {
    private static final int GAME_OVER_REQUEST_CODE = 1;
    private static final int GAME_ID_REQUEST_CODE = 2;
    private TextView gameOverView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        gameOverView = (TextView) findViewById(R.id.game_over_view);
        findViewById(R.id.new_bananagrams_button).setOnClickListener(this);
        findViewById(R.id.buttonChallenge).setOnClickListener(this);
        findViewById(R.id.buttonHelp).setOnClickListener(this);
        findViewById(R.id.buttonSetting).setOnClickListener(this);
        // The saved time limit and music choice take effect when the app starts.
        String timeValue = AppPreferences.getSharedPrefValue(this, AppConstants.TIME_KEY);
        // An empty string is what the preference helper returns for a missing key, so the
        // five-minute default stays; a non-numeric stored value would make parseLong throw.
        if (!timeValue.equals("")) {
            AppConstants.TIME_ALLOWED_MS = Long.parseLong(timeValue);
        }
        // The test is a substring match, so a stored "on" plays music while a missing value ("")
        // never does.
        if (AppPreferences.getSharedPrefValue(this, AppConstants.MUSIC_PREF).contains("on")) {
            AppUtils.PLAY_MUSIC(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_bananagrams_button:
                startActivity(new Intent(this, PlayActivity.class));
                break;
            case R.id.buttonChallenge:
                Toast.makeText(this, "Challenge are coming soon...", Toast.LENGTH_LONG).show();
                break;
            case R.id.buttonHelp:
                startActivity(new Intent(this, DictionaryActivity.class));
                break;
            case R.id.buttonSetting:
                AppUtils.SettingDialog(this);
                break;
        }
    }
}
