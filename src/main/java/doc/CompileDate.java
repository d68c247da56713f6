/*
 * Reports the last-modified time of this class's own class file as a date string, or Unknown when
 * that file cannot be opened.
 */
package doc;

import java.io.IOException;
import java.net.URLConnection;
import java.util.Date;

/**
 * When the client's classes were compiled.
 */
public final class CompileDate {

   private CompileDate() {
   }

   /**
    * The time stamp of this class's own class file, as the class loader finds it in the build.
    */
   public static String getCompileDate() {
      try {
         URLConnection self = CompileDate.class.getResource("CompileDate.class").openConnection();
         // A zero here, meaning the time is not known, gives the 1970 epoch date.
         long compiled = self.getLastModified();
         self.getInputStream().close();
         return new Date(compiled).toString();
      } catch (IOException e) {
         return "Unknown";
      }
   }
}
