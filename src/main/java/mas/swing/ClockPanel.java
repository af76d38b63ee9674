/*
 * Holds a TextClock in a flow-laid panel and passes time queries to it, formatted either with the
 * clock's own DateFormat or with a given one.
 */
package mas.swing;

import java.text.DateFormat;

import javax.swing.JPanel;

/**
 * A panel that holds a TextClock.
 */
public class ClockPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	protected TextClock clock;

	public ClockPanel() {
		clock = new TextClock();
		add(clock);
	}

	public TextClock getClock() {
		return clock;
	}

	public String getTime() {
		return clock.getTime();
	}

	public String getTime(DateFormat df) {
		return clock.getTime(df);
	}
}
