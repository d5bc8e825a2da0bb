package unnamed;

import android.os.FileObserver;

import com.welnedor.android.shoppingmallandroid.utility.LogService;

 /**
  * Passes modifications of the watched path on to LogService.
  */
 public final class LogFileObserver extends FileObserver
 {
    final LogService logService;
     public LogFileObserver(LogService service, String path) {
         super(path);
         this.logService = service;
     }
 
   @Override
   public final void onEvent(int event, String path)
   {
     // Only an event value exactly equal to MODIFY triggers the callback.
     if (event == FileObserver.MODIFY)
       LogService.broadcastUpdate(this.logService);
   }
 }
