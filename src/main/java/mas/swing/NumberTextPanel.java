/*
 * Formats a double with its DecimalFormat and shows it through the inherited setText. The format
 * starts as the default-locale DecimalFormat and can be replaced.
 */
package mas.swing;

import java.awt.Font;
import java.text.DecimalFormat;

/**
 * An EditableTextPanel that shows a number in a given format.
 */
public class NumberTextPanel extends EditableTextPanel {

	private static final long serialVersionUID = 1L;

	protected DecimalFormat decimalFormat = new DecimalFormat();

	public NumberTextPanel(String nameLabel, String text, Font labelFont) {
		super(nameLabel, text, labelFont);
	}

	public void setDecimalFormat(DecimalFormat df) {
		decimalFormat = df;
	}

	public void setValue(double value) {
		setText(decimalFormat.format(value));
	}
}
