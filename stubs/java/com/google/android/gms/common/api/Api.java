package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Api: one API of Play services (such as Google sign-in) that a
 * GoogleApiClient is built with; O is the type of its options.
 */
public final class Api<O> {
}
