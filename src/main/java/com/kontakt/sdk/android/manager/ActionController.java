/*
 * Sends action requests for detected beacons to the action service's handler through a Messenger,
 * and groups actions by proximity. An instance built without a handler, such as DISABLED, has no
 * messenger, so its send methods only log and return.
 */
package com.kontakt.sdk.android.manager;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.SparseArray;

import com.kontakt.sdk.android.device.BeaconDevice;
import com.kontakt.sdk.android.util.Logger;
import com.kontakt.sdk.core.Proximity;
import com.kontakt.sdk.core.interfaces.model.IAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ActionController {

    /**
     * Shared no-op controller for which isEnabled is false.
     */
    public static final ActionController DISABLED = new ActionController(null);

    Messenger mMessenger;

    public Messenger getServiceMessenger() {
        return mMessenger;
    }

    ActionController(final Handler handler) {
        this.mMessenger = null != handler ? new Messenger(handler) : null;
    }

    public boolean isEnabled() {
        return mMessenger != null;
    }

    public synchronized void requestActions(final BeaconDevice beacon) {
        if (!isEnabled()) {
            Logger.d("ActionController disabled");
            return;
        }

        try {
            // The beacon itself travels as msg.obj; a RemoteException from the send is printed and
            // otherwise ignored.
            mMessenger.send(Message.obtain(null,
                    ActionService.MESSAGE_REQUEST_ACTIONS, beacon));
        } catch (final RemoteException e) {
            e.printStackTrace();
        }
    }

    public void notifyActionsFound(final BeaconDevice beacon) {
        if (!isEnabled()) {
            Logger.d("ActionController disabled");
            return;
        }

        try {
            // The beacon is identified only by its hashCode in arg1, arg2 is fixed at 0, and its
            // proximity goes in obj.
            mMessenger.send(Message.obtain(null,
                    ActionService.MESSAGE_NOTIFY_IF_ACTIONS_FOUND,
                    beacon.hashCode(), 0, beacon.getProximity()));
        } catch (final RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Groups given actions by their proximity
     *
     * @param actions actions to group
     * @return proximity as array index and actions in that proximity as value under that index
     */
    public static SparseArray<List<IAction>> groupActionsByProximity(final Collection<IAction> actions) {
        // For actions NEAR a, FAR b, NEAR c the result maps NEAR.ordinal() to [a, c],
        // FAR.ordinal() to [b] and IMMEDIATE.ordinal() to an empty list. All three keys are always
        // present and each list is read-only. Actions with any other proximity are left out, and a
        // null proximity throws NullPointerException from the switch.
        final SparseArray<List<IAction>> actionsGroupedByProximity =
                new SparseArray<List<IAction>>(actions.size());

        final List<IAction> immediateActions = new ArrayList<IAction>();
        final List<IAction> nearActions = new ArrayList<IAction>();
        final List<IAction> farActions = new ArrayList<IAction>();

        for (final IAction action : actions) {
            switch (action.getProximity()) {
                case IMMEDIATE:
                    immediateActions.add(action);
                    break;
                case NEAR:
                    nearActions.add(action);
                    break;
                case FAR:
                    farActions.add(action);
                    break;
            }
        }

        actionsGroupedByProximity.put(
                Proximity.IMMEDIATE.ordinal(), Collections.unmodifiableList(immediateActions));
        actionsGroupedByProximity.put(
                Proximity.NEAR.ordinal(), Collections.unmodifiableList(nearActions));
        actionsGroupedByProximity.put(
                Proximity.FAR.ordinal(), Collections.unmodifiableList(farActions));

        return actionsGroupedByProximity;
    }
}
