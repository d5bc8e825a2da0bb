/*
 * Shared contract for public items: an id, the id of the source item, and a status that is one of
 * VERIFICATION, VERIFIED, PUBLISHED or REJECTED.
 */
package com.kontakt.sdk.core.interfaces.model;

import java.util.UUID;

public interface PublicProperty {

    UUID getId();

    UUID getSourceId();

    Status getStatus();

    enum Status {
        VERIFICATION, VERIFIED, PUBLISHED, REJECTED
    }

}
