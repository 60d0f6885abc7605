package com.belberio.android.sdk.tagmanager;

import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.tagmanager.ContainerHolder;

import java.util.ArrayList;

/**
 * Implementation of the Result callback method which notify the result of the container obtaining process.
 *
 * @see ResultCallbacks
 */
class ContainerCallback extends ResultCallbacks<ContainerHolder>
{
	final DjitTagManager manager;

	ContainerCallback(DjitTagManager manager)
	{
		super();
		this.manager = manager;
	}

	/**
	 * Called when the container has been obtained.
	 */
	@Override
	public void onSuccess(ContainerHolder containerHolder)
	{
		Log.e(DjitTagManager.TAG, "onSuccess");
		// The holder is updated before the listeners run, so they see status 1 when notified.
		manager.containerHolder.setContainer(containerHolder);

		// Listeners added after the result arrives are never told about it. A copy is walked, so a
		// listener may remove itself when told.
		for (TagContainerListener listener : new ArrayList<>(manager.listeners))
		{
			listener.onContainerAvailable();
		}
	}

	/**
	 * Called when the container could not be obtained.
	 */
	@Override
	public void onFailure(Status status)
	{
		Log.e(DjitTagManager.TAG, "onFailure : " + status.getStatusMessage());
		// Passing null marks the holder loaded but unavailable, so its status becomes -1.
		manager.containerHolder.setContainer(null);

		for (TagContainerListener listener : new ArrayList<>(manager.listeners))
		{
			listener.onContainerUnavailable();
		}
	}
}
