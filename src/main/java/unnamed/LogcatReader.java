/*
 * Thread that runs logcat for one tag, reads its output line by line and appends lines containing
 * the filter text, each with a timestamp, to a dated log file. The loop ends when running is
 * cleared or the output ends; the finally block then destroys the process and closes both streams.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.utility.LogcatHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class LogcatReader extends Thread
{
  private BufferedReader reader = null;
  /**
   * Checked around each blocking readLine, so clearing it stops the thread only once the next line
   * arrives or the stream ends.
   */
  public boolean running = true;
  String command = null;
  private Process process;
  private FileOutputStream output = null;
  private String filterString;
  final LogcatHelper helper;
  
  public LogcatReader(LogcatHelper helper, String filter, String directory)
  {
    super();
    this.helper = helper;
    this.running = true;
    this.reader = null;
    this.filterString = filter;
    this.output = null;
    this.command = null;
    try
    {
      // Named "Detection-" plus the current date as yyyy-MM-dd and ".log"; opening without append
      // truncates a file from an earlier run that day. If opening fails, output stays null and run
      // writes nothing.
      output = new FileOutputStream(new File(directory, "Detection-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + ".log"));
    }catch (FileNotFoundException e){
      e.printStackTrace();
    }
    // logcat -s silences every tag except the one named.
    this.command = ("logcat -s DetClientsManagerLog");
  }

  @Override
  public void run()
  {
    try{
        try{
            this.process = Runtime.getRuntime().exec(this.command);
            this.reader = new BufferedReader(new InputStreamReader(this.process.getInputStream()), 1024);
            while (this.running)
            {
              String line = this.reader.readLine();
              if ((line == null) || (!this.running))
                break;

              if (line.length() == 0)
                continue;
        
              // An empty filter matches every non-empty line, since contains("") is true.
              if ((this.output == null) || (line.contains(this.filterString) == false))
                continue;
        
              String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
              // Each written line is the timestamp, two spaces, the logcat line and "\n", in the
              // default charset.
              this.output.write((time + "  " + line + "\n").getBytes());
            }
          }catch (IOException e){
             e.printStackTrace();
          }
      }finally
        {
          if (this.process != null)
          {
            this.process.destroy();
            this.process = null;
          }
          if (this.reader != null)
          {
            try
            {
              this.reader.close();
              this.reader = null;
            }catch (IOException e){
                e.printStackTrace();
            }
          }
          if (this.output != null){
           try{
               this.output.close();
             }catch (IOException e){
               e.printStackTrace();
             }
            }
        }
  }
}
