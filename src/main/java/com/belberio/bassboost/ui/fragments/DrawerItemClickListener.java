/*
 * Relays taps on the navigation drawer's list rows to NavigationDrawerFragment.selectItem, which
 * closes the drawer when it is set up and passes the row position to the host activity's listener;
 * onCreateView installs a new instance on the list each time the view is built.
 */
package com.belberio.bassboost.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {

	// ============================================================================================
	// ATRIBUTES
	// ============================================================================================

	final NavigationDrawerFragment fragment;

	// ============================================================================================
	// PUBLIC METHODS
	// ============================================================================================

	DrawerItemClickListener(NavigationDrawerFragment _fragment) {
		fragment = _fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is the row index in the adapter, passed on unchanged.
		fragment.selectItem(position);
	}

}
