/*
 * Throws through Preconditions when the ETag optional is null, or when it holds an ETag whose
 * value is null or empty; an absent optional passes.
 */
package unnamed;

import com.kontakt.sdk.core.http.ETag;
import com.kontakt.sdk.core.util.Optional;
import com.kontakt.sdk.core.util.Preconditions;

public final class ETagValidator
{
    public static void validate(Optional paramOptional)
    {
        Preconditions.checkNotNull(paramOptional, "ETag optional cannot be null.");
        if (paramOptional.isPresent())
            Preconditions.checkNotNullOrEmpty(((ETag)paramOptional.get()).getValue(), "ETag value is null.");
    }
}
