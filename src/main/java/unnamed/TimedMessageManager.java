/*
 * Keeps a current and a next timed item, each wrapped in a PendingTask, and dismisses the current
 * one after its duration. Timeouts are messages posted to a main-looper Handler with the task as
 * the message object, so pausing removes them and resuming posts a fresh one. TaskHandlerCallback
 * receives these messages. showNext promotes the waiting task and shows it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class TimedMessageManager
{
   /**
    * resume, pause and resumeCurrent hold this lock while they check and reschedule the current
    * task.
    */
   public final Object lock = new Object ();
   public final Handler handler;
   
   public PendingTask current, next;
   
   private static TimedMessageManager singleton;
   
   public static TimedMessageManager getInstance ()
   {
      // The single instance is created on the first call.
      if (singleton == null)
         singleton = new TimedMessageManager ();
      
      return singleton;
   }
   
   private TimedMessageManager ()
   {
      // The main looper is used so that timeout messages are handled on the UI thread.
      handler = new Handler (Looper.getMainLooper (), new TaskHandlerCallback (this));
   }
   
   public final void resume (TimedCallback pageCallback) 
   {
      synchronized(lock)
      {
         if (isCurrent (pageCallback))
            scheduleTimeout(current); 
      }
   }

   public final void pause (TimedCallback pageCallback) 
   {
      synchronized(lock)
      {
         // Removes every pending message whose object is the current task. This cancels its
         // timeout without clearing current.
         if (isCurrent (pageCallback))
            handler.removeCallbacksAndMessages (current);
      }
   }

   public final void resumeCurrent (TimedCallback pageCallback)
   {
      synchronized (lock)
      {
         if (isCurrent (pageCallback))
            scheduleTimeout (current);
      }
   }
   
   public final void showNext ()
   {
      if (next != null)
      {
         current = next;
         next = null;
         // If the callback reference yields null, the promoted task is dropped and nothing stays
         // current.
         TimedCallback callback = (TimedCallback) current.callback.get ();
         if (callback != null)
            callback.show (); 
         else
            current = null;
      }
   }
   
   /**
    * Returns false when the callback is gone, so the caller can tell that nothing was dismissed.
    */
   public static boolean onTimeout (PendingTask task)
   {
      TimedCallback callback = (TimedCallback) task.callback.get ();
      if (callback != null)
         callback.dismiss ();

      return (callback != null);
   }

   public final boolean isCurrent (TimedCallback pageCallback)
   {
      return current != null && current.holds (pageCallback);
   }

   public final boolean isNext (TimedCallback pageCallback)
   {
      return next != null && next.holds (pageCallback);
   }   
   
   // -2 means no timeout, a positive value is the delay itself, -1 picks the shorter default
   public final void scheduleTimeout (PendingTask task)
   {
      if (task.duration != -2)
      {
         // This default applies to a duration of 0 or to any negative value other than -1 and -2.
         // Example: a duration of 0 waits 2750 ms.
         int delay = 2750;
         if (task.duration > 0)
            delay = task.duration;
         else if (task.duration == -1)
            delay = 1500;

         // Removing first means that rescheduling the same task replaces its timeout instead of
         // adding a second one.
         handler.removeCallbacksAndMessages (task);
         // The message has what 0 and the task as obj. That obj is the token the removals match.
         handler.sendMessageDelayed (Message.obtain (handler, 0, task), delay);
      }
   }
}
