package unnamed;

import com.welnedor.android.shoppingmallandroid.detection.ClientsManager;

/**
 * Posted after a failed check-in; resends the pending request if it is still within its window.
 */
public final class ClientsManagerRunner implements Runnable {
    final ClientsManager manager;

    public ClientsManagerRunner(ClientsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        ClientsManager.retryPendingRequest(this.manager);
    }
}
