/*
 * A browser action that also carries public-listing state through PublicProperty.
 */
package com.kontakt.sdk.core.interfaces.model;

public interface PublicBrowserAction extends BrowserAction, PublicProperty {
}
