/*
 * A JMenuItem disabled from the start, so it shows its text but fires no action.
 */
package mas.swing;

import javax.swing.JMenuItem;

/**
 * A menu item that can't be chosen, used as a heading.
 */
public class DisabledJMenuItem extends JMenuItem {

	private static final long serialVersionUID = 1L;

	public DisabledJMenuItem(String text) {
		super(text);
		setEnabled(false);
	}
}
