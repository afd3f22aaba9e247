/*
 * Declares an empty public final class with no members.
 */
package com.google.android.gms.common.data;

public final class PpppPp77_2 {}
