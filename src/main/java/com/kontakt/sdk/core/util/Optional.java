package com.kontakt.sdk.core.util;

import unnamed.AbsentOptional;
import unnamed.PresentOptional;

/**
 * An immutable object that may contain a non-null reference to another object.
 */
public abstract class Optional {

    /**
     * One shared instance, so absent() always returns the same object.
     */
    private static final AbsentOptional absent = new AbsentOptional();

    /**
     * Returns an {@code Optional} instance with no contained reference.
     */
    public static Optional absent() {
        return absent;
    }

    /**
     * Returns an {@code Optional} instance containing the given reference.
     */
    public static Optional of(Object reference) {
        Preconditions.checkNotNull(reference);

        return new PresentOptional(reference);
    }

    /**
     * Returns {@code true} if this holder contains an instance.
     */
    public abstract boolean isPresent();

    /**
     * Returns the contained instance, which must be present. If the instance might be
     * absent, use {@link #isPresent()} first.
     */
    public abstract Object get();

}
