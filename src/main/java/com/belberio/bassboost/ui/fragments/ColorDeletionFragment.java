package com.belberio.bassboost.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.belberio.bassboost.models.Color;
import com.belberio.bassboost.models.ColorManager;
import com.belberio.bassboostforandroidpro.R;

/**
 * Yes/no dialog that deletes one user color. Create it through newInstance so that the color id is
 * in its arguments.
 */
public class ColorDeletionFragment extends DialogFragment {

	public ColorDeletionFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance ColorDeletionFragment of this fragment using the provided parameters.
	 *
	 * @return A new instance of fragment ColorDeletionFragment.
	 */
	public static ColorDeletionFragment newInstance(Color color) {
		ColorDeletionFragment fragment = new ColorDeletionFragment();

		Bundle args = new Bundle();
		// Only the id goes into the arguments, which survive fragment recreation. The color itself
		// is looked up again in onCreateDialog().
		args.putLong(COLOR_ID_EXTRA, color.getId());
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 *
	 * The purpose of this fragment is to handle the color deletion.
	 *
	 * @param savedInstanceState
	 * @return A new dialog for color deletion.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Getting the arguments passed to this fragment
		Bundle args = getArguments();

		//extract id
		if(! args.containsKey(COLOR_ID_EXTRA)) {
			// Reached when the fragment was built without newInstance.
			throw new IllegalArgumentException("No preset id found. Please use PresetDeletionFragment#newInstance(EqualizerPreset)");
		}
		ColorManager mgr = ColorManager.getInstance(getActivity());
		Color color = mgr.getById(args.getLong(COLOR_ID_EXTRA));

		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The dialog is cancelable and the negative button has no listener, so both back and "no"
		// close it without deleting anything.
		builder.setTitle(R.string.fragment_color_deletion_title)
				.setMessage(R.string.fragment_color_deletion_message)
				.setCancelable(true)
				.setPositiveButton(android.R.string.yes, new ColorDeletionClickListener(this, mgr, color))
				.setNegativeButton(android.R.string.no, null);

		// Create the AlertDialog object and return it
		return builder.create();
	}

	public static final String COLOR_ID_EXTRA = "ColorDeletionFragment.Args.ARGS_COLOR_ID";

}
