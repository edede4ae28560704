package ZenbeTro;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts ZenbeTro_2 before each test as MicroEmulator starts a MIDlet, on its headless phone, and
 * waits for the title form.
 */
public abstract class PhoneTestCase {

	protected ZenbeTro_2 midlet;

	@Before
	public void startMIDlet() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "ZenbeTro.ZenbeTro_2" });
		midlet = (ZenbeTro_2) MIDletBridge.getCurrentMIDlet();
		for (int i = 0; i < 100 && (current() == null || !"ZenbeTro LITE v2.0".equals(current().getTitle())); i++) {
			Thread.sleep(50);
		}
	}

	protected DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	protected Displayable current() {
		return display().getCurrent();
	}

	/** The labels of the commands that the phone offers on the current screen. */
	protected String commands() {
		Vector commands = display().getCurrentUI().getCommandsUI();
		String labels = "";
		for (int i = 0; i < commands.size(); i++) {
			labels += (i == 0 ? "" : ", ") + ((CommandUI) commands.elementAt(i)).getCommand().getLabel();
		}
		return labels;
	}

	/** Waits until the phone has handled the events before this call, such as a new current screen. */
	protected void settle() throws InterruptedException {
		CountDownLatch handled = new CountDownLatch(1);
		midlet.getDisplay().callSerially(handled::countDown);
		handled.await(5, TimeUnit.SECONDS);
	}

	/** Chooses a command on the current screen, as the phone's menu does. */
	protected void choose(Command command) throws InterruptedException {
		display().commandAction(command, current());
		settle();
	}

	/** Presses a key on the phone and waits until the MIDlet has handled it. */
	protected void press(int keyCode) throws InterruptedException {
		display().keyPressed(keyCode);
		settle();
	}

	protected void pressGameKey(int gameAction) throws InterruptedException {
		press(midlet.playCanvas.getKeyCode(gameAction));
	}

	/** The six lines on the canvas. */
	protected String page() {
		return midlet.line1 + "|" + midlet.line2 + "|" + midlet.line3 + "|" + midlet.line4 + "|" + midlet.line5 + "|" + midlet.line6;
	}
}
