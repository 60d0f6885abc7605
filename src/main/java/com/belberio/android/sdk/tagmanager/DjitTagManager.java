package com.belberio.android.sdk.tagmanager;

import com.google.android.gms.tagmanager.TagManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Class based on Google Tag Manager. It is used to perform Tag Management.
 * <p/>
 * The container is loaded as soon as the DjitTagManager has been built. Container loading is
 * configured through the use of a builder, which requires the container ID used by Google Tag
 * Manager.
 *
 */
public class DjitTagManager
{
	static final String	TAG			= DjitTagManager.class.getName();

	TagManager tagManager;

	AbsContainerHolder containerHolder;

	/**
	 * List of container listener.
	 */
	List<TagContainerListener> listeners = new ArrayList<>();

	/**
	 * Recommended to use {@link DjitTagManagerBuilder}
	 */
	DjitTagManager()
	{
	}

	/**
	 * Add a new listener to the DjitTagManager.
	 *
	 * @param listener The listener
	 */
	public void addListener(TagContainerListener listener)
	{
		// Null and duplicate listeners are ignored, so each listener is notified at most once per
		// result.
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	/**
	 * remove a listener interested in the result of the container
	 * @param listener The listener
	 */
	public void removeListener(TagContainerListener listener)
	{
		// The contains check makes removing an absent listener a no-op.
		if (listener != null && listeners.contains(listener))
			listeners.remove(listener);
	}

	/**
	 * Return the container holder.
	 *
	 * @return the container holder
	 */
	public AbsContainerHolder getContainerHolder()
	{
		return containerHolder;
	}

	/**
	 * Method called by builder. It stands for loading the requested container.
	 *
	 * @param containerId         Container Id used by Google Tag Manager
	 * @param rawDefaultContainer Created container locally
	 */
	final void loadContainer(String containerId, int rawDefaultContainer)
	{
		/* Load the container and deliver the result to the callback, waiting at most 5 seconds. */
		tagManager.loadContainerDefaultOnly(containerId, rawDefaultContainer).setResultCallback(new ContainerCallback(this), 5L, TimeUnit.SECONDS);
	}
}
