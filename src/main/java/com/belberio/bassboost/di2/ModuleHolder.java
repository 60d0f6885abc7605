/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.belberio.bassboost.di2;

class ModuleHolder {
}
