package com.belberio.bassboost.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belberio.bassboost.audio.effects.EffectType;
import com.belberio.bassboost.di2.AudioSettings;
import com.belberio.bassboostforandroidpro.R;

/**
 * The user's answers to the information dialogs, kept in the settings file.
 */
public class DialogHelper {

    /**
     * Reads default to true, so renaming this key shows the first run dialog again to every user.
     */
    public static final String KEY_FIRST_RUN_DIALOG = "BassBoost.FirstRunDialog";

    /**
     * @return false once the user asked not to see this effect's information again.
     */
    public static boolean shouldShowInfoDialog(Context context, EffectType effect) {
        return AudioSettings.isUnsupportedModificationWarningShown(context, effect);
    }

    /**
     * @return false once the user asked not to see the first run dialog again.
     */
    public static boolean shouldShowFirstRunDialog(Context context) {
        // Reads true when nothing has been stored yet.
        return getPreferences(context).getBoolean(KEY_FIRST_RUN_DIALOG, true);
    }

    public static void setShowFirstRunDialog(Context context, boolean show) {
        // commit() writes the file on the calling thread before returning.
        getPreferences(context).edit().putBoolean(KEY_FIRST_RUN_DIALOG, show).commit();
    }

    /**
     * The same private file as AudioSettings.
     */
    private static SharedPreferences getPreferences(Context context) {
        String name = context.getString(R.string.shared_preference_file_name);
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
