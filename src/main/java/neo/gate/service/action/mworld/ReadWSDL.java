/*
 * Copies the text read from the URL in the first argument into the file named by the second,
 * appending to existing content and ending every line with \n\r. Any exception, including a
 * missing argument, prints a stack trace and exits with status 1.
 */
package neo.gate.service.action.mworld;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.URL;

public class ReadWSDL {

 public static void main(String[] args) {
     try {
         URL url = new URL(args[0]);

         try (BufferedWriter w = new BufferedWriter(new FileWriter(new File(args[1]),true));
         BufferedReader in = new BufferedReader(
                 new InputStreamReader(
                 url.openStream()))) {

         String inputLine;
         while ((inputLine = in.readLine()) != null){
             w.write(inputLine);
             w.write("\n\r");
         }
         w.close();
         in.close();
         }
     } catch (Exception e) {
         e.printStackTrace();
         System.exit(1);
     }
 }
}
