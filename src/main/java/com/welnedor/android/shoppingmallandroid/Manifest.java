package com.welnedor.android.shoppingmallandroid;

/**
 * Holds nested manifest constant classes and has no members of its own.
 */
public final class Manifest {
}
