/*
 * Links a log, the socket and the TNC through one CalveNia_2. receive sends each shown text out to
 * the socket and the output display. send passes a command straight to CalveNia_2.send and returns
 * its result.
 */
package CalveNia;

import quaneTro.BasicInterpreter;

/**
 * Carries what the log shows to the computer on the socket and to the
 * output display, and commands from the computer to the TNC.
 */
public class TNCinterpreter implements BasicInterpreter
{
   protected CalveNia_2 tnct;
   
   public TNCinterpreter(CalveNia_2 tnct)
   {
      this.tnct = tnct;
   }
   
   /**
    * Text the log has shown goes out on the socket and to the display.
    */
   public void receive(String text, boolean endLine)
   {
      // The socket gets the text with its end-of-line flag; the display gets only the bare text.
      tnct.sendToSocket(new StringBuffer(text), endLine);
      tnct.tncOutputDisplay.receive(text);
   }
   
   /**
    * A command from the computer goes to the TNC.
    */
   public StringBuffer send(StringBuffer command)
   {
      return (tnct.send(command));
   }
}
