/*
 * Holds one drawer entry as the string resource id of its label, set once and never changed.
 */
package com.belberio.bassboost.models;

/**
 * An entry of the drawer menu, shown by its text.
 */
public class MenuItem {

    // ============================================
    //
    // Variables
    //
    // ============================================

    private final int textResourceId;

    // ============================================
    //
    // Constructors
    //
    // ============================================

    public MenuItem(int textResourceId) {

        // The id is stored as given; nothing checks that it names an existing string resource.
        this.textResourceId = textResourceId;
    }

    // ============================================
    //
    // Functions
    //
    // ============================================

    public int getTextResourceId() {

        return textResourceId;
    }
}
