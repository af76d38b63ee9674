/*
 * A help window with an HTML pane and a Pages menu. The starting page is added to the menu and
 * shown at construction; clicked links and menu items load pages into the same pane.
 */
package mas.swing;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

/**
 * A window that shows HTML help pages. It stays hidden until setVisible(true).
 */
public class SimpleHelp extends JFrame {

	private static final long serialVersionUID = 1L;

	protected JEditorPane pagePane;
	protected JMenu pageMenu;

	public SimpleHelp(URL page, String title) {
		super(title);
		pagePane = new JEditorPane();
		pagePane.setEditable(false);
		// Only activated links load a page; hover events are ignored.
		pagePane.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) showPage(e.getURL());
		});
		getContentPane().add(new JScrollPane(pagePane));
		JMenuBar bar = new JMenuBar();
		pageMenu = new JMenu("Pages");
		bar.add(pageMenu);
		setJMenuBar(bar);
		setSize(500, 500);
		addToHelpMenu(page, title);
		showPage(page);
	}

	public void showPage(URL page) {
		try {
			pagePane.setPage(page);
		} catch (IOException e) {
			// A failed load leaves this notice in the pane instead of throwing.
			pagePane.setText("Could not load the help page " + page);
		}
	}

	/**
	 * Adds an item to this window's menu that shows the page.
	 */
	public void addToHelpMenu(URL page, String shortName) {
		JMenuItem jmi = new JMenuItem(shortName);
		// Each item keeps its own page, and every call adds one item, even for a page already
		// listed.
		jmi.addActionListener(e -> showPage(page));
		pageMenu.add(jmi);
	}
}
