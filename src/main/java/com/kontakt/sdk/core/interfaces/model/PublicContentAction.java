/*
 * A content action that also carries public-listing state through PublicProperty.
 */
package com.kontakt.sdk.core.interfaces.model;

public interface PublicContentAction extends ContentAction, PublicProperty {
}
