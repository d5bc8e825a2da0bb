/*
 * A started service that watches a dated log file under Yueguang_Log on external storage through a
 * LogFileObserver. onLogFileModified sends a broadcast whose action is the matching ".update"
 * path. Watching begins in onStart and ends in onDestroy.
 */
package com.welnedor.android.shoppingmallandroid.utility;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;

import java.io.File;

import unnamed.LogFileObserver;

public class LogService extends Service {

    /**
     * Computed once when the class loads, so the date in this action stays fixed for the life of
     * the process.
     */
    public static final String BROADCAST_FILE_LOG_UPDATE = 
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
            "Yueguang_Log" + File.separator + "Detection-" + Utility.getCurrentDate() + ".update";
    
    /**
     * Computed when the service object is created, using that moment's date.
     */
    private String logPath = 
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
            "Yueguang_Log" + File.separator + "Detection-" + Utility.getCurrentDate() + ".log";
    
    private Intent updateIntent;
    private FileObserver fileObserver;
    
    public static void onLogFileModified(LogService s) {
        s.sendBroadcast(s.updateIntent);
    }
    
    @Override
    public void onCreate() {
        updateIntent = new Intent(BROADCAST_FILE_LOG_UPDATE);
        // The observer is only created here; it starts watching in onStart.
        fileObserver = new LogFileObserver(this, logPath);          
    }

    
    @Override  
    public void onStart(Intent intent, int startId) {  
        // Runs on every start request, so startWatching is called again on each one.
        fileObserver.startWatching();
    }  
  
    @Override  
    public void onDestroy() {
        fileObserver.stopWatching();
    }  
  
    @Override  
    public IBinder onBind(Intent intent) {  
        // Binding is not supported, so the service can only be started.
        return null;  
    }
}
