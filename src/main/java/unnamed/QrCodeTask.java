/*
 * Encodes text as a QR code with ZXing on a background thread, draws it into a square
 * black-and-white bitmap, and sets that bitmap on the given ImageView when the task finishes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public final class QrCodeTask extends AsyncTask {
    private ImageView imageView;

    @Override
    protected final Object doInBackground(Object[] params) {
        return encodeQrCode(params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Runs on the UI thread, so this is the only place the view is touched.
        Bitmap bitmap = (Bitmap) result;
        if (bitmap == null) {
            return;
        }
        this.imageView.setImageBitmap(bitmap);
    }

    public QrCodeTask(ImageView imageView) {
        this.imageView = imageView;
    }

    // params: the text to encode and the edge length of the square bitmap
    private static Bitmap encodeQrCode(Object[] params) {
        // params must hold a String then an Integer; other types throw ClassCastException and
        // fewer elements throw ArrayIndexOutOfBoundsException.
        String str = (String) params[0];
        int i = ((Integer) params[1]).intValue();
        Writer writer = new QRCodeWriter();
        // The edge length must be positive, or Bitmap.createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
        try {
            BitMatrix bitMatrix = writer
                    .encode(str, BarcodeFormat.QR_CODE, i, i);
            // Only the first i columns and rows are read; p is the x coordinate in both matrix and
            // bitmap.
            for (int p = 0; p < 0 + i; p++)
                for (int x = 0; x < 0 + i; x++) {
                    int color;
                    if (bitMatrix.get(p, x)!=false) {
                        // Set modules are opaque black and the rest opaque white.
                        color = Color.rgb(0, 0, 0);
                    } else {
                        color = 0xFFFFFFFF;
                    }
                    bitmap.setPixel(p, x, color);
                }
        } catch (WriterException e) {
            // On an encoding failure no bitmap is returned and nothing is shown.
            Log.e("QrCodeTask", "QR encoding failed", e);
            return null;
        }
        return bitmap;
    }
}
