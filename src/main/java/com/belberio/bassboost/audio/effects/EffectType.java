package com.belberio.bassboost.audio.effects;

/**
 * The type of the audio effects.
 */
public enum EffectType {
    /**
     * Bassboost effect.
     */
    BASSBOOST,
    /**
     * Equalizer effect.
     */
    EQUALIZER,
    /**
     * Virtualizer effect.
     */
    VIRTUALIZER;

    /**
     * @param index the effect index. must be between zero (inclusive) and the number of values().
     * @return the effect type with the given index, or null if it does not exist.
     */
    public static EffectType fromIndex(int index) {
        // Out-of-range indexes return null rather than throwing.
        return index >= 0 && index < values().length ? values()[index] : null;
    }

    /**
     * @return the product id of the purchasable effect.
     */
    public String getProductId() {
        String productId = "";

        switch (fromIndex(this.ordinal())) {
            case BASSBOOST:
                productId = "productIdBassboost";
                break;
            case EQUALIZER:
                productId = "productIdEqualizer";
                break;
            case VIRTUALIZER:
                productId = "productIdVirtualizer";
                break;
            default:
                break;
        }
        return productId;
    }
}
