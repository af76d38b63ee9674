package CalveNia;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import mas.swing.EditableTextPanel;

/**
 * A panel to display the information from a Helium transceiver's config string.
 */
public class HeliumConfig extends JPanel
{
   private static final long serialVersionUID = 1L;
   // Raw data
   public int interface_baud_rate;
   public int tx_power_amp_level;
   public int rx_rf_baud_rate;
   public int tx_rf_baud_rate;
   public int rx_modulation;
   public int tx_modulation;
   public int rx_freq;
   public int tx_freq;
   public String source;
   public String destination;
   public int tx_preamble;
   public int tx_postamble;
   public int function_config;
   public int function_config2;
   /**
    * Counts bytes: parseString reads 6×2 + 2×8 + 2×12 + 4×4 = 68 hex digits, which is 34 bytes.
    */
   public int CONFIG_LEN = 34;
   // Names for the panels to show.
   private String[] ntpNames = {"Internal Baud", "Tx Amp", 
         "Rx Baud", "Tx Baud", "Rx Modulation", "Tx Modulation", "Rx Freq", "Tx Freq", 
         "Source", "Destination", "AX.25 Preamble", "AX.25 postamble", 
         "Config 1", "Config 2"};
   // Holds the panels to display.
   private EditableTextPanel[] ntp = new EditableTextPanel[ntpNames.length];
   // Holding these values.
   private String[] dataInHex = new String[ntpNames.length];
   
   /**
    * Constructor where parsing happens later.
    */
   public HeliumConfig()
   {
      super();
      init();
   }
   
   /**
    * Constructor that parses a provided configuration string.
    */
   public HeliumConfig(String configString)
   {
      super();
      init();
      parseString(configString);
   }
   
   // Initializing.
   private void init()
   {
      // One row per field; zero columns lets GridLayout size the columns from the row count.
      setLayout(new GridLayout(ntp.length, 0));
      setBorder(BorderFactory.createTitledBorder("Helium Configuration"));
      for (int i = 0; i < ntp.length; i++) {
         // Column 0 of each panel gets the decoded value and column 1 the raw hex, as updatePanels
         // writes them.
         ntp[i] = new EditableTextPanel(ntpNames[i], 2);
         add(ntp[i]); 
      }
   }
   
   /**
    * Go through each of the panels and update them with the latest data.
    */
   public void updatePanels()
   {
      // Panels are filled by position, so pos must step through the fields in the same order as
      // ntpNames. A slot in dataInHex stays null until parseString has reached it.
      int pos = 0;
      // The order in which they are added must match the order in ntpNames[].
      ntp[pos++].setText(Integer.toString(interface_baud_rate), 0);
      ntp[pos++].setText(Integer.toString(tx_power_amp_level), 0);
      ntp[pos++].setText(Integer.toString(rx_rf_baud_rate), 0);
      ntp[pos++].setText(Integer.toString(tx_rf_baud_rate), 0);
      ntp[pos++].setText(Integer.toString(rx_modulation), 0);
      ntp[pos++].setText(Integer.toString(tx_modulation), 0);
      ntp[pos++].setText(Integer.toString(rx_freq), 0);
      ntp[pos++].setText(Integer.toString(tx_freq), 0);
      ntp[pos++].setText(source, 0);
      ntp[pos++].setText(destination, 0);
      ntp[pos++].setText(Integer.toString(tx_preamble), 0);
      ntp[pos++].setText(Integer.toString(tx_postamble), 0);
      ntp[pos++].setText(Integer.toString(function_config), 0);
      ntp[pos++].setText(Integer.toString(function_config2), 0);
      // Set the hex values, too.
      for(int i=0; i < ntp.length; i++)
         ntp[i].setText(dataInHex[i], 1);
   }
   
   /**
    * Given a string in backwards hex format, convert it to an integer for
    * frequency in kHz, i.e. "30750000" is 30000.
    */
   public static int frequencyFromBackwardHexString(String hexString)
   {
      // Spaces are trimmed before the length test. A flipped value of 80000000 or more is past int
      // range, so parseInt throws NumberFormatException rather than returning -1. Non-hex text
      // throws as well.
      hexString = hexString.trim();
      // If not 8 hex digits, return invalid value.
      if (hexString.length() != 8)
         return(-1);
      // Else, flip the hexString and return the int value.
      return( Integer.parseInt(flipHexString(hexString), 16));
   }

   /**
    * Returns a frequency in kHz as a backward hex string, i.e. 14666 is 
    * turned into the string "4A390000".
    * This is the opposite of frequencyFromBackwardHexString(), above.
    */
   public static String backwardHexStringFromFrequency(int freqInKHz)
   {
      // 14666 gives "394a", padded to "0000394a" and flipped to "4a390000"; toHexString writes
      // lowercase letters. A negative input already has eight digits in two's complement.
      String hexString = Integer.toHexString(freqInKHz);
      // Make sure we have 8 hex digits here.
      while(hexString.length() < 8)
         hexString = "0" + hexString;
      return( flipHexString(hexString) );
   }


   /** 
    * Take a string of hex in "straight form" and reverse the order of its
    * bytes into "backward form", as used by the Helium board.  A string with
    * an odd number of digits is padded with a leading zero first.
    * @param straightString e.g. 23B00000 into "0000B023"
    */
   public static String flipHexString(String straightString)
   {
      // Padding keeps the pairs aligned to the right end: "ABC" becomes "0ABC" and flips to
      // "BC0A".
      if (straightString.length()%2 != 0)
         straightString = "0" + straightString;
      
      String flippedHex = "";
      // Walk the pairs from last to first: "23B00000" yields 00, 00, B0, 23. An empty string gives
      // an empty result.
      for (int i = straightString.length()/2; i > 0; i--) {
         // Add two at a time.
         flippedHex += straightString.substring(i*2-2, i*2);
      }
      
      return(flippedHex);
   }
   
   /**
    * Takes apart this String and fills in configuration fields.
    */
   public void parseString(String configString)
   {
      // A null argument throws NullPointerException here. A string shorter than 68 hex digits
      // makes substring throw StringIndexOutOfBoundsException, which is not caught below. In that
      // case updatePanels is not called, and fields read before that point keep their new values.
      configString = configString.trim();
      
      // Position in configString to use next.
      int pos = 0;
      // Number of different pieces of data received so far.
      int dataCount=0;
      // Add each item into the appropriate field.
      try {
         
         // A note that I'm giving a hex string to Integer.parseInt() with
         // radix 16, so no leading "0x" is needed.
         dataInHex[dataCount] = configString.substring(pos, pos+2);
         // On NumberFormatException the catch prints the slice at dataCount. Fields before it hold
         // their new values, later ones keep their old ones, and the panels are still refreshed.
         interface_baud_rate = Integer.parseInt(dataInHex[dataCount], 16); 
         pos += dataInHex[dataCount].length();
         dataCount++;
         
         dataInHex[dataCount] = configString.substring(pos, pos+2);
         tx_power_amp_level = Integer.parseInt(dataInHex[dataCount], 16);
         pos += dataInHex[dataCount].length();
         dataCount++;
         
         dataInHex[dataCount] = configString.substring(pos, pos+2);
         rx_rf_baud_rate = Integer.parseInt(dataInHex[dataCount], 16);
         pos += dataInHex[dataCount].length();
         dataCount++;
         
         dataInHex[dataCount] = configString.substring(pos, pos+2);
         tx_rf_baud_rate = Integer.parseInt(dataInHex[dataCount], 16);
         pos += dataInHex[dataCount].length();
         dataCount++;
         
         dataInHex[dataCount] = configString.substring(pos, pos+2);
         rx_modulation = Integer.parseInt(dataInHex[dataCount], 16);
         pos += dataInHex[dataCount].length();
         dataCount++;

         dataInHex[dataCount] = configString.substring(pos, pos+2);
         tx_modulation = Integer.parseInt(dataInHex[dataCount], 16);
         pos += dataInHex[dataCount].length();
         dataCount++;

         dataInHex[dataCount] = configString.substring(pos, pos+8);
         // Frequencies are stored byte-reversed, unlike the other numeric fields, which are read
         // as straight hex.
         rx_freq = frequencyFromBackwardHexString(dataInHex[dataCount]); 
         pos += dataInHex[dataCount].length();
         dataCount++;
         
         dataInHex[dataCount] = configString.substring(pos, pos+8);
         tx_freq = frequencyFromBackwardHexString(dataInHex[dataCount]);
         pos += dataInHex[dataCount].length();
         dataCount++;
         
         dataInHex[dataCount] = configString.substring(pos, pos+12);
         source = "";
         // Each pair of hex digits becomes one character, e.g. "41" becomes 'A', so twelve digits
         // give a six-character name.
         for(int i=0; i<dataInHex[dataCount].length()/2; i++)
            source += (char)Integer.parseInt(dataInHex[dataCount].substring(i*2, i*2+2), 16);  
         pos += dataInHex[dataCount].length();
         dataCount++;
         
         dataInHex[dataCount] = configString.substring(pos, pos+12);
         destination = "";
         for(int i=0; i<dataInHex[dataCount].length()/2; i++)
            destination += (char)Integer.parseInt(dataInHex[dataCount].substring(i*2, i*2+2), 16);  
         pos += dataInHex[dataCount].length();
         dataCount++;
         
         dataInHex[dataCount] = configString.substring(pos, pos+4);
         // Two-byte values are read in the order sent, not flipped: "0102" gives 258.
         tx_preamble = Integer.parseInt(dataInHex[dataCount], 16);
         pos += dataInHex[dataCount].length();
         dataCount++;
         
         dataInHex[dataCount] = configString.substring(pos, pos+4);
         tx_postamble = Integer.parseInt(dataInHex[dataCount], 16);
         pos += dataInHex[dataCount].length();
         dataCount++;
         
         dataInHex[dataCount] = configString.substring(pos, pos+4);
         function_config = Integer.parseInt(dataInHex[dataCount], 16); 
         pos += dataInHex[dataCount].length();
         dataCount++;
         
         dataInHex[dataCount] = configString.substring(pos, pos+4);
         function_config2 = Integer.parseInt(dataInHex[dataCount], 16); 
         pos += dataInHex[dataCount].length();
         dataCount++;
         
         
      }
      catch (NumberFormatException nfe)
         { System.err.println("HeliumConfig could not parse this: " + dataInHex[dataCount]); }
      
      // Go update the panels.
      updatePanels();
   }
   
}
