/*
 * Lets the user set a color's red, green and blue parts with three seek bars holding values from 0
 * to 1, shows each part as a 0–255 number and paints a preview view with the result. When started
 * with a color id extra, it loads that stored color into the bars. Without the extra, colorId
 * keeps the -100 marker and finishing creates a new color, which also becomes the theme color. Bar
 * values survive activity recreation through the saved-state bundle, but only once the user has
 * changed something. The validator button and the toolbar up arrow both go through the overridden
 * finish, which writes the color only when valuesChanged is set and returns RESULT_OK only if the
 * manager call succeeded.
 */
package com.belberio.bassboost.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belberio.bassboost.models.Color;
import com.belberio.bassboost.models.ColorManager;
import com.belberio.bassboost.ui.views.OnSeekBarListener;
import com.belberio.bassboost.ui.views.SeekBar;
import com.belberio.bassboostforandroidpro.R;

public class ColorEditionActivity extends android.support.v7.app.AppCompatActivity
    implements View.OnClickListener, OnSeekBarListener {
  public static final String EXTRA_COLOR_TO_EDIT_ID =
      "ColorEditionActivity.Extra.COLOR_TO_EDIT_ID";

  private static final String BUNDLE_KEY_SEEK_BAR_VALUES =
      "ColorEditionActivity.Bundle.Keys.SEEK_BAR_VALUES";

  protected Toolbar toolbar;

  protected long colorId;

  protected ColorManager colorManager;

  protected TextView redIndicator;

  protected TextView greenIndicator;

  protected TextView blueIndicator;

  protected SeekBar redSeekBar;

  protected SeekBar greenSeekBar;

  protected SeekBar blueSeekBar;

  protected View previewView;

  protected boolean valuesChanged;

  /**
   * Passes only the color's id and starts for a result with the caller's request code, so the
   * caller can react in onActivityResult; ColorSelectionActivity uses 1 here.
   */
  public static void start(Activity activity, Color colorToEdit, int requestCodeToUse) {
    Intent intent = new Intent(activity, ColorEditionActivity.class);
    intent.putExtra(EXTRA_COLOR_TO_EDIT_ID, colorToEdit.getId());
    activity.startActivityForResult(intent, requestCodeToUse);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_color_edition);

    this.toolbar = (Toolbar) findViewById(R.id.activity_color_edition_tool_bar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // -100 means no existing color is edited: a new one will be created
    this.colorId = -100L;
    this.colorManager = ColorManager.getInstance(this);
    this.valuesChanged = false;

    findViewById(R.id.activity_color_edition_validator_btn).setOnClickListener(this);

    redIndicator =
        (TextView) findViewById(R.id.activity_color_edition_seek_bar_red_indicator);
    redSeekBar = (SeekBar) findViewById(R.id.activity_color_edition_seek_bar_red);
    redSeekBar.setOnSeekBarListener(this);
    greenIndicator =
        (TextView) findViewById(R.id.activity_color_edition_seek_bar_green_indicator);
    greenSeekBar = (SeekBar) findViewById(R.id.activity_color_edition_seek_bar_green);
    greenSeekBar.setOnSeekBarListener(this);
    blueIndicator =
        (TextView) findViewById(R.id.activity_color_edition_seek_bar_blue_indicator);
    blueSeekBar = (SeekBar) findViewById(R.id.activity_color_edition_seek_bar_blue);
    blueSeekBar.setOnSeekBarListener(this);

    // The extra replaces the -100 marker, so finish will update this color rather than create one;
    // each channel is scaled to 0–1, so a red of 128 becomes 128/255 ≈ 0.502.
    if (getIntent().hasExtra(EXTRA_COLOR_TO_EDIT_ID)) {
      this.colorId = getIntent().getLongExtra(EXTRA_COLOR_TO_EDIT_ID, colorId);
      Color colorToEdit = this.colorManager.getById(colorId);
      int value = colorToEdit.getValue();
      redSeekBar.setValue(android.graphics.Color.red(value) / 255f);
      greenSeekBar.setValue(android.graphics.Color.green(value) / 255f);
      blueSeekBar.setValue(android.graphics.Color.blue(value) / 255f);
    }

    // Applied after the intent values so a recreated activity keeps the user's unsaved edits;
    // setting valuesChanged again makes finish still save them.
    if (savedInstanceState != null
        && savedInstanceState.containsKey(BUNDLE_KEY_SEEK_BAR_VALUES)) {
      float[] savedValues = savedInstanceState.getFloatArray(BUNDLE_KEY_SEEK_BAR_VALUES);
      redSeekBar.setValue(savedValues[0]);
      greenSeekBar.setValue(savedValues[1]);
      blueSeekBar.setValue(savedValues[2]);
      valuesChanged = true;
    }

    // Indicators are refreshed here so they show the final bar values after both loading steps.
    updateIndicator(redIndicator, redSeekBar);
    updateIndicator(greenIndicator, greenSeekBar);
    updateIndicator(blueIndicator, blueSeekBar);

    previewView = findViewById(R.id.activity_color_edition_preview);
    updatePreview();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Unedited values are not saved; a recreated activity then reloads them from the intent extra
    // instead.
    if (valuesChanged) {
      outState.putFloatArray(
          BUNDLE_KEY_SEEK_BAR_VALUES,
          new float[] {redSeekBar.getValue(), greenSeekBar.getValue(), blueSeekBar.getValue()});
    }
  }

  /**
   * Any bar movement marks the edit as changed; the seek bar's view id picks which indicator to
   * refresh, and the preview is always repainted.
   */
  @Override
  public void onValueChanged(SeekBar seekBar, float value) {
    int seekBarId = seekBar.getId();
    valuesChanged = true;

    if (seekBarId == R.id.activity_color_edition_seek_bar_red) {
      updateIndicator(redIndicator, seekBar);
    } else if (seekBarId == R.id.activity_color_edition_seek_bar_green) {
      updateIndicator(greenIndicator, seekBar);
    } else if (seekBarId == R.id.activity_color_edition_seek_bar_blue) {
      updateIndicator(blueIndicator, seekBar);
    }

    updatePreview();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.activity_color_edition_validator_btn) {
      finish();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void finish() {
    boolean actionValid = false;
    if (valuesChanged) {
      // The -100 marker chooses between creating and updating; if nothing changed, storage is not
      // touched and the result is RESULT_CANCELED.
      actionValid = (colorId == -100L) ? createColor() : updateColor();
    }

    setResult(actionValid ? RESULT_OK : RESULT_CANCELED);

    super.finish();
  }

  protected boolean updateColor() {
    Color color = this.colorManager.getById(colorId);
    color.setValue(getSelectedColorValue());
    return this.colorManager.editUserColor(color);
  }

  /**
   * Because of the short-circuit, the theme color is set only if adding succeeded, and both calls
   * must succeed for RESULT_OK.
   */
  protected boolean createColor() {
    Color color = new Color(getSelectedColorValue());
    return this.colorManager.addUserColor(color) && this.colorManager.setThemeColor(color);
  }

  /**
   * Scales each 0–1 value to 0–255 by truncation with alpha fixed at 255, so 0.5 gives 127, not
   * 128.
   */
  protected int getSelectedColorValue() {
    return android.graphics.Color.argb(255,
        (int) (redSeekBar.getValue() * 255f), (int) (greenSeekBar.getValue() * 255f), (int)
            (blueSeekBar.getValue() * 255f));
  }

  /**
   * Uses the same truncation as getSelectedColorValue, so the number shown matches the channel in
   * the preview.
   */
  protected void updateIndicator(TextView indicator, SeekBar seekBar) {
    indicator.setText(String.valueOf((int) (seekBar.getValue() * 255f)));
  }

  protected void updatePreview() {
    previewView.setBackgroundColor(getSelectedColorValue());
  }
}
