/*
 * Reads and writes persisted settings in a private SharedPreferences file whose name comes from a
 * string resource. The settings are the headphone notification flag, a warning flag and a level
 * for each effect, the theme color id, and a JSON list of user colors. Each per-effect accessor
 * maps the three handled EffectType cases to their own key through a switch. Every setter opens a
 * new editor and commits synchronously.
 */
package com.belberio.bassboost.di2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.belberio.bassboost.audio.effects.EffectType;
import com.belberio.bassboost.models.Color;
import com.belberio.bassboost.models.ColorManager;
import com.belberio.bassboostforandroidpro.R;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the Audio Effect modules
 */
public class AudioSettings {

    public static final String KEY_HEADPHONE_NOTIFICATION = "BassBoost.HeadPhoneNotification";
    public static final String KEY_MODIF_AUDIOEFFECT_BASSBOOST = "BassBoost.UnsupportedModificationAudioEffect_bassboost";
    public static final String KEY_MODIF_AUDIOEFFECT_WAVE = "BassBoost.UnsupportedModificationAudioEffect_wave";
    public static final String KEY_MODIF_AUDIOEFFECT_DOOPER = "BassBoost.UnsupportedModificationAudioEffect_dooper";
    public static final String KEY_LEVEL_EFFECT_BASSBOOST = "BassBoost.LevelEffectBASSBOOST";
    public static final String KEY_LEVEL_EFFECT_WAVE = "BassBoost.LevelEffectWAVE";
    public static final String KEY_LEVEL_EFFECT_DOOPER = "BassBoost.LevelEffectDOOPER";
    private static final String KEY_THEME_COLOR = "BassBoost.Key.THEME_COLOR";
    private static final String KEY_USER_COLORS = "BassBoost.Key.USER_COLORS";

    public static final long DEFAULT_THEME_COLOR_ID = 1;

    /**
     * Every accessor goes through here, so they all share one file, opened in MODE_PRIVATE.
     */
    private static SharedPreferences getPreferences(Context context) {
        String name = context.getString(R.string.shared_preference_file_name);
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean isHeadphoneNotificationEnabled(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // Defaults to true when the key has never been written.
        return preferences.getBoolean(KEY_HEADPHONE_NOTIFICATION, true);
    }

    public static void setHeadphoneNotificationEnabled(Context context, boolean enabled) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_HEADPHONE_NOTIFICATION, enabled);
        editor.commit();
    }

    /**
     * Unset keys read as true for the three handled types. An EffectType not listed in the switch
     * leaves result at false.
     */
    public static boolean isUnsupportedModificationWarningShown(Context context,
            EffectType effect) {
        SharedPreferences preferences = getPreferences(context);
        boolean result = false;

        switch (effect) {
            case BASSBOOST:
                result = preferences.getBoolean(KEY_MODIF_AUDIOEFFECT_BASSBOOST, true);
                break;
            case EQUALIZER:
                result = preferences.getBoolean(KEY_MODIF_AUDIOEFFECT_WAVE, true);
                break;
            case VIRTUALIZER:
                result = preferences.getBoolean(KEY_MODIF_AUDIOEFFECT_DOOPER, true);
                break;
        }

        return result;
    }

    /**
     * For an EffectType not listed in the switch, nothing is put and the commit writes no change.
     */
    public static void setUnsupportedModificationWarningShown(Context context, EffectType effect,
            boolean enabled) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        switch (effect) {
            case BASSBOOST:
                editor.putBoolean(KEY_MODIF_AUDIOEFFECT_BASSBOOST, enabled);
                break;
            case EQUALIZER:
                editor.putBoolean(KEY_MODIF_AUDIOEFFECT_WAVE, enabled);
                break;
            case VIRTUALIZER:
                editor.putBoolean(KEY_MODIF_AUDIOEFFECT_DOOPER, enabled);
                break;
        }

        editor.commit();

        Log.d("", "");
    }

    /**
     * The key starts as the bass boost key, so an unmatched effect type reads the bass boost
     * level. Unset levels read as 0.5.
     */
    public static float getEffectLevel(Context context, EffectType effect) {
        SharedPreferences preferences = getPreferences(context);
        String key = KEY_LEVEL_EFFECT_BASSBOOST;

        switch (effect) {
            case BASSBOOST:
                key = KEY_LEVEL_EFFECT_BASSBOOST;
                break;
            case EQUALIZER:
                key = KEY_LEVEL_EFFECT_WAVE;
                break;
            case VIRTUALIZER:
                key = KEY_LEVEL_EFFECT_DOOPER;
                break;
        }

        return preferences.getFloat(key, 0.5f);
    }

    /**
     * The same fallback applies here, so an unmatched type writes under the bass boost key.
     * commit() blocks until the write finishes, and its result is dropped.
     */
    public static void setEffectLevel(Context context, float level, EffectType effect) {
        SharedPreferences preferences = getPreferences(context);
        String key = KEY_LEVEL_EFFECT_BASSBOOST;

        switch (effect) {
            case BASSBOOST:
                key = KEY_LEVEL_EFFECT_BASSBOOST;
                break;
            case EQUALIZER:
                key = KEY_LEVEL_EFFECT_WAVE;
                break;
            case VIRTUALIZER:
                key = KEY_LEVEL_EFFECT_DOOPER;
                break;
        }

        preferences.edit().putFloat(key, level).commit();
    }

    /**
     * An unset id falls back to DEFAULT_THEME_COLOR_ID (1) and is resolved to a Color through
     * ColorManager.
     */
    public static Color getThemeColor(Context context) {
        long id = getPreferences(context).getLong(KEY_THEME_COLOR, DEFAULT_THEME_COLOR_ID);
        ColorManager colorManager = ColorManager.getInstance(context);
        return colorManager.getById(id);
    }

    /**
     * Stores only the color's id, and returns commit()'s result: true when the write succeeded.
     */
    public static boolean setThemeColor(Context context, Color color) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(KEY_THEME_COLOR, color.getId());
        return editor.commit();
    }

    public static final Gson gson = new Gson();
    /**
     * The TypeToken subclass keeps the generic List<Color> type, which type erasure would
     * otherwise hide from Gson.
     */
    public static final Type colorListType = new ColorListTypeToken().getType();

    /**
     * A missing key gives a new empty list. Stored JSON is parsed as a list of Color through
     * colorListType.
     */
    public static List<Color> getUserColors(Context context) {
        String json = getPreferences(context).getString(KEY_USER_COLORS, null);

        if (json == null) {
            return new ArrayList<>(0);
        }
        else {
            return gson.fromJson(json, colorListType);
        }
    }

    /**
     * Serializes the whole list and replaces any earlier value. The result is what getUserColors
     * parses back.
     */
    public static boolean setUserColors(Context context, List<Color> colors) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(KEY_USER_COLORS, gson.toJson(colors));
        return editor.commit();
    }
}
