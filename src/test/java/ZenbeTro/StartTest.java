/*
 * Checks the MIDlet's first screens: the loading gauge it leaves behind and the title form's
 * image, text and menu. It also checks that Exit ends the MIDlet and hands the phone back to
 * MicroEmulator's launcher.
 */
package ZenbeTro;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

public class StartTest extends PhoneTestCase {

	@Test
	public void startShowsTheTitleFormAfterLoading() {
		// The gauge stays at 10 once loading has finished.
		assertEquals(10, midlet.loadingGauge.getValue());
		assertEquals("Loading Quran Database, please wait.", midlet.loadingGauge.getLabel());
		Form title = (Form) current();
		assertEquals("ZenbeTro LITE v2.0", title.getTitle());
		assertNotNull(((ImageItem) title.get(0)).getImage());
		assertTrue(((StringItem) title.get(1)).getText().startsWith("Version 2.0 Release"));
		assertEquals("Exit, Start..., Index, Help, Jump To..., About", commands());
	}

	@Test
	public void exitEndsTheMIDletAndReturnsToTheLauncher() throws Exception {
		midlet.commandAction(midlet.get_exitCommand(), current());
		assertNull(MIDletBridge.getMIDletContext(midlet));
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
	}
}
