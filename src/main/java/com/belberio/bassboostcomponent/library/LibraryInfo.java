/*
 * Final class in the library package that declares no members.
 */
package com.belberio.bassboostcomponent.library;

public final class LibraryInfo {
}
