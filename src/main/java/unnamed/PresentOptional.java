/*
 * Optional that always reports a value: isPresent returns true and get returns the constructor
 * argument, which is not checked and so may be null.
 */
package unnamed;

import com.kontakt.sdk.core.util.Optional;

public final class PresentOptional extends Optional
{
    private final Object value;

    public PresentOptional(Object paramObject)
    {
        this.value = paramObject;
    }

    @Override
    public final boolean isPresent()
    {
        return true;
    }

    @Override
    public final Object get()
    {
        return this.value;
    }
}
