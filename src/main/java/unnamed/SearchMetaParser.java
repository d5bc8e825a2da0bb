/*
 * Parses a JSONObject argument into a SearchMeta; any other argument type throws
 * ClassCastException.
 */
package unnamed;

import com.kontakt.sdk.core.http.SearchMeta;
import com.kontakt.sdk.core.interfaces.ThrowableFunction;

import org.json.JSONObject;

public final class SearchMetaParser
        implements ThrowableFunction
{
    @Override
    public final Object apply(Object paramObject)
    {
        return SearchMeta.from((JSONObject)paramObject);
    }
}
