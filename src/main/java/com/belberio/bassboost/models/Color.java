package com.belberio.bassboost.models;

import com.belberio.bassboostcomponent.library.util.ColorUtils;

/**
 * A theme color: an ARGB value, the accentuated value drawn over it, and the sound bar colors.
 * Plain fields only, since user colors are stored as JSON through Gson. Two colors are equal when
 * their ids are, so colors loaded separately still match.
 */
public class Color {

    // ============================================
    //
    // Constants
    //
    // ============================================

    /**
     * Same values as the MultiSoundBar defaults.
     */
    private static final int SOUNDBAR_BACKGROUND_DEFAULT_COLOR = 0x3C000000;
    private static final int SOUNDBAR_ACTIVE_BAR_DEFAULT_COLOR = 0xFFFFFFFF;

    // ============================================
    //
    // Variables
    //
    // ============================================

    /**
     * 0 until ColorManager.addUserColor gives the color its id.
     */
    long id;
    /**
     * ARGB packed in an int.
     */
    private int value;
    private int accentuatedValue;
    private int soundbarBackgroundDefaultColor;
    private int soundbarActiveBarDefaultColor;

    // ============================================
    //
    // Constructors
    //
    // ============================================

    /**
     * A new user color; the accentuated value is worked out from the value.
     */
    public Color(int value) {

        this.soundbarBackgroundDefaultColor = SOUNDBAR_BACKGROUND_DEFAULT_COLOR;
        this.soundbarActiveBarDefaultColor = SOUNDBAR_ACTIVE_BAR_DEFAULT_COLOR;
        setValue(value);
    }

    /**
     * Keeps the given accentuated value as is; a later setValue replaces it with the worked-out
     * one.
     */
    protected Color(long id, int value, int accentuatedValue) {

        this.id = id;
        this.value = value;
        this.accentuatedValue = accentuatedValue;
        this.soundbarBackgroundDefaultColor = SOUNDBAR_BACKGROUND_DEFAULT_COLOR;
        this.soundbarActiveBarDefaultColor = SOUNDBAR_ACTIVE_BAR_DEFAULT_COLOR;
    }

    // ============================================
    //
    // Functions
    //
    // ============================================

    public long getId() {

        return id;
    }

    public int getValue() {

        return value;
    }

    /**
     * Also sets the accentuated value again: half way to white on a dark value, half way to black
     * on a light one, so it stands out over the value.
     */
    public void setValue(int value) {

        this.value = value;

        // The alpha bits, 24 to 31, are left out of the luminance.
        int red = (value >> 16) & 0xff;
        int green = (value >> 8) & 0xff;
        int blue = value & 0xff;
        // The weights sum to 1, so luminance runs from 0 to 1. Example: 0xFF202020 has 32 per
        // channel, luminance 32/255 ≈ 0.13, so the target is white; 0xFF808080 gives 128/255 ≈
        // 0.50, not below 0.5, so the target is black.
        float luminance = (0.299f * red + 0.587f * green + 0.114f * blue) / 255f;
        int target = luminance < 0.5f ? 0xFFFFFFFF : 0xFF000000;
        this.accentuatedValue = ColorUtils.blendColors(value, target, 0.5f);
    }

    public int getAccentuatedValue() {

        return accentuatedValue;
    }

    public int getSoundbarBackgroundDefaultColor() {

        return soundbarBackgroundDefaultColor;
    }

    public int getSoundbarActiveBarDefaultColor() {

        return soundbarActiveBarDefaultColor;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (!(o instanceof Color)) {
            return false;
        }
        // Colors still at id 0 all equal one another.
        return id == ((Color) o).id;
    }

    @Override
    public int hashCode() {

        // Folds the long id into an int to match equals; changing id changes the hash, so the id
        // must not change while the color sits in a hash collection.
        return (int) (id ^ (id >>> 32));
    }
}
