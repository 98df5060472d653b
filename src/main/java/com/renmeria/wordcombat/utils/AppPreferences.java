/*
 * Storage helpers for string settings kept in a private preferences file named UserSharedPrefs,
 * and for one JSON object cached as its text in a file. Readers get "" for missing keys, which
 * callers test against.
 */
package com.renmeria.wordcombat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import org.json.JSONObject;

public class AppPreferences {

    public static String getSharedPrefValue(Context cxt, String shared_pref_key){
        SharedPreferences user_shared_pref = cxt.getSharedPreferences("UserSharedPrefs", Context.MODE_PRIVATE);
        return user_shared_pref.getString(shared_pref_key, "");
    }

    public static void saveSharedPrefValue(Context cxt, String shared_pref_key, String shared_pref_value){
        SharedPreferences user_shared_pref = cxt.getSharedPreferences("UserSharedPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = user_shared_pref.edit();
        editor.putString(shared_pref_key, shared_pref_value);
        // commit writes to disk before returning.
        editor.commit();
    }

    public static void removeFromSharedPreferences(Context mContext) {
        if (null != mContext) {
            SharedPreferences mPrefs = mContext.getSharedPreferences("UserSharedPrefs", Context.MODE_PRIVATE);
            if (null != mPrefs) {
                // Only the UserSharedPrefs file is cleared; clearPref below empties the default
                // preferences, a separate store.
                mPrefs.edit().clear().commit();
            }
        }
    }

    public static void clearPref(Context mContext) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    public static void casheJson(Context context,JSONObject jsonResult) throws Exception  {
        // The file name is appended to the cache directory path with no separator, so getCashe
        // must build its path the same way to find the file.
        ObjectOutput out = new ObjectOutputStream(new FileOutputStream(new File(context.getCacheDir(), "")+"cacheFile.srl"));
        // JSONObject is not Serializable, so its text form is stored
        out.writeObject(jsonResult.toString());
        out.close();

    }

    public static JSONObject getCashe(Context context) throws Exception{
        ObjectInputStream input = new ObjectInputStream(new FileInputStream(new File(new File(context.getCacheDir(), "")+"cacheFile.srl")));
        // Throws if the file was never written; the stored text is parsed back into a JSONObject.
        JSONObject myJSon = new JSONObject((String) input.readObject());
        input.close();
        return myJSon;
    }
}
