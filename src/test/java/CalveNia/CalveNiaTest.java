/*
 * Drives the CalveNia_2 window end to end against an external Python script (stubs/tnc_standin.py)
 * that plays a TNC on a serial port. The script is started once for the class, and the port name
 * it prints is given to every window. Each test opens a window on a new socket number and touches
 * Swing only through onEdt or edt. Replies are checked by polling the log text until an expected
 * run of lines appears or five seconds pass. Every window is closed through a WINDOW_CLOSING event
 * after its test.
 */
package CalveNia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mas.swing.HidePanel;
import mas.swing.PopPanel;
import mas.swing.SimpleHelp;
import quaneTro.BasicScripter;
import quaneTro.QuaneTro;

/**
 * Each job of the CalveNia window, against the stand-in TNC in stubs/.
 */
class CalveNiaTest
{
   static Process tnc;
   static String tncPort;
   /**
    * open() increments this before use, so the first window listens on 4601 and no two tests reuse
    * a socket number.
    */
   static int socketNum = 4600;
   CalveNia_2 tnct;
   
   @BeforeAll
   static void startStandIn() throws Exception
   {
      // Needs python3 on the PATH and the working directory at the project root, where stubs/ is.
      tnc = new ProcessBuilder("python3", "stubs/tnc_standin.py").start();
      // Blocks until the script prints its first line, which is taken as the serial port name
      // passed to every window.
      tncPort = new BufferedReader(new InputStreamReader(tnc.getInputStream())).readLine();
   }
   
   @AfterAll
   static void stopStandIn()
   {
      tnc.destroy();
   }
   
   // The window as main builds it, but disposing rather than exiting on quit.
   void open() throws Exception
   {
      socketNum++;
      // Built on the event thread; the arguments start the socket on socketNum and open tncPort at
      // once.
      tnct = onEdt(() -> new CalveNia_2(true, socketNum, QuaneTro.MATLAB_LAUNCH, tncPort));
   }
   
   @AfterEach
   void closeWindow() throws Exception
   {
      // A closing event runs the window's own quit handling rather than a bare dispose; tests that
      // close the window themselves set tnct to null so this step is skipped.
      if (tnct != null)
         edt(() -> tnct.dispatchEvent(new WindowEvent(tnct, WindowEvent.WINDOW_CLOSING)));
   }
   
   static <T> T onEdt(Callable<T> c) throws Exception
   {
      // invokeAndWait runs the task on the event thread, and get returns its result or throws any
      // exception it raised, wrapped in ExecutionException.
      FutureTask<T> task = new FutureTask<>(c);
      SwingUtilities.invokeAndWait(task);
      return task.get();
   }
   
   static void edt(Runnable r) throws Exception
   {
      SwingUtilities.invokeAndWait(r);
   }
   
   static void waitUntil(Callable<Boolean> done, Callable<String> seen) throws Exception
   {
      // Checks done on the event thread every 50 ms for up to 5000 ms; seen is called on each
      // pass, to build the failure message.
      long end = System.currentTimeMillis() + 5000;
      while (!onEdt(done)) {
         assertTrue(System.currentTimeMillis() < end, "not found in: " + seen.call());
         Thread.sleep(50);
      }
   }
   
   /**
    * Depth-first search in component order that returns the first match, or null; children of a
    * matching component are not searched.
    */
   static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test)
   {
      for (Component c : root.getComponents()) {
         if (type.isInstance(c) && test.test(type.cast(c)))
            return type.cast(c);
         if (c instanceof Container) {
            T t = find((Container)c, type, test);
            if (t != null)
               return t;
         }
      }
      return null;
   }
   
   static AbstractButton button(Container root, String text)
   {
      return find(root, AbstractButton.class, b -> text.equals(b.getText()));
   }
   
   String logText()
   {
      return find(tnct.getLog(), JTextArea.class, a -> true).getText();
   }
   
   void waitForLog(String text) throws Exception
   {
      waitUntil(() -> logText().contains(text), this::logText);
   }
   
   String messages()
   {
      return find(tnct.getMessageWindow(), JTextPane.class, p -> true).getText();
   }
   
   @Test
   void deviceCommandsEnteredOrTypedIntoTheLogReachTheTnc() throws Exception
   {
      open();
      // The command input field is the only text field with 25 columns.
      JTextField inField = find(tnct, JTextField.class, f -> f.getColumns() == 25);
      edt(() -> { inField.setText("UNPROTO VIA1"); inField.postActionEvent(); });
      // The log shows each command as sent, followed by the device's reply and its "cmd:" prompt.
      waitForLog("UNPROTO VIA1\ncmd:");
      JTextArea log = find(tnct.getLog(), JTextArea.class, a -> true);
      edt(() -> {
         // Keys typed into the log also send a line to the device once the newline is typed.
         for (char c : "UNPROTO\n".toCharArray())
            log.dispatchEvent(new KeyEvent(log, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
      });
      waitForLog("UNPROTO\nUNPROTO VIA1\ncmd:");
   }
   
   @Test
   void controlPanelFieldsAndBoxesSendTheirCommands() throws Exception
   {
      open();
      TNCcontrolPanel tcp = find(tnct, TNCcontrolPanel.class, p -> true);
      String[] values = {"KB0XYZ", "BEACON", "4800"};
      edt(() -> {
         // The first three fields send MYCALL, UNPROTO and HBAUD with their text when an action
         // event is posted.
         for (int i = 0; i < 3; i++) {
            tcp.allETP[i].setText(values[i]);
            tcp.allETP[i].getDataField().postActionEvent();
         }
         // Each click flips a box from its default, so ECHO, off by default, becomes ON, while
         // MON, MCOM and MCON, on by default, become OFF, as the expected replies show.
         for (JCheckBox box : tcp.allJCB)
            box.doClick();
      });
      for (String answer : new String[] {"MYCALL KB0XYZ", "UNPROTO BEACON", "HBAUD 4800",
            "ECHO ON", "MON OFF", "MCOM OFF", "MCON OFF"})
         waitForLog(answer + "\ncmd:");
   }
   
   @Test
   void loadAllResetCheckAndConnect() throws Exception
   {
      open();
      TNCcontrolPanel tcp = find(tnct, TNCcontrolPanel.class, p -> true);
      assertEquals("9600", tcp.allETP[2].getText());
      edt(() -> {
         tcp.allETP[0].setText("LOAD1");
         tcp.allETP[2].setText("1200");
         // setSelected fires no action, so nothing is sent until Load All reads every field and
         // box and sends all seven commands in order.
         tcp.allJCB[0].setSelected(true);
         button(tcp, "Load All").doClick();
      });
      waitForLog("MYCALL LOAD1\ncmd:UNPROTO CQ\ncmd:HBAUD 1200\ncmd:ECHO ON\ncmd:MON ON\ncmd:MCOM ON\ncmd:MCON ON\ncmd:");
      edt(() -> button(tcp, "Reset").doClick());
      // Reset restores these defaults in the fields and boxes and sends them.
      String defaults = "MYCALL SLUGND\ncmd:UNPROTO CQ\ncmd:HBAUD 9600\ncmd:ECHO OFF\ncmd:MON ON\ncmd:MCOM ON\ncmd:MCON ON\ncmd:";
      waitForLog(defaults);
      assertEquals("SLUGND", tcp.allETP[0].getText());
      assertFalse(tcp.allJCB[0].isSelected());
      edt(() -> button(tcp, "Check").doClick());
      // Check sends each of the seven commands with no value, so the bare names appear first, then
      // the replies with the current values.
      waitForLog("MYCALL\nUNPROTO\nHBAUD\nECHO\nMON\nMCOM\nMCON\n" + defaults);
      edt(() -> button(tcp, "Connect").doClick());
      waitForLog("K is not set\ncmd:");
   }
   
   @Test
   void breakAndScripts() throws Exception
   {
      open();
      edt(() -> button(tnct, "Break").doClick());
      // Checked without polling, because the click returns only after the break has been sent and
      // its message written.
      assertTrue(messages().contains("Break sent"), messages());
      edt(() -> button(tnct, "Make Scripts").doClick());
      edt(() -> {
         // Finds the script window that Make Scripts opened; isDisplayable skips windows that
         // earlier tests disposed.
         for (Window w : Window.getWindows())
            if (w instanceof BasicScripter && w.isDisplayable()) {
               // The script sets MCON and then sends it bare; the expected log holds the echo and
               // then the query's reply with the new value, and the blank line adds nothing.
               find((BasicScripter)w, JTextArea.class, a -> true).setText("MCON S1\n\nMCON\n");
               button((BasicScripter)w, "Run").doClick();
               w.dispose();
            }
      });
      waitForLog("MCON S1\ncmd:MCON S1\ncmd:");
   }
   
   @Test
   void controlPanelPopsOutAndBackAndControlsHide() throws Exception
   {
      open();
      PopPanel pop = find(tnct, PopPanel.class, p -> true);
      JCheckBox popBox = find(pop, JCheckBox.class, b -> b.getText().equals("TNC Control Panel"));
      Component contents = pop.getPoppedContents();
      // The first click moves the contents into the pop-out window, and the second moves them
      // back.
      edt(popBox::doClick);
      assertTrue(pop.popWindow.isVisible());
      assertSame(pop.popWindow.getContentPane(), contents.getParent());
      edt(popBox::doClick);
      assertSame(pop, contents.getParent());
      assertFalse(pop.popWindow.isVisible());
      edt(popBox::doClick);
      // Closing the popped window also returns the contents and clears the check box.
      edt(() -> pop.popWindow.dispatchEvent(new WindowEvent(pop.popWindow, WindowEvent.WINDOW_CLOSING)));
      assertSame(pop, contents.getParent());
      assertFalse(popBox.isSelected());
      
      // The pop panel is excluded so the search finds the socket and serial control panel.
      HidePanel controls = find(tnct, HidePanel.class, p -> !(p instanceof PopPanel));
      // The port field is found by holding the port name the window was opened with.
      JTextField portField = find(controls, JTextField.class, f -> f.getText().equals(tncPort));
      JCheckBox hideBox = find(controls, JCheckBox.class, b -> b.getText().equals("Socket/Serial Controls"));
      edt(hideBox::doClick);
      assertFalse(portField.isShowing());
      edt(hideBox::doClick);
      assertTrue(portField.isShowing());
   }
   
   @Test
   void helpWindowAndAboutMenu() throws Exception
   {
      open();
      JMenu about = tnct.getJMenuBar().getMenu(0);
      String items = "";
      for (int i = 0; i < about.getItemCount(); i++)
         if (about.getItem(i) != null)
            items += about.getItem(i).getText() + "\n";
      assertTrue(items.contains("QuaneTro 6.2 07/21/2008\nCalveNia 3.0 06/03/2014\n"), items);
      edt(() -> tnct.getJMenuBar().getMenu(1).getItem(0).doClick());
      SimpleHelp help = onEdt(() -> {
         // Takes the first visible help window, which the first Help menu item opened.
         for (Window w : Window.getWindows())
            if (w instanceof SimpleHelp && w.isVisible())
               return (SimpleHelp)w;
         return null;
      });
      JEditorPane page = find(help, JEditorPane.class, p -> true);
      // The page text is polled because it may load after the window appears.
      waitUntil(() -> page.getText().contains("Device Commands"), page::getText);
      edt(help::dispose);
   }
   
   @Test
   void computerOnTheSocketTalksToTheTncUntilTheWindowCloses() throws Exception
   {
      open();
      try (Socket computer = new Socket("localhost", socketNum)) {
         computer.setSoTimeout(5000);
         computer.getOutputStream().write("MYCALL SOCK1\n".getBytes());
         String got = "";
         byte[] buffer = new byte[256];
         while (!got.contains("MYCALL SOCK1\ncmd:"))
            got += new String(buffer, 0, computer.getInputStream().read(buffer));
      }
      closeWindow();
      // Binding the same number succeeds only if closing the window released its server socket;
      // otherwise this throws.
      new ServerSocket(socketNum).close();
      assertFalse(tnct.getDeviceActive());
      assertFalse(tnct.isDisplayable());
      // Clearing tnct stops @AfterEach from closing the window a second time.
      tnct = null;
   }
   
   @Test
   void withNoPortTheDeviceControlsAreOff() throws Exception
   {
      // Opened with no serial port, so the device controls start disabled.
      tnct = onEdt(() -> new CalveNia_2(false, QuaneTro.MATLAB_LAUNCH));
      assertFalse(find(tnct, JTextField.class, f -> f.getColumns() == 25).isEnabled());
      assertFalse(button(tnct, "Break").isEnabled());
      assertFalse(button(tnct, "Connect").isEnabled());
      assertTrue(button(tnct, "Make Scripts").isEnabled());
      assertTrue(onEdt(() -> tnct.send(new StringBuffer("MYCALL"))).toString().startsWith("Error"));
      assertTrue(messages().contains("No serial port is open"), messages());
   }
   
   @Test
   void clientModeConnectsSendsAndDisconnects() throws Exception
   {
      // Port 0 lets the system pick a free port for the listening socket that stands for the
      // computer.
      try (ServerSocket computer = new ServerSocket(0)) {
         tnct = onEdt(() -> new CalveNia_2(false, "localhost", computer.getLocalPort(),
               QuaneTro.MATLAB_LAUNCH, QuaneTro.CLIENT));
         edt(() -> { tnct.setConnectType(QuaneTro.CLIENT); tnct.connectAsClient(); });
         Socket peer = computer.accept();
         peer.setSoTimeout(5000);
         BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream()));
         edt(() -> tnct.sendToSocket(new StringBuffer("hello")));
         assertEquals("hello", in.readLine());
         edt(tnct::disconnectAsClient);
         // A null line means the window closed its end of the socket on disconnect.
         assertNull(in.readLine());
      }
   }
}
