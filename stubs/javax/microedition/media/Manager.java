/*
 * Stand-in for the phone's media player (MMAPI), used by the tests and the start command in place
 * of MicroEmulator's own Manager. It plays no sound: its Player reads the whole clip and prints one
 * line where a phone would start, stop or close it, or change its volume level.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.control.VolumeControl;

public final class Manager {

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (stream == null) throw new IllegalArgumentException("stream is null");
		ByteArrayOutputStream clip = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int read; (read = stream.read(buffer)) != -1;) clip.write(buffer, 0, read);
		return new StandInPlayer(clip.size());
	}

	private static final class StandInPlayer implements Player, VolumeControl {
		private final int bytes;
		private final Vector listeners = new Vector();
		private int state = UNREALIZED, level = 100;

		StandInPlayer(int bytes) {
			this.bytes = bytes;
		}

		private void print(String what) {
			System.out.println("Player: " + what + ", " + bytes + " bytes, level " + level);
		}

		private void tell(String event, Object data) {
			for (int i = 0; i < listeners.size(); i++) ((PlayerListener) listeners.elementAt(i)).playerUpdate(this, event, data);
		}

		public void addPlayerListener(PlayerListener listener) {
			listeners.addElement(listener);
		}

		public void realize() {
			if (state == CLOSED) throw new IllegalStateException("closed");
			if (state == UNREALIZED) state = REALIZED;
		}

		public void prefetch() {
			realize();
			if (state == REALIZED) state = PREFETCHED;
		}

		public void start() {
			prefetch();
			if (state != PREFETCHED) return;
			state = STARTED;
			print("start");
			// Nothing plays, so the media time stays at the beginning.
			tell(PlayerListener.STARTED, new Long(getMediaTime()));
		}

		public void stop() {
			if (state == CLOSED) throw new IllegalStateException("closed");
			if (state != STARTED) return;
			state = PREFETCHED;
			print("stop");
		}

		public void deallocate() {
			stop();
			if (state == PREFETCHED) state = REALIZED;
		}

		public void close() {
			if (state == CLOSED) return;
			stop();
			state = CLOSED;
			print("close");
			tell(PlayerListener.CLOSED, null);
		}

		public int getState() {
			return state;
		}

		public Control getControl(String name) {
			return "VolumeControl".equals(name) ? this : null;
		}

		public int setLevel(int newLevel) {
			newLevel = Math.max(0, Math.min(100, newLevel));
			if (newLevel != level) {
				level = newLevel;
				print("level");
			}
			return level;
		}

		public int getLevel() {
			return level;
		}

		/**
		 * Mute is ignored here and isMuted always returns false, whereas in MMAPI setMute silences
		 * the player and isMuted reports it.
		 */
		public void setMute(boolean mute) {
		}

		public boolean isMuted() {
			return false;
		}

		public Control[] getControls() {
			return null;
		}

		public long setMediaTime(long time) {
			return 0;
		}

		/**
		 * Always 0 here, whereas MMAPI gives the current playback position.
		 */
		public long getMediaTime() {
			return 0;
		}

		public long getDuration() {
			return 0;
		}

		public String getContentType() {
			return null;
		}

		public void setLoopCount(int count) {
		}

		/**
		 * Does nothing here, whereas in MMAPI the removed listener stops getting events.
		 */
		public void removePlayerListener(PlayerListener listener) {
		}
	}
}
