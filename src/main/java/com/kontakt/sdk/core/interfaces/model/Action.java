/*
 * Describes an action tied to a proximity source: its kind (browser or content), the proximity it
 * applies at, and whether it is public.
 */
package com.kontakt.sdk.core.interfaces.model;

import com.kontakt.sdk.core.Proximity;

import java.util.UUID;

public interface Action extends Constants.Action {

    UUID getId();

    Action.ActionType getType();

    Proximity getProximity();

    ProximitySource getProximitySource();

    boolean isPublic();

    enum ActionType {
        BROWSER, CONTENT
    }
}
