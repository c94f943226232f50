/*
 * Appends text, or an exception's stack frames, to a named file, opening a FileWriter in append
 * mode and closing it on each call. The methods are synchronized on the instance, and IO errors
 * are printed rather than thrown.
 */
package neo.gate.util.mis;

import java.io.FileWriter;
import java.io.IOException;

public class WriteToFile {

    private String fileName;

    public synchronized String getFileName() {
        return this.fileName;
    }

    public synchronized void writeToFile(String message, String fileName) {
        try {
            FileWriter fw = null;
            fw = new FileWriter(fileName,true);
            // Recorded only once the writer has opened; the exception overload leaves it
            // unchanged.
            this.fileName = fileName;
            try {
                fw.write(message);
                fw.flush();
            } finally {
                fw.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void writeToFile(Exception ex,String filename) {
        try {
            FileWriter fw = null;
            StackTraceElement[] elements = ex.getStackTrace();
            fw = new FileWriter(filename,true);
            try {
                // Only the stack frames are written, one per line, without the exception's type or
                // message.
                for (int i = 0; i < elements.length; i++) {
                    fw.write(elements[i].toString()+"\n");
                }
                fw.flush();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        WriteToFile writeToFile = new WriteToFile();
        try {
            Integer.parseInt("x");
        } catch (Exception e) {
            writeToFile.writeToFile(e,"D:/TestLog.txt");
        }
    }
}
