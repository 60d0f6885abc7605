/*
 * Assembles a PushHandler from a list of push builders and one push action, and build checks that
 * both are present before setting them on the handler.
 */
package com.belberio.android.sdk.push;

import java.util.ArrayList;
import java.util.List;

public class PushHandlerBuilder
{
    private List<PushBuilder> pushBuilders;
    private PushAction pushAction;

    public PushHandlerBuilder()
    {
        this.pushBuilders = new ArrayList<>();
    }

    public PushHandlerBuilder addPushBuilder(PushBuilder pushBuilder)
    {
        // Adding order is the order acceptIntent tries the builders, and the first to return an
        // action wins; null and repeated builders are skipped.
        if (pushBuilder != null && !pushBuilders.contains(pushBuilder))
            pushBuilders.add(pushBuilder);

        return this;
    }

    public PushHandlerBuilder setPushAction(PushAction val)
    {
        this.pushAction = val;
        return this;
    }

    public PushHandler build()
    {
        if (pushBuilders.isEmpty())
            throw new IllegalArgumentException("use addPushBuilder(PushBuilder)");

        if (pushAction == null)
            throw new IllegalArgumentException("use setPushAction(PushAction)");

        PushHandler pushHandler = new PushHandler();
        pushHandler.pushBuilders = pushBuilders;
        pushHandler.pushAction = pushAction;

        return pushHandler;
    }
}
