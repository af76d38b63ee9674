/*
 * A row of host and socket fields with Open and Close buttons. Open starts a listening thread in
 * SERVER mode and connects as a client otherwise. Each connection gets a reader thread that hands
 * every line to received() on the event thread. attach, the send methods and readLines' cleanup
 * synchronize on this panel to share socket and out, the single current connection. Status goes
 * both to the label and to QuaneTroServer.message. setLog must be called before lines arrive,
 * because received logs them.
 */
package quaneTro;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The socket row of a server terminal: as a SERVER it listens for one
 * computer at a time, as a CLIENT it connects to host:socket. Lines that
 * come in go to received(); send() writes to the connected peer.
 */
public class BasicSocketPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	protected QuaneTroServer quaneTro;
	protected BasicLog log;
	/**
	 * Any type other than SERVER, including this starting TERMINAL, makes Open connect as a
	 * client.
	 */
	protected int connectType = QuaneTro.TERMINAL;
	protected JTextField hostField;
	protected JTextField socketField;
	protected JLabel statusLabel;
	/**
	 * Set only after a successful bind; closeSocket(true) closes it, which ends the accept loop.
	 */
	protected ServerSocket serverSocket;
	/**
	 * The current connection; socket and out are null when no peer is attached and are guarded by
	 * this object's lock.
	 */
	protected Socket socket;
	protected OutputStream out;

	public BasicSocketPanel(QuaneTroServer quaneTro, String hostName, int socketNum) {
		super(new FlowLayout(FlowLayout.LEFT));
		this.quaneTro = quaneTro;
		hostField = new JTextField(hostName, 12);
		socketField = new JTextField(Integer.toString(socketNum), 5);
		statusLabel = new JLabel("Closed");
		add(new JLabel("Host: "));
		add(hostField);
		add(new JLabel("Socket: "));
		add(socketField);
		add(buildButton("Open", "open"));
		add(buildButton("Close", "close"));
		add(statusLabel);
	}

	private JButton buildButton(String name, String actionC) {
		JButton jb = new JButton(name);
		jb.addActionListener(this);
		jb.setActionCommand(actionC);
		return jb;
	}

	public void actionPerformed(ActionEvent e) {
		String actionC = e.getActionCommand();
		if (actionC.equals("open")) {
			// In SERVER mode, Open only binds on the event thread and waits for clients on another
			// thread. As a client, Open blocks the event thread until the connection succeeds or
			// fails.
			if (connectType == QuaneTro.SERVER) openServerSocket(); else connectClient();
		} else if (actionC.equals("close")) {
			if (connectType == QuaneTro.SERVER) closeSocket(true); else disconnectClient();
		}
	}

	public void setLog(BasicLog log) {
		this.log = log;
	}

	public void setConnectType(int connectType) {
		this.connectType = connectType;
	}

	protected int getSocketNum() {
		// A non-numeric field throws NumberFormatException, which reaches the button handler.
		return Integer.parseInt(socketField.getText().trim());
	}

	protected void report(String text) {
		// Socket threads call report too, so the label is changed on the event thread.
		SwingUtilities.invokeLater(() -> statusLabel.setText(text));
		quaneTro.message(text);
	}

	/**
	 * Listens on all of this machine's interfaces, one client at a time.
	 */
	public void openServerSocket() {
		int num = getSocketNum();
		ServerSocket ss;
		try {
			// A port that is in use or not allowed fails here, and nothing else changes.
			ss = new ServerSocket(num);
		} catch (IOException e) {
			report("Could not listen on socket " + num + ": " + e.getMessage());
			return;
		}
		serverSocket = ss;
		report("Listening on socket " + num);
		// Clients are taken one at a time: readLines blocks until the current client leaves, so
		// the next accept waits until then.
		new Thread(() -> {
			while (!ss.isClosed()) {
				try {
					Socket s = ss.accept();
					attach(s);
					report("Client connected from " + s.getInetAddress().getHostAddress());
					readLines(s);
					report("Client gone; listening on socket " + num);
				} catch (IOException e) {
					// Closing ss makes accept throw; checking isClosed separates that from a real
					// failure, so a deliberate close is not reported.
					if (!ss.isClosed()) report("Socket server failed: " + e.getMessage());
				}
			}
		}, "socket server " + num).start();
	}

	public void connectClient() {
		String host = hostField.getText().trim();
		int num = getSocketNum();
		try {
			// Blocks until the connection is made or refused.
			Socket s = new Socket(host, num);
			attach(s);
			report("Connected to " + host + ":" + num);
			// Reading runs on its own thread so the event thread stays free.
			new Thread(() -> {
				readLines(s);
				report("Disconnected from " + host + ":" + num);
			}, "socket client").start();
		} catch (IOException e) {
			report("Could not connect to " + host + ":" + num + ": " + e.getMessage());
		}
	}

	/**
	 * synchronized so that send never pairs one socket with another socket's stream.
	 */
	protected synchronized void attach(Socket s) throws IOException {
		socket = s;
		out = s.getOutputStream();
	}

	/**
	 * Reads the peer's lines until it leaves, handing each to received() on
	 * the event thread.
	 */
	protected void readLines(Socket s) {
		try {
			// ISO-8859-1 maps each byte to one char and back, so every byte value survives; send
			// writes with the same charset.
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
			String line;
			while ((line = in.readLine()) != null) {
				String received = line;
				// A fresh variable per line, because the lambda needs an effectively final value.
				SwingUtilities.invokeLater(() -> received(received));
			}
		} catch (IOException e) {
			// The connection was cut.
		}
		synchronized (this) {
			// Clears the fields only if no newer connection has replaced this one, so an old
			// socket ending late leaves the new one in place.
			if (socket == s) {
				socket = null;
				out = null;
			}
		}
		try {
			// Also closes sockets whose peer ended the stream.
			s.close();
		} catch (IOException e) {
			// Already closed.
		}
	}

	public void disconnectClient() {
		// Closing the socket makes readLines' blocked read end, and its thread then cleans up.
		interruptSocket();
	}

	protected void received(String line) {
		// Each socket line is logged as a whole line.
		log.log(line, true);
	}

	/**
	 * With no peer, nothing is written.
	 */
	public synchronized void send(StringBuffer text, boolean endLine) {
		// Holding the lock shared with attach and readLines' cleanup keeps out from turning null
		// between this check and the write.
		if (out == null) return;
		// Text "ab" with endLine true writes the bytes 0x61 0x62 0x0A.
		write((endLine ? text + "\n" : text.toString()).getBytes(StandardCharsets.ISO_8859_1));
	}

	public void send(StringBuffer text) {
		send(text, true);
	}

	public synchronized void sendByte(int byteToSend) {
		if (out == null) return;
		// Only the low 8 bits go out: 256 sends 0 and -1 sends 0xFF.
		write(new byte[] {(byte)byteToSend});
	}

	/**
	 * Throws NullPointerException with no peer; QuaneTroServer reports it.
	 */
	public synchronized void testReceived() {
		write("Socket test\n".getBytes(StandardCharsets.ISO_8859_1));
	}

	private void write(byte[] data) {
		try {
			out.write(data);
			out.flush();
		} catch (IOException e) {
			// Write failures are reported, not thrown; the connection stays attached until
			// readLines sees it end.
			report("Could not send on the socket: " + e.getMessage());
		}
	}

	/**
	 * Drops the current connection at once; a server keeps listening.
	 */
	public synchronized void interruptSocket() {
		if (socket == null) return;
		try {
			// Only closes the socket; readLines, on the reader thread, clears socket and out when
			// its read fails.
			socket.close();
		} catch (IOException e) {
			// Already closed.
		}
	}

	/**
	 * Closes the current connection and, with closeServer, stops listening.
	 */
	public void closeSocket(boolean closeServer) {
		interruptSocket();
		// With closeServer false the listener keeps running, so another client can connect.
		if (closeServer && serverSocket != null) {
			try {
				serverSocket.close();
			} catch (IOException e) {
				// Already closed.
			}
			// Reported only when the server socket was closed.
			report("Socket closed");
		}
	}
}
