/*
 * Exports yesterday's subscriber numbers from two tables into two text files, one for
 * registrations and one for cancellations, from a thread that polls the clock forever. run drives
 * everything: during hour 0 it checks whether both files for the previous day exist and, if either
 * is missing, calls both export methods. Each export opens the shared con and stmt fields, writes
 * one msisdn per line, then closes them, so getConnection must come before any query. Paths and
 * database settings come from setting, with built-in defaults.
 */
package neo.system.util;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FtpFilePromotion extends Thread{
    /**
     * Shared by both exports; because the export methods are synchronized, only one thread at a
     * time uses these fields through them.
     */
    public Connection con =null;
    public Statement stmt =null;
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    SimpleDateFormat sdfddmmyyyy = new SimpleDateFormat("ddMMyyyy");
    public String pathFileRegister =setting("register", "/vas-prov/dailv/promotion/");
    public String pathFileCancel =setting("cancel", "/vas-prov/dailv/promotion/cancel");
    /**
     * On failure this only prints the error and returns, leaving con and stmt as they were; the
     * caller's executeQuery then throws, and its catch handles it.
     */
    public void getConnection(){
        try{
            Class.forName(setting("driver", "oracle.jdbc.driver.OracleDriver"));
            con = DriverManager.getConnection(setting("url", "jdbc:oracle:thin:@//10.151.22.208:1521/vasgate"),setting("user", "DB_USER"),setting("password", "DB_PASSWORD"));
            stmt =con.createStatement();
            System.out.println("Connection created OK");
        }catch(Exception ex){System.out.println(ex.getMessage());}
    }

    /** A value of FtpFilePromotion.properties beside this class, or the default when it is not set. */
    static String setting(String key, String defaultValue){
        return neo.gate.util.prop.LocalSettings.get(FtpFilePromotion.class, "FtpFilePromotion.properties", key, defaultValue);
    }

    /**
     * The finally block repeats both closes, so each close may run twice; errors are only printed,
     * never thrown.
     */
    public void closeConnection(){
        try{
            if( con != null)
                con.close();
            if(stmt != null)
                stmt.close();
            System.out.println("Connection close is OK.");
        }catch(Exception e){
            System.out.println(e.getMessage());
        }finally {
            try{
                if( con != null)
                    con.close();
                if(stmt != null)
                    stmt.close();
            }catch(Exception e){
                System.out.println(e.getMessage());
            }
        }
    }

    public synchronized void createFileRegister(String filename){
        try{
            //start have connection
            getConnection();
            // Rows are picked by the database clock (sysdate-1), while the file name comes from
            // the JVM calendar in run.
            String sql = "select msisdn from ws_reg where to_char(time,'ddMMyyyy')=to_char(sysdate-1,'ddMMyyyy')";
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            // The name is the register directory plus the ddMMyyyy date passed in plus .txt, which
            // is the same name run checks for.
            File out = new File(pathFileRegister+filename+".txt");
            FileWriter  writer =  new FileWriter(out);
            // written stays false if any write or close throws; the finally then closes the writer
            // and deletes the partial file, so run sees the file missing and builds it again. The
            // exception still reaches the outer catch.
            boolean written = false;
            try{
                while(rs.next()){
                   writer.write(rs.getString(1)+"\n");
                }
                writer.close();
                written = true;
            }finally{
                if(!written){
                    try{
                        writer.close();
                    }finally{
                        out.delete();
                    }
                }
            }
            // When writing fails this line is skipped; closeConnection in the catch closes the
            // connection instead.
            rs.close();
            closeConnection();
        }catch(Exception e){
            //have exception close connection
            closeConnection();
            e.printStackTrace();
        }
    }
    
    public synchronized void createFileCancel(String filename){
        try{
            //start have connection
            getConnection();
            // Same flow as createFileRegister, but it reads ws_cancel by updatetime and writes
            // under pathFileCancel.
            String sql = "select msisdn from ws_cancel where to_char(updatetime,'ddMMyyyy')=to_char(sysdate-1,'ddMMyyyy')";
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            File out = new File(pathFileCancel + filename+".txt");
            FileWriter  writer =  new FileWriter(out);
            boolean written = false;
            try{
                while(rs.next()){
                   writer.write(rs.getString(1)+"\n");
                }
                writer.close();
                written = true;
            }finally{
                if(!written){
                    try{
                        writer.close();
                    }finally{
                        out.delete();
                    }
                }
            }
            rs.close();
            closeConnection();
        }catch(Exception e){
            //have exception close connection
            closeConnection();
            e.printStackTrace();
        }
    }
    @Override
    public void run()
    {
      // Never exits; each pass checks the hour, then either works or sleeps, and loops again.
      while (true)
      {
          try
          {
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            // Yesterday's files are produced during the first hour of the day.
            if(hour==0)
            {   
                Calendar cal1 = Calendar.getInstance();
                cal1.add(Calendar.DATE, -1);
                // For a pass at 00:30, cal1 is the previous calendar day and file2check is that
                // day in ddMMyyyy form.
                String file2check =sdfddmmyyyy.format(cal1.getTime());
                // Both files are checked. Once both exist, both exports are skipped for
                // the rest of hour 0. While either is missing, both files are rebuilt.
                File cdr = new File(pathFileRegister+file2check+".txt");
                if(cdr.exists() && new File(pathFileCancel+file2check+".txt").exists()){
                    System.out.println(sdf.format(new Date()) + ": system thread for 5 minutes");
                      Thread.sleep(5000L);                    
                }else
                {
                    // Register runs before cancel; each catches its own failure, so a failed
                    // register export does not stop the cancel export.
                    createFileRegister(file2check);
                    createFileCancel(file2check);
                }
              System.out.println(sdf.format(new Date()) + ": system thread for 1 minutes");
                  // Hour-0 passes sleep 2000 ms and continue, skipping the general 5000 ms sleep
                  // below.
                  Thread.sleep(2000L);
                  continue;
            }
                System.out.println(sdf.format(new Date()) + ": system thread for 5 minutes");
                Thread.sleep(5000L);
          }
          catch (Exception ex)
          {
            // Any unexpected exception pauses the loop for 300000 ms, which is five minutes,
            // before polling resumes.
            System.out.println(ex.getMessage());
            try
            {
              Thread.sleep(300000L);
            }
            catch (Exception e)
            {
            }
          }
      }
    }
    /**
     * Starts the polling thread; main returns while the non-daemon thread keeps the JVM running.
     */
    public static void main(String args[])
    {
      FtpFilePromotion ftp = new FtpFilePromotion();
      ftp.start();
    }
}
