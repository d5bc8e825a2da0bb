/*
 * An action whose payload is a single URL.
 */
package com.kontakt.sdk.core.interfaces.model;

public interface BrowserAction extends Action {

    String getUrl();

}
