/*
 * Builds the script window and shows it at once. On Run, it splits the text on newlines and calls
 * QuaneTro.send with each non-blank line, in order, on the event thread.
 */
package quaneTro;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A window where the user writes device commands, one a line; Run sends
 * each non-empty line in order, as if typed into Device Commands.
 */
public class BasicScripter extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;

	protected QuaneTro quaneTro;
	protected JTextArea scriptArea;

	public BasicScripter(QuaneTro quaneTro) {
		super("Script");
		this.quaneTro = quaneTro;
		scriptArea = new JTextArea(12, 40);
		JButton runButton = new JButton("Run");
		runButton.addActionListener(this);
		runButton.setActionCommand("run");
		getContentPane().add(new JLabel("Device commands, one a line:"), BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(scriptArea), BorderLayout.CENTER);
		getContentPane().add(runButton, BorderLayout.SOUTH);
		pack();
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("run")) {
			// split drops trailing empty strings; splitting on \n leaves any \r at the end of a
			// line.
			for (String line : scriptArea.getText().split("\n")) {
				// Blankness is tested after trim, but the line is sent untrimmed.
				if (!line.trim().isEmpty()) quaneTro.send(new StringBuffer(line));
			}
		}
	}
}
