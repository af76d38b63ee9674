/*
 * Sends each line read from the socket to CalveNia_2's interpreter instead of to the log, so
 * socket input becomes TNC commands.
 */
package CalveNia;

import quaneTro.BasicSocketPanel;

/**
 * The socket panel of CalveNia: each line from the computer goes to the
 * interpreter, and on to the TNC.
 */
public class TNCsocketPanel extends BasicSocketPanel
{
   private static final long serialVersionUID = 1L;
   protected CalveNia_2 tnct;
   
   public TNCsocketPanel(CalveNia_2 tnct, String hostName, int socketNum)
   {
      super(tnct, hostName, socketNum);
      this.tnct = tnct;
   }
   
   /**
    * The interpreter is made after this panel, so it is looked up here.
    */
   @Override
   protected void received(String line)
   {
      // Runs on the event thread, since BasicSocketPanel.readLines queues each line there. The
      // StringBuffer that send returns is not used.
      tnct.interpreter.send(new StringBuffer(line));
   }
}
