/*
 * Checks HeliumConfig and HeliumTelemetry, which parse hex strings into fields and show each field
 * in an EditableTextPanel with its value in column 0 and its hex in column 1, plus the static hex
 * and checksum helpers.
 */
package CalveNia;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import mas.swing.EditableTextPanel;

class HeliumTest
{
   /**
    * Multi-byte numbers in these strings are little-endian: 15214 is 0x3B6E, written as the bytes
    * 6E 3B 00 00.
    */
   private static final String CONFIG =
         "0001010100006E3B000056380000414231434443514b3143445a0001000200030004";
   private static final String TELEMETRY = "00100020010203400000010000000200";

   // Joins one column of every EditableTextPanel in the panel, separated by spaces.
   private static String column(JPanel panel, int col)
   {
      StringBuilder joined = new StringBuilder();
      for (int i = 0; i < panel.getComponentCount(); i++)
         joined.append(i > 0 ? " " : "").append(((EditableTextPanel) panel.getComponent(i)).getText(col));
      return joined.toString();
   }

   @Test
   void fullConfigGivesEachFieldAndFillsBothColumns()
   {
      HeliumConfig config = new HeliumConfig(CONFIG);
      assertArrayEquals(new int[] {0, 1, 1, 1, 0, 0, 15214, 14422, 1, 2, 3, 4}, new int[] {
            config.interface_baud_rate, config.tx_power_amp_level, config.rx_rf_baud_rate,
            config.tx_rf_baud_rate, config.rx_modulation, config.tx_modulation, config.rx_freq,
            config.tx_freq, config.tx_preamble, config.tx_postamble, config.function_config,
            config.function_config2});
      assertEquals("AB1CDC", config.source);
      assertEquals("QK1CDZ", config.destination);
      assertEquals("0 1 1 1 0 0 15214 14422 AB1CDC QK1CDZ 1 2 3 4", column(config, 0));
      assertEquals("00 01 01 01 00 00 6E3B0000 56380000 414231434443 514b3143445a 0001 0002 0003 0004",
            column(config, 1));
   }

   @Test
   void badDigitKeepsEarlierFieldsAndShortConfigThrows()
   {
      // A non-hex digit in the last group stops the parse there, so the fields before it keep
      // their values and the last four stay 0.
      HeliumConfig config = new HeliumConfig(CONFIG.replace("0001000200030004", "000G000200030004"));
      assertEquals("0 1 1 1 0 0 15214 14422 AB1CDC QK1CDZ 0 0 0 0", column(config, 0));
      HeliumConfig cut = new HeliumConfig();
      // CONFIG has 68 characters, so cutting one makes the parse throw before any field is filled,
      // leaving column 0 blank.
      assertThrows(StringIndexOutOfBoundsException.class, () -> cut.parseString(CONFIG.substring(0, 67)));
      assertTrue(column(cut, 0).isBlank());
   }

   @Test
   void telemetryWholeAndCutShort()
   {
      HeliumTelemetry whole = new HeliumTelemetry(TELEMETRY);
      assertArrayEquals(new int[] {1, 2, 3}, whole.time_count);
      assertEquals("16 32 66051 64 256 512", column(whole, 0));
      // A 24-character telemetry string still fills every field; only the last reads differently,
      // -256 instead of 512.
      assertEquals("16 32 66051 64 256 -256", column(new HeliumTelemetry(TELEMETRY.substring(0, 24)), 0));
   }

   @Test
   void hexConversions()
   {
      assertEquals("BC0A", HeliumConfig.flipHexString("ABC"));
      String backward = HeliumConfig.backwardHexStringFromFrequency(14666);
      // 14666 is 0x394A, so its low byte 4a comes first, then 39, padded to four bytes.
      assertEquals("4a390000", backward);
      assertEquals(14666, HeliumConfig.frequencyFromBackwardHexString(backward));
      // A string shorter than four bytes gives -1 instead of a frequency.
      assertEquals(-1, HeliumConfig.frequencyFromBackwardHexString("4a3900"));
   }

   @Test
   void checkSumOfKnownPacket()
   {
      assertArrayEquals(new char[] {29, 83},
            HeliumData.checkSum(new char[] {'H', 'e', 0x10, 0x03, 0x00, 0x0A}));
   }
}
