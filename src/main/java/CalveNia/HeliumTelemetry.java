package CalveNia;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import mas.swing.EditableTextPanel;

public class HeliumTelemetry extends JPanel
{

   private static final long serialVersionUID = 1L;
   // Initial value marking a field as not yet received.
   private static final int NO_VALUE = 0xffffff00;
   // Raw data
   public int op_counter = NO_VALUE;
   public int msp430_temp = NO_VALUE;
   /**
    * Three one-byte counts, most significant first. The Time panel shows them as one value.
    */
   public int[] time_count = new int[3];
   public int rssi = NO_VALUE;
   public int bytes_received = NO_VALUE;
   public int bytes_transmitted = NO_VALUE;
   public int TELEM_LEN = 14;
   // Names for the panels to show.
   private String[] ntpNames = {"Op Counter", "Temperature", 
                                "Time", "RSSI",
                                "Received Bytes", "Transmitted Bytes"};
   // Holds the panels to display.
   private EditableTextPanel[] ntp = new EditableTextPanel[ntpNames.length];
   // Holding these values.
   private String[] dataInHex = new String[ntpNames.length];
   
   /**
    * Constructor when no string is provided; parsing happens later.
    */
   public HeliumTelemetry()
   {
      super();
      init();
   }
   
   /**
    * Constructor that parses a provided telemetry value string.
    */
   public HeliumTelemetry(String tlmString)
   {
      super();
      init();
      parseString(tlmString);
   }
   
   // Initializing.
   private void init()
   {
      setLayout(new GridLayout(ntp.length, 0));
      setBorder(BorderFactory.createTitledBorder("Telemetry Packet"));
      for (int i = 0; i < ntp.length; i++) {
         ntp[i] = new EditableTextPanel(ntpNames[i], 2);
         add(ntp[i]); 
      }
   }
   
   /**
    * Go through each of the panels and update them with the latest data.
    */
   public void updatePanels()
   {
      int pos = 0;
      // The order in which they are added must match the order in ntpNames[].
      ntp[pos++].setText(Integer.toString(op_counter), 0);
      ntp[pos++].setText(Integer.toString(msp430_temp), 0);
      ntp[pos++].setText(Integer.toString((time_count[0]<<16) | (time_count[1]<<8) | time_count[2]), 0);
      ntp[pos++].setText(Integer.toString(rssi), 0);
      ntp[pos++].setText(Integer.toString(bytes_received), 0);
      ntp[pos++].setText(Integer.toString(bytes_transmitted), 0);
      for(int i=0; i < ntp.length; i++)
         ntp[i].setText(dataInHex[i], 1);
   }
   
   /**
    * Takes apart this String and fills in telemetry fields.
    */
   public void parseString(String tlmString)
   {
      // A full string needs 4+4+6+2+8+8 = 32 hex digits. Null throws NullPointerException. After a
      // caught failure, earlier fields keep their new values, later ones keep their old ones, and
      // the panels are refreshed either way.
      tlmString = tlmString.trim();
      
      // Position in tlmString to use next.
      int pos = 0;
      // Number of different pieces of data received so far.
      int dataCount = 0;
      try {
         
         // A note that I'm giving a hex string to Integer.parseInt() with
         // radix 16, which does the work of turning it into an int.
         dataInHex[dataCount] = tlmString.substring(pos, pos+4);
         op_counter = Integer.parseInt(dataInHex[dataCount], 16); 
         pos += 4;
         dataCount++;
         
         dataInHex[dataCount] = tlmString.substring(pos, pos+4);
         msp430_temp = Integer.parseInt(dataInHex[dataCount], 16);
         pos += 4;
         dataCount++;
         
         dataInHex[dataCount] = tlmString.substring(pos, pos+(time_count.length*2));
         for(int i=0; i<time_count.length; i++) {
            // Each count is read from tlmString directly; the slice stored above is only for
            // display.
            time_count[i] = Integer.parseInt(tlmString.substring(pos, pos+2), 16); 
            pos += 2;
         }
         dataCount++;

         dataInHex[dataCount] = tlmString.substring(pos, pos+2);
         rssi = Integer.parseInt(dataInHex[dataCount], 16);
         pos += 2;
         dataCount++;

         dataInHex[dataCount] = tlmString.substring(pos, pos+8);
         // Eight digits from 80000000 up are past int range and throw NumberFormatException.
         bytes_received = Integer.parseInt(dataInHex[dataCount], 16); 
         pos += 8;
         dataCount++;
         
         dataInHex[dataCount] = tlmString.substring(pos, pos+8);
         // This is the last field, so pos and dataCount are not advanced.
         bytes_transmitted = Integer.parseInt(dataInHex[dataCount], 16);
      }
      catch (NumberFormatException nfe)
         { System.err.println("HeliumTelemetry could not parse this number: " + 
                              dataInHex[dataCount]); }
      catch (StringIndexOutOfBoundsException sioobe)
         { System.err.println("HeliumTelemetry could not find this string index: "
               + dataCount); }
      
      // Go update the panels.
      updatePanels();
   }
}
