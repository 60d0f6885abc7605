package com.belberio.android.sdk.intrusive.constraint.elapsed;

import com.belberio.android.sdk.intrusive.constraint.IntrusiveStrategyConstraint;

public class ElapsedTimeIntraSessionIntrusiveStrategyConstraint
	extends IntrusiveStrategyConstraint
{

	/**
	 * Minimum elapsed time (in millis) required since the last hit.
	 */
	protected long	deltaTime;

	/**
	 * Last hit timestamp: used to compute the elapsed time before the constraint is satisfied
	 * again.
	 */
	protected long	lastTimestamp;

	/**
	 * Recommended to use {@link ElapsedTimeIntraSessionIntrusiveStrategyConstraintBuilder}
	 */
	ElapsedTimeIntraSessionIntrusiveStrategyConstraint()
	{
	}

	/**
	 * Set the last hit timestamp to the current time.
	 */
	@Override
	public void recordHit()
	{
		this.lastTimestamp = System.currentTimeMillis();
	}

	/**
	 * Start an internal timer by setting the last hit timestamp to the current time.
	 */
	public void start()
	{
		this.lastTimestamp = System.currentTimeMillis();
	}

	/**
	 * Reset the last hit timestamp.
	 */
	@Override
	public void reset()
	{
		// -1 marks "never hit", which isSatisfied treats as satisfied at once.
		this.lastTimestamp = -1L;
	}

	@Override
	public boolean isSatisfied()
	{
		long now = System.currentTimeMillis();
		// The gap must exceed deltaTime strictly: with deltaTime 60000, a hit at t and a check at
		// t+60000 is refused, and at t+60001 is accepted. abs lets a clock moved backwards still
		// count.
		return lastTimestamp == -1L || deltaTime < Math.abs(now - lastTimestamp);
	}

}
