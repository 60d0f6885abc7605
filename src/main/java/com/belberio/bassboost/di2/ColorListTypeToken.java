/*
 * Captures List<Color> as a type for Gson's user-color parsing.
 */
package com.belberio.bassboost.di2;

import com.belberio.bassboost.models.Color;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ColorListTypeToken extends TypeToken<List<Color>> {
}
