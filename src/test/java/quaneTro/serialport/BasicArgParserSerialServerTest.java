/*
 * Runs the argument parser on a full argument list and on an empty one, checking the parsed values
 * and the defaults.
 */
package quaneTro.serialport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BasicArgParserSerialServerTest {

	@Test
	void readsPortSocketAndConnectAndKeepsDefaultsWithoutThem() {
		// "-x" is unknown: it is reported and skipped, and the flags after it are still read.
		BasicArgParserSerialServer bap = new BasicArgParserSerialServer(new String[] {"-s", "/dev/ttyUSB0", "-x", "-n", "5000", "-c"});
		bap.parseAllArgs();
		assertEquals("/dev/ttyUSB0", bap.portID);
		assertEquals(5000, bap.socketNum);
		assertTrue(bap.connectOnStart);
		bap = new BasicArgParserSerialServer(new String[0]);
		bap.parseAllArgs();
		assertEquals("noPort", bap.portID);
		assertEquals(4444, bap.socketNum);
		assertFalse(bap.connectOnStart);
	}
}
