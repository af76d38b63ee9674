/*
 * Turns off Swing's own close handling and registers the frame as its own window listener. A
 * subclass that overrides windowClosing then fully decides what the close box does.
 */
package mas.swing;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

/**
 * A JFrame that listens to its own window events, so windowClosing decides
 * what closing does. By default it disposes the frame.
 */
public class ClosingJFrame extends JFrame implements WindowListener {

	private static final long serialVersionUID = 1L;

	public ClosingJFrame() {
		super();
		// Without this, the frame's default close operation would run alongside windowClosing.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(this);
	}

	public void windowClosing(WindowEvent e) {
		dispose();
	}
	public void windowClosed(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
}
