package unnamed;

import com.welnedor.android.shoppingmallandroid.detection.ClientsManager;

/**
 * One detection as ClientsManager sent it: the detection id, the mode letter, the type text and
 * the time it was first detected.
 */
public final class DetectionEvent {
    public final String name;
    public final String data;
    public final String source;
    public final long timestamp;
    final ClientsManager manager;

    public DetectionEvent(ClientsManager manager, String name, String data, String source, long timestamp) {
        this.manager = manager;
        this.name = name;
        this.data = data;
        this.source = source;
        this.timestamp = timestamp;
    }
}
