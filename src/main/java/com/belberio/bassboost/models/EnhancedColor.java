/*
 * Extends Color with fixed theme data: string resource ids for a name and an abbreviation, one
 * color per effect, and two sound bar colors, all set once in the constructor and read through
 * getters. The value and accentuated value go straight to Color, so unlike a user color the accent
 * is given rather than derived from luminance.
 */
package com.belberio.bassboost.models;

/**
 * A predefined theme: a named color with its own color for each effect and for the sound bars.
 */
public class EnhancedColor extends Color {

    // ============================================
    //
    // Variables
    //
    // ============================================

    private final int nameResourceId;
    private final int abbreviationResourceId;
    private final int bassboostEffectColor;
    private final int waveEffectColor;
    private final int dooperEffectColor;
    /**
     * ColorManager passes 0x3C000000 here for every theme, the same value as Color's sound bar
     * background default.
     */
    private final int soundBarColorContainer;
    private final int soundBarActiveColor;

    // ============================================
    //
    // Constructors
    //
    // ============================================

    public EnhancedColor(long id, int value, int accentuatedValue, int nameResourceId,
            int abbreviationResourceId, int bassboostEffectColor, int waveEffectColor,
            int dooperEffectColor, int soundBarColorContainer, int soundBarActiveColor) {

        // The accentuated value is taken as given; the Color constructor still fills in its own
        // sound bar defaults next to the two sound bar fields set here.
        super(id, value, accentuatedValue);
        this.nameResourceId = nameResourceId;
        this.abbreviationResourceId = abbreviationResourceId;
        this.bassboostEffectColor = bassboostEffectColor;
        this.waveEffectColor = waveEffectColor;
        this.dooperEffectColor = dooperEffectColor;
        this.soundBarColorContainer = soundBarColorContainer;
        this.soundBarActiveColor = soundBarActiveColor;
    }

    // ============================================
    //
    // Functions
    //
    // ============================================

    public int getNameResourceId() {

        return nameResourceId;
    }

    public int getAbbreviationResourceId() {

        return abbreviationResourceId;
    }

    public int getBassboostEffectColor() {

        return bassboostEffectColor;
    }

    public int getWaveEffectColor() {

        return waveEffectColor;
    }

    public int getDooperEffectColor() {

        return dooperEffectColor;
    }

    public int getSoundBarColorContainer() {

        return soundBarColorContainer;
    }

    public int getSoundBarActiveColor() {

        return soundBarActiveColor;
    }
}
