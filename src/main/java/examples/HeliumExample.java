/*
 * Parses a config record and a telemetry record from the first two hex arguments and prints
 * selected fields. It then turns the third argument into one char per byte and prints the two
 * chars that HeliumData.checkSum returns. Finally it shows both records side by side in a frame.
 */
package examples;

import java.awt.BorderLayout;

import javax.swing.JFrame;

import CalveNia.HeliumConfig;
import CalveNia.HeliumData;
import CalveNia.HeliumTelemetry;

/**
 * Shows a Helium config and telemetry panel parsed from hex strings, and the
 * checksum of a packet header.
 * Usage: HeliumExample configHex telemetryHex headerHex
 */
public class HeliumExample
{
   public static void main(String[] args)
   {
      // With fewer than three arguments, ArrayIndexOutOfBoundsException is thrown here or below.
      HeliumConfig config = new HeliumConfig(args[0]);
      HeliumTelemetry telemetry = new HeliumTelemetry(args[1]);
      System.out.println("Config: baud " + config.interface_baud_rate + ", tx amp " + config.tx_power_amp_level
            + ", rx freq " + config.rx_freq + " kHz, tx freq " + config.tx_freq + " kHz, source "
            + config.source + ", destination " + config.destination);
      System.out.println("Telemetry: op counter " + telemetry.op_counter + ", temperature " + telemetry.msp430_temp
            + ", rssi " + telemetry.rssi + ", received " + telemetry.bytes_received
            + ", transmitted " + telemetry.bytes_transmitted);
      // The header is given as hex, one byte per pair of digits.
      char[] header = new char[args[2].length() / 2];
      // Two hex digits make one byte: "A5" gives 165. The array length is halved with integer
      // division, so an odd trailing digit is ignored.
      for (int i = 0; i < header.length; i++)
         header[i] = (char)Integer.parseInt(args[2].substring(i*2, i*2+2), 16);
      char[] checks = HeliumData.checkSum(header);
      System.out.println("Header checksum: " + (int)checks[0] + ", " + (int)checks[1]);
      
      JFrame frame = new JFrame("Helium");
      frame.getContentPane().add(config, BorderLayout.CENTER);
      frame.getContentPane().add(telemetry, BorderLayout.EAST);
      // Closing the window ends the program.
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.pack();
      frame.setVisible(true);
   }
}
