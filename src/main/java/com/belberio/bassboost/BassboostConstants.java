/*
 * Empty final holder for constants; it declares no members.
 */
package com.belberio.bassboost;

public final class BassboostConstants {
}
