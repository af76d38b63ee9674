/*
 * Builds a panel with a right-aligned label followed by one or more EditableTextField inputs, one
 * for each entry of the text array given to init. Accessors without an index act on field 0, and
 * the indexed versions act on field i. Any index outside 0 to numFields-1 throws
 * ArrayIndexOutOfBoundsException, and so does any unindexed call when the panel was built with
 * zero fields.
 */
package mas.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * EditableTextPanel is a basic object that configures some text and an associated textfield in a panel.
 */
public class EditableTextPanel extends JPanel {
	
	private static final long serialVersionUID = 2L;

	/**
	 * Taken once, when the class loads, from a plain JLabel, so labels default to the
	 * look-and-feel's normal label font.
	 */
	private static Font defaultFont = (new JLabel("test")).getFont();
	
	protected EditableTextField[] dataField;
	private int numFields;
	
	public EditableTextPanel(String nameLabel) {
		init(nameLabel,new String[1], defaultFont);
	}
	/**
	 * Creates numFields blank fields, since every array entry is null; a negative count throws
	 * NegativeArraySizeException.
	 */
	public EditableTextPanel(String nameLabel, int numFields) {
		init(nameLabel,new String[numFields], defaultFont);
	}

	public EditableTextPanel(String nameLabel, String text) {
		String[] data = new String[1];
		data[0] = text;
		init(nameLabel,data, defaultFont);
	}
	public EditableTextPanel(String nameLabel, String[] text) {
		init(nameLabel,text, defaultFont);
	}
	public EditableTextPanel(String nameLabel, String text, Font labelFont) {
		String[] data = new String[1];
		data[0] = text;
		init(nameLabel,data,labelFont);
	}
	public EditableTextPanel(String nameLabel, String[] text, Font labelFont) {
		init(nameLabel,text,labelFont);
	}
	
	/**
	 * The label is added before the fields, so it comes first in the panel's layout order. The
	 * field count comes from the length of the text array, and a null entry leaves that field
	 * empty.
	 */
	private void init(String nameLabel, String[] text, Font labelFont) {
		JLabel jl = new JLabel(nameLabel);
		jl.setHorizontalAlignment(JLabel.RIGHT);
		jl.setFont(labelFont);
		add(jl);
		numFields = text.length;
		dataField = new EditableTextField[numFields];
		for (int i=0; i<numFields; i++) {
			dataField[i] = createDataField();
			if (text[i] != null) {
				dataField[i].setText(text[i]);
			}
			add(dataField[i]);
		}
	}
	
	/**
	 * Subclasses can override this to supply another kind of field. It runs from the constructor
	 * through init, so an override must not rely on the subclass's own fields, which are not yet
	 * initialized at that point.
	 */
	protected EditableTextField createDataField() {
		return new EditableTextField();
	}
	public String getText() {
		return(dataField[0].getText());
	}
	public String getText(int i) {
		return(dataField[i].getText());
	}
	public EditableTextField getDataField() {
		return dataField[0];
	}
	public EditableTextField getDataField(int i) {
		return dataField[i];
	}
	public void setText(String text) {
		dataField[0].set(text);
	}
	
	public void setText(String text, int i) {
		dataField[i].set(text);
	}
	public void addActionListener(ActionListener al) {
		dataField[0].addActionListener(al);
	}
	public void addActionListener(ActionListener al, int i) {
		dataField[i].addActionListener(al);
	}
	public void setActionCommand(String actionC) {
		dataField[0].setActionCommand(actionC);
	}

	public void setActionCommand(String actionC, int i) {
		dataField[i].setActionCommand(actionC);
	}
	public void setEditable(boolean set) {
		dataField[0].setEditable(set);
	}
	public void setEditable(boolean set, int i) {
		dataField[i].setEditable(set);
	}
	/**
	 * Unlike setEditable, this reaches every field, using the count recorded in init.
	 */
	public void setAllEditable(boolean set) {
		for (int i=0; i<numFields; i++) {
		dataField[i].setEditable(set);
		}
	}
	public void setDataForeground(Color c) {
		dataField[0].setForeground(c);
	}

	public void setDataForeground(Color c, int i) {
		dataField[i].setForeground(c);
	}
	public void setDataBackground(Color c) {
		dataField[0].setBackground(c);
	}

	public void setDataBackground(Color c, int i) {
		dataField[i].setBackground(c);
	}
	public void addFocusListener(FocusListener fl) {
		if (dataField[0] != null) dataField[0].addFocusListener(fl);
	}
	public void addFocusListener(FocusListener fl, int i) {
		if (dataField[i] != null) dataField[i].addFocusListener(fl);
	}
}
