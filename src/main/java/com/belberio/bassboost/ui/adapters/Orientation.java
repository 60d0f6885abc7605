/*
 * Gives ColorAdapter the list's scroll axis, which sets row sizing and label text.
 */
package com.belberio.bassboost.ui.adapters;

public enum Orientation {
  VERTICAL, HORIZONTAL
}
