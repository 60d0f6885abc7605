package com.belberio.android.sdk.tagmanager;

import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.ContainerHolder.ContainerAvailableListener;

/**
 * Abstract class defining a generic Google Tag Manager Container Holder. It holds the loaded
 * container so that its values can be requested afterwards.
 * <p/>
 * Notice than this class will hold the {@link ContainerHolder} for you.
 *
 */
public abstract class AbsContainerHolder implements ContainerAvailableListener
{
	private ContainerHolder	containerHolder;

	/**
	 * This attribute is used to flag the holder as it has requested a container. If it has
	 * received an "response" (failure or success), loaded is set as "true".
	 */
	protected boolean loaded = false;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onContainerAvailable(ContainerHolder containerHolder, String containerVersion)
	{

	}

	public void setContainer(ContainerHolder containerHolder)
	{
		this.containerHolder = containerHolder;
		// Setting loaded even for null is what lets getStatus tell failure (-1) apart from loading
		// (0).
		this.loaded = true;

		if (this.containerHolder != null)
		{
			// The holder registers itself on the container holder before refresh is called.
			this.containerHolder.setContainerAvailableListener(this);
			this.containerHolder.refresh();
		}
	}

	/**
	 * Return the status of a holder. The returned value can be either -1, 0 or 1:
	 * <ul>
	 * <li>If status is 0 -&gt; Container is loading</li>
	 * <li>If status is -1 -&gt; Container could not be obtained</li>
	 * <li>if status is 1 -&gt; Container is loaded</li>
	 * </ul>
	 *
	 * @return -1, 0 or 1
	 */
	public int getStatus()
	{
		if (this.loaded)
			if (this.containerHolder != null)
				return 1;
			else
				return -1;
		// Loaded attribute is used. It allows us to be sure that container has been loaded (either
		// success or failure)
		else
			return 0;
	}

	/**
	 * Specific getter for long Container values.
	 *
	 * @param key
	 *            The key of the requested value from GoogleTagManager
	 * @return the long value of the requested key in the Container or null if the container holder
	 *         has not been loaded.
	 */
	protected Long getLong(String key)
	{
		// Returns null until a container has been set, and also after a failed load.
		return this.containerHolder != null ? this.containerHolder.getContainer().getLong(key) : null;
	}
}
