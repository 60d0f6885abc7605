/*
 * Redraws every home-screen widget from a snapshot of three effect flags. startUpdate packs the
 * widget ids and the flags into an intent. onStartCommand copies the flags into effectActivated,
 * rebuilds each widget's RemoteViews through buildRemoteViews and then stops itself, so each
 * update is a short one-shot run. buildRemoteViews reads effectActivated, so it depends on
 * onStartCommand having filled it first.
 */
package com.belberio.bassboost.service;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.belberio.bassboost.audio.effects.EffectType;
import com.belberio.bassboost.ui.activities.MainActivity;
import com.belberio.bassboost.widget.BassboostWidgetProvider;
import com.belberio.bassboostforandroidpro.R;

/**
 * Service for update the widget
 */
public class UpdateWidgetService extends Service {

    private static final String EXTRA_ACTIVATED_EFFECT = "UpdateWidgetService.extra.ACTIVATED_EFFECT";

    public static void startUpdate(Context context,  final int[] appWidgetIds, final boolean[] activatedEffects) {

        Intent intent = new Intent(context.getApplicationContext(), UpdateWidgetService.class);
        intent.putExtra("appWidgetIds", appWidgetIds);
        intent.putExtra(EXTRA_ACTIVATED_EFFECT, activatedEffects);

        context.startService(intent);
    }

    // ============================================
    //
    // Variables
    //
    // ============================================

    protected Intent intent;
    /**
     * Indexed by EffectType ordinal in setEffectViews and filled from the first three entries of
     * the extra, so the sender must pass at least three flags in ordinal order.
     */
    protected final boolean[] effectActivated = new boolean[3];

    // ============================================
    //
    // Functions
    //
    // ============================================

    private void updateAllWidgets() {

        final AppWidgetManager manager = AppWidgetManager.getInstance(getApplicationContext());

        // Guards against calls made before any start command has stored an intent.
        if (intent == null) {

            return;
        }

        // Each id gets a freshly built RemoteViews, so the whole widget is replaced rather than
        // patched.
        for (int appWidgetId : intent.getIntArrayExtra("appWidgetIds")) {
            RemoteViews views = buildRemoteViews(getApplicationContext(), manager, appWidgetId);

            manager.updateAppWidget(appWidgetId, views);
        }

    }

    // ============================================
    //
    // Inherited
    //
    // ============================================

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);

        // A null intent carries no ids or flags, so the service only stops.
        if (intent == null) {

            this.stopSelf();

        } else {

            if (!intent.hasExtra("appWidgetIds") && !intent.hasExtra(EXTRA_ACTIVATED_EFFECT)) {

                throw new IllegalStateException("Use startService static method");
            }

            this.intent = intent;
            boolean[] activatedEffects = this.intent.getBooleanArrayExtra(EXTRA_ACTIVATED_EFFECT);
            effectActivated[0] = activatedEffects[0];
            effectActivated[1] = activatedEffects[1];
            effectActivated[2] = activatedEffects[2];

            updateAllWidgets();

            // Stopping right after the synchronous update ends the run; START_NOT_STICKY keeps the
            // system from restarting it with a null intent.
            this.stopSelf();
        }

        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    // ============================================
    //
    // Functions
    //
    // ============================================

    @SuppressLint("NewApi")
    public RemoteViews buildRemoteViews(Context context, AppWidgetManager manager, final int appWidgetId) {

        boolean singleLine;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            int minHeight = manager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
            // Picks the one-line layout for short widgets. On API 16 and up the min height option
            // is used: 100 gives (100+30)/70 = 1 and one line, while 110 gives 140/70 = 2 and two
            // lines, so heights up to 109 stay on one line.
            singleLine = (minHeight + 30) / 70 <= 1;

        } else {

            AppWidgetProviderInfo providerInfo = manager.getAppWidgetInfo(appWidgetId);
            // Older releases offer only the provider's fixed minHeight: 145 gives 147/74 = 1 and
            // one line, while 146 gives 148/74 = 2 and two lines.
            singleLine = (providerInfo.minHeight + 2) / 74 <= 1;
        }

        int layoutId = singleLine ? R.layout.appwidget_provider_1_line : R.layout.appwidget_provider_2_line;

        String packageName = context.getPackageName();
        final RemoteViews views = new RemoteViews(packageName, layoutId);

        setEffectViews(context, views, EffectType.BASSBOOST, R.id.appwidget_button_bassboost_active, R.id.appwidget_text_bassboost, R.color.effect_color_bassboost, R.color.bassboost_widget_inactive_color);
        setEffectViews(context, views, EffectType.EQUALIZER, R.id.appwidget_button_equalizer_active, R.id.appwidget_text_equalizer, R.color.effect_color_wave, R.color.bassboost_widget_inactive_color);
        setEffectViews(context, views, EffectType.VIRTUALIZER, R.id.appwidget_button_virtualizer_active, R.id.appwidget_text_virtualizer, R.color.effect_color_dooper, R.color.bassboost_widget_inactive_color);

        // The home button opens MainActivity; FLAG_UPDATE_CURRENT reuses one PendingIntent across
        // rebuilds.
        views.setOnClickPendingIntent(R.id.appwidget_buttonHome, PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

        // An effect's inactive and active buttons get the same broadcast, so a tap sends the same
        // action whichever state is drawn.
        setActionButtons(context, views, "widget.action.bassboost", new int[]{R.id.appwidget_button_bassboost_inactive, R.id.appwidget_button_bassboost_active});
        setActionButtons(context, views, "widget.action.virtualizer", new int[]{R.id.appwidget_button_virtualizer_inactive, R.id.appwidget_button_virtualizer_active});
        setActionButtons(context, views, "widget.action.equalizer", new int[]{R.id.appwidget_button_equalizer_inactive, R.id.appwidget_button_equalizer_active});

        return views;
    }

    private void setEffectViews(Context context, RemoteViews views, EffectType type, int imageViewId, int textViewId, int onColor, int offColor) {

        // An active effect shows its highlight image and gives its label the effect's color; an
        // inactive one removes the image with GONE and uses the shared inactive color.
        if (effectActivated[type.ordinal()]) {

            views.setViewVisibility(imageViewId, View.VISIBLE);
            views.setTextColor(textViewId, context.getResources().getColor(onColor));

        } else {

            views.setViewVisibility(imageViewId, View.GONE);
            views.setTextColor(textViewId, context.getResources().getColor(offColor));
        }

    }

    private void setActionButtons(Context context, RemoteViews views, String action, int[] viewIds) {

        // All three button groups use request code 0, but their actions differ, so each action
        // gets its own PendingIntent instead of overwriting another.
        Intent intent = new Intent(context, BassboostWidgetProvider.class);
        intent.setAction(action);

        //prepare intent which is triggered if we click on one of the widget's buttons
        PendingIntent buttonClickPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, 0);

        //set the button click actions
        for (final int viewId : viewIds) {

            views.setOnClickPendingIntent(viewId, buttonClickPendingIntent);
        }
    }

}
