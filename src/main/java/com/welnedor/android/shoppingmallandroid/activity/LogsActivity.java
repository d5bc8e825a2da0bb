/*
 * Shows today's detection log file newest line first, with separate views for beacon logs kept by
 * MySonicClient and MyKontaktClient. onCreate builds the date-based file path, starts LogService,
 * registers a receiver for its update broadcast, reads the file once and posts a refresh runnable
 * on a Handler. The receiver and runnable are built with this activity and reach it through the
 * public static helpers; readLogFile re-reads the file. The buttons empty the file or the two
 * static log maps, and the two format methods turn those maps into display text.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.detection.kontakt.MyKontaktClient;
import com.welnedor.android.shoppingmallandroid.detection.sonic.MySonicClient;
import com.welnedor.android.shoppingmallandroid.utility.LogService;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import unnamed.LogsDismissListener;
import unnamed.LogsReceiver;
import unnamed.LogsRefreshRunnable;

public class LogsActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Registered in onCreate and onRestart and unregistered in onStop, so it is only active while
     * the screen is started.
     */
    private BroadcastReceiver logUpdateReceiver = new LogsReceiver(this);
    private Handler handler;
    private Runnable refreshRunnable = new LogsRefreshRunnable(this);
    private Button clearLogButton, clearSonicButton, clearKontaktButton;
    private TextView logContent, sonicLogView, kontaktLogView;
    private ImageView infoIcon;
    private Intent logServiceIntent;
    /**
     * Fixed in onCreate with that day's date, so the screen keeps reading the same file even after
     * the date changes.
     */
    private String logFilePath;

    public static TextView getKontaktLogView(LogsActivity activity) {
        return activity.kontaktLogView;
    }

    public static TextView getSonicLogView(LogsActivity activity) {
        return activity.sonicLogView;
    }

    public static Handler getHandler(LogsActivity activity) {
        return activity.handler;
    }

    /**
     * Public route to the private file read, which replaces the shown text with the current file
     * content.
     */
    public static void readLogFile(LogsActivity activity) {
        activity.clearCurrentActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logs);

        logServiceIntent = new Intent(getApplicationContext(), LogService.class);
        // Gives a path like <external storage>/Yueguang_Log/Detection-<date>.log, with the date
        // text from Utility.getCurrentDate.
        logFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "Yueguang_Log" + File.separator + "Detection-" +
                Utility.getCurrentDate() + ".log";

        logContent = (TextView) findViewById(R.id.text_content_logs);
        sonicLogView = (TextView) findViewById(R.id.text_sonic_logs);
        kontaktLogView = (TextView) findViewById(R.id.text_kontakt_logs);
        clearLogButton = (Button) findViewById(R.id.button_clear_log);
        clearSonicButton = (Button) findViewById(R.id.button_clear_sonic_logs);
        clearKontaktButton = (Button) findViewById(R.id.button_clear_kontakt_logs);
        infoIcon = (ImageView) findViewById(R.id.img_log_info_icon);

        clearLogButton.setOnClickListener(this);
        clearSonicButton.setOnClickListener(this);
        clearKontaktButton.setOnClickListener(this);
        infoIcon.setOnClickListener(this);

        // Both calls share one try, so if startService throws, the receiver is not registered and
        // the exception is ignored.
        try {
            startService(logServiceIntent);
            registerReceiver(logUpdateReceiver, new IntentFilter(LogService.BROADCAST_FILE_LOG_UPDATE));
        } catch (IllegalArgumentException e) {
        }

        // The file is read once here so the screen has content before any refresh or broadcast.
        clearCurrentActivity();

        // Created on the UI thread, so the handler runs the posted runnable on the main thread; it
        // is posted once here.
        handler = new Handler();
        handler.post(refreshRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-registers after onStop unregistered; a first start goes through onCreate, not
        // onRestart, so the receiver is never registered twice.
        registerReceiver(logUpdateReceiver, new IntentFilter(LogService.BROADCAST_FILE_LOG_UPDATE));
    }

    @Override
    protected void setPiwikPageParams() {

    }

    @Override
    protected void onStop() {
        super.onStop();

        try {
            // The catch covers the case where registration in onCreate was skipped.
            unregisterReceiver(logUpdateReceiver);
        } catch (IllegalArgumentException e) {
            // Receiver not registered
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.button_toggle, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_settings:
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the whole file on every call; a missing file only prints a stack trace and leaves the
     * shown text unchanged.
     */
    private void clearCurrentActivity() {
        try {
            FileReader fr = new FileReader(new File(logFilePath));
            BufferedReader br = new BufferedReader(fr);
            String nextLine;
            StringBuilder logBuffer = new StringBuilder("");

            while ((nextLine = br.readLine()) != null) {
                // indexOf plus one keeps text from the colon: "D/Tag(12): found" becomes ":
                // found", and a line without the marker gives -1 + 1 = 0 and stays whole.
                nextLine = nextLine.substring(nextLine.indexOf("): ") + 1);
                // Each line is inserted at the front, so the last line written is shown first.
                logBuffer.insert(0, nextLine + "\n");
            }
            logContent.setText(logBuffer.toString());
            br.close();


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.button_clear_log:
                try{
                    // Opening a PrintWriter on the path truncates the file to zero length; the
                    // shown text stays until the next read.
                    PrintWriter pw = new PrintWriter(logFilePath);
                    pw.print("");
                    pw.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.img_log_info_icon:
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle("Info regarding logs");
                dialog.setMessage("Clear Sonic/Kontakt Logs Button:\n" +
                        "Clears data on screen and rescans for new beacons.\n" +
                        "If beacon goes out of range after detection it will still appear on " +
                        "screen. Use this button to rescan for beacons and remove beacons that " +
                        "are out of range.\n");
                dialog.setButton("OK",
                        new LogsDismissListener(this));
                dialog.show();
                break;
            case R.id.button_clear_sonic_logs:
                // The static maps are emptied so rescanned beacons appear fresh, and the views are
                // blanked at once.
                MySonicClient.mSonicLogs.clear();
                sonicLogView.setText("");
                break;
            case R.id.button_clear_kontakt_logs:
                MyKontaktClient.mKontaktLogs.clear();
                kontaktLogView.setText("");
            default:
                break;
        }
    }

    /**
     * HashMap gives no fixed order, so line order can differ between calls; each line is "ID:
     * <key> <value>", and an empty map gives "".
     */
    public static String formatSonicLogs(HashMap<String, String> sonicLogs) {
        String logBuffer = "";
        for (Map.Entry<String, String> sonicLog : sonicLogs.entrySet()) {
            logBuffer = logBuffer + "ID: " + sonicLog.getKey() + " " +
                    sonicLog.getValue() + "\n";
        }
        return  logBuffer;
    }

    /**
     * Same layout as the sonic format, with " Rssi: " between key and value; an empty map gives
     * "".
     */
    public static String formatKontaktLogs(HashMap<String, String> kontaktLogs) {
        String logBuffer = "";
        for (Map.Entry<String, String> kontaktLog : kontaktLogs.entrySet()) {
            logBuffer = logBuffer + "ID: " + kontaktLog.getKey() + " Rssi: " +
                    kontaktLog.getValue() + "\n";
        }
        return  logBuffer;
    }
}
