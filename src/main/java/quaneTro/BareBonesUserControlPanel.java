package quaneTro;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** 
 * Very primitive remotes panel for sending commands to devices.
 *   Contains an insetPanel and JTextField for sending commands
 *   to a client device via Terminal. 
 */

public class BareBonesUserControlPanel extends JPanel 
	implements ActionListener, KeyListener {

	protected QuaneTro quaneTro;
	protected Vector<Component> enableList;
	protected JTextField inField;
	/**
	 * A single reused buffer. Every send gets the same instance, so a receiver that keeps it sees
	 * it overwritten by the next command.
	 */
	private StringBuffer sbTemp = new StringBuffer();
	protected JPanel insetPanel;
	private static final long serialVersionUID = 1L;
   
    
    
    public BareBonesUserControlPanel(QuaneTro bt) {
		super(new BorderLayout());
		quaneTro = bt;
		enableList = new Vector<Component>();  //Controls toggled by activateControls()
		
		JButton scriptButton = new JButton("Make Scripts");
		scriptButton.addActionListener(this);
		scriptButton.setActionCommand("script");
		
		//Remotes Panel -- may be interpreter-dependent.
	    insetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	    inField = new JTextField(25);
	    inField.addActionListener(this);
	    inField.setActionCommand("command");
	    // Listing inField here lets activateControls() enable and disable it. The script button is
	    // left out, so it stays usable while controls are disabled.
	    enableList.add(inField);
	    insetPanel.add(new JLabel("Device Commands: "));
	    insetPanel.add(inField);
	    
	    JPanel tempPanel = new JPanel();
	    tempPanel.add(insetPanel);
	    tempPanel.add(scriptButton);
	    add(tempPanel,BorderLayout.SOUTH);
	} // constructor
	
	public void addToInsetPanel(Component c) {
		insetPanel.add(c);
	}
	
	public void addToEnableList(Component c) {
		enableList.add(c);
	}
	
	public void send(StringBuffer command) {
		quaneTro.send(command);
	}
	
	public void send(StringBuffer command, boolean endOfLine) {
		quaneTro.send(command,endOfLine);
	}
	
	public void log(String text, boolean endline) {
		quaneTro.log(text,endline);
	}
	
	public void log(String text) {
		quaneTro.log(text);
	}
	
	public void message(String text) {
		quaneTro.message(text,false);
	}
	
	public void message(String text, boolean makeBold) {
		quaneTro.message(text,makeBold);
	}
	
	/**
	 * Toggles only the components in enableList.
	 */
	protected void activateControls(boolean set) {
		for (int i = 0; i < enableList.size(); i++)
           enableList.get(i).setEnabled(set);
	}

	public void actionPerformed(ActionEvent e) {
		String actionC = e.getActionCommand();
		if (actionC.equals("command")) {
			sendCommandLine();
		} else if (actionC.equals("script")) {
			new BasicScripter(quaneTro);
		}
	} // actionPerformed
	
	/**
	 * Sends even when the field is empty, then clears it for the next command.
	 */
	public void sendCommandLine() {
		  sbTemp.setLength(0);
	      sbTemp.append(inField.getText());
	      send(sbTemp);
	      inField.setText("");		
	}

	public void keyPressed(KeyEvent event) { }
	public void keyReleased(KeyEvent event) { }
	
	/**
	 * This panel is also registered as a key listener on the log, so typing in the log is
	 * forwarded here. Enter sends the line, Backspace and Delete erase, and nothing happens while
	 * inField is disabled.
	 */
	public void keyTyped(KeyEvent kEvent) {
		if (inField.isEnabled()) {
			if (kEvent.getKeyChar() == '\n') { 
				sendCommandLine();
			} else if (kEvent.getKeyChar() == '\b' || kEvent.getKeyChar() == '\u007f') {
				// Backspace and Delete erase the last character, as the caret is taken to be at the end.
				String text = inField.getText();
				if (text.length() > 0) inField.setText(text.substring(0, text.length()-1));
			} else {
				// Always appends at the end of the text, whatever the caret position.
				inField.setText(inField.getText()+kEvent.getKeyChar());
			}
		}
	}
}
