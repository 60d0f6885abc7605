package com.belberio.bassboost.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A feature that is locked until unlocked through ProductManager. Plain fields, id included, so
 * that Gson stores and restores it whole.
 */
public class Product {

    // ============================================
    //
    // Static
    //
    // ============================================

    /**
     * Every product of the app, all locked.
     */
    public static List<Product> getDefaultProducts() {

        // New products in a new list on each call, so unlocking one never changes later defaults.
        List<Product> products = new ArrayList<>();
        products.add(new Product("productIdBassboost", false));
        products.add(new Product("productIdEqualizer", false));
        products.add(new Product("productIdVirtualizer", false));
        // Must match ColorManager's PRODUCT_ID_TEMPLATE, which checks this id.
        products.add(new Product("productIdTemplate", false));
        products.add(new Product("productIdNoAd", false));

        return products;
    }

    // ============================================
    //
    // Variables
    //
    // ============================================

    private String id;
    private boolean unlocked;

    // ============================================
    //
    // Constructors
    //
    // ============================================

    public Product(String id, boolean unlocked) {

        this.id = id;
        this.unlocked = unlocked;
    }

    // ============================================
    //
    // Functions
    //
    // ============================================

    public String getId() {

        return id;
    }

    public boolean isUnlocked() {

        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {

        // Changes only this object; storing it is up to the caller.
        this.unlocked = unlocked;
    }
}
