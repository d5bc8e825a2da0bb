/*
 * Adds close to the public API accessor.
 */
package com.kontakt.sdk.core.interfaces.http;

public interface KontaktPublicApiClient extends PublicApiAccessor {

    void close();
}
