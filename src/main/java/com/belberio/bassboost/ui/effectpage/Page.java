/*
 * Contract for pages MainActivity hosts: their view, back handling, visibility and player refresh.
 */
package com.belberio.bassboost.ui.effectpage;

import android.view.View;

public interface Page {

	View getView();

	boolean handleBackPress();

	void onPageShown();

	void onPageHidden();

	void refreshPlayer();

}
