/*
 * Adds a Break button to the bare-bones command panel; clicking it calls sendBreak on the owning
 * QuaneTro, while other actions keep the parent's handling.
 */
package quaneTro;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class BasicUserControlPanel extends BareBonesUserControlPanel {

	private static final long serialVersionUID = 1L;

	public BasicUserControlPanel(QuaneTro bt) {
        super(bt);
	    JButton breakButton = new JButton("Break");
	    breakButton.addActionListener(this);
	    breakButton.setActionCommand("break");
	    // Listing the button in enableList lets activateControls enable and disable it together
	    // with the command field.
	    enableList.add(breakButton);
	    insetPanel.add(breakButton);   
	}
	
	 
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		String actionC = e.getActionCommand();
		if (actionC.equals("break")) {
			quaneTro.sendBreak();
		}
		
	}

}
