package com.belberio.android.sdk.push;

import android.content.Intent;

import com.belberio.android.sdk.action.ActionBase;

/**
 * Class able to read push intent and create an {@link ActionBase} subclass to be later processed
 *
 */
public abstract class PushBuilder
{
	protected Intent intent;

	/**
	 * The intent is stored on the builder before createPush runs, so createPush reads it from the
	 * field; shared builders are therefore not safe to call concurrently.
	 */
	final ActionBase parseIntent(Intent intent)
	{
		this.intent = intent;
		return createPush();
	}

	/**
	 * Method used to analyse the push intent to obtain the intended process
	 *
	 * @return the intended process to start
	 */
	protected abstract ActionBase createPush();
}
