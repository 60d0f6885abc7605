/*
 * Builds an elapsed-time constraint whose required gap between hits is the delta, in milliseconds.
 */
package com.belberio.android.sdk.intrusive.constraint.elapsed;

public class ElapsedTimeIntraSessionIntrusiveStrategyConstraintBuilder
{
    private long deltaTime;

    public ElapsedTimeIntraSessionIntrusiveStrategyConstraintBuilder()
    {
    }

    public ElapsedTimeIntraSessionIntrusiveStrategyConstraintBuilder setDeltaTime(long val)
    {
        this.deltaTime = val;
        return this;
    }

    public ElapsedTimeIntraSessionIntrusiveStrategyConstraint build()
    {
        // Rejects zero or less, which also catches a builder where setDeltaTime was never called,
        // since the field starts at 0.
        if (deltaTime <= 0L)
            throw new IllegalArgumentException("use ElapsedTimeIntraSessionIntrusiveStrategyConstraint" +
                    ".Builder#setDeltaTime(long)");

        ElapsedTimeIntraSessionIntrusiveStrategyConstraint instance =
                new ElapsedTimeIntraSessionIntrusiveStrategyConstraint();
        instance.deltaTime = deltaTime;

        return instance;
    }
}
