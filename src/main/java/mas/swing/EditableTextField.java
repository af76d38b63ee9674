/*
 * A JTextField six columns wide, with set as another name for setText.
 */
package mas.swing;

import javax.swing.JTextField;

/**
 * The text field of an EditableTextPanel.
 */
public class EditableTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	public EditableTextField() {
		// Six columns sets the preferred width, not a length limit.
		super(6);
	}

	public void set(String text) {
		setText(text);
	}
}
