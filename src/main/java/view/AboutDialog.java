/*
 * A window that shows a two-column label/value table of client build details, paths, server
 * process id and three memory figures. showIt builds the table, then starts a Swing timer whose
 * period comes from the options. actionPerformed handles both the timer ticks and the "Check
 * Memory Now" button by overwriting only the memory rows in place. showIt must run before any
 * action event, because it sets the runtime, formatter and model that actionPerformed reads.
 */
package view;

import doc.CompileDate;
import doc.Globals;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.TableModel;

public final class AboutDialog extends JFrame implements ActionListener {

   private static final long serialVersionUID = -7643630549222904280L;
   public static final String clientVersion = "5.4.2";
   public static final String clientVersionNum = "050402.28";

   /**
    * Shown in the table until setServerPid supplies a value.
    */
   private String serverPid = "Unknown";
   private JTable jt;
   private Runtime rt;
   private NumberFormat nf;
   private TableModel tm;
   /**
    * Row index of the "Memory - Allocated" row. Six rows precede it, so it is 6, and the in-use
    * and free rows are 7 and 8.
    */
   private int memoryInfoStartSlot;
   private String totalMem, usedMem, freeMem;
   private Timer memoryCheckTimer;

   public AboutDialog(String title) {
      super(title);
      this.setVisible(false);
      // The memory timer runs only while the window is showing; hiding, closing or disposing of
      // it stops the timer.
      addHierarchyListener(new HierarchyListener() {
         public void hierarchyChanged(HierarchyEvent e) {
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0
                  && memoryCheckTimer != null) {
               if (isShowing()) {
                  memoryCheckTimer.start();
               } else {
                  memoryCheckTimer.stop();
               }
            }
         }
      });
   }

   /**
    * The value is also saved as the "lastPid" option. The table only shows it the next time showIt
    * rebuilds the rows.
    */
   public void setServerPid(String newValue) {
      Globals.setOptionValue("lastPid", newValue);
      serverPid = newValue;
   }

   public void showIt() {
      // The nine rows match the nine rows filled below exactly. Adding a row means enlarging this
      // array, or the next write goes past its end.
      String[][] data = new String[9][2];
      String[] names = new String[] {"Label", "Value"};
      int l = 0;
      data[l][0] = "Client Version";
      data[l++][1] = clientVersion;
      data[l][0] = "Client Build";
      data[l++][1] = clientVersionNum;
      data[l][0] = "Client Compiled";
      data[l++][1] = CompileDate.getCompileDate();
      data[l][0] = "Server Process";
      data[l++][1] = serverPid;
      data[l][0] = "Client Path";
      data[l++][1] = System.getProperty("user.dir");
      data[l][0] = "Cache Path";
      data[l++][1] = Globals.getOptionValueString("cachePath");

      // The three memory rows are consecutive, starting at memoryInfoStartSlot
      data[l][0] = "Memory - Allocated";
      data[l++][1] = NumberFormat.getInstance().format(
            Runtime.getRuntime().totalMemory());
      memoryInfoStartSlot = l - 1;

      data[l][0] = "Memory - In Use";
      data[l++][1] = NumberFormat.getInstance().format(
            Runtime.getRuntime().totalMemory() -
            Runtime.getRuntime().freeMemory());
      data[l][0] = "Memory - Free";
      data[l++][1] = NumberFormat.getInstance().format(
            Runtime.getRuntime().freeMemory());
      // Clearing first lets repeated calls replace the table and button instead of adding more of
      // them.
      getContentPane().removeAll();
      getContentPane().setLayout(new BorderLayout());
      jt = new JTable(data, names);
      jt.setRowSelectionAllowed(false);
      jt.setColumnSelectionAllowed(false);
      jt.setCellSelectionEnabled(false);
      jt.clearSelection();
      JScrollPane js = new JScrollPane(jt);
      getContentPane().add("Center", js);
      JButton snap = new JButton("Check Memory Now");
      snap.addActionListener(this);
      getContentPane().add("South", snap);
      this.setSize(300, 200);
      this.setVisible(true);
      System.err.println("Memory Allocation: Allocated=" +
                         data[memoryInfoStartSlot][1] + ", used=" +
                         data[memoryInfoStartSlot + 1][1] + ", free=" +
                         data[memoryInfoStartSlot + 2][1]);
      rt = Runtime.getRuntime();
      nf = NumberFormat.getInstance();
      tm = jt.getModel();
      // Stops the previous timer so that calling this again does not leave two timers firing.
      if (memoryCheckTimer != null) {
         memoryCheckTimer.stop();
      }
      // The option is in seconds and Timer takes milliseconds, so an option of 30 gives a 30000 ms
      // period.
      memoryCheckTimer = new Timer(Globals.
                                  getOptionValueInteger("memoryCheckTimer") * 1000,
                                  this);
      memoryCheckTimer.start();
   }

   public void actionPerformed(ActionEvent e) {
      // A collection is requested before the reading so the figures reflect memory after a
      // collection.
      rt.gc();
      totalMem = nf.format(rt.totalMemory());
      usedMem = nf.format(rt.totalMemory()-rt.freeMemory());
      freeMem = nf.format(rt.freeMemory());
      // Column 1 is the value column, and the row offsets keep the same order that showIt used.
      tm.setValueAt(totalMem, memoryInfoStartSlot, 1);
      tm.setValueAt(usedMem, memoryInfoStartSlot + 1, 1);
      tm.setValueAt(freeMem, memoryInfoStartSlot + 2, 1);
      this.repaint();
      System.err.println("Memory Allocation: allocated=" + totalMem +
                         ", used=" + usedMem + ", free=" + freeMem);
   }

   public AboutDialog() {
      this("About APPX");
   }
}
