/*
 * Loads an image into a UrlImageView in two stages. doInBackground fetches params[0] with a GET
 * through com.igexin.getuiext.util.c.a and decodes it with BitmapFactory. onPostExecute then posts
 * a FadeInImageRunnable to the view when a bitmap came back.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.igexin.getuiext.ui.promotion.UrlImageView;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.MethodNotSupportedException;

public final class ImageViewLoadTask extends AsyncTask {

    final UrlImageView view;

    private ImageViewLoadTask(UrlImageView image) {
        super();
        view = image;
    }

    /**
     * The byte is unused; it only separates this public constructor from the private one.
     */
    public ImageViewLoadTask(UrlImageView image, byte marker) {
        this(image);
    }

    /**
     * Only params[0] is read. Every exception from fetching or decoding is caught, so failure
     * returns null instead of failing the task.
     */
    private static Bitmap loadBitmap(String... params) {
        InputStream is = null;
        Bitmap b = null;
        try {
            is = com.igexin.getuiext.util.c.a("GET", params[0], null);
            b = BitmapFactory.decodeStream(is);
        } catch (MethodNotSupportedException e) {
            // failure leaves the bitmap null
        } catch (Exception e) {
            // failure leaves the bitmap null
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ioe) {
                }
            }
        }
        return b;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The cast requires the task to be executed with a real String[] array.
        return loadBitmap((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap b = (Bitmap) result;
        // A null result, from a caught failure or an undecodable stream, leaves the view
        // unchanged.
        if (b != null) {
            FadeInImageRunnable r = new FadeInImageRunnable(this, b);
            view.post(r);
        }
    }

}
