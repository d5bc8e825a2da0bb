/*
 * A venue exposed publicly, with public-listing state and the name of its verifier.
 */
package com.kontakt.sdk.core.interfaces.model;

public interface PublicVenue extends PublicProperty, Venue {

    String getVerifierName();

}
