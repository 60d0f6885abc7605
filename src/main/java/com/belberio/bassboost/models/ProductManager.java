/*
 * Keeps an in-memory map of products keyed by id, loaded once from a JSON list in the default
 * shared preferences, or from Product.getDefaultProducts() when nothing is stored yet. getInstance
 * builds the single instance on its first call, and the constructor fills the map before any query
 * can run. unlockProducts and lockProducts rewrite product states and write the whole map back as
 * JSON. Only when that commit succeeds do they call each registered OnProductChangeListener.
 * isProductUnlocked and allProductIsUnlocked read only the map and never touch storage.
 */
package com.belberio.bassboost.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A pseudo In-app billing
 */
public final class ProductManager {

    // ============================================
    //
    // Constants
    //
    // ============================================

    private static final String KEY_PRODUCTS = "ProductManager.Keys.KEY_PRODUCTS_V2";
    /**
     * Gson needs the full generic type to rebuild a List<Product> from the stored JSON; with a
     * plain List it would produce untyped maps instead of Product objects.
     */
    private static final Type PRODUCT_LIST_TYPE = new TypeToken<List<Product>>() {
    }.getType();

    // ============================================
    //
    // Instance
    //
    // ============================================

    private static ProductManager sInstance = null;

    /**
     * The first caller's context only supplies the application context kept by the constructor;
     * later calls ignore their argument and return the same instance.
     */
    public static ProductManager getInstance(Context appContext) {

        if (sInstance == null) {

            sInstance = new ProductManager(appContext);
        }

        return sInstance;
    }

    // ============================================
    //
    // Variables
    //
    // ============================================

    private final Context mAppContext;
    private final Gson mGson;
    /**
     * Product id to product; when the list holds a repeated id, the later product replaces the
     * earlier one as the map is filled.
     */
    private Map<String, Product> mProducts = null;
    private final List<OnProductChangeListener> mProductChangeListeners = new ArrayList<>();

    // ============================================
    //
    // Constructors
    //
    // ============================================

    private ProductManager(Context appContext) {

        mAppContext = appContext.getApplicationContext();

        mGson = new Gson();
        mProducts = new HashMap<>();

        loadProducts();
    }

    // ============================================
    //
    // Functions
    //
    // ============================================


    private void loadProducts() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mAppContext);

        // A missing key gives null, which selects the default list; those defaults are not written
        // back until a later lock or unlock saves.
        String productsJson = preferences.getString(KEY_PRODUCTS, null);

        List<Product> products;

        if (productsJson == null) {

            products = Product.getDefaultProducts();

        } else {

            products = mGson.fromJson(productsJson, PRODUCT_LIST_TYPE);
        }

        for (Product product :
                products) {

            mProducts.put(product.getId(), product);
        }
    }

    /**
     * Serializes the map's values as one JSON array under KEY_PRODUCTS; commit() writes
     * synchronously and returns false on failure, and callers then skip notifying listeners.
     */
    private boolean saveProducts() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mAppContext);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRODUCTS, mGson.toJson(mProducts.values()));

        return editor.commit();
    }

    public void unlockProducts() {

        // allProductIsUnlocked throws IllegalStateException on an empty map, so calling
        // unlockProducts with no products fails here.
        if (allProductIsUnlocked()) {
            // nothing to do
            return;
        }

        for (Product product :
                mProducts.values()) {

            product.setUnlocked(true);
        }

        // The map has already changed in memory at this point, so a failed commit leaves queries
        // reporting unlocked products while listeners are not told.
        boolean success = saveProducts();
        if (success) {

            notifyProductChanged();
        }
    }

    public void lockProducts() {

        List<Product> defaultProducts = Product.getDefaultProducts();

        // The map is reset to the default list only when it differs from that list, so locking an
        // already default set neither writes nor notifies.
        if (checkProductsHasChanged(defaultProducts) ){

            mProducts.clear();
            for (Product product :
                    defaultProducts) {

                mProducts.put(product.getId(), product);
            }

            boolean success = saveProducts();

            if (success) {
                notifyProductChanged();
            }
        }

    }

    /**
     * Returns true at the first default product whose id is missing from the map or whose unlocked
     * flag differs: defaults {a: locked} against map {a: unlocked} gives true. Products in the map
     * that are not among the defaults are not compared.
     */
    private boolean checkProductsHasChanged(List<Product> defaultProducts) {

        if (defaultProducts == null) {

            throw new IllegalStateException("The arg products is null");
        }

        if (defaultProducts.size() == 0 && mProducts.size() == 0) {

            return false;

        } else {

            for (Product product :
                    defaultProducts) {

                if (!mProducts.containsKey(product.getId())) {

                    return true;
                }

                boolean unlocked = mProducts.get(product.getId()).isUnlocked();
                if (unlocked == product.isUnlocked()) {

                    continue;

                } else {

                    return true;
                }
            }
        }

        return false;
    }

    private void notifyProductChanged() {

        // The size is re-read on each pass, so a listener registered from inside a callback is
        // also called in the same pass.
        for (int i = 0; i < mProductChangeListeners.size(); i++) {

            mProductChangeListeners.get(i).onProductChanged();
        }
    }

    public boolean allProductIsUnlocked() {

        if (mProducts == null || mProducts.size() == 0) {

            throw new IllegalStateException("the products list is null or not contains product");
        }

        for (Product product :
                mProducts.values()) {

            if (!product.isUnlocked()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Unknown ids and an empty map both read as locked, unlike allProductIsUnlocked, which throws
     * on an empty map.
     */
    public boolean isProductUnlocked(String productId) {

        if (mProducts == null || mProducts.isEmpty()) {

            return false;
        }

        if (mProducts.containsKey(productId)
                && mProducts.get(productId).isUnlocked()) {

            return true;
        }

        return false;
    }

    public void registerOnProductChangeListener(OnProductChangeListener listener) {

        this.mProductChangeListeners.add(listener);
    }

    public void unregisterOnProductChangeListener(OnProductChangeListener listener) {

        this.mProductChangeListeners.remove(listener);
    }

    public interface OnProductChangeListener {

        void onProductChanged();
    }
}
