/*
 * Carries two color events inside the app through LocalBroadcastManager. sendColorDeleted and
 * sendThemeColorChanged put the color's id into an intent, and every ColorEventReceiver registered
 * through register gets that intent in onReceive. onReceive passes the raw id to onColorDeleted,
 * but looks the theme color up in ColorManager before calling onThemeColorChanged. Both hooks do
 * nothing here, so a subclass overrides the ones it needs and unregisters the same instance it
 * registered.
 */
package com.belberio.bassboost.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.belberio.bassboost.models.Color;
import com.belberio.bassboost.models.ColorManager;

/**
 * Receiver to monitor color deleted or theme color changed events
 */
public class ColorEventReceiver extends BroadcastReceiver {

    // ============================================
    //
    // Constants
    //
    // ============================================

    private static final String ACTION_COLOR_DELETED = "ColorEventReceiver.Action.ACTION_COLOR_DELETED";
    private static final String ACTION_THEME_COLOR_CHANGED = "ColorEventReceiver.Action.ACTION_THEME_COLOR_CHANGED";
    private static final String EXTRA_COLOR_ID = "ColorEventReceiver.Extra.EXTRA_COLOR_ID";

    /**
     * One filter shared by every instance and filled once by the static block with both actions,
     * so each registered receiver hears both events.
     */
    private static final IntentFilter colorEventFilter = new IntentFilter();

    // ============================================
    //
    // Static
    //
    // ============================================

    static {
        colorEventFilter.addAction(ACTION_COLOR_DELETED);
        colorEventFilter.addAction(ACTION_THEME_COLOR_CHANGED);
    }

    public static void sendThemeColorChanged(Context context, Color themeColor) {

        Intent intent = new Intent(ACTION_THEME_COLOR_CHANGED);
        intent.putExtra(EXTRA_COLOR_ID, themeColor.getId());

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendColorDeleted(Context context, Color color) {

        Intent intent = new Intent(ACTION_COLOR_DELETED);
        intent.putExtra(EXTRA_COLOR_ID, color.getId());

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Registration goes through the receiver's own application context, so register and unregister
     * reach the same LocalBroadcastManager whatever context the caller holds.
     */
    public static void register(ColorEventReceiver receiver) {

        LocalBroadcastManager.getInstance(receiver.appContext).registerReceiver(receiver, colorEventFilter);
    }

    public static void unregister(ColorEventReceiver receiver) {

        LocalBroadcastManager.getInstance(receiver.appContext).unregisterReceiver(receiver);
    }

    // ============================================
    //
    // Variables
    //
    // ============================================

    protected final Context appContext;
    protected final ColorManager colorManager;

    // ============================================
    //
    // Constructors
    //
    // ============================================

    public ColorEventReceiver(Context appContext) {

        this.appContext = appContext.getApplicationContext();
        this.colorManager = ColorManager.getInstance(appContext);
    }

    // ============================================
    //
    // Functions
    //
    // ============================================

    protected void onColorDeleted(long colorId) {

        // nothing to do by default
    }

    protected void onThemeColorChanged(Color themeColor) {

        // nothing to do by default
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        switch (intent.getAction()) {

            case ACTION_COLOR_DELETED:

                // Falls back to -100 when the extra is absent; the id is handed on without
                // checking whether the color still exists.
                long colorId = intent.getLongExtra(EXTRA_COLOR_ID, -100L);
                onColorDeleted(colorId);
                break;

            case ACTION_THEME_COLOR_CHANGED:

                long themeColorId = intent.getLongExtra(EXTRA_COLOR_ID, -100L);
                // The theme color is resolved from ColorManager at delivery time, so the hook
                // receives whatever getById returns for that id.
                Color color = colorManager.getById(themeColorId);
                onThemeColorChanged(color);
                break;

            default:

                // Reachable only when the receiver was registered with a filter other than
                // colorEventFilter.
                throw new IllegalArgumentException("Unsupported action found : " + intent.getAction());
        }
    }
}
