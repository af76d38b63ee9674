/*
 * Parses a serial server's argument array in one left-to-right pass, writing into the public
 * fields, which keep their defaults when a flag is absent; a flag given twice keeps its last
 * value, and other words are reported to standard error and skipped.
 */
package quaneTro.serialport;

/**
 * Reads a serial server's command line: -s port, -n socket number,
 * -c to open the socket at start.
 */
public class BasicArgParserSerialServer {

	public String portID = "noPort";
	public int socketNum = 4444;
	public boolean connectOnStart = false;
	protected String[] args;

	public BasicArgParserSerialServer(String[] args) {
		this.args = args;
	}

	public void parseAllArgs() {
		for (int i = 0; i < args.length; i++) {
			// The bounds check means a trailing -s or -n with no value falls through to the
			// unknown-argument branch.
			if (args[i].equals("-s") && i + 1 < args.length) {
				portID = args[++i];
			} else if (args[i].equals("-n") && i + 1 < args.length) {
				// A value that is not a decimal integer makes Integer.parseInt throw
				// NumberFormatException, ending the parse.
				socketNum = Integer.parseInt(args[++i]);
			} else if (args[i].equals("-c")) {
				connectOnStart = true;
			} else {
				System.err.println("Unknown argument skipped: " + args[i]);
			}
		}
	}
}
