package com.kontakt.sdk.core.util;

import java.util.Arrays;
import java.util.Collection;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

public final class HttpUtils {

    private HttpUtils() {}

    public static NameValuePair newUrlParameter(String name, String value) {
        return new BasicNameValuePair(name, value);
    }

    public static Header newHeader(String name, String value) {
        return new BasicHeader(name, value);
    }

    /**
     * Creates {@link NameValuePair} array with names provided as 'name' parameter and 'values' parameters
     * values.
     *
     * @param name name for all values on the list
     * @param values collection of values
     * @return {@code NameValuePair[]}
     */
    public static NameValuePair[] toUrlParameterArray(String name, Collection values) {
        // Both checks run before the array is allocated, so invalid arguments fail before any pair
        // is built.
        Preconditions.checkNotNullOrEmpty(values, "Arguments array is empty or null.");
        Preconditions.checkNotNullOrEmpty(name, "Argument name is null or empty");

        NameValuePair[] params = new NameValuePair[values.size()];
        int index = 0;

        // Every pair gets the same name, giving a repeated parameter such as ids=1&ids=2 for
        // values [1, 2].
        for (Object value : values) {
            String valueStr = value instanceof String ? (String) value : value.toString();
            params[index] = new BasicNameValuePair(name, valueStr);
            index++;
        }

        return params;
    }

    /**
     * Converts variable number of arguments to {@code NameValuePair[]}.
     *
     * @param urlParams {@code NameValuePairs}
     * @return {@code NameValuePair[]}
     */
    public static NameValuePair[] toUrlParameterArray(NameValuePair... urlParams) {
        // Returns a new array holding the same pair references, or null when given null.
        return (urlParams == null) ? null : Arrays.asList(urlParams).toArray(new NameValuePair[urlParams.length]);
    }

    public static Header[] toHeaderArray(Header... headers) {
        // Same copying and null rule as toUrlParameterArray(NameValuePair...).
        return (headers == null) ? null : Arrays.asList(headers).toArray(new Header[headers.length]);
    }

}
