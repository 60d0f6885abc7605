package com.belberio.android.sdk.tagmanager;

import android.content.Context;

import com.google.android.gms.tagmanager.TagManager;

/**
 * A Builder class that aims to return a valid instance of DjitTagManager. The main goal is to provide an easy and
 * readable way to instantiate a DjitTagManager instance.
 * <p/>
 * <p>
 * Note that it requires a context, a container id used by googleTagManager, a containerholder and a raw default
 * container from res/raw.
 * </p>
 */
public class DjitTagManagerBuilder
{
	private Context				context;
	private String				containerId;
	private AbsContainerHolder	containerHolder;
	private int					rawDefaultContainer;

	private boolean				debugEnabled;

    public DjitTagManagerBuilder()
    {
    }

    /**
     * Used to add the Context to a {@link DjitTagManagerBuilder}
     *
     * @param context The context (reduced to ApplicationContext)
     * @return The updated builder
     */
	public DjitTagManagerBuilder with(Context context)
	{
		this.context = context;
		return this;
	}

	/**
	 * Used to add a container ID
	 *
	 * @param containerId The container ID used by Google Tag Manager
	 * @return The updated builder
	 */
	public DjitTagManagerBuilder setContainerId(String containerId)
	{
		this.containerId = containerId;
		return this;
	}

	/**
	 * Used to add a raw default container
	 *
	 * @param rawDefaultContainer A default container from res/raw
	 * @return The updated builder
	 */
	public DjitTagManagerBuilder setRawDefaultContainer(int rawDefaultContainer)
	{
		this.rawDefaultContainer = rawDefaultContainer;
		return this;
	}

	/**
	 * Used to add a container holder
	 *
	 * @param containerHolder A container Holder
	 * @return The updated builder
	 */
	public DjitTagManagerBuilder setContainerHolder(AbsContainerHolder containerHolder)
	{
		this.containerHolder = containerHolder;
		return this;
	}

	/**
	 * Returns the created instance of the DjitTagManager
	 *
	 * @return The requested DjitTagManager
	 */
	public DjitTagManager build()
	{
		if (context == null)
			throw new IllegalArgumentException("use DjitTagManager.Builder#with(Context)");

		// Reduce the context to an applicationContext
		context = context.getApplicationContext();

		if (containerId == null || containerId.isEmpty())
			throw new IllegalArgumentException("use DjitTagManager.Builder#setContainerId(String)");

		// A resource id of 0 is the builder's unset default, so it is refused.
		if (rawDefaultContainer == 0)
			throw new IllegalArgumentException("use DjitTagManager.Builder#setRawDefaultContainer(int)");

		if (containerHolder == null)
			throw new IllegalArgumentException("use DjitTagManager.Builder#setContainerHolder(AbsContainerHolder)");

		DjitTagManager djitTagManager = new DjitTagManager();
		// Nothing sets debugEnabled in this builder, so it stays false and this branch is not
		// taken.
		djitTagManager.tagManager = TagManager.getInstance(context);
		if (debugEnabled)
			djitTagManager.tagManager.setVerboseLoggingEnabled(debugEnabled);
		djitTagManager.containerHolder = containerHolder;
		// Loading begins during build; listeners added to the returned manager may miss a result
		// that arrives quickly.
		djitTagManager.loadContainer(this.containerId, this.rawDefaultContainer);

		return djitTagManager;
	}
}
