/*
 * An AsyncTask that takes a URL and a key. It fetches the URL with a GET through
 * com.igexin.getuiext.util.c.a and decodes the stream with BitmapFactory. When a bitmap results,
 * it stores it under the key via com.igexin.getuiext.service.c.a().a. The task result is null in
 * every case.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.MethodNotSupportedException;

public final class ImageLoadTask
        extends AsyncTask {

    final com.igexin.getuiext.service.d service;

    public ImageLoadTask(com.igexin.getuiext.service.d downloadService) {
        super();
        service = downloadService;
    }

    /**
     * params must hold at least two strings, URL then key. Only MethodNotSupportedException is
     * caught; any unchecked exception from the fetch or decode escapes doInBackground.
     */
    private static Void loadBitmap(String... params) {
        String url = params[0];
        String key = params[1];
        InputStream is = null;
        try {
            is = com.igexin.getuiext.util.c.a("GET", url, null);
            Bitmap b = BitmapFactory.decodeStream(is);
            if (b != null)
                com.igexin.getuiext.service.c.a().a(key, b);
        }
        catch (MethodNotSupportedException e) {
        }
        finally {
            // The stream is closed whether or not decoding worked, and an IOException on close is
            // ignored.
            if (is != null) {
                try {
                    is.close();
                }
                catch (IOException e) {
                }
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        // The cast needs the caller to pass an actual String[] array as the parameters.
        return loadBitmap((String[]) aobj);
    }
}
