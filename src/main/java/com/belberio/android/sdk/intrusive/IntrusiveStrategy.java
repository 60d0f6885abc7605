package com.belberio.android.sdk.intrusive;

import com.belberio.android.sdk.intrusive.constraint.IntrusiveStrategyConstraint;

import java.util.List;

/**
 * Describes an intrusive strategy regarding intrusive campaigns.
 * <p/>
 * Recommended to use {@link IntrusiveStrategyBuilder}
 *
 */
public class IntrusiveStrategy
{

	List<IntrusiveStrategyConstraint>	constraints;

	/**
	 * Recommended to use {@link IntrusiveStrategyBuilder}
	 */
	IntrusiveStrategy()
	{
	}

	/**
	 * Intrusive strategy evaluation method.
	 * It checks for constraints and call {@link IntrusiveStrategyConstraint#recordHit()}
	 * on all constraints if there are satisfied all together.
	 *
	 * @return true if it's the good time to show intrusive campaigns.
	 */
	public boolean evaluate()
	{
		boolean allConstraintsSatisfied = true;
		// Every constraint is queried, with no early exit, so isSatisfied runs on all of them.
		for (IntrusiveStrategyConstraint constraint : constraints)
		{
			allConstraintsSatisfied &= constraint.isSatisfied();
		}

		// Hits are recorded only when every constraint passes, so a refused evaluation leaves each
		// timer unchanged.
		if (allConstraintsSatisfied)
		{
			// Record a hit on every constraint.
			for (IntrusiveStrategyConstraint constraint : constraints)
				constraint.recordHit();
		}

		// An empty list would give true, but the builder never allows one.
		return allConstraintsSatisfied;
	}
}
