/*
 * A TimerTask tied to a service d. When the collection from d.a(service) is empty, it calls
 * cancel() on d.b(service) and then d.c(service). Otherwise it removes every key whose stored
 * start time is more than 300000 ms old. For each removed key, it sets the matching DownloadInfo
 * from d.d(service) to status 0x1ef and passes it to service.update.
 */
package unnamed;

import com.igexin.download.DownloadInfo;

import java.util.TimerTask;

public final class ExpiredDownloadCleaner
        extends TimerTask {

    final com.igexin.getuiext.service.d service;

    private ExpiredDownloadCleaner(com.igexin.getuiext.service.d downloadService) {
        super();
        service = downloadService;
    }

    /**
     * The byte argument is ignored; it only gives this public constructor a signature distinct
     * from the private one.
     */
    public ExpiredDownloadCleaner(com.igexin.getuiext.service.d downloadService, byte marker) {
        this(downloadService);
    }

    @Override
    public final void run() {
        int count;
        if (com.igexin.getuiext.service.d.a(service).size() == 0) {
            com.igexin.getuiext.service.d.b(service).cancel();
            com.igexin.getuiext.service.d.c(service);
        } else {
            count = com.igexin.getuiext.service.d.a(service).size();
            // iterate backwards so removals do not shift the entries still to be visited
            for (int i = count - 1; i >= 0; --i) {
                int key = com.igexin.getuiext.service.d.a(service).keyAt(i);
                // The value is unboxed from Long, so a null value would throw NullPointerException
                // here.
                long startTime = (Long) com.igexin.getuiext.service.d.a(service).valueAt(i);
                // Example: a start time of 1000 checked at 301001 gives 300001, which exceeds
                // 0x493e0 (300000), so the entry is removed. A difference of exactly 300000 keeps
                // it.
                if (System.currentTimeMillis() - startTime > 0x493e0L) {
                    com.igexin.getuiext.service.d.a(service).remove(key);
                    DownloadInfo downloadinfo = (DownloadInfo) com.igexin.getuiext.service.d.d(service).get(key);
                    // A key with no DownloadInfo is still dropped from the time collection, but
                    // nothing is updated.
                    if (downloadinfo != null) {
                        downloadinfo.mStatus = 0x1ef;
                        service.update(downloadinfo);
                    }
                }
            }
        }
    }
}
