package com.belberio.bassboost.ui.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belberio.bassboost.models.MenuItem;
import com.belberio.bassboost.ui.adapters.MenuItemAdapter;
import com.belberio.bassboost.utils.DrawerMenu;
import com.belberio.bassboostforandroidpro.R;

/**
 * Hosts the drawer's menu list. The host activity must implement NavigationDrawerListener, or
 * onAttach(Activity) throws. setUp must run after the view is created, because it fills mDrawerListView.
 */
public class NavigationDrawerFragment extends Fragment {

	private static final String SELECTED_ITEM_KEY = "selected_navigation_drawer_position";
	/**
	 * Package-visible so that DrawerToggle writes the flag under the same preference key that
	 * onCreate(Bundle) reads.
	 */
	static final String USER_LEARNED_DRAWER_KEY = "navigation_drawer_learned";

	/**
	 * DrawerToggle reads this too. onDetach() sets it to null, so every use checks for null first.
	 */
	NavigationDrawerListener mCallbacks;
	ActionBarDrawerToggle mActionBarDrawerToggle;

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerListView;
	private ArrayAdapter<MenuItem> mAdapter;
	private View mFragmentContainerView;

	/**
	 * Stays 0 unless a saved state carries another value.
	 */
	private int mCurrentSelectedPosition = 0;
	/**
	 * True only when the fragment is being recreated. It stops setUp from opening the drawer again
	 * on, for example, a rotation.
	 */
	private boolean mFromSavedInstanceState;
	boolean mUserLearnedDrawer;
	private Toolbar mToolbar;

	public NavigationDrawerFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read in the flag indicating whether or not the user has demonstrated awareness of the
		// drawer.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Defaults to false, so on a fresh install setUp opens the drawer once.
		mUserLearnedDrawer = sp.getBoolean(USER_LEARNED_DRAWER_KEY, false);

		if (savedInstanceState != null) {
			// getInt falls back to 0 if the key is absent.
			mCurrentSelectedPosition = savedInstanceState.getInt(SELECTED_ITEM_KEY);
			mFromSavedInstanceState = true;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Indicate that this fragment would like to influence the set of actions in the action bar.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		mDrawerListView = (ListView) v.findViewById(R.id.fragment_navigation_drawer_list);
		mDrawerListView.setOnItemClickListener(new DrawerItemClickListener(this));
		return v;
	}

	public boolean isDrawerOpen() {
		// False until setUp has assigned mDrawerLayout.
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {

		// fragmentId names the drawer's container view. selectItem and isDrawerOpen pass this view
		// to mDrawerLayout.
		mFragmentContainerView = getActivity().findViewById(fragmentId);

		mDrawerLayout = drawerLayout;
		mToolbar = toolbar;

		// mDrawerListView must already be set by onCreateView(LayoutInflater, ViewGroup, Bundle), or this
		// throws a NullPointerException.
		mAdapter = new MenuItemAdapter(getActionBarCompat().getThemedContext(), DrawerMenu.getDrawerMenuItems(getActivity()));
		mDrawerListView.setAdapter(mAdapter);

		// set a custom shadow that overlays the main content when the drawer opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

		android.support.v7.app.ActionBar actionBar = getActionBarCompat();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		mActionBarDrawerToggle = new DrawerToggle(this, getActivity(), mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close);

		// If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer.
		if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
			// The drawer opens only when the learned flag is false and the fragment is not being
			// recreated.
			mDrawerLayout.openDrawer(mFragmentContainerView);
		}

		// Defer code dependent on restoration of previous instance state.
		mDrawerLayout.post(new DrawerSyncRunnable(this));

		mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);
	}

	void selectItem(int position) {
		// Both guards let this run before setUp or after onDetach() without failing.
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
		if (mCallbacks != null) {
			mCallbacks.onNavigationDrawerItemSelected(position);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallbacks = (NavigationDrawerListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreate(Bundle) restores this value and also sets mFromSavedInstanceState.
		outState.putInt(SELECTED_ITEM_KEY, mCurrentSelectedPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// mActionBarDrawerToggle is created in setUp, so setUp must have run before this.
		super.onConfigurationChanged(newConfig);
		// Forward the new configuration the drawer toggle component.
		mActionBarDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// If the drawer is open, show the global app actions in the action bar. See also
		// showGlobalContextActionBar, which controls the top-left area of the action bar.
		if (mDrawerLayout != null && isDrawerOpen()) {
			// The global menu is added only while the drawer is open. When it is closed, nothing
			// is inflated here.
			inflater.inflate(R.menu.global, menu);
			showGlobalContextActionBar();
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		// The toggle sees the item first. When it handles the item, the fragment's own handling is
		// skipped.
		if (mActionBarDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void refreshMenuItems() {
		// mAdapter is created in setUp, so this fails if called earlier.
		mAdapter.clear();

		// ArrayAdapter.addAll(Collection) exists only from Honeycomb on, so older releases add the
		// items one at a time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mAdapter.addAll(DrawerMenu.getDrawerMenuItems(getActivity()));
		} else {
			for (MenuItem item : DrawerMenu.getDrawerMenuItems(getActivity())) {
				mAdapter.add(item);
			}
		}

		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Updates the action bar to show the global app 'context', rather than just what's in the current screen.
	 */
	private void showGlobalContextActionBar() {
		android.support.v7.app.ActionBar actionBar = getActionBarCompat();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_STANDARD);
	}

	/**
	 * The host activity must be an AppCompatActivity, or this cast throws ClassCastException.
	 */
	private android.support.v7.app.ActionBar getActionBarCompat() {
		return ((AppCompatActivity) getActivity()).getSupportActionBar();
	}

}
