/*
 * A label that shows the current date and time in the default DateFormat and refreshes every
 * second from a Swing Timer.
 */
package mas.swing;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * A label that shows the date and time, updated every second.
 */
public class TextClock extends JLabel {

	private static final long serialVersionUID = 1L;

	protected DateFormat dateFormat = DateFormat.getDateTimeInstance();

	public TextClock() {
		// Set once now so the label is not empty during the first second.
		setText(getTime());
		// A Swing Timer fires on the event thread, so the label can be set directly.
		Timer timer = new Timer(1000, e -> setText(getTime()));
		timer.start();
	}

	public String getTime() {
		return getTime(dateFormat);
	}

	public String getTime(DateFormat df) {
		return df.format(new Date());
	}
}
