/*
 * A beacon that also carries public-listing state through PublicProperty.
 */
package com.kontakt.sdk.core.interfaces.model;

public interface PublicBeacon extends Beacon, PublicProperty {
}
