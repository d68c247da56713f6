/*
 * Tests AboutDialog by setting its two options, showing it, and then reading its nine-row table
 * straight from the content pane. Each test builds a fresh dialog and disposes of it afterwards.
 * The timer tests set a one-second period and rely on sleeps to tell a tick from no tick.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import doc.Globals;

import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the About window as the client program does and reads its table.
 */
public class AboutDialogTest {

   private AboutDialog about;

   @Before
   public void setUp() {
      Globals.setOptionValue("cachePath", "/var/cache/client");
      Globals.setOptionValue("memoryCheckTimer", "30");
      about = new AboutDialog();
   }

   @After
   public void dispose() {
      about.dispose();
   }

   private TableModel rows() {
      // Component 0 of the content pane is the scroll pane that holds the table, and component 1
      // is the button that the memory test clicks.
      JScrollPane js = (JScrollPane) about.getContentPane().getComponent(0);
      return ((JTable) js.getViewport().getView()).getModel();
   }

   private void overwriteMemoryRows() {
      // Rows 6 to 8 are the three memory rows, so writing x into them lets a later check see
      // whether they were rewritten.
      for (int r = 6; r < 9; r++) {
         rows().setValueAt("x", r, 1);
      }
   }

   private void assertMemoryRowsAreNumbers() throws Exception {
      NumberFormat nf = NumberFormat.getInstance();
      for (int r = 6; r < 9; r++) {
         String value = (String) rows().getValueAt(r, 1);
         // Parsing and reformatting in the default locale gives back the same text only for a
         // number already in that format, and x fails to parse.
         assertEquals(value, nf.format(nf.parse(value)));
      }
   }

   @Test
   public void showItFillsTheNineRows() throws Exception {
      about.showIt();
      String[] labels = {"Client Version", "Client Build", "Client Compiled", "Server Process",
            "Client Path", "Cache Path", "Memory - Allocated", "Memory - In Use", "Memory - Free"};
      assertEquals(9, rows().getRowCount());
      for (int r = 0; r < 9; r++) {
         assertEquals(labels[r], rows().getValueAt(r, 0));
      }
      assertEquals("5.4.2", rows().getValueAt(0, 1));
      assertEquals("050402.28", rows().getValueAt(1, 1));
      assertFalse(((String) rows().getValueAt(2, 1)).isEmpty());
      // With no server pid set, the row shows Unknown.
      assertEquals("Unknown", rows().getValueAt(3, 1));
      assertEquals(System.getProperty("user.dir"), rows().getValueAt(4, 1));
      assertEquals("/var/cache/client", rows().getValueAt(5, 1));
      assertMemoryRowsAreNumbers();
   }

   @Test
   public void setServerPidShowsAndSavesThePid() {
      about.setServerPid("4242");
      about.showIt();
      assertEquals("4242", rows().getValueAt(3, 1));
      assertEquals("4242", Globals.getOptionValueString("lastPid"));
   }

   @Test
   public void checkMemoryNowRewritesTheMemoryRows() throws Exception {
      about.showIt();
      overwriteMemoryRows();
      ((JButton) about.getContentPane().getComponent(1)).doClick();
      assertMemoryRowsAreNumbers();
   }

   @Test
   public void timerRewritesTheMemoryRowsEachPeriodInSeconds() throws Exception {
      Globals.setOptionValue("memoryCheckTimer", "1");
      about.showIt();
      overwriteMemoryRows();
      // A 300 ms wait is shorter than the one-second period, so the first tick has not yet
      // overwritten row 8.
      Thread.sleep(300);
      assertEquals("x", rows().getValueAt(8, 1));
      long end = System.currentTimeMillis() + 5000;
      // Polls for up to five seconds until the first tick replaces the x.
      while ("x".equals(rows().getValueAt(8, 1)) && System.currentTimeMillis() < end) {
         Thread.sleep(100);
      }
      assertMemoryRowsAreNumbers();
   }

   @Test
   public void closingStopsTheTimerAndShowingAgainShowsTheNewRows() throws Exception {
      Globals.setOptionValue("memoryCheckTimer", "1");
      about.showIt();
      about.dispatchEvent(new WindowEvent(about, WindowEvent.WINDOW_CLOSING));
      overwriteMemoryRows();
      // Waiting 1.5 seconds passes one full period, so an x still in row 8 shows that closing the
      // window stopped the timer.
      Thread.sleep(1500);
      assertEquals("x", rows().getValueAt(8, 1));
      about.setServerPid("4343");
      about.showIt();
      assertEquals("4343", rows().getValueAt(3, 1));
   }
}
