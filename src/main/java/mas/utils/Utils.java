/*
 * Static helpers shared by the terminals and panels: OS type constants and detection, a monospaced
 * font name, the cross-platform look and feel, and resources found next to a class.
 */
package mas.utils;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * Static helpers shared by the terminals and panels: fonts, look and feel,
 * operating system type, and resources kept beside a class.
 */
public class Utils {

	public static final int WINDOWS = 0;
	public static final int MAC = 1;
	public static final int UNIX = 2;

	/**
	 * The name of a monospaced font.
	 */
	public static String typewriterFont() {
		// A logical font name that Java maps to a real monospaced font on each platform.
		return "Monospaced";
	}

	/**
	 * Swing's cross-platform (Metal) look and feel.
	 */
	public static void setDefaultLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
			// A failure only prints a notice, and the current look and feel stays.
			System.err.println("Could not set the look and feel: " + e);
		}
	}

	/**
	 * WINDOWS, MAC or UNIX, from os.name.
	 */
	public static int getOStype() {
		// Lower-cased so that "Windows" and "Mac OS X" match. Anything else, Linux included,
		// counts as UNIX.
		String os = System.getProperty("os.name").toLowerCase();
		if (os.startsWith("windows")) return WINDOWS;
		if (os.startsWith("mac")) return MAC;
		return UNIX;
	}

	/**
	 * The URL of the resource name beside class c.
	 */
	public static URL findFilePathInPackage(String name, Class<?> c) {
		// The name resolves relative to c's package unless it starts with /; the result is null
		// when nothing is found.
		return c.getResource(name);
	}

	public static ImageIcon loadImageFromPackage(String name, Class<?> c) {
		return new ImageIcon(findFilePathInPackage(name, c));
	}
}
