/*
 * Account manager with a supervisor id, beacon count, name fields, unique id, company and one of
 * three roles.
 */
package com.kontakt.sdk.core.interfaces.model;

import java.util.UUID;

public interface Manager extends Constants.Manager {

    UUID getId();

    String getEmail();

    UUID getSupervisorId();

    int getBeaconsCount();

    String getFirstName();

    String getLastName();

    String getUniqueId();

    Role getRole();

    Company getCompany();

    enum Role {
        SUPERUSER,
        ADMIN,
        OPERATOR
    }

}
