/*
 * Appends lines to a read-only text pane in a scroll pane with a preferred size of 400 by 60.
 * message may be called from any thread, because the document change always runs on the event
 * thread.
 */
package mas.swing;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * MessageWindow is a panel with a few rows of read-only text, used for
 * notices to the user. Each message goes on a new line.
 */
public class MessageWindow extends JPanel {

	private static final long serialVersionUID = 1L;

	protected JTextPane textPane;

	public MessageWindow() {
		super(new BorderLayout());
		textPane = new JTextPane();
		textPane.setEditable(false);
		JScrollPane jsp = new JScrollPane(textPane);
		jsp.setPreferredSize(new java.awt.Dimension(400, 60));
		add(jsp, BorderLayout.CENTER);
	}

	/**
	 * Adds the text as a new line, bold when asked, and scrolls to it.
	 */
	public void message(String text, boolean makeBold) {
		SimpleAttributeSet attr = new SimpleAttributeSet();
		// A fresh attribute set for each message, so bold applies only to this insert.
		StyleConstants.setBold(attr, makeBold);
		Runnable r = () -> {
			Document doc = textPane.getDocument();
			try {
				// The newline goes before the text only when the document is non-empty, so the
				// first message has no blank line above it and nothing trails the last.
				doc.insertString(doc.getLength(), (doc.getLength() > 0 ? "\n" : "") + text, attr);
			} catch (BadLocationException e) {
				System.err.println("MessageWindow: " + e.getMessage());
			}
			// Moving the caret to the end scrolls the pane to the newest message.
			textPane.setCaretPosition(doc.getLength());
		};
		// Runs at once on the event thread; other threads queue it, which keeps messages in call
		// order.
		if (SwingUtilities.isEventDispatchThread()) r.run(); else SwingUtilities.invokeLater(r);
	}
}
