/*
 * Static helpers shared by the game's screens: the in-game menu, settings and time-limit dialogs,
 * background-music control, device checks, and font, locale, sound and screenshot utilities. Music
 * on/off is kept as the string "on" or "off" under AppConstants.MUSIC_PREF. Both menu dialogs read
 * that string to set their switch, then write it back while starting or stopping
 * BackgroundSoundService through PLAY_MUSIC and STOP_MUSIC. The settings dialog opens the timer
 * dialog. The timer dialog writes the chosen limit into the static AppConstants.TIME_ALLOWED_MS
 * and also, as a decimal string, under AppConstants.TIME_KEY. Both menu dialogs style their labels
 * with the bold typeface helper.
 */
package com.renmeria.wordcombat.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeria.wordcombat.R;
import com.renmeria.wordcombat.activities.PlayActivity;
import com.renmeria.wordcombat.gamesmove.Bananagrams;
import com.renmeria.wordcombat.services.BackgroundSoundService;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Holds no state of its own; every member is static and works on the Activity or Context passed
 * in.
 */
public class AppUtils {

        /**
         * Starts BackgroundSoundService with an explicit intent bound to the given activity; the
         * music switches call it when turned on.
         */
        public static void PLAY_MUSIC(Activity activity) {
            Intent svc = new Intent(activity, BackgroundSoundService.class);
            activity.startService(svc);

        }

        /**
         * Stops the same service PLAY_MUSIC starts; the music switches call it when turned off.
         */
        public static void STOP_MUSIC(Activity activity) {
            Intent svc = new Intent(activity, BackgroundSoundService.class);
            activity.stopService(svc);

        }

        /**
         * Builds and shows the in-game pause menu as an untitled, non-cancelable dialog, so back
         * presses and outside touches do not close it and only its own controls do.
         */
        public static void SettingMenu(final Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_menu);

            Switch btnSwitch = (Switch) dialog.findViewById(R.id.musicswitch);
            Button buttonEnd = (Button) dialog.findViewById(R.id.buttonEnd);
            Button btnResume = (Button) dialog.findViewById(R.id.buttonResume);
            Button btnRestart = (Button) dialog.findViewById(R.id.buttonRestart);
            Button btnexit = (Button) dialog.findViewById(R.id.exit);
            ImageView imageViewClose = (ImageView) dialog.findViewById(R.id.imageViewClose);
            TextView txtSound=(TextView)dialog.findViewById(R.id.textviewSound);
            TextView txtmain=(TextView)dialog.findViewById(R.id.textviewmain);

            // Each call loads a new Typeface from assets, so this block reads the font file once
            // per styled view.
            btnSwitch.setTypeface(AppUtils.setBoldFont(activity));
            buttonEnd.setTypeface(AppUtils.setBoldFont(activity));
            btnResume.setTypeface(AppUtils.setBoldFont(activity));
            btnRestart.setTypeface(AppUtils.setBoldFont(activity));
            btnexit.setTypeface(AppUtils.setBoldFont(activity));
            btnSwitch.setTypeface(AppUtils.setBoldFont(activity));
            txtSound.setTypeface(AppUtils.setBoldFont(activity));
            txtmain.setTypeface(AppUtils.setBoldFont(activity));


            dialog.show();

            // The switch is set from the saved preference before its listener is attached below,
            // so restoring the state neither restarts nor stops the music nor rewrites the
            // preference.
            String soundPref = AppPreferences.getSharedPrefValue(activity, AppConstants.MUSIC_PREF);

            if (soundPref.contains("on")) {
                btnSwitch.setChecked(true);

            } else {
                btnSwitch.setChecked(false);

            }

            // Turning on saves "on" and then starts the service; turning off stops the service and
            // then saves "off".
            btnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        AppPreferences.saveSharedPrefValue(activity, AppConstants.MUSIC_PREF, "on");
                        PLAY_MUSIC(activity);
                    } else {
                        STOP_MUSIC(activity);
                        AppPreferences.saveSharedPrefValue(activity, AppConstants.MUSIC_PREF, "off");
                    }
                }
            });
            imageViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            buttonEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The cast requires the hosting activity to be a Bananagrams; opening this
                    // menu from any other activity makes this button throw ClassCastException.
                    Bananagrams bg = (Bananagrams) activity;
                    bg.endGame();
                }
            });
            btnResume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnRestart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Launches a fresh PlayActivity and finishes the current one, so the back
                    // stack does not return to the old game.
                    dialog.dismiss();
                    activity.startActivity(new Intent(activity, PlayActivity.class));
                    activity.finish();
                }
            });
            btnexit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before finishing keeps the dialog from staying attached to the
                    // window of the closing activity.
                    dialog.dismiss();
                    activity.finish();
                }
            });
        }

        /**
         * Closing through the image and the exit button both dismiss the dialog.
         */
        public static void SettingDialog(final Activity activity) {
            // Follows the same pattern as SettingMenu: an untitled, non-cancelable dialog whose
            // music switch shares the MUSIC_PREF handling, plus timer and close controls.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_setting);
            Switch btnSwitch = (Switch) dialog.findViewById(R.id.musicswitch);

            Button btnTimer = (Button) dialog.findViewById(R.id.buttonTimer);
            Button btnTile = (Button) dialog.findViewById(R.id.mainTiles);
            Button btnexit = (Button) dialog.findViewById(R.id.exit);
            ImageView imageViewClose = (ImageView) dialog.findViewById(R.id.imageViewClose);

            TextView txtSound=(TextView)dialog.findViewById(R.id.textviewSound);
            TextView txtmain=(TextView)dialog.findViewById(R.id.textviewmain);

            btnSwitch.setTypeface(AppUtils.setBoldFont(activity));
            btnTile.setTypeface(AppUtils.setBoldFont(activity));
            btnTimer.setTypeface(AppUtils.setBoldFont(activity));
            btnexit.setTypeface(AppUtils.setBoldFont(activity));
            btnSwitch.setTypeface(AppUtils.setBoldFont(activity));
            txtSound.setTypeface(AppUtils.setBoldFont(activity));
            txtmain.setTypeface(AppUtils.setBoldFont(activity));

            dialog.show();

            // Restored before the listener is set below, so opening the dialog has no side effect
            // on music or preferences.
            String soundPref = AppPreferences.getSharedPrefValue(activity, AppConstants.MUSIC_PREF);

            if (soundPref.contains("on")) {
                btnSwitch.setChecked(true);

            } else {
                btnSwitch.setChecked(false);

            }

            btnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        AppPreferences.saveSharedPrefValue(activity, AppConstants.MUSIC_PREF, "on");
                        PLAY_MUSIC(activity);
                    } else {
                        STOP_MUSIC(activity);
                        AppPreferences.saveSharedPrefValue(activity, AppConstants.MUSIC_PREF, "off");
                    }
                }
            });

            imageViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Opens the timer dialog on top without dismissing this one, so the settings dialog is
            // still showing once a time is picked.
            btnTimer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TimerDialog(activity);
                }
            });
            btnTile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            btnexit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        /**
         * Lets the player pick a turn time limit from six fixed options; a selection updates the
         * limit at once and closes the dialog, while Cancel closes it with no change.
         */
        public static void TimerDialog(final Activity activity) {

            LayoutInflater inflater = activity.getLayoutInflater();
            final View dialoglayout = inflater.inflate(R.layout.dialog_timer, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(dialoglayout);
            builder.setTitle(activity.getString(R.string.timer));
            // The dialog is created before any listener is set so that the listeners below can
            // dismiss it.
            final AlertDialog OptionDialog = builder.create();
            RadioGroup radioTimeGroup = (RadioGroup) dialoglayout.findViewById(R.id.radioTimer);
            Button btn = (Button) dialoglayout.findViewById(R.id.cancel);
            RadioButton radioHalf = (RadioButton) dialoglayout.findViewById(R.id.radiohalf);
            RadioButton radioOne = (RadioButton) dialoglayout.findViewById(R.id.radioOne);
            RadioButton radioOneHalf = (RadioButton) dialoglayout.findViewById(R.id.radioOnehalf);
            RadioButton radioTwoHalf = (RadioButton) dialoglayout.findViewById(R.id.radioTwoHalf);
            RadioButton radioFive = (RadioButton) dialoglayout.findViewById(R.id.radioFive);
            RadioButton radioUnlimited = (RadioButton) dialoglayout.findViewById(R.id.radioUnlimited);
            String timeValue = AppPreferences.getSharedPrefValue(activity, AppConstants.TIME_KEY);
            // Pre-select the radio button matching the saved time limit
            if (!timeValue.equals("")) {
                // The stored string must be a decimal number, as the listener below writes it; any
                // other text makes parseLong throw NumberFormatException.
                long time = Long.parseLong(timeValue);
                // Only these six exact values check a button; any other number, or no saved value,
                // leaves every option unchecked.
                if (time == 30000) {
                    radioHalf.setChecked(true);
                } else if (time == 60000) {
                    radioOne.setChecked(true);
                } else if (time == 90000) {
                    radioOneHalf.setChecked(true);

                } else if (time == 150000) {
                    radioTwoHalf.setChecked(true);
                } else if (time == 300000) {
                    radioFive.setChecked(true);
                } else if (time == 2000000000L) {
                    radioUnlimited.setChecked(true);

                }

            }

            // Attached after the pre-selection, so restoring the saved choice neither saves it
            // again nor shows a toast.
            radioTimeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Looked up before the switch so the toast below can show the label of the
                    // chosen option.
                    RadioButton checkedButton = (RadioButton) dialoglayout.findViewById(checkedId);
                    switch (checkedId) {
                        case R.id.radiohalf:
                            // Changes the shared static limit for the running process; the string
                            // written under TIME_KEY is what the dialog restores on its next
                            // opening.
                            AppConstants.TIME_ALLOWED_MS = 30 * 1000;
                            // Saved as its decimal string, e.g. 30 * 1000 becomes "30000", which
                            // the restore check above parses back to check radiohalf.
                            AppPreferences.saveSharedPrefValue(activity, AppConstants.TIME_KEY, "" + AppConstants.TIME_ALLOWED_MS);
                            OptionDialog.dismiss();
                            break;
                        case R.id.radioOne:
                            AppConstants.TIME_ALLOWED_MS = 60 * 1000;
                            AppPreferences.saveSharedPrefValue(activity, AppConstants.TIME_KEY, "" + AppConstants.TIME_ALLOWED_MS);
                            OptionDialog.dismiss();
                            break;
                        case R.id.radioOnehalf:
                            AppConstants.TIME_ALLOWED_MS = 90 * 1000;
                            AppPreferences.saveSharedPrefValue(activity, AppConstants.TIME_KEY, "" + AppConstants.TIME_ALLOWED_MS);
                            OptionDialog.dismiss();
                            break;
                        case R.id.radioTwoHalf:
                            AppConstants.TIME_ALLOWED_MS = 150 * 1000;
                            AppPreferences.saveSharedPrefValue(activity, AppConstants.TIME_KEY, "" + AppConstants.TIME_ALLOWED_MS);
                            OptionDialog.dismiss();

                            break;
                        case R.id.radioFive:
                            AppConstants.TIME_ALLOWED_MS = 300 * 1000;
                            AppPreferences.saveSharedPrefValue(activity, AppConstants.TIME_KEY, "" + AppConstants.TIME_ALLOWED_MS);
                            OptionDialog.dismiss();

                            break;
                        case R.id.radioUnlimited:
                            // This is the same literal the restore check above matches for
                            // radioUnlimited, so that pairing holds when the dialog is reopened.
                            AppConstants.TIME_ALLOWED_MS = 2000000000L;
                            AppPreferences.saveSharedPrefValue(activity, AppConstants.TIME_KEY, "" + AppConstants.TIME_ALLOWED_MS);
                            OptionDialog.dismiss();

                            break;


                    }
                    // Runs for every selection after the dialog has been dismissed; the toast is
                    // tied to the activity, so it still shows.
                    Toast.makeText(activity, checkedButton.getText(), Toast.LENGTH_SHORT).show();

                }
            });

            // Cancel leaves both the saved string and the in-memory limit unchanged.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OptionDialog.dismiss();
                }
            });

            OptionDialog.show();
        }

        //region HIDE KEYBOARD

        public static void hideKeyboard(Context mContext, View view) {
            // Hides the soft keyboard for the window the given view is attached to; flag 0
            // requests no special hide behaviour.
            InputMethodManager inputManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    0);

        }
        //endregion

    /*
     * is tablet?
	 */
    public static boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout and treats large and above as a tablet; e.g. a
        // normal-size screen compares below SCREENLAYOUT_SIZE_LARGE and returns false, while large
        // or xlarge return true.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    public static void playSound(Context context) {
        // Only silent mode suppresses the sound; vibrate and normal modes still play it.
        if (!isDeviceInSilentMode(context)) {
            // Plays the device's default notification sound through a new MediaPlayer on each
            // call.
            MediaPlayer mp = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing in the completion callback frees each player once its sound ends,
                    // since no other reference to it is kept.
                    mp.release();
                }

            });
            mp.start();
        }
    }

    public static boolean isDeviceInSilentMode(Context context) {
        // Only RINGER_MODE_SILENT sets true; vibrate, normal and any other mode return false, and
        // each known mode is also logged.
        boolean silentMode = false;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                Log.i("MyApp", "Silent mode");
                silentMode = true;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                Log.i("MyApp", "Vibrate mode");
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                Log.i("MyApp", "Normal mode");
                break;
        }
        return silentMode;
    }

    public static void printLogMsg(String strLogMsg) {

        // Logs at error level under a fixed tag, so messages show even when lower log levels are
        // filtered out.
        Log.e("Log Msg:", strLogMsg);

    }

    //region substringBetween

    public static String substringBetween(String str, String open, String close) {
        // Returns null when any argument is null, when open is absent, or when close does not
        // follow open.
        if (str == null || open == null || close == null) {
            return null;
        }
        int start = str.indexOf(open);
        if (start != -1) {
            // Close is searched only after the end of open, e.g. str "a[bc]d" with "[" and "]"
            // gives start 1, finds "]" from index 2 at 4, and returns "bc".
            int end = str.indexOf(close, start + open.length());
            if (end != -1) {
                return str.substring(start + open.length(), end);
            }
        }
        return null;
    }
    //endregion

    //region take screenShot
    public static Bitmap takeScreenshot(Activity aActivity) {
        // Captures the first child of the window's decor view through the drawing cache rather
        // than the whole screen.
        ViewGroup parent = (ViewGroup) aActivity.getWindow().getDecorView();
        ViewGroup child = (ViewGroup) parent.getChildAt(0);
        child.setDrawingCacheEnabled(true);
        child.buildDrawingCache();
        Bitmap bitmap1 = child.getDrawingCache(true);
        // The result is created from the cached bitmap before the cache is switched off below, so
        // the returned image does not depend on the cache being kept.
        Bitmap bitmap = Bitmap.createBitmap(bitmap1);

        child.setDrawingCacheEnabled(false);

        return bitmap;
    }
    //endregion

    public static void updateLanguage(Context context, String language) {
        // Sets the process-wide default locale as well as this context's resource configuration.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // The fresh Configuration carries only the new locale; applying it to this context's
        // resources makes later string lookups through them use that language.
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    //region SET FONT

    public static Typeface setFont(Context mContext) {

        // Creates a new Typeface from the bundled asset on every call rather than reusing one.
        return Typeface.createFromAsset(mContext.getAssets(), "fonts/CENTURY.TTF");
    }

    public static Typeface setBoldFont(Context mContext) {

        // Loads the same asset file as setFont.
        return Typeface.createFromAsset(mContext.getAssets(), "fonts/CENTURY.TTF");
    }

    /**
     * Loads the named asset font and stores it into the static Typeface field whose name the
     * caller gives, replacing that field's value for the rest of the process.
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        final Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        replaceFont(staticTypefaceFieldName, regular);
    }

    protected static void replaceFont(String staticTypefaceFieldName, final Typeface newTypeface) {
        try {
            // getDeclaredField finds only fields declared directly on Typeface, and the null
            // receiver passed to set works because the field is static.
            final Field StaticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            StaticField.setAccessible(true);
            StaticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    //endregion
}
