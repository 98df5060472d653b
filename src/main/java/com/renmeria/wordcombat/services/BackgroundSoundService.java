/*
 * A started service that plays the looping background music: onCreate builds the player once per
 * service life, each start command starts it, and onDestroy stops and frees it.
 */
package com.renmeria.wordcombat.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.renmeria.wordcombat.R;

/**
 * Plays the background music in a loop while it runs.
 */
public class BackgroundSoundService extends Service {
    private MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = MediaPlayer.create(this, R.raw.background_music);
        player.setLooping(true);
    }

    /**
     * A start command while the music plays leaves it playing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        player.start();
        // Asks the system to recreate the service if it is killed while started.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        player.stop();
        // After release the player can't be used, so this must stay the last call on it.
        player.release();
        super.onDestroy();
    }
}
