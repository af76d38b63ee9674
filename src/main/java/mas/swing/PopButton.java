/*
 * Makes a check box that opens and hides a separate JFrame holding a content panel. Selecting the
 * box shows the window, clearing it hides it, and closing the window clears the box. The add,
 * removeAll and setContentLayout calls are redirected to the inner panel, so components added to
 * the button appear in the popped window and not on the check box. The tooltip switches between
 * the hidden and revealed strings to match the selection.
 */
package mas.swing;

import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * PopButton is a button that pops up other panels. Functions much like a type of toggle button.
 */
public class PopButton extends JCheckBox implements ActionListener, WindowListener {
	
	private static final long serialVersionUID = 1L;

	protected String name = "";
	protected static String HIDDEN_TIP = "Click to reveal panel contents";
	protected static String REVEALED_TIP = "Click to hide panel contents";
	private String hidden;
	private String revealed;
	protected JFrame popWindow;
	protected JPanel contents;
	
	public PopButton() {
		super("Pop");
		init(false,"Pop");
	}
	public PopButton(String name) {
		super(name);
		init(false,name);
	}
	public PopButton(String name, boolean startOpen) {
		super(name);
		init(startOpen,name);
	}
	public PopButton(LayoutManager lm, String name) {
		super(name);
		init(false,name);
		// The layout can only be applied after init, because init is what creates contents.
		contents.setLayout(lm);
	}
	
	/**
	 * The window is built before togglePanel runs, since togglePanel packs and shows it; with
	 * startOpen true the window appears during construction.
	 */
	private void init(boolean startOpen, String name) {
		setToolTips(HIDDEN_TIP,REVEALED_TIP);
		addActionListener(this);
		setActionCommand("pop");
		contents = new JPanel();
		popWindow = new JFrame(name);
		popWindow.getContentPane().add(contents);
		// Closing is left to windowClosing, which hides the frame and clears the box, so the same
		// frame is kept and shown again on the next toggle.
		popWindow.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		popWindow.addWindowListener(this);
		popWindow.setVisible(false);
		setName(name);
		togglePanel(startOpen);
	}
	/**
	 * The window is packed before it is shown, so it fits its contents. setSelected and the tooltip
	 * keep the box matching the window when this is called directly.
	 */
	public void togglePanel(boolean pop) {
		if (pop) {
			popWindow.pack();
			popWindow.validate();
		}
		popWindow.setVisible(pop);
		setSelected(pop);
		setToolTipText(pop ? revealed : hidden);
	}
	public Component getPoppedContents() {
		return contents;
	}
	public void dispose() {
		setVisible(false);
		if (popWindow != null) popWindow.dispose();
	}
	public void setPopEnabled(boolean set) {
		setEnabled(set);
	}
	/**
	 * The tip is chosen from the current selection, so it is correct straight away, not only after
	 * the next toggle.
	 */
	protected void setToolTips(String newHidden, String newRevealed) {
		hidden = newHidden;
		revealed = newRevealed;
		if (isSelected()) {
			setToolTipText(revealed);
		} else {
			setToolTipText(hidden);
		}
	}
	/**
	 * The click has already flipped the selection when this runs, so isSelected() gives the new
	 * state: checked opens the window and unchecked hides it.
	 */
	public void actionPerformed(ActionEvent e) {
		togglePanel(isSelected());
	}
	/**
	 * These overrides send children to the inner panel rather than to the check box.
	 */
	public Component add(Component comp) {
		return contents.add(comp);
	}
	public Component add(Component comp, int index) {
		return contents.add(comp,index);
	}
	public void add(Component comp, Object constraints) {
		contents.add(comp, constraints);
	}
	public void removeAll() {
		contents.removeAll();
	}
	public void setContentLayout(LayoutManager lm) {
		contents.setLayout(lm);
	}
	//----------------------------------------------
	//--  Window event handler methods
	//----------------------------------------------
	public void windowClosing(WindowEvent e) {
		togglePanel(false);
	}
	public void windowClosed(WindowEvent we) {}
	public void windowOpened(WindowEvent e) {;}
	public void windowIconified(WindowEvent e) {;}
	public void windowDeiconified(WindowEvent e) {;}
	public void windowActivated(WindowEvent e) {;}
	public void windowDeactivated(WindowEvent e) {;}

}
