/*
 * Posted to the view by ImageViewLoadTask.onPostExecute. It sets the decoded bitmap on the task's
 * UrlImageView, invalidates the view so it redraws, and starts the platform fade_in animation on
 * it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;

final class FadeInImageRunnable
        implements Runnable {

    final ImageViewLoadTask task;
    private Bitmap bitmap;

    public FadeInImageRunnable(ImageViewLoadTask imageviewloadtask, Bitmap bitmap1) {
        task = imageviewloadtask;
        bitmap = bitmap1;
    }

    @Override
    public final void run() {
        task.view.setImageBitmap(bitmap);
        task.view.invalidate();
        task.view.startAnimation(AnimationUtils.loadAnimation(task.view.getContext(), android.R.anim.fade_in));
    }
}
