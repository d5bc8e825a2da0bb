/*
 * Optional that never holds a value: isPresent always returns false and get always throws
 * IllegalStateException, so callers must test isPresent before get.
 */
package unnamed;

import com.kontakt.sdk.core.util.Optional;

public final class AbsentOptional extends Optional
{
    private AbsentOptional()
    {
    }

    // Accessor constructor; the argument is ignored
    public AbsentOptional(byte ignored)
    {
        this();
    }

    @Override
    public final boolean isPresent()
    {
        return false;
    }

    @Override
    public final Object get()
    {
        throw new IllegalStateException("Object is absent.");
    }
}
