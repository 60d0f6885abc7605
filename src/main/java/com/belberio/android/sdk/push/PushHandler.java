package com.belberio.android.sdk.push;

import android.app.Activity;
import android.content.Intent;

import com.belberio.android.sdk.action.ActionBase;

import java.util.List;

/**
 * Handles the whole push process.
 * <p/>
 * Each {@link Activity} which may be launched as part of the push process calls
 * {@link #acceptIntent(Intent)}; the activity shown to the user calls
 * {@link #dispatchPush(Activity)}.
 *
 * <p>This last one dispatches the pending {@link ActionBase}, created by a {@link PushBuilder},
 * to the matching method of the {@link PushAction}.</p>
 *
 */
public class PushHandler
{
    List<PushBuilder> pushBuilders;
    PushAction pushAction;

    private ActionBase pendingTarget;

    PushHandler()
    {
    }

    /**
     * Notify about a new push so that the push builders may create an action from it.
     *
     * @param intent the intent to parse
     * @return true when one of the push builders created an action from the intent, false otherwise.
     */
    public boolean acceptIntent(Intent intent)
    {
        // Builders are tried in the order they were added, and the first non-null action wins.
        for (PushBuilder builder : pushBuilders)
        {
            ActionBase action = builder.parseIntent(intent);
            if (action != null)
            {
                // A new push replaces any earlier pending action that was not taken.
                pendingTarget = action;
                return true;
            }

        }
        // The pending action from an earlier push is kept when no builder matches.
        return false;
    }

    /**
     * Notify for push to call its dispatch method. Actually analyse the intended action and
     * dispatch the result to the corresponding method referenced by {@link PushAction}.
     *
     * @param activity the activity to call {@link PushAction}
     * @return true process has been launch false otherwise.
     */
    public boolean dispatchPush(Activity activity)
    {
        if (activity == null)
            throw new IllegalArgumentException("activity can't be null");

        // The pending action stays set here; an implementation is expected to call takePending to
        // consume it.
        if (pendingTarget != null)
            return pushAction.dispatch(this, activity, pendingTarget);

        return false;
    }

    /**
     * Obtain the latest stored ActionBase push action.
     *
     * @return a {@link ActionBase} the latest stored ActionBase push action.
     */
    public ActionBase takePending()
    {
        // Reads and clears the pending action, so a second call returns null until another push is
        // accepted.
        ActionBase pending = pendingTarget;
        pendingTarget = null;

        return pending;
    }
}
