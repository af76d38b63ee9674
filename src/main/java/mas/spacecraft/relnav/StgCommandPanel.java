/*
 * An empty JPanel type for vehicle commands, with no behaviour of its own.
 */
package mas.spacecraft.relnav;

import javax.swing.JPanel;

/**
 * StgCommandPanel is the panel with a vehicle's commands.
 */
public class StgCommandPanel extends JPanel {

	private static final long serialVersionUID = 1L;
}
