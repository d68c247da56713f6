/*
 * Sets the cache path and memory-check period that the About window reads, then shows the window
 * with the server process id from the first argument; closing it exits the program.
 */
import doc.Globals;

import javax.swing.JFrame;

import view.AboutDialog;

/**
 * Shows the About window as the client program does, with the server process id given as the
 * first argument; ends when the window is closed.
 */
public class ShowAbout {

   public static void main(String[] args) {
      Globals.setOptionValue("cachePath", System.getProperty("java.io.tmpdir"));
      Globals.setOptionValue("memoryCheckTimer", "30");
      AboutDialog about = new AboutDialog();
      about.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      about.setServerPid(args[0]);
      about.showIt();
   }
}
