/*
 * Maps three audio effect kinds to fixed integer codes, and fromCode scans the values in order,
 * returning null for an unknown code.
 */
package com.belberio.bassboostcomponent.library.views;

public enum EffectType {
    BASSBOOST(0),
    EQUALIZER(1),
    VIRTUALIZER(2)
    ;

    int code = 0;

    EffectType(int value) {
        this.code = value;
    }

    public static EffectType fromCode(int code) {
        for ( EffectType effectType : values()) {
            if (effectType.code == code) {
                return effectType;
            }
        }
        return null;
    }
}
