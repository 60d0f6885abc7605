package com.belberio.bassboost.ui.fragments;

import android.content.DialogInterface;

import com.belberio.bassboost.models.Color;
import com.belberio.bassboost.models.ColorManager;

/**
 * Positive-button handler of the deletion dialog. It holds the color object resolved in onCreateDialog() when
 * the dialog was built.
 */
class ColorDeletionClickListener implements DialogInterface.OnClickListener {

	// ============================================================================================
	// ATRIBUTES
	// ============================================================================================

	final ColorDeletionFragment fragment;
	final ColorManager manager;
	final Color color;

	// ============================================================================================
	// PUBLIC METHODS
	// ============================================================================================

	/**
	 * Constructor.
	 * @param _fragment fragment
	 * @param _manager color manager
	 * @param _color color to delete
	 */
	ColorDeletionClickListener(ColorDeletionFragment _fragment, ColorManager _manager, Color _color) {
		fragment = _fragment;
		manager = _manager;
		color = _color;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The color is deleted before fragment.dismiss() is called.
		manager.deleteUserColor(color);
		fragment.dismiss();
	}

}
