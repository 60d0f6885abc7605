/*
 * Collects distinct, non-null constraints and turns them into an IntrusiveStrategy, which needs at
 * least one constraint.
 */
package com.belberio.android.sdk.intrusive;

import com.belberio.android.sdk.intrusive.constraint.IntrusiveStrategyConstraint;

import java.util.ArrayList;
import java.util.List;

public class IntrusiveStrategyBuilder
{
    private List<IntrusiveStrategyConstraint> constraints;

    public IntrusiveStrategyBuilder()
    {
        constraints = new ArrayList<>();
    }

    public IntrusiveStrategyBuilder addConstraint(IntrusiveStrategyConstraint strategyConstraint)
    {
        if (strategyConstraint != null && !constraints.contains(strategyConstraint))
            constraints.add(strategyConstraint);

        return this;
    }

    public IntrusiveStrategy build()
    {
        if (constraints.isEmpty())
            throw new IllegalArgumentException("use IntrusiveStrategy.Builder#addConstraint" +
                    "(IntrusiveStrategyConstraint)");

        IntrusiveStrategy instance = new IntrusiveStrategy();
        // The builder's own list is handed over rather than copied, so the strategy and this
        // builder share it.
        instance.constraints = constraints;

        for (IntrusiveStrategyConstraint constraint : instance.constraints)
        {
            // Resetting clears each constraint's state; for the elapsed-time constraint this sets
            // the last hit to -1, which counts as satisfied on the first evaluation.
            constraint.reset();
        }

        return instance;
    }
}
