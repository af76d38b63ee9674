/*
 * An empty JPanel type for sensor controls, with no behaviour of its own.
 */
package mas.spacecraft;

import javax.swing.JPanel;

/**
 * SensorControlPanel is the panel with a vehicle's sensor controls.
 */
public class SensorControlPanel extends JPanel {

	private static final long serialVersionUID = 1L;
}
