/*
 * Connects a server terminal to a device on a serial port through jSerialComm. The constructor
 * lets the superclass build the window, which calls initControlPanel and creates portField, then
 * either disables the device controls for "noPort" (the parser's default) or opens the named port.
 * openPort installs a listener that logs incoming bytes, and send and sendBreak use the stored
 * serialPort, which is null whenever no port is open. The Open button closes any current port
 * before opening the one typed in the field.
 */
package quaneTro.serialport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortDataListener;
import com.fazecast.jSerialComm.SerialPortEvent;

import quaneTro.QuaneTroServer;

/**
 * A server terminal whose device is on a serial port: commands go to the
 * port and what the device sends is shown in the log.
 */
public abstract class QuaneTroSerialServer extends QuaneTroServer {

	private static final long serialVersionUID = 1L;

	// Set in initControlPanel, during the superclass constructor: no initializers.
	protected JTextField portField;
	protected SerialPort serialPort;

	public QuaneTroSerialServer(int launcher, int cType, boolean startSocket, String hostName,
			int socketNum, String portName, StringBuffer wake) {
		super(launcher, cType, startSocket, hostName, socketNum, wake);
		portField.setText(portName);
		// deviceIsActive and the enabled controls always follow whether a port is open: openPort
		// sets them on success, while closePort and a failed open clear them.
		if (portName.equals("noPort")) activateControls(false); else openPort(portName);
	}

	/**
	 * Opens the port at 9600 baud, 8 data bits, no parity, 1 stop bit.
	 */
	public void openPort(String portName) {
		SerialPort port = SerialPort.getCommPort(portName);
		port.setComPortParameters(9600, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
		if (!port.openPort()) {
			message("Could not open serial port " + portName, true);
			activateControls(false);
			return;
		}
		port.addDataListener(new SerialPortDataListener() {
			public int getListeningEvents() {
				return SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
			}
			public void serialEvent(SerialPortEvent event) {
				// The listener runs on jSerialComm's thread and reads only the bytes counted as
				// available, so one line may arrive over several events.
				byte[] data = new byte[port.bytesAvailable()];
				int n = port.readBytes(data, data.length);
				// The device ends its lines with carriage returns.
				if (n > 0) log(new String(data, 0, n, StandardCharsets.ISO_8859_1).replace("\n", "").replace('\r', '\n'), false);
			}
		});
		// The port is stored only after it opened and its listener was added, so send never writes
		// to a port that failed to open.
		serialPort = port;
		deviceIsActive = true;
		activateControls(true);
		message("Opened serial port " + portName);
	}

	public void closePort() {
		if (serialPort != null) {
			serialPort.removeDataListener();
			serialPort.closePort();
			// The port name is read before the field is nulled on the next line.
			message("Closed serial port " + serialPort.getSystemPortName());
			serialPort = null;
		}
		deviceIsActive = false;
		activateControls(false);
	}

	@Override
	protected JPanel initControlPanel() {
		JPanel controlPanel = super.initControlPanel();
		JPanel serialRow = new JPanel();
		serialRow.setBackground(Color.darkGray);
		JLabel jl = new JLabel("Serial port: ");
		jl.setForeground(Color.white);
		serialRow.add(jl);
		portField = new JTextField(15);
		serialRow.add(portField);
		JButton openButton = new JButton("Open");
		openButton.addActionListener(this);
		openButton.setActionCommand("openPort");
		serialRow.add(openButton);
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(this);
		closeButton.setActionCommand("closePort");
		serialRow.add(closeButton);
		controlPanel.add(serialRow, BorderLayout.SOUTH);
		return controlPanel;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		super.actionPerformed(ae);
		String actionC = ae.getActionCommand();
		if (actionC.equals("openPort")) {
			// Closing first releases the old port and its listener, so only one port is open at a
			// time; this also disables the controls until the new open succeeds.
			closePort();
			openPort(portField.getText().trim());
		} else if (actionC.equals("closePort")) {
			closePort();
		}
	}

	@Override
	public StringBuffer send(StringBuffer command, boolean endOfLine) {
		if (serialPort == null) {
			message("No serial port is open; not sent: " + command, true);
			return new StringBuffer("Error in send; no serial port is open.");
		}
		// ISO-8859-1 maps each char to one byte; with endOfLine, "MON" goes out as the four bytes
		// M, O, N, CR, the line ending this device uses.
		byte[] data = (endOfLine ? command + "\r" : command.toString()).getBytes(StandardCharsets.ISO_8859_1);
		serialPort.writeBytes(data, data.length);
		log(command.toString(), endOfLine);
		// Returns the same buffer it was given; only the no-port case returns a new one, whose
		// text starts with "Error".
		return command;
	}

	@Override
	public StringBuffer send(StringBuffer command) {
		return send(command, true);
	}

	/**
	 * A serial break of about a quarter second.
	 */
	@Override
	public void sendBreak() {
		if (serialPort == null) {
			message("No serial port is open for a break.", true);
			return;
		}
		if (!serialPort.setBreak()) {
			message("Could not send a break on " + serialPort.getSystemPortName(), true);
			return;
		}
		try {
			// The break is held for 250 ms on the calling thread; if that sleep is interrupted,
			// the interrupt flag is restored and the break is still cleared.
			Thread.sleep(250);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		serialPort.clearBreak();
		message("Break sent");
	}

	@Override
	public void quitTerminal() {
		// The port is released before the superclass shuts the terminal down.
		closePort();
		super.quitTerminal();
	}
}
