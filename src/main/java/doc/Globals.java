/*
 * Keeps named text options in one static map for the run; set and get share the class lock, and
 * the integer getter parses the stored text.
 */
package doc;

import java.util.HashMap;
import java.util.Map;

/**
 * The client's options, held by name as text for the run. The program that uses the client sets
 * them.
 */
public final class Globals {

   private static final Map<String, String> options = new HashMap<String, String>();

   private Globals() {
   }

   public static synchronized void setOptionValue(String name, String value) {
      options.put(name, value);
   }

   public static synchronized String getOptionValueString(String name) {
      return options.get(name);
   }

   /**
    * The option's text parsed as a whole number.
    */
   public static int getOptionValueInteger(String name) {
      // Throws NumberFormatException when the option is unset or not a whole number; the text 30
      // gives 30.
      return Integer.parseInt(getOptionValueString(name));
   }
}
