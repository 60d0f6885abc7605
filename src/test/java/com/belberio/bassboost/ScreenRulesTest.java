/*
 * Checks the rules behind the colour and tutorial screens: ColorManager's availability, deletion
 * and persistence, ColorAdapter's selection and lock icon, the feedback mail built by Mailer, the
 * swipe thresholds of TutorialPager, and a drawer shown on the first launch only. State that must
 * outlive Device.reset is checked by fetching the managers or launching again after it.
 */
package com.belberio.bassboost;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.belberio.android.sdk.support.Mailer;
import com.belberio.bassboost.models.Color;
import com.belberio.bassboost.models.ColorManager;
import com.belberio.bassboost.models.ProductManager;
import com.belberio.bassboost.ui.activities.MainActivity;
import com.belberio.bassboost.ui.adapters.ColorAdapter;
import com.belberio.bassboost.ui.adapters.ColorViewHolder;
import com.belberio.bassboost.ui.tutorial.TutorialPager;
import com.belberio.bassboostforandroidpro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules under jobs 7 to 11. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        Device.reset();
    }

    @Test
    public void colourManagerRules() throws Exception {
        ColorManager colours = ColorManager.getInstance(app);
        Color night = colours.getThemeColor();
        // Id 1 is the default theme, night; id 2, ocean, is a built-in colour that needs the
        // unlocked products.
        Color ocean = colours.getById(2);
        Color mine = new Color(0xFF102030);
        Color other = new Color(0xFF405060);
        assertTrue(colours.addUserColor(mine) && colours.addUserColor(other));
        // User colours are numbered after the built-in ones, so the second one added gets id 6.
        assertEquals(6, other.getId());
        assertTrue(colours.isColorAvailable(night));
        // Before unlocking, only the free theme colour is available; both a paid built-in colour
        // and a user colour are locked.
        assertFalse(colours.isColorAvailable(ocean) || colours.isColorAvailable(mine));
        ProductManager.getInstance(app).unlockProducts();
        assertTrue(colours.isColorAvailable(ocean) && colours.isColorAvailable(mine));

        colours.setThemeColor(other);
        // Built-in colours cannot be deleted. Deleting the user colour that is the current theme
        // succeeds, and the theme falls back to night.
        assertFalse(colours.deleteUserColor(ocean));
        assertTrue(colours.deleteUserColor(other));
        assertEquals(night, colours.getThemeColor());
        colours.setThemeColor(mine);
        // After reset the manager is fetched again: four built-in colours plus mine make five, and
        // mine is still the theme, so both were saved.
        Device.reset();
        assertEquals(5, ColorManager.getInstance(app).getColors().size());
        assertEquals(0xFF102030, ColorManager.getInstance(app).getThemeColor().getValue());
    }

    @Test
    public void colourAdapterSelectsOnlyExistingRows() {
        List<Color> colours = ColorManager.getInstance(app).getColors();
        ColorAdapter adapter = new ColorAdapter(app, colours, 0);
        // The adapter starts with position 0 selected, so selecting 0 again returns false; only a
        // change returns true.
        assertFalse(adapter.selectPosition(0));
        assertTrue(adapter.selectPosition(3));
        // -1 and size() are the first positions outside the list on either side, and both must
        // throw.
        assertThrows(IllegalArgumentException.class, () -> adapter.selectPosition(-1));
        assertThrows(IllegalArgumentException.class, () -> adapter.selectPosition(colours.size()));
        assertEquals(colours.get(3), adapter.getSelectedColor());
        // A colour not in the list is refused; one that is in it moves the selection to its
        // position.
        assertFalse(adapter.selectColor(new Color(0xFF000000)));
        assertTrue(adapter.selectColor(colours.get(1)));
        assertEquals(1, adapter.getSelectedPosition());

        // A row that showed a locked colour shows no lock once it holds a plain colour.
        List<Color> rows = new ArrayList<>(colours);
        // The appended colour is not one of the manager's, so its row shows no lock.
        rows.add(new Color(0xFF000000));
        ColorAdapter rowsAdapter = new ColorAdapter(app, rows, 0);
        ColorViewHolder row = rowsAdapter.onCreateViewHolder(new FrameLayout(app), 0);
        // With products locked, position 1 shows the lock. Binding the same holder to the last row
        // must hide the lock again, as a recycled row would.
        rowsAdapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.lockIcon.getVisibility());
        rowsAdapter.onBindViewHolder(row, rows.size() - 1);
        assertEquals(View.INVISIBLE, row.lockIcon.getVisibility());
    }

    @Test
    public void feedbackBodyAndEmail() {
        // send starts the support activity with the categories and a body of extra information.
        Mailer.createFeedback("help@example.com").addCategories(new String[] {"A", "B"}).send(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertArrayEquals(new String[] {"A", "B"}, intent.getStringArrayExtra("SupportActivity.Extras.EXTRA_CATEGORIES"));
        String body = intent.getStringExtra("SupportActivity.Extras.EXTRA_BODY_EXTRA_INFORMATION");
        // The extra information sits between two scissor lines. It holds the instruction, app
        // name, version 1.0 and package, then country us and language en from Robolectric's
        // default locale, and it ends with the build fingerprint.
        assertTrue(body.startsWith("\n\n----------8<----------\n"
                + app.getString(R.string.support_extra_information_instruction) + "\n\n"
                + "app name: " + app.getString(R.string.app_name) + "\napp version: 1.0\n"
                + "package name: " + app.getPackageName() + "\ncountry: us\nlanguage: en\n"));
        assertTrue(body.endsWith("device fingerPrint: " + Build.FINGERPRINT + "\n----------8<----------\n"));

        // An empty or null address is rejected as soon as the feedback is created.
        assertThrows(IllegalArgumentException.class, () -> Mailer.createFeedback(""));
        assertThrows(IllegalArgumentException.class, () -> Mailer.createFeedback(null));
    }

    @Test
    public void tutorialSwipeThresholds() {
        StringBuilder swipes = new StringBuilder();
        TutorialPager pager = new TutorialPager() {
            // Each callback records its letter and returns true.
            @Override public boolean onSwipeRight() { return swipes.append('R') != null; }
            @Override public boolean onSwipeLeft() { return swipes.append('L') != null; }
            @Override public boolean onSwipeUp() { return swipes.append('U') != null; }
            @Override public boolean onSwipeDown() { return swipes.append('D') != null; }
        };
        // Every move starts at 200,200. Traced: 120,20 gives R; 100,30 nothing; 50,0 nothing;
        // -60,0 gives L; 60,60 nothing; 0,51 gives D; 10,-80 gives U; 30,100 nothing. A swipe must
        // go past 50 pixels along its axis, since 50 fails and 51 passes, and a sideways drift of
        // 20 is allowed while 30 is not.
        float[][] moves = {{120, 20}, {100, 30}, {50, 0}, {-60, 0}, {60, 60}, {0, 51}, {10, -80}, {30, 100}};
        for (float[] move : moves) {
            // The view argument is null; only the events matter to onTouch.
            pager.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
            pager.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200 + move[0], 200 + move[1], 0));
        }
        assertEquals("RLDU", swipes.toString());
    }

    @Test
    public void drawerOpensOnFirstLaunchOnly() {
        MainActivity first = Device.launch(null).get();
        // The first launch opens the drawer; back closes it, and 40 frames let the closing
        // animation finish before it is checked.
        assertTrue(drawerOpen(first));
        first.onBackPressed();
        ScreensTest.frames(first, 40);
        assertFalse(drawerOpen(first));
        // Closing the drawer stores navigation_drawer_learned, and the next launch then starts
        // with the drawer closed.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("navigation_drawer_learned", false));
        assertFalse(drawerOpen(Device.launch(null).get()));
    }

    private static boolean drawerOpen(MainActivity main) {
        return ((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(main.findViewById(R.id.navigation_drawer));
    }
}
