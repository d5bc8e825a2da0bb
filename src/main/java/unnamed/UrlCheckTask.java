/*
 * An AsyncTask that works in two stages. In the background, when the download's h field starts
 * with "http", it fetches it through com.igexin.getuiext.util.c.a with Consts.DEFAULT_RETRY_TIMES.
 * On completion, it calls com.igexin.getuiext.service.a.a with code 13 if a usable response came
 * back.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.igexin.getuiext.data.Consts;

public final class UrlCheckTask extends AsyncTask {

    final Context context;
    final com.igexin.getuiext.data.a.d download;

    public UrlCheckTask(com.igexin.getuiext.data.a.d data, Context context1) {
        super();
        download = data;
        context = context1;
    }

    @Override
    protected final Object doInBackground(Object[] aobj) {
        String url = download.h;
        if (url != null && url.startsWith("http")) {
            String s = com.igexin.getuiext.util.c.a(url, Consts.DEFAULT_RETRY_TIMES);
            // A null response, or one containing "data_error", counts as failure, so onPostExecute
            // receives null and makes no call.
            if (s != null && !s.contains("data_error"))
                return s;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String s = (String) obj;
        super.onPostExecute(s);
        if (s != null)
            com.igexin.getuiext.service.a.a(context, download, 13);
    }
}
