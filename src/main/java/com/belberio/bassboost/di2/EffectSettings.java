/*
 * Keeps effect settings in memory as a lazily created singleton: the selected index (0 by default,
 * with no setter), an enabled flag, a first-run dialog flag, and a map from effect index to on or
 * off. The first getInstance() call seeds keys 0, 1 and 2 with false, so a lookup by index 0 finds
 * an entry.
 */
package com.belberio.bassboost.di2;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the effects
 * Singleton
 */
public class EffectSettings {
    private static EffectSettings instance;

    private int selectedIndex = 0;

    public boolean enabled = false;

    private Map<Integer, Boolean> effectStates = new HashMap<>();

    private boolean firstRunDialogShown = false;

    private EffectSettings() {

    }

    public static EffectSettings getInstance() {
        if (instance == null) {
            instance = new EffectSettings();
            instance.getEffectStates().put(0, false);
            instance.getEffectStates().put(1, false);
            instance.getEffectStates().put(2, false);
        }
        return instance;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }


    /**
     * Returns the map itself, so changes made by any caller are seen through the singleton.
     */
    public Map<Integer, Boolean> getEffectStates() {
        return effectStates;
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFirstRunDialogShown() {
        return firstRunDialogShown;
    }

    public void setFirstRunDialogShown(boolean firstRunDialogShown) {
        this.firstRunDialogShown = firstRunDialogShown;
    }
}
