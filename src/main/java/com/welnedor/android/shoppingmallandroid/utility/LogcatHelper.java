/*
 * A singleton that picks a Yueguang_Log directory and creates it if it is missing. The directory
 * is on external storage when that is mounted, otherwise under the app's internal files directory.
 * start and stop manage a LogcatReader built with this process's id and that directory. The public
 * running flag follows start and stop.
 */
package com.welnedor.android.shoppingmallandroid.utility;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import unnamed.LogcatHelperRef;
import unnamed.LogcatReader;

public class LogcatHelper {

    private static LogcatHelper instance = null;  
     
    private LogcatReader logcatThread = null;
    /**
     * Static, so each init call changes the directory for the shared instance.
     */
    private static String logDirectory;
    private int pid;
    public boolean running;
    
    LogcatHelperRef accessor = new LogcatHelperRef(this);
     
    private LogcatHelper(Context context) {
        init(context);
        pid = android.os.Process.myPid();
    }
     
    // 初始化日志文件路径
    public void init(Context context) {
        // 如果外部存储有效，内部文件是否可用? 
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            logDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Yueguang_Log";
        } else {
            // Fallback when external storage is not mounted.
            logDirectory = context.getFilesDir().getAbsolutePath() + File.separator + "Yueguang_Log";
        }
         
        // 该路径是否存在
        File file = new File(logDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
     
    /**
     * The context is used only on the first call; later calls return the existing instance
     * unchanged.
     */
    public static LogcatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatHelper(context);
        }
        return instance;
    }
     
    public void start() {
        // An existing reader is reused; a new one is built only after stop has cleared the
        // reference.
        if ( logcatThread == null ) {  
            logcatThread  = new LogcatReader(this, String.valueOf(pid), logDirectory);
        }
        
        logcatThread.start();
        running = true;
    }
     
    public void stop() {
        if ( logcatThread != null ) {
            // The reader is signalled through its running field, and the reference is dropped so
            // the next start builds a new reader.
            logcatThread.running = false;  
            logcatThread = null;  
            running = false;
        }
    }
}
