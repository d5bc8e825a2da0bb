/*
 * Mutable holder for a record's identity, venue, device settings and public flag, set through
 * public fields. It also keeps two action lists that grow through chainable add methods, each of
 * which returns this.
 */
package unnamed;

import com.kontakt.sdk.android.model.BrowserAction;
import com.kontakt.sdk.android.model.ContentAction;
import com.kontakt.sdk.android.model.Venue;
import com.kontakt.sdk.core.interfaces.model.IDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public final class ScanConfigBuilder
{
    public UUID id;
    public UUID sourceId;
    public UUID managerId;
    public Venue venue;
    public String name;
    public int databaseId;

    /**
     * position defaults to -1, unlike the other ints, which default to 0.
     */
    public int position = -1;
    public List contentActions;
    public List browserActions;

    public String description;
    public IDevice.DeviceType deviceType;

    public String uniqueId;
    public int major;
    public int minor;
    public int txPower;
    public int interval;

    public boolean isPublic;

    public ScanConfigBuilder()
    {
        // Creating the lists here means the add methods never meet a null list.
        contentActions = new ArrayList();
        browserActions = new ArrayList();
    }

    /**
     * ArrayList.addAll throws NullPointerException for a null collection; duplicates are kept, and
     * items are appended in iteration order.
     */
    public final ScanConfigBuilder addContentActions(Collection contentActions)
    {
        this.contentActions.addAll(contentActions);
        return this;
    }

    public final ScanConfigBuilder addContentAction(ContentAction contentAction)
    {
        this.contentActions.add(contentAction);
        return this;
    }

    public final ScanConfigBuilder addBrowserActions(Collection browserActions)
    {
        this.browserActions.addAll(browserActions);
        return this;
    }

    public final ScanConfigBuilder addBrowserAction(BrowserAction browserAction)
    {
        this.browserActions.add(browserAction);
        return this;
    }
}
