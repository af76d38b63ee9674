/*
 * A panel with a named check box at the top of a border layout and an inner contents panel in the
 * centre while shown. Clicking the box fires actionPerformed, which calls togglePanel to remove or
 * re-add the contents and switch the tool tip. The add methods put components into the contents
 * panel, so callers fill it like a plain panel while the box stays outside it.
 */
package mas.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * HidePanel is a panel whose contents can be hidden and shown again with a
 * check box above them. Checking the box hides the contents.
 */
public class HidePanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * The constructor passes these defaults to setToolTips. They are static and not final, so
	 * changing them affects only panels built afterwards.
	 */
	protected static String HIDDEN_TIP = "Click to reveal panel contents";
	protected static String REVEALED_TIP = "Click to hide panel contents";
	/**
	 * The tool tip while the contents are hidden; revealed holds the one shown while they are
	 * visible.
	 */
	private String hidden;
	private String revealed;
	protected String name = "";
	protected JCheckBox hideBox;
	protected JPanel contents;

	public HidePanel() {
		// The shorter constructors default to a FlowLayout for the contents, an empty name, and
		// starting open.
		this(new FlowLayout(), "", true);
	}
	public HidePanel(boolean startOpen) {
		this(new FlowLayout(), "", startOpen);
	}
	public HidePanel(String name) {
		this(new FlowLayout(), name, true);
	}
	public HidePanel(String name, boolean startOpen) {
		this(new FlowLayout(), name, startOpen);
	}
	public HidePanel(LayoutManager lm) {
		this(lm, "", true);
	}
	public HidePanel(LayoutManager lm, boolean startOpen) {
		this(lm, "", startOpen);
	}
	public HidePanel(LayoutManager lm, String name) {
		this(lm, name, true);
	}
	/**
	 * The first state is set here without togglePanel, which subclasses override.
	 */
	public HidePanel(LayoutManager lm, String name, boolean startOpen) {
		// This is the outer panel's layout; lm is used only for the contents.
		super(new BorderLayout());
		this.name = name;
		hideBox = new JCheckBox(name);
		hideBox.addActionListener(this);
		hideBox.setActionCommand("hide");
		contents = new JPanel(lm);
		// super.add is needed here and in togglePanel because this class's add puts components
		// inside contents.
		super.add(hideBox, BorderLayout.NORTH);
		if (startOpen) super.add(contents, BorderLayout.CENTER);
		// The box starts checked when the panel starts hidden, so checked always means hidden.
		hideBox.setSelected(!startOpen);
		// Called after setSelected so the first tool tip matches the starting state.
		setToolTips(HIDDEN_TIP, REVEALED_TIP);
	}

	public void actionPerformed(ActionEvent e) {
		// The box's new selected state is the requested state: checking hides and unchecking
		// shows.
		if (e.getActionCommand().equals("hide")) togglePanel(hideBox.isSelected());
	}

	/**
	 * true takes the contents out of the panel; false puts them back, from
	 * wherever they are.
	 */
	public void togglePanel(boolean hide) {
		// Container.remove does nothing for a component that is not a child, so hiding twice is
		// harmless.
		if (hide) remove(contents); else super.add(contents, BorderLayout.CENTER);
		// Keeps the box in step when togglePanel is called directly rather than from a click.
		hideBox.setSelected(hide);
		hideBox.setToolTipText(hide ? hidden : revealed);
		// The component tree changed, so layout and painting must be redone or the old layout
		// stays until the next resize.
		revalidate();
		repaint();
	}

	protected void setToolTips(String newHidden, String newRevealed) {
		hidden = newHidden;
		revealed = newRevealed;
		// The tool tip follows the current state at once, without waiting for a toggle.
		hideBox.setToolTipText(hideBox.isSelected() ? hidden : revealed);
	}

	public Component add(Component comp) {
		// Goes to contents, not to this panel, so components stay with the contents while they are
		// hidden.
		return contents.add(comp);
	}
	public void add(Component comp, Object constraints) {
		contents.add(comp, constraints);
	}
	public void setSuperBorder(Border b) {
		// The border goes on the outer panel, around both the box and the contents.
		setBorder(b);
	}
	public void setHideEnabled(boolean set) {
		hideBox.setEnabled(set);
	}
	public void setNameForeground(Color c) {
		hideBox.setForeground(c);
	}
	/**
	 * Colours the box and the contents too. The look and feel calls this
	 * before they exist.
	 */
	public void setBackground(Color c) {
		super.setBackground(c);
		// hideBox is set before contents, and the constructor calls nothing between them that
		// colours the panel, so checking hideBox alone is enough.
		if (hideBox != null) {
			hideBox.setBackground(c);
			contents.setBackground(c);
		}
	}
}
