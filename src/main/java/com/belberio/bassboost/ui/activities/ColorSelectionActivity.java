/*
 * Lists every color from ColorManager in a RecyclerView with the current theme color preselected,
 * laid out vertically or horizontally according to the isPortrait resource. The add button opens
 * ColorEditionActivity for a new color when the product is unlocked; edit and delete act on the
 * adapter's selected color. A container holding the edit and delete buttons slides in and out
 * along the x axis through showActions and hideActions. actionsVisible guards against repeat
 * calls, and the shared buttonAnimator lets a new slide cancel the one still running. A
 * ColorEventReceiver is registered in onCreate and unregistered in onDestroy, and the activity
 * closes itself when an edit returns RESULT_OK.
 */
package com.belberio.bassboost.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nineoldandroids.animation.ObjectAnimator;
import com.belberio.bassboost.di2.AppComponent;
import com.belberio.bassboost.models.Color;
import com.belberio.bassboost.models.ColorManager;
import com.belberio.bassboost.models.ProductHandler;
import com.belberio.bassboost.models.ProductManager;
import com.belberio.bassboost.receivers.ColorEventReceiver;
import com.belberio.bassboost.ui.adapters.ColorAdapter;
import com.belberio.bassboost.ui.adapters.Orientation;
import com.belberio.bassboost.ui.fragments.ColorDeletionFragment;
import com.belberio.bassboost.ui.touch.RecyclerItemClickListener;
import com.belberio.bassboost.ui.views.FloatingActionButton;
import com.belberio.bassboostforandroidpro.R;

import java.util.List;

public class ColorSelectionActivity extends BaseActivity implements View.OnClickListener {
  protected Toolbar toolbar;

  protected ColorAdapter adapter;

  protected RecyclerView recyclerView;

  protected LinearLayoutManager layoutManager;

  protected FloatingActionButton addButton;

  protected ColorManager colorManager;

  protected ColorEventReceiver receiver;

  /**
   * Holds the state the buttons are sliding toward, not whether the animation has finished.
   */
  private boolean actionsVisible;

  /**
   * The most recently started slide, kept so that the next show or hide can cancel it.
   */
  private ObjectAnimator buttonAnimator;

  View buttonContainer;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_color_selection);
    this.toolbar = (Toolbar) findViewById(R.id.activity_color_selection_tool_bar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    boolean isPortrait = getResources().getBoolean(R.bool.isPortrait);

    this.layoutManager = new LinearLayoutManager(this);

    findViewById(R.id.activity_color_selection_delete_btn).setOnClickListener(this);
    findViewById(R.id.activity_color_selection_edit_btn).setOnClickListener(this);
    this.addButton = (FloatingActionButton) findViewById(R.id.activity_color_selection_add_btn);
    this.addButton.setOnClickListener(this);

    this.colorManager = ColorManager.getInstance(this);
    List<Color> colors = colorManager.getColors();
    Color selectedColor = this.colorManager.getThemeColor();
    // indexOf gives -1 when the theme color is not in the list, and the adapter then highlights no
    // row.
    this.adapter = new ColorAdapter(this, colors, colors.indexOf(selectedColor));

    this.recyclerView = (RecyclerView) findViewById(R.id.activity_color_selection_recycler_view);
    this.recyclerView.setLayoutManager(this.layoutManager);
    this.recyclerView.setAdapter(this.adapter);
    this.recyclerView.addOnItemTouchListener(
        new RecyclerItemClickListener(getApplicationContext(), new ColorItemClickListener(this))
    );

    // The orientation must be set on both the layout manager and the adapter: the adapter uses it
    // to choose which row dimension grows and whether to show a name or an abbreviation.
    if (isPortrait) {
      this.recyclerView.setVerticalScrollBarEnabled(true);
      this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

      this.adapter.setOrientation(Orientation.VERTICAL);
    } else {
      this.recyclerView.setHorizontalScrollBarEnabled(true);
      this.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

      this.adapter.setOrientation(Orientation.HORIZONTAL);
    }

    ViewTreeObserver observer = this.addButton.getViewTreeObserver();
    // ViewTreeObserver throws IllegalStateException when a listener is added to an observer that
    // is no longer alive, hence the check.
    if (observer.isAlive()) {
      observer.addOnPreDrawListener(new SlideInPreDrawListener(this, isPortrait));
    }

    buttonContainer = findViewById(R.id.action_color_selection_btn_container);
    actionsVisible = false;
    // The action buttons start visible, with no animation, only when the selected theme color is a
    // user color.
    if (this.colorManager.isUserColor(selectedColor)) {
      actionsVisible = true;
      buttonContainer.setVisibility(View.VISIBLE);
    }
    // This registration is undone in onDestroy, so the receiver lives exactly as long as the
    // activity.
    receiver = new ThemeColorResetReceiver(this, this);
    ColorEventReceiver.register(receiver);
  }

  @Override
  protected void onDestroy() {
    ColorEventReceiver.unregister(receiver);
    super.onDestroy();
  }

  @Override
  protected void injectComponent(AppComponent appComponent) {
    appComponent.inject(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 1 is the request code used to open ColorEditionActivity
    if (requestCode == 1 && resultCode == RESULT_OK) {
      finish();
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.activity_color_selection_add_btn) {
      addColor();
    } else if (id == R.id.activity_color_selection_delete_btn) {
      deleteColor();
    } else if (id == R.id.activity_color_selection_edit_btn) {
      editColor();
    }
  }

  protected void addColor() {
    if (ProductManager.getInstance(this).isProductUnlocked("productIdTemplate")) {
      // No color id extra is passed, so ColorEditionActivity keeps its -100 marker and creates a
      // new color.
      Intent intent = new Intent(this, ColorEditionActivity.class);
      startActivityForResult(intent, 1);
    } else {
      ProductHandler.handleProductLockAccess(this, "productIdTemplate");
    }
  }

  protected void deleteColor() {
    // Hands the currently selected color to the deletion dialog fragment.
    ColorDeletionFragment.newInstance(adapter.getSelectedColor()).show(getSupportFragmentManager(), null);
  }

  protected void editColor() {
    ColorEditionActivity.start(this, adapter.getSelectedColor(), 1);
  }

  protected void hideActions() {
    if (actionsVisible) {
      actionsVisible = false;
      // Cancelling first keeps two animators from driving translationX at the same time.
      if (buttonAnimator != null && buttonAnimator.isRunning()) {
        buttonAnimator.cancel();
      }
      // Slides from 0 to the container's own width, moving it right by its full width.
      buttonAnimator =
          ObjectAnimator.ofFloat(buttonContainer, "translationX", new float[] {0f, buttonContainer.getWidth()})
              .setDuration(400L);
      buttonAnimator.addListener(new ViewHidingAnimatorListener(this));
      buttonAnimator.start();
    }
  }

  protected void showActions() {
    if (!actionsVisible) {
      actionsVisible = true;
      if (buttonAnimator != null && buttonAnimator.isRunning()) {
        buttonAnimator.cancel();
      }
      // Made visible before the slide so the container is drawn as it moves from its width back to
      // 0.
      buttonContainer.setVisibility(View.VISIBLE);
      buttonAnimator =
          ObjectAnimator.ofFloat(buttonContainer, "translationX", new float[] {buttonContainer.getWidth(), 0f})
              .setDuration(400L);
      buttonAnimator.start();
    }
  }
}
