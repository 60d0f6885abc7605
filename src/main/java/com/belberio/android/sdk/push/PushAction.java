package com.belberio.android.sdk.push;

import android.app.Activity;

import com.belberio.android.sdk.action.Action;
import com.belberio.android.sdk.action.ActionBase;
import com.belberio.android.sdk.action.PackageAction;
import com.belberio.android.sdk.action.ServiceAction;
import com.belberio.android.sdk.action.StoreItemAction;
import com.belberio.android.sdk.action.UrlAction;

/**
 * Defines the dispatch process of {@link ActionBase}. When a dispatch is called, if the parameter is a {@link ActionBase} is based on one of those Classes {@link StoreItemAction},
 * {@link UrlAction}, {@link ServiceAction},
 * {@link PackageAction}, {@link Action} then the corresponding {@code handle} method will be called.
 *
 */
public abstract class PushAction
{

	/**
	 * Dispatch an intent to the right process according to its actual implementation
	 *
	 * @param pushHandler The PushHandler that will be the push start and end point. From an activity to this PushHandler and then an other activity (process)
	 * @param activity The activity to start a process
	 * @param target the intent to process
	 * @return True when an activity has been started, false otherwise.
	 */
	protected boolean dispatch(PushHandler pushHandler, Activity activity, ActionBase target)
	{
		// The checks run from the most specific type to the general one, assuming the specific
		// actions extend Action; checking Action first would send every such subclass to the
		// generic handler.
		if (target instanceof ServiceAction)
			return handle(pushHandler, activity, (ServiceAction) target);
		else if (target instanceof PackageAction)
			return handle(pushHandler, activity, (PackageAction) target);
		else if (target instanceof StoreItemAction)
			return handle(pushHandler, activity, (StoreItemAction) target);
		else if (target instanceof UrlAction)
			return handle(pushHandler, activity, (UrlAction) target);
		else if (target instanceof Action)
			return handle(pushHandler, activity, (Action) target);
		// This is reached for an ActionBase that is none of the known types, and reports that
		// nothing was started.
		return false;
	}

	/**
	 * Handles dispatching in case of {@link UrlAction}
	 *
	 * @param pushHandler The PushHandler that will be the push start and end point. From an activity to this PushHandler and then an other activity (process)
	 * @param activity The activity to start a process
	 * @param target the intent to process
	 * @return True when an activity has been started, false otherwise.
	 */
	protected abstract boolean handle(PushHandler pushHandler, Activity activity, UrlAction target);

	/**
	 * Handles dispatching in case of {@link PackageAction}
	 *
	 * @param pushHandler The PushHandler that will be the push start and end point. From an activity to this PushHandler and then an other activity (process)
	 * @param activity The activity to start a process
	 * @param target the intent to process
	 * @return True when an activity has been started, false otherwise.
	 */
	protected abstract boolean handle(PushHandler pushHandler, Activity activity, PackageAction target);

	/**
	 * Handles dispatching in case of {@link ServiceAction}
	 *
	 * @param pushHandler The PushHandler that will be the push start and end point. From an activity to this PushHandler and then an other activity (process)
	 * @param activity The activity to start a process
	 * @param target the intent to process
	 * @return True when an activity has been started, false otherwise.
	 */
	protected abstract boolean handle(PushHandler pushHandler, Activity activity, ServiceAction target);

	/**
	 * Handles dispatching in case of {@link StoreItemAction}
	 *
	 * @param pushHandler The PushHandler that will be the push start and end point. From an activity to this PushHandler and then an other activity (process)
	 * @param activity The activity to start a process
	 * @param target the intent to process
	 * @return True when an activity has been started, false otherwise.
	 */
	protected abstract boolean handle(PushHandler pushHandler, Activity activity, StoreItemAction target);

	/**
	 * Handles dispatching in case of {@link Action}
	 *
	 * @param pushHandler The PushHandler that will be the push start and end point. From an activity to this PushHandler and then an other activity (process)
	 * @param activity The activity to start a process
	 * @param target the intent to process
	 * @return True when an activity has been started, false otherwise.
	 */
	protected abstract boolean handle(PushHandler pushHandler, Activity activity, Action target);
}
