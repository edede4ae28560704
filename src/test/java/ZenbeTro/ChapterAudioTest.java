/*
 * Runs the MIDlet on the headless phone and checks the audio side: which clip each chapter gives
 * the player, the volume steps, and how Stop, Start, pause, exit and player events change the
 * player's state. The Manager in use here plays nothing and prints one line per start, stop, close
 * or level change. Each test therefore sends System.out to a buffer, and assertPlaying compares
 * the byte count in the last start line with the chapter's clip. JUnit runs PhoneTestCase's
 * @Before first, so the buffer catches output only after the MIDlet has reached its title form.
 * The player and its level are read through the MIDlet's private player field.
 */
package ZenbeTro;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

public class ChapterAudioTest extends PhoneTestCase {

	private final PrintStream out = System.out;
	/**
	 * Filled by the redirected System.out; assertPlaying searches it and the Stop test clears it.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@Before
	public void listenToThePlayer() {
		// Autoflush makes each printed line reach the buffer as soon as it is written.
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void stopListening() {
		System.setOut(out);
	}

	@Test
	public void eachChapterPlaysItsOwnAudio() throws Exception {
		choose(midlet.get_startPlayingCommand());
		assertPlaying(89);
		// The player that Manager creates starts at level 100, so 75 is a level the MIDlet sets
		// when it starts a chapter.
		assertEquals(75, level());
		Player first = player();
		pressGameKey(Canvas.RIGHT);
		assertPlaying(90);
		// Moving to chapter 90 must close the earlier player, not only stop it.
		assertEquals(Player.CLOSED, first.getState());
		choose(midlet.get_indexCommand());
		((List) current()).setSelectedIndex(25, true);
		// Row 25, the last of the index's 26 rows, loads chapter 114.
		choose(List.SELECT_COMMAND);
		assertPlaying(114);
		choose(midlet.get_indexCommand());
		choose(midlet.get_aboutBackCommand());
		choose(midlet.get_jumpToCommand());
		midlet.get_chapterField().setString("95");
		choose(midlet.get_okChapterCommand());
		assertPlaying(95);
	}

	@Test
	public void volumeMenuStepsBy25Within0To100() throws Exception {
		choose(midlet.get_startPlayingCommand());
		choose(command("Raise Volume"));
		// Raising from 75 gives 100, and a second raise stays at 100, so the step is 25 and the
		// top is held.
		assertEquals(100, level());
		choose(command("Raise Volume"));
		assertEquals(100, level());
		// Steps down from 100 give 75, 50, 25 and 0, and one more stays at 0.
		for (int expected = 75; expected >= 0; expected -= 25) {
			choose(command("Lower Volume"));
			assertEquals(expected, level());
		}
		choose(command("Lower Volume"));
		assertEquals(0, level());
	}

	@Test
	public void volumeKeysStepBy10Within0To100() throws Exception {
		choose(midlet.get_startPlayingCommand());
		press(Canvas.KEY_POUND);
		// # raises the level by 10, from 75 to 85, and 3 raises it as well.
		assertEquals(85, level());
		press(Canvas.KEY_NUM3);
		assertEquals(95, level());
		press(Canvas.KEY_POUND);
		assertEquals(100, level());
		press(Canvas.KEY_STAR);
		press(Canvas.KEY_NUM1);
		// * and 1 both lower the level. Two drops of 10 from the player's clamped 100 would give
		// 80; the expected 85 is 95 + 10 - 10 - 10, with the steps counted as if the raise past
		// 100 had not been cut.
		assertEquals(85, level());
	}

	@Test
	public void stopClosesThePlayerAndStartPlaysAgain() throws Exception {
		choose(midlet.get_startPlayingCommand());
		Player stopped = player();
		choose(command("Stop"));
		assertEquals(Player.CLOSED, stopped.getState());
		// After Stop, the canvas menu offers Start where Stop was.
		assertEquals("Title, Index, Raise Volume, Lower Volume, Start", commands());
		// Clears the first start line, so the start that assertPlaying finds comes from the Start
		// command.
		printed.reset();
		choose(command("Start"));
		assertPlaying(89);
		assertEquals(Player.STARTED, player().getState());
		assertEquals("Title, Index, Raise Volume, Lower Volume, Stop", commands());
		choose(command("Stop"));
		choose(midlet.get_titleCommand());
		// Exit goes straight to the MIDlet's commandAction rather than through choose, so no
		// settle follows once the MIDlet has ended.
		midlet.commandAction(midlet.get_exitCommand(), current());
	}

	@Test
	public void pauseStopsAndExitClosesThePlayer() throws Exception {
		choose(midlet.get_startPlayingCommand());
		Player player = player();
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		// Pausing only stops the player, leaving it PREFETCHED rather than closed.
		assertEquals(Player.PREFETCHED, player.getState());
		choose(midlet.get_titleCommand());
		midlet.commandAction(midlet.get_exitCommand(), current());
		assertEquals(Player.CLOSED, player.getState());
	}

	@Test
	public void playerEventsRepaintStopStartAndRelease() throws Exception {
		choose(midlet.get_startPlayingCommand());
		Player player = player();
		// paint fills the off-screen image, where there is one, before it draws the page.
		midlet.offscreenImage = Image.createImage(midlet.playCanvas.getWidth(), midlet.playCanvas.getHeight());
		// A STARTED event with media time 5 leaves the bottom-right pixel white; the same event
		// with time 0 paints it 0xFFFFCC.
		midlet.playerUpdate(player, PlayerListener.STARTED, new Long(5));
		settle();
		assertEquals(0xFFFFFF, corner());
		midlet.playerUpdate(player, PlayerListener.STARTED, new Long(0));
		settle();
		assertEquals(0xFFFFCC, corner());
		// Losing the audio device stops the player and regaining it starts the player again; a
		// CLOSED event makes the MIDlet close it.
		midlet.playerUpdate(player, PlayerListener.DEVICE_UNAVAILABLE, null);
		assertEquals(Player.PREFETCHED, player.getState());
		midlet.playerUpdate(player, PlayerListener.DEVICE_AVAILABLE, null);
		assertEquals(Player.STARTED, player.getState());
		midlet.playerUpdate(player, PlayerListener.CLOSED, null);
		assertEquals(Player.CLOSED, player.getState());
	}

	/** The chapter's audio is playing: the player's last start was of that chapter's clip. */
	private void assertPlaying(int chapter) throws Exception {
		// Counts the clip's bytes one at a time; a missing resource gives null and then a
		// NullPointerException.
		InputStream clip = ZenbeTro_2.class.getResourceAsStream(chapter + ".ini");
		int bytes = 0;
		while (clip.read() != -1) {
			bytes++;
		}
		String[] lines = printed.toString().split("\n");
		String lastStart = "";
		for (String line : lines) {
			if (line.startsWith("Player: start")) lastStart = line;
		}
		// The last start line is the failure message, and it is empty if nothing started.
		assertTrue(lastStart, lastStart.startsWith("Player: start, " + bytes + " bytes"));
		assertEquals(Player.STARTED, player().getState());
	}

	private int corner() {
		int[] rgb = new int[1];
		// Reads the single bottom-right pixel; the mask drops the alpha byte.
		midlet.offscreenImage.getRGB(rgb, 0, 1, midlet.offscreenImage.getWidth() - 1, midlet.offscreenImage.getHeight() - 1, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	private Player player() throws Exception {
		// Uses reflection because the field is private to ZenbeTro_2.
		Field player = ZenbeTro_2.class.getDeclaredField("player");
		player.setAccessible(true);
		return (Player) player.get(midlet);
	}

	private int level() throws Exception {
		return ((VolumeControl) player().getControl("VolumeControl")).getLevel();
	}

	private Command command(String label) {
		Vector commands = display().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command command = ((CommandUI) commands.elementAt(i)).getCommand();
			if (command.getLabel().equals(label)) return command;
		}
		// Fails the test, naming the label, when no command on the current screen has it.
		throw new AssertionError(label + " is not on the menu");
	}
}
