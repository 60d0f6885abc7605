package com.belberio.bassboost.ui.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Drawer toggle that, in onDrawerClosed(), stores the "learned" flag once and notifies the fragment's listener.
 */
class DrawerToggle extends ActionBarDrawerToggle {

	// ============================================================================================
	// ATRIBUTES
	// ============================================================================================

	final NavigationDrawerFragment fragment;

	// ============================================================================================
	// PUBLIC METHODS
	// ============================================================================================

	DrawerToggle(NavigationDrawerFragment _fragment, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);

		fragment = _fragment;
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		// When fragment.isAdded() is false, the flag write, the supportInvalidateOptionsMenu() call
		// and the listener are all skipped.
		if (!fragment.isAdded()) {
			return;
		}

		// The field is set as well, so later calls skip the write. apply() saves the preference in
		// the background.
		if (!fragment.mUserLearnedDrawer) {
			// Store this flag to prevent auto-showing the navigation drawer in the future.
			fragment.mUserLearnedDrawer = true;
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
			sp.edit().putBoolean(NavigationDrawerFragment.USER_LEARNED_DRAWER_KEY, true).apply();
		}

		fragment.getActivity().supportInvalidateOptionsMenu();
		if (fragment.mCallbacks != null) {
			// mCallbacks is null once the fragment's onDetach() has run.
			fragment.mCallbacks.onNavigationDrawerClosed();
		}
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		if (!fragment.isAdded()) {
			return;
		}

		fragment.getActivity().supportInvalidateOptionsMenu();
	}

}
