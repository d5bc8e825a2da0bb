package unnamed;

/**
 * Event actions; the name is sent as the event's "action".
 */
public enum EventType {
	GEO_ENTER, GEO_EXIT, ACTIVATION, SIGNAL_HEARD, ACTIVATION_ENGAGED,
	AD_CLOSED, AD_FAILED_TO_LOAD, AD_LOADED, AD_NOTIFICATION, MRAID_EVENT
}
