package com.belberio.android.sdk.intrusive.constraint;

/**
 * Simple constraint model part of an intrusive strategy.
 */
public abstract class IntrusiveStrategyConstraint
{
	/**
	 * Must not change state; evaluate calls it even when the result ends up false.
	 */
	public abstract boolean isSatisfied();

	/**
	 * Reset the constraint state.
	 */
	public abstract void reset();

	/**
	 * Record a constraint hit.
	 */
	public abstract void recordHit();
}
