package com.belberio.bassboost.models;

import android.content.Context;

import com.belberio.bassboost.di2.AudioSettings;
import com.belberio.bassboost.receivers.ColorEventReceiver;
import com.belberio.bassboostforandroidpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the predefined themes followed by the user colors, which are stored through AudioSettings,
 * and the theme color. Changes are sent through ColorEventReceiver so the pages and screens
 * recolor.
 */
public final class ColorManager {

    // ============================================
    //
    // Constants
    //
    // ============================================

    private static final String PRODUCT_ID_TEMPLATE = "productIdTemplate";

    // ============================================
    //
    // Instance
    //
    // ============================================

    private static ColorManager sInstance = null;

    /**
     * Lazily created singleton with no synchronization, like ProductManager. The constructor must
     * not read the theme color: AudioSettings.getThemeColor calls back into getInstance.
     */
    public static ColorManager getInstance(Context context) {

        if (sInstance == null) {

            sInstance = new ColorManager(context);
        }

        return sInstance;
    }

    // ============================================
    //
    // Variables
    //
    // ============================================

    private final Context mAppContext;
    private final List<Color> mUserColors;
    /**
     * The list handed out by getColors; it is kept up to date, so a screen holding it sees added
     * and deleted colors.
     */
    private final List<Color> mColors;

    // ============================================
    //
    // Constructors
    //
    // ============================================

    private ColorManager(Context context) {

        // The application context is kept, so the singleton holds no activity.
        mAppContext = context.getApplicationContext();

        mColors = new ArrayList<>();
        // Theme ids must stay distinct from user ids; addUserColor takes its new id above every id
        // listed here as well.
        mColors.add(new EnhancedColor(AudioSettings.DEFAULT_THEME_COLOR_ID, 0xFF212121, 0xFFE0E0E0,
                R.string.color_name_night, R.string.color_abbreviation_night,
                0xFFFF5252, 0xFF40C4FF, 0xFF69F0AE, 0x3C000000, 0xFFFFFFFF));
        mColors.add(new EnhancedColor(2, 0xFF0D47A1, 0xFF82B1FF,
                R.string.color_name_ocean, R.string.color_abbreviation_ocean,
                0xFF82B1FF, 0xFF84FFFF, 0xFFB388FF, 0x3C000000, 0xFF82B1FF));
        mColors.add(new EnhancedColor(3, 0xFF1B5E20, 0xFFB9F6CA,
                R.string.color_name_forest, R.string.color_abbreviation_forest,
                0xFFFFFF8D, 0xFFB9F6CA, 0xFFCCFF90, 0x3C000000, 0xFFB9F6CA));
        mColors.add(new EnhancedColor(4, 0xFFBF360C, 0xFFFFD180,
                R.string.color_name_sunset, R.string.color_abbreviation_sunset,
                0xFFFFD180, 0xFFFFFF8D, 0xFFFF9E80, 0x3C000000, 0xFFFFD180));

        // Themes first, then user colors. Both lists hold the same user color objects, which
        // editUserColor and deleteUserColor rely on.
        mUserColors = AudioSettings.getUserColors(mAppContext);
        mColors.addAll(mUserColors);
    }

    // ============================================
    //
    // Functions
    //
    // ============================================

    /**
     * Returns null when no color has that id.
     */
    public Color getById(long id) {

        // A linear scan over the themes and the user colors.
        for (Color color : mColors) {

            if (color.getId() == id) {
                return color;
            }
        }

        return null;
    }

    public List<Color> getColors() {

        return mColors;
    }

    public Color getThemeColor() {

        return AudioSettings.getThemeColor(mAppContext);
    }

    public boolean setThemeColor(Color color) {

        boolean success = AudioSettings.setThemeColor(mAppContext, color);
        if (success) {

            // Only sent once the color is stored.
            ColorEventReceiver.sendThemeColorChanged(mAppContext, color);
        }

        return success;
    }

    public boolean isUserColor(Color color) {

        // Matches by id, not by value.
        return mUserColors.contains(color);
    }

    /**
     * The default theme is always available; the other themes and the user colors need the
     * template product.
     */
    public boolean isColorAvailable(Color color) {

        // Only the id decides; the value is never looked at.
        if (color.getId() == AudioSettings.DEFAULT_THEME_COLOR_ID) {
            return true;
        }

        return ProductManager.getInstance(mAppContext).isProductUnlocked(PRODUCT_ID_TEMPLATE);
    }

    /**
     * Gives the color a fresh id, one above the highest in use, and stores it.
     */
    public boolean addUserColor(Color color) {

        // Example: with no user colors and no theme id above 4, the new color gets 5. Deleting the
        // color with the highest id lets the next one reuse that id.
        long maxId = 0;
        for (Color existing : mColors) {

            maxId = Math.max(maxId, existing.getId());
        }
        color.id = maxId + 1;

        // Added in memory before storing, and kept even when storing fails.
        mUserColors.add(color);
        mColors.add(color);

        return AudioSettings.setUserColors(mAppContext, mUserColors);
    }

    /**
     * Stores the new value of a user color; when it is the theme color the screens recolor.
     */
    public boolean editUserColor(Color color) {

        // Found by id, so the passed color replaces the stored object whatever its value.
        int index = mUserColors.indexOf(color);
        if (index == -1) {
            return false;
        }

        mUserColors.set(index, color);
        // A user color is always in mColors too, so this index is found while both lists stay in
        // step.
        mColors.set(mColors.indexOf(color), color);

        boolean success = AudioSettings.setUserColors(mAppContext, mUserColors);
        if (success && color.equals(getThemeColor())) {

            ColorEventReceiver.sendThemeColorChanged(mAppContext, color);
        }

        return success;
    }

    /**
     * Deleting the theme color makes the default theme the theme color.
     */
    public boolean deleteUserColor(Color color) {

        if (!mUserColors.contains(color)) {
            return false;
        }

        // Read before the removal, since the theme color is looked up by id in the list.
        boolean wasThemeColor = color.equals(getThemeColor());

        mUserColors.remove(color);
        mColors.remove(color);

        boolean success = AudioSettings.setUserColors(mAppContext, mUserColors);

        if (wasThemeColor) {

            // The default theme is never removed, so getById finds it here.
            setThemeColor(getById(AudioSettings.DEFAULT_THEME_COLOR_ID));
        }

        // Sent whether or not storing succeeded.
        ColorEventReceiver.sendColorDeleted(mAppContext, color);

        return success;
    }
}
