package CalveNia;

/**
 * A class of helpful definitions to use with Helium transceivers.
 * It defines constants to use with the command handler system.
 */
public class HeliumData
{
   // Two-byte flags
   public static final char SYNC0 = 'H';
   public static final char SYNC1 = 'e';
   // Header length in bytes.
   public static final int  HEADER_LEN = 8;
   
   // Commands to send to the Helium board.
   // Command numbers have top 4 bits resevered for communications return status.
   public static final int HELIUM_COMMAND = 0x10;
   /**
    * These share the values 0x10 and 0x20 with BEACON_DATA and FAST_PA_SET, so the value alone
    * does not tell them apart.
    */
   public static final int HELIUM_ACK     = 0x20;
   // No operation.
   public static final int NO_OP_COMMAND = 0x01;
   // Reset the entire system.  Must have payload with only a zero in it.
   public static final int RESET_SYSTEM  = 0x02;
   // Asks it to transmit the data in the payload.
   public static final int TRANSMIT_DATA = 0x03;
   // Tells it that there is data to be received.
   public static final int RECEIVE_DATA  = 0x04;
   // Get transceiver configuration. Payload is zero bytes.
   public static final int GET_TRANSCEIVER_CONFIG = 0x05;
   // Set transceiver configuration, sending new configuration.
   public static final int SET_TRANSCEIVER_CONFIG = 0x06;
   // Telemetry packet. Payload is zero bytes.
   public static final int TELEMETRY_QUERY = 0x07;
   // Write new config data to flash. Payload is zero bytes.
   public static final int WRITE_FLASH = 0x08;
   // Get and set rf config info - AX25 path, flag and 
   // destination.
   public static final int RF_CONFIG = 0x09;
   // Set data to send beacon with perodically.
   public static final int BEACON_DATA = 0x10;
   // Set periodic beacon time.
   public static final int BEACON_CONFIG = 0x11;
   // Read firmware rev. Payload is zero bytes.
   public static final int READ_FIRMWARE_REVISION = 0x12;
   // A key to make things work over-the-air.
   public static final int WRITE_OVER_AIR_KEY = 0x13;
   // Command to initiate an over-the-air upgrade.
   public static final int FIRMWARE_UPDATE = 0x14;
   // One packet with binary file data out of a sequence for a firmware upgrade.
   public static final int FIRMWARE_PACKET = 0x15;
   // Set up fast PA mode. Data is zero bytes.
   public static final int FAST_PA_SET = 0x20;
   
   // Baud rates. 
   public static final int BAUD_RATE_9600   = 0x00;
   /**
    * These are codes, not rates: send 0x04 to select 115200, never the rate itself.
    */
   public static final int BAUD_RATE_19200  = 0x01;
   public static final int BAUD_RATE_38400  = 0x02;
   public static final int BAUD_RATE_76800  = 0x03;
   public static final int BAUD_RATE_115200 = 0x04;
   
   // RF baud rates.
   public static final int RF_BAUD_RATE_1200  = 0x00;
   /**
    * RF codes differ from the interface codes above: 0x01 is 9600 here but 19200 there.
    * HeliumConfig shows these fields as the raw code.
    */
   public static final int RF_BAUD_RATE_9600  = 0x01;
   public static final int RF_BAUD_RATE_19200 = 0x02;
   public static final int RF_BAUD_RATE_38400 = 0x03;
   
   // Modulation types.
   public static final int RF_MODULATION_GFSK = 0x00;
   /**
    * HeliumConfig's Rx and Tx Modulation fields hold one of these codes.
    */
   public static final int RF_MODULATION_AFSK = 0x01;
   public static final int RF_MODULATION_BPSK = 0x02;

   // The following are non-standard commands, which reside in the
   // flight firmware.
   public static final int TELEMETRY_DUMP_COMMAND = 0x30;
   /**
    * Values 0x30 to 0x34 lie outside the standard command set above, which ends at 0x20.
    */
   public static final int PING_RETURN_COMMAND    = 0x31;
   public static final int CODE_UPLOAD_COMMAND    = 0x32;
   public static final int RADIO_RESET_COMMAND    = 0x33;
   public static final int PIN_TOGGLE_COMMAND     = 0x34;
   
   public static char[] checkSum(char[] buffer)
   {
      char[] checks = new char[2];
      checks[0] = 0;
      checks[1] = 0;
      // Start after the sync bytes.
      for (int i = 2; i < buffer.length; i++) {
         checks[0] = (char)((checks[0] + buffer[i]) % 256);
         checks[1] = (char)((checks[1] + checks[0]) % 256);
      }
      
      return(checks);
   }
}
