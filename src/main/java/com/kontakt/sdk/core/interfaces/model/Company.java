/*
 * Company record with a UUID id, unique id, name and country code.
 */
package com.kontakt.sdk.core.interfaces.model;

import java.util.UUID;

public interface Company extends Constants.Company {

    UUID getId();

    String getUniqueId();

    String getName();

    String getCountryCode();

}
