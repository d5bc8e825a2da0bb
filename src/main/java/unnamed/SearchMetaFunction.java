/*
 * Function that ignores its argument and parses the searchMeta object of the JSON given at
 * construction into a SearchMeta, letting any exception escape unwrapped.
 */
package unnamed;

import com.kontakt.sdk.core.http.FluentResponse;
import com.kontakt.sdk.core.http.SearchMeta;
import com.kontakt.sdk.core.interfaces.Function;

import org.json.JSONObject;

public final class SearchMetaFunction
        implements Function
{
    final FluentResponse.JSONResponse response;
    final JSONObject json;

    public SearchMetaFunction(FluentResponse.JSONResponse paramJSONResponse, JSONObject paramJSONObject)
    {
        this.response = paramJSONResponse;
        this.json = paramJSONObject;
    }

    @Override
    public final Object apply(Object paramObject)
    {
        try
        {
            // getJSONObject throws the checked JSONException when the key is missing or does not
            // hold an object.
            JSONObject localJSONObject = this.json.getJSONObject("searchMeta");
            SearchMeta localSearchMeta = SearchMeta.from(localJSONObject);
            return localSearchMeta;
        }
        catch (Throwable localThrowable)
        {
            // rethrow never returns; the throw here only tells the compiler that apply ends.
            throw rethrow(localThrowable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable) throws T
    {
        throw (T)paramThrowable;
    }
}
