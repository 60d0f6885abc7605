/*
 * Keeps home-screen widgets in step with the effect service. On an update or a size change, it
 * reads the enabled flags of the bass boost, equalizer and virtualizer effects from EffectService,
 * without starting it, and hands them with the widget ids to UpdateWidgetService. Tap broadcasts
 * whose action names an effect start EffectService with that effect's ordinal. Any other action
 * falls through to the standard provider dispatch, which in turn calls onUpdate or
 * onAppWidgetOptionsChanged.
 */
package com.belberio.bassboost.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.belberio.bassboost.audio.effects.EffectType;
import com.belberio.bassboost.service.EffectService;
import com.belberio.bassboost.service.EffectServiceBinder;
import com.belberio.bassboost.service.UpdateWidgetService;

public class BassboostWidgetProvider extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Log.d("AppWidgetProvider", "onUpdate method called");
		// Update every widget of this provider
		updateWidgets(context,
				appWidgetManager.getAppWidgetIds(new ComponentName(context,
						BassboostWidgetProvider.class)));
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
	}

	@Override
	public void onEnabled(Context context) {
	}

	@Override
	public void onDisabled(Context context) {
	}

	@Override
	public void onAppWidgetOptionsChanged(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId,
			Bundle newOptions) {
		Log.d("AppWidgetProvider", "onAppWidgetOptionsChanged");

		// Only the resized widget is refreshed here, while onUpdate refreshes every widget of the
		// provider.
		updateWidgets(context, new int[] { appWidgetId });
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId,
				newOptions);
	}

	private void updateWidgets(Context context, int[] widgetIds) {
		Intent serviceIntent = new Intent(context, EffectService.class);

		// peekService never binds or starts the service; it returns a binder only when the service
		// is already bound, so null means no live effect state is available.
		IBinder binder = peekService(context, serviceIntent);
		if (binder == null) {
			// With no running service every effect shows as off; the slots keep the same order as
			// the else branch: bass boost, equalizer, virtualizer.
			UpdateWidgetService.startUpdate(context, widgetIds, new boolean[] {
					false, false, false });
		} else {
			EffectService effectService = ((EffectServiceBinder) binder)
					.getService();
			UpdateWidgetService.startUpdate(context, widgetIds, new boolean[] {
					effectService.isEffectEnabled(EffectType.BASSBOOST),
					effectService.isEffectEnabled(EffectType.EQUALIZER),
					effectService.isEffectEnabled(EffectType.VIRTUALIZER), });
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		switch (action) {
			case "widget.action.bassboost":
				// The effect travels to the service as its enum ordinal, so the EffectType order
				// fixes which effect each action reaches.
				EffectService.startEffect(context, true, EffectType.BASSBOOST.ordinal());
				break;
			case "widget.action.equalizer":
				EffectService.startEffect(context, true, EffectType.EQUALIZER.ordinal());
				break;
			case "widget.action.virtualizer":
				EffectService.startEffect(context, true, EffectType.VIRTUALIZER.ordinal());
				break;
			default:
				// Standard widget broadcasts go to the base class, which routes them to onUpdate,
				// onDeleted, onEnabled, onDisabled or onAppWidgetOptionsChanged.
				super.onReceive(context, intent);
				break;
		}		
	}
}
