package com.belberio.bassboost.ui.fragments;

/**
 * Navigation drawer listener interface
 */
public interface NavigationDrawerListener {

	/**
	 * Called when a drawer item is selected
	 * @param position item position
	 */
	void onNavigationDrawerItemSelected(int position);
	/**
	 * Called when the drawer is closed
	 */
	void onNavigationDrawerClosed();
}
