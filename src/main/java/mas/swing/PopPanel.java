/*
 * Extends HidePanel so its contents can either stay nested in the panel hierarchy or move into a
 * new stand-alone JFrame, toggled by a check box that shows a Metal check-box icon.
 * togglePanel(true) builds a fresh frame at the check box's screen position, moves poppedContents
 * into it and switches to the popped border. togglePanel(false) keeps the nested border. Both
 * paths then hand the state to HidePanel.togglePanel. Closing the frame goes through
 * windowClosing, so the window's close button works like clearing the box.
 */
package mas.swing;

import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.metal.MetalCheckBoxIcon;

/**
 * PopPanel is a panel that is tied to a selection box. It can be toggled
 * between being part of a hierarchy of panels to serving as a stand-alone
 * popup panel.
 */
public class PopPanel extends HidePanel implements WindowListener {
	
	private static final long serialVersionUID = 1L;

	protected static String HIDDEN_TIP = "Click to restore panel contents";
	protected static String REVEALED_TIP = "Click to pop panel contents into another window";
	
	public JFrame			popWindow;
	protected Component 	poppedContents;
	
	/**
	 * Instances copy these borders into their own fields when they are constructed, so changing
	 * them affects only panels created afterwards.
	 */
	public static Border defaultNestedBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
	public static Border defaultPoppedBorder = BorderFactory.createEmptyBorder();
	
	private Border nestedBorder = defaultNestedBorder;
	private Border poppedBorder = defaultPoppedBorder;
	
	public static final int POP_NORMAL = 0;
	public static final int POP_ON_TOP = 1;
	
	public PopPanel() {
		super();
		init(POP_NORMAL);
	}

	public PopPanel(boolean startOpen) {
		super(startOpen);
		init(POP_NORMAL);
	}

	public PopPanel(String name) {
		super(name);
		init(POP_NORMAL);
	}
	
	public PopPanel(String name, boolean startOpen) {
		super(name, startOpen);
		init(POP_NORMAL);
	}

	public PopPanel(LayoutManager lm) {
		super(lm);
		init(POP_NORMAL);
	}

	public PopPanel(LayoutManager lm, boolean startOpen) {
		super(lm, startOpen);
		init(POP_NORMAL);
	}

	public PopPanel(LayoutManager lm, String name) {
		super(lm, name);
		init(POP_NORMAL);
	}

	public PopPanel(LayoutManager lm, String name, boolean startOpen) {
		super(lm, name, startOpen);
		init(POP_NORMAL);
	}
	
	public PopPanel(int popType) {
		super();
		init(popType);
	}

	public PopPanel(boolean startOpen, int popType) {
		super(startOpen);
		init(popType);
	}
	public PopPanel(String name, int popType) {
		super(name);
		init(popType);
	}
	public PopPanel(String name, boolean startOpen, int popType) {
		super(name, startOpen);
		init(popType);
	}
	public PopPanel(LayoutManager lm, int popType) {
		super(lm);
		init(popType);
	}
	public PopPanel(LayoutManager lm, boolean startOpen, int popType) {
		super(lm, startOpen);
		init(popType);
	}
	public PopPanel(LayoutManager lm, String name, int popType) {
		super(lm, name);
		init(popType);
	}
	public PopPanel(LayoutManager lm, String name, boolean startOpen, int popType) {
		super(lm, name, startOpen);
		init(popType);
	}

	/**
	 * super.setSuperBorder is called here instead of the override, because the override would
	 * overwrite both the nested and popped borders. poppedContents defaults to HidePanel's
	 * contents panel.
	 */
	private void init(int popType) {
		setToolTips(HIDDEN_TIP,REVEALED_TIP);
		super.setSuperBorder(nestedBorder);
		hideBox.setIcon(new MetalCheckBoxIcon());
		poppedContents = contents;
	}
	
	public void togglePanel(boolean pop) {
		// Any earlier frame is disposed first, so repeated toggles never leave two windows open;
		// each pop builds a new frame instead of reusing the old one.
		if (popWindow != null) popWindow.dispose();
		if (pop) {
			popWindow = new JFrame(name);
			// getLocationOnScreen throws IllegalComponentStateException if the check box is not
			// showing, so popping only works once the panel is on screen.
			popWindow.setLocation(hideBox.getLocationOnScreen());
			// A Swing component has only one parent, so adding it to the frame takes it out of the
			// nested panel.
			popWindow.getContentPane().add(poppedContents);
			popWindow.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			popWindow.addWindowListener(this);
			popWindow.setVisible(true);
			popWindow.pack();
			popWindow.validate();
			super.setSuperBorder(poppedBorder);
		} else {
			super.setSuperBorder(nestedBorder);
		}
		super.togglePanel(pop);
	}
	/**
	 * Changes which component moves into the window on the next pop; it has no effect on a window
	 * that is already open.
	 */
	public void setPoppedContents(Component pc) {
		poppedContents = pc;
	}
	public Component getPoppedContents() {
		return poppedContents;
	}
	/**
	 * Sets one border for both the nested and popped states, then applies it at once.
	 */
	public void setSuperBorder(Border b) {
		nestedBorder = b;
		poppedBorder = b;
		super.setSuperBorder(b);
	}
	public void dispose() {
		setVisible(false);
		if (popWindow != null) popWindow.dispose();
	}
	public void setPopEnabled(boolean set) {
		super.setHideEnabled(set);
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
