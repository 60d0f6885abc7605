/*
 * Walks through the screens reached from the drawer: the drawer itself, picking a theme colour,
 * editing, deleting and adding user colours, the tutorial slides and the support form. Each test
 * starts MainActivity with the drawer already learned, opens a drawer item, and builds the started
 * activity from the intent MainActivity sent. It then checks both that screen and its effect back
 * on MainActivity, mostly the tab indicator colour. Touches go straight to views as MotionEvents,
 * and animations advance by drawing frames.
 */
package com.belberio.bassboost;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.MailTo;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.belberio.android.sdk.support.SupportActivity;
import com.belberio.bassboost.models.Color;
import com.belberio.bassboost.models.ColorManager;
import com.belberio.bassboost.models.ProductManager;
import com.belberio.bassboost.ui.activities.ColorEditionActivity;
import com.belberio.bassboost.ui.activities.ColorSelectionActivity;
import com.belberio.bassboost.ui.activities.MainActivity;
import com.belberio.bassboost.ui.tutorial.TutorialActivity;
import com.belberio.bassboostforandroidpro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 to 11: the drawer and the screens it starts. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        Device.reset();
    }

    @Test
    public void drawer() {
        MainActivity main = launch();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View menu = main.findViewById(R.id.navigation_drawer);
        assertFalse(drawer.isDrawerOpen(menu));
        // Clicking the toolbar's navigation icon and drawing 40 frames opens the drawer.
        navigationButton(main, R.id.toolbar);
        frames(main, 40);
        assertTrue(drawer.isDrawerOpen(menu));

        // Items 0, 1 and 2 start colour selection, the tutorial and support, in that order.
        assertEquals(ColorSelectionActivity.class.getName(), item(main, 0).getComponent().getClassName());
        assertEquals(TutorialActivity.class.getName(), item(main, 1).getComponent().getClassName());
        assertEquals(SupportActivity.class.getName(), item(main, 2).getComponent().getClassName());
    }

    @Test
    public void themeColourPicked() {
        MainActivity main = launch();
        ColorSelectionActivity selection = open(main, 0, ColorSelectionActivity.class);
        RecyclerView list = selection.findViewById(R.id.activity_color_selection_recycler_view);
        // Before unlocking, the list shows the four built-in colours.
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 1 holds a locked colour: tapping it shows the locked dialog and leaves theme 1 in
        // place, and the add button starts nothing.
        tap(list, 1);
        assertEquals(app.getString(R.string.product_locked_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, colours().getThemeColor().getId());
        selection.findViewById(R.id.activity_color_selection_add_btn).performClick();
        assertNull(shadowOf(selection).getNextStartedActivity());

        ProductManager.getInstance(app).unlockProducts();
        // After unlocking, the same tap makes colour 2 the theme, and the still-open MainActivity
        // shows 0xFF82B1FF as its tab indicator.
        tap(list, 1);
        assertEquals(2, colours().getThemeColor().getId());
        assertEquals(0xFF82B1FF, tabColour(main));
    }

    @Test
    public void userColourEditedAndDeletedAfterConfirming() {
        ProductManager.getInstance(app).unlockProducts();
        Color mine = new Color(0xFF7F7F7F);
        // Adding a grey user colour and making it the theme gives a fifth row, which the edit
        // button then edits.
        colours().addUserColor(mine);
        colours().setThemeColor(mine);
        MainActivity main = launch();
        ColorSelectionActivity selection = open(main, 0, ColorSelectionActivity.class);
        assertEquals(5, ((RecyclerView) selection.findViewById(R.id.activity_color_selection_recycler_view))
                .getAdapter().getItemCount());
        selection.findViewById(R.id.activity_color_selection_edit_btn).performClick();
        ColorEditionActivity edition = Device.nextStarted(selection, ColorEditionActivity.class);
        // Dragging the red slider far down sets red to 0, turning 0xFF7F7F7F into 0xFF007F7F;
        // leaving through the toolbar's navigation button keeps that change.
        drag(edition, R.id.activity_color_edition_seek_bar_red, 10000);
        navigationButton(edition, R.id.activity_color_edition_tool_bar);
        idle();
        assertEquals(0xFF007F7F, colours().getThemeColor().getValue());
        // MainActivity shows the theme's accentuated value, not the value itself.
        assertEquals(colours().getThemeColor().getAccentuatedValue(), tabColour(main));

        // Delete asks for confirmation. Accepting removes the user colour, leaving four, and the
        // tab indicator moves to 0xFFFF5252.
        selection.findViewById(R.id.activity_color_selection_delete_btn).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.fragment_color_deletion_message), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(4, colours().getColors().size());
        assertEquals(0xFFFF5252, tabColour(main));
    }

    @Test
    public void colourAddedThroughTheSlidersKeptOnRotationBecomesTheTheme() {
        ProductManager.getInstance(app).unlockProducts();
        MainActivity main = launch();
        ColorSelectionActivity selection = open(main, 0, ColorSelectionActivity.class);
        selection.findViewById(R.id.activity_color_selection_add_btn).performClick();
        // Built through a controller rather than open, so the activity can be recreated below.
        ActivityController<ColorEditionActivity> controller = Robolectric.buildActivity(
                ColorEditionActivity.class, shadowOf(selection).getNextStartedActivity()).setup().visible();
        // Far up gives 255 for red and far down gives 0 for green. A drag of 0 leaves blue at its
        // middle value, 127. 255, 0 and 127 are FF, 00 and 7F, hence 0xFFFF007F.
        drag(controller.get(), R.id.activity_color_edition_seek_bar_red, -1000);
        drag(controller.get(), R.id.activity_color_edition_seek_bar_green, 10000);
        drag(controller.get(), R.id.activity_color_edition_seek_bar_blue, 0);
        View preview = controller.get().findViewById(R.id.activity_color_edition_preview);
        assertEquals(0xFFFF007F, ((ColorDrawable) preview.getBackground()).getColor());

        // Recreating the activity, as a rotation does, must restore the three slider values shown
        // by the indicators.
        ColorEditionActivity edition = controller.recreate().get();
        assertEquals("255", text(edition, R.id.activity_color_edition_seek_bar_red_indicator));
        assertEquals("0", text(edition, R.id.activity_color_edition_seek_bar_green_indicator));
        assertEquals("127", text(edition, R.id.activity_color_edition_seek_bar_blue_indicator));
        // Validating makes the new colour the theme, which MainActivity shows by its accentuated
        // value.
        edition.findViewById(R.id.activity_color_edition_validator_btn).performClick();
        idle();
        assertEquals(0xFFFF007F, colours().getThemeColor().getValue());
        assertEquals(colours().getThemeColor().getAccentuatedValue(), tabColour(main));
    }

    @Test
    public void tutorial() {
        // Slides 0 to 3 are shown one at a time: swiping left (-1) goes forward and right (1) goes
        // back. Each assertion names the slide now visible and the one just left. The button on
        // slide 3 closes the tutorial.
        TutorialActivity tutorial = open(launch(), 1, TutorialActivity.class);
        swipe(tutorial, -1);
        assertShown(tutorial, R.id.slide1Text, R.id.slide0Logo);
        swipe(tutorial, -1);
        assertShown(tutorial, R.id.slide2Text, R.id.slide1Text);
        swipe(tutorial, 1);
        assertShown(tutorial, R.id.slide1Text, R.id.slide2Text);
        swipe(tutorial, -1);
        swipe(tutorial, -1);
        assertShown(tutorial, R.id.slide3Button, R.id.slide2Text);
        swipe(tutorial, 1);
        assertShown(tutorial, R.id.slide2Text, R.id.slide3Button);
        swipe(tutorial, -1);
        assertShown(tutorial, R.id.slide3Button, R.id.slide2Text);
        tutorial.findViewById(R.id.slide3Button).performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void support() {
        SupportActivity support = open(launch(), 2, SupportActivity.class);
        EditText message = support.findViewById(R.id.activity_support_edit_text);
        // "Too short" has nine characters and is refused with a toast; "Ten chars." has ten and is
        // sent.
        message.setText("Too short");
        support.findViewById(R.id.activity_support_btn_send).performClick();
        assertEquals(app.getString(R.string.activity_support_error_message_too_short), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(support).getNextStartedActivity());

        ((Spinner) support.findViewById(R.id.activity_support_spinner)).setSelection(1);
        message.setText("Ten chars.");
        // The keyboard's send action also sends.
        message.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Intent mail = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail goes to the support address with the chosen category as its subject. The body
        // opens with the message and a blank line, followed by the device details.
        MailTo mailTo = MailTo.parse(mail.getDataString());
        assertEquals(app.getString(R.string.support_email), mailTo.getTo());
        assertEquals(app.getResources().getStringArray(R.array.support_default_categories)[1], mailTo.getSubject());
        assertTrue(mailTo.getBody().startsWith("Ten chars.\n\n"));
        assertTrue(mailTo.getBody().contains("device model: " + Build.MODEL + "\n"));

        // Without an email app the send does nothing and the screen stays.
        shadowOf(app).checkActivities(true);
        message.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertNull(shadowOf(support).getNextStartedActivity());
        assertFalse(support.isFinishing());
    }

    /** Starts MainActivity for a user who knows the drawer, so it starts closed. */
    private MainActivity launch() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("navigation_drawer_learned", true).commit();
        MainActivity main = Device.launch(null).get();
        idle();
        // Clears activities started during launch, so item reads only what a drawer click starts.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private ColorManager colours() {
        return ColorManager.getInstance(app);
    }

    private static int tabColour(MainActivity main) {
        // The tab strip's indicator follows the theme colour, so it shows whether MainActivity
        // picked up a change.
        return ((PagerSlidingTabStrip) main.findViewById(R.id.sliding_tabs)).getIndicatorColor();
    }

    private static void navigationButton(Activity activity, int toolbarId) {
        ViewGroup toolbar = activity.findViewById(toolbarId);
        // The toolbar's navigation icon is an ImageButton child, so clicking each ImageButton
        // child reaches it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    private static Intent item(MainActivity main, int position) {
        // Clicks the drawer row at position and returns the intent that click started, or null if
        // none.
        shadowOf((ListView) main.findViewById(R.id.navigation_drawer)).performItemClick(position);
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> T open(MainActivity main, int position, Class<T> type) {
        // The activity is built from the intent MainActivity sent, so it receives the same extras.
        T activity = Robolectric.buildActivity(type, item(main, position)).setup().visible().get();
        idle();
        return activity;
    }

    private static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // Touches land 10 pixels inside the row's top-left corner, in the list's coordinates.
        touch(list, ACTION_DOWN, row.getLeft() + 10, row.getTop() + 10);
        touch(list, ACTION_UP, row.getLeft() + 10, row.getTop() + 10);
        // Past the double-tap timeout, so the next tap is a single tap again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Presses a slider at its middle and moves it by dy: far up gives 255, far down 0. */
    private static void drag(Activity activity, int id, float dy) {
        View bar = activity.findViewById(id);
        float x = bar.getWidth() / 2f;
        float y = bar.getHeight() / 2f;
        touch(bar, ACTION_DOWN, x, y);
        touch(bar, ACTION_MOVE, x, y + dy);
        touch(bar, ACTION_UP, x, y + dy);
    }

    private static void swipe(Activity activity, int direction) {
        View touchView = activity.findViewById(R.id.touchView);
        // The finger lifts 120 pixels to the side with 5 pixels of drift; then 120 frames, about
        // two seconds, let the slide change finish.
        touch(touchView, ACTION_DOWN, 160, 200);
        touch(touchView, ACTION_UP, 160 + 120 * direction, 205);
        frames(activity, 120);
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void assertShown(Activity activity, int shown, int hidden) {
        assertEquals(View.VISIBLE, activity.findViewById(shown).getVisibility());
        // Hidden slides are INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(hidden).getVisibility());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Draws the window frame by frame, as the display does, so animations run. */
    static void frames(Activity activity, int count) {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Each frame draws into one reused bitmap after 16 ms of looper time, close to one
            // display refresh.
            screen.draw(canvas);
        }
    }

    private static void idle() {
        // Runs only what is due now, without moving the clock, unlike the one-second idle in
        // MainScreenTest.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
