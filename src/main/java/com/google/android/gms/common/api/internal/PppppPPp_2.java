/*
 * Declares an empty public final class with no members.
 */
package com.google.android.gms.common.api.internal;

public final class PppppPPp_2 {}
