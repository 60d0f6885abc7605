package com.belberio.bassboost.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.belberio.bassboost.audio.effects.EffectType;
import com.belberio.bassboost.c.receiver.EffectStateStore;
import com.belberio.bassboost.di2.AudioSettings;
import com.belberio.bassboost.ui.effectpage.MainPage;
import com.belberio.bassboost.utils.DialogHelper;
import com.belberio.bassboostforandroidpro.R;

/**
 * The information dialogs of the effect pages. Each one is shown at once, so the context must be
 * the activity (MainActivity).
 */
public class InfoDialog {

    /**
     * Tells the user the device cannot create this effect.
     */
    public static void showUnsupportedEffectDialog(Context context) {
        // A null button listener only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_unsupported_effect_title)
                .setMessage(R.string.dialog_unsupported_effect_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Tells the user no music is playing, and offers to open the music app.
     */
    public static void showNoPlayerActiveDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_no_player_active_title)
                .setMessage(R.string.dialog_no_player_active_message)
                .setPositiveButton(R.string.dialog_no_player_active_open_player, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reuses the activity context. If no music app can be opened, the tap does
                        // nothing.
                        MainPage.openMusicPlayer(context);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Shows what the effect does; it is marked shown for this session, and the user may ask not to
     * see it again.
     */
    public static void showEffectInfo(final Context context, final EffectType effect) {
        // Marked by effect ordinal before the dialog is built. MainPage's wasInfoShown check then
        // skips later activations of this effect.
        EffectStateStore.getInstance().setInfoShown(effect.ordinal(), true);

        int title;
        int message;
        // Any type other than EQUALIZER and VIRTUALIZER gets the bass boost texts.
        switch (effect) {
            case EQUALIZER:
                title = R.string.effect_title_equalizer;
                message = R.string.dialog_effect_info_equalizer;
                break;
            case VIRTUALIZER:
                title = R.string.effect_title_virtualizer;
                message = R.string.dialog_effect_info_virtualizer;
                break;
            default:
                title = R.string.effect_title_bassboost;
                message = R.string.dialog_effect_info_bassboost;
                break;
        }

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.dialog_do_not_show_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK stores nothing. Only this button records a choice, passing false for
                        // this effect to AudioSettings.
                        AudioSettings.setUnsupportedModificationWarningShown(context, effect, false);
                    }
                })
                .show();
    }

    /**
     * Explains how the effects work with the user's music; the user may ask not to see it again.
     */
    public static void showFirstRun(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_first_run_title)
                .setMessage(R.string.dialog_first_run_message)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.dialog_do_not_show_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK stores nothing. Only this button turns the dialog off, through
                        // DialogHelper.
                        DialogHelper.setShowFirstRunDialog(context, false);
                    }
                })
                .show();
    }
}
