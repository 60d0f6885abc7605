/*
 * setUp posts this to the DrawerLayout, so syncState() runs on a later pass of the UI thread and
 * brings the toggle's indicator in line with whether the drawer is open.
 */
package com.belberio.bassboost.ui.fragments;

class DrawerSyncRunnable implements Runnable {

	// ============================================================================================
	// ATRIBUTES
	// ============================================================================================

	final NavigationDrawerFragment fragment;

	// ============================================================================================
	// PUBLIC METHODS
	// ============================================================================================

	DrawerSyncRunnable(NavigationDrawerFragment _fragment) {
		fragment = _fragment;
	}

	@Override
	public void run() {
		// setUp assigns mActionBarDrawerToggle before posting this, so the field is set by the
		// time run() executes.
		fragment.mActionBarDrawerToggle.syncState();
	}

}
