/*
 * A titled, read-only 20-by-60 text area in a scroll pane. log appends text, adding a newline when
 * asked, and then passes the same text to the interpreter if one is set. setConnectType rewrites
 * the border title with a type name from QuaneTro.
 */
package quaneTro;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * The main area of a terminal's window: a read-only record of what goes to
 * and comes from the device. Each text it shows is handed on to the
 * interpreter, when one is set.
 */
public class BasicLog extends JPanel {

	private static final long serialVersionUID = 1L;

	protected QuaneTro quaneTro;
	protected String name;
	protected JTextArea textArea;
	protected TitledBorder titledBorder;
	protected BasicInterpreter interpreter;

	public BasicLog(String name, QuaneTro quaneTro) {
		super(new BorderLayout());
		this.name = name;
		this.quaneTro = quaneTro;
		titledBorder = BorderFactory.createTitledBorder(name);
		setBorder(titledBorder);
		textArea = new JTextArea(20, 60);
		textArea.setEditable(false);
		JScrollPane jsp = new JScrollPane(textArea);
		jsp.setPreferredSize(new Dimension(600, 300));
		add(jsp, BorderLayout.CENTER);
	}

	/**
	 * May be called from any thread; the text area is changed on the event
	 * thread only.
	 */
	public void log(String text, boolean endLine) {
		// The newline is added for display only; the interpreter gets the bare text and the flag.
		String shown = endLine ? text + "\n" : text;
		Runnable r = () -> {
			textArea.append(shown);
			// Keeps the newest text in view.
			textArea.setCaretPosition(textArea.getDocument().getLength());
		};
		if (SwingUtilities.isEventDispatchThread()) r.run(); else SwingUtilities.invokeLater(r);
		// Runs at once on the calling thread. When log is called off the event thread, the
		// interpreter may get the text before the area shows it.
		if (interpreter != null) interpreter.receive(text, endLine);
	}

	public void setConnectType(int connectType) {
		// connectType indexes QuaneTro.terminalTypeNames and must be a valid index; the title
		// becomes "name (type)".
		titledBorder.setTitle(name + " (" + QuaneTro.terminalTypeNames[connectType] + ")");
		repaint();
	}

	/**
	 * Keys typed into the log reach the listener.
	 */
	public void addKeyListener(KeyListener kl) {
		// The listener goes on the text area, which holds focus when the user types, not on this
		// panel.
		textArea.addKeyListener(kl);
	}

	/**
	 * Passing null stops the hand-off to an interpreter.
	 */
	public void setInterpreter(BasicInterpreter interpreter) {
		this.interpreter = interpreter;
	}
}
