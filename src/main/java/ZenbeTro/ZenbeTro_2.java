/*
 * Plays one chapter at a time of recited audio on a MIDP device, with its text shown six lines at
 * a time, for chapters numbered 89 to 114. Each chapter has a text resource named like "95-1.sys"
 * and an audio resource named like "95.ini". A title form leads to a start command, a list index,
 * a numeric jump form, a help screen and an about screen. Each path that picks a chapter calls
 * LoadQuranSection to read and wrap the text and show playCanvas, then PlaySound to replace the
 * player. The canvas paints the shared line fields, which LoadQuranSection and the arrow keys fill
 * from the shared reader, while setScreenVars picks font, margins, wrap width and background from
 * the canvas size.
 */
package ZenbeTro;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

import unnamed.WordWrapEnumeration;

/**
 * Acts as its own CommandListener for the forms and the list, as PlayerListener for each audio
 * player it creates, and as the Runnable for the start-up thread.
 */
public class ZenbeTro_2 extends MIDlet implements CommandListener, PlayerListener, Runnable {
	
	/**
	 * Taken from the current player in playAudio; null until the first chapter starts playing.
	 */
	private VolumeControl volumeControl;
	/**
	 * Kept across players, and playAudio applies it to each new one. Steps can carry it past the
	 * range: 95 + 10 gives 105, and VolumeControl.setLevel clamps that to 100. The field's own
	 * checks then block further steps in that direction until it comes back inside.
	 */
	private int volume = 75; // 0-100
	
	/**
	 * Replaced by playAudio; closed and set to null by the Stop command, exitMIDlet and
	 * destroyApp; stopped by pauseApp.
	 */
	private Player player;
	/**
	 * Built in the constructor and added to playCanvas by LoadQuranSection; the canvas listener
	 * swaps Stop and Start on the menu.
	 */
	private Command stopCommand, pauseCommand, startCommand, raiseVolumeCommand, lowerVolumeCommand;
	
	/**
	 * The six lines on screen. Each page turn replaces all six with the reader's next six
	 * elements, trimmed.
	 */
	public String line1 = "", line2 = "", line3 = "", line4 = "", line5 = "", line6 = "";
    
	/**
	 * Shown from the constructor until run() replaces the loading form with the title form.
	 */
	public Gauge loadingGauge;
	public Form loadingForm;
	/**
	 * Null when the canvas is double buffered. Otherwise it is a canvas-sized image that paint
	 * draws into first and then copies to the screen in one drawImage.
	 */
	public Image offscreenImage;
	/**
	 * The arrow keys, the jump form and the list keep chapter within 89 to maxChapter. Every
	 * assignment here sets verse to 1, so text names always end in "-1.sys".
	 */
	public int chapter = 89, verse = 1, maxChapter = 114;
	/**
	 * Set by setScreenVars; null on small canvases, where paint shows only the fill colour behind
	 * the text.
	 */
	public Image backgroundImage = null;
	/**
	 * Emptied and replaced by LoadQuranSection, then filled by loadFile, which appends the whole
	 * file text.
	 */
	public StringBuffer sectionBuffer = new StringBuffer();
	/**
	 * Full text of the current chapter; LoadQuranSection builds the reader over it.
	 */
	public String sectionText = new String("");
	/**
	 * Wrap width in pixels handed to the reader. setScreenVars derives it from the canvas width,
	 * so it only takes effect when the reader is rebuilt.
	 */
	public int textWidth = 140;
	public int textX = 20;
	/**
	 * Used both to draw and to build the reader. A font change from setScreenVars therefore needs
	 * a rebuilt reader, which LoadQuranSection makes after calling checkRes.
	 */
	public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	/**
	 * Starts over the empty text; LoadQuranSection replaces it for each chapter.
	 */
	public WordWrapEnumeration reader = new WordWrapEnumeration(font, sectionText, textWidth);
	/**
	 * Top of the first drawn line. paint moves it down line by line and back again; setScreenVars
	 * and LoadQuranSection set it afresh.
	 */
	public int textY = 10;
	
	/**
	 * The one reading screen shared by all chapters; its commands and listener are attached in
	 * LoadQuranSection.
	 */
	public Canvas playCanvas = new Canvas() {
		// Page counter for the current chapter, where 89 is the first page, so the page shown is
		// position - 88. DOWN adds one, UP takes one away, and LEFT and RIGHT set it back to 89.
		public int position = 89;
		// Fills the background colour, draws the background image if there is one, then draws the
		// six lines one font height apart. When offscreenImage exists, all of it goes to that
		// image and is copied to the screen at the end.
		public final void paint(Graphics g) {
			// Draw into the off-screen image when there is one
			Graphics og = (offscreenImage==null) ? g :
			offscreenImage.getGraphics();
			// Filling the whole area first stops the previous page's text from showing past the
			// ends of shorter new lines.
			og.setColor(0xFFFFCC);
			og.fillRect(0, 0, getWidth(), getHeight());
			if (backgroundImage != null) og.drawImage(backgroundImage, 0, 0, og.TOP|og.LEFT);
			og.setColor(0x000000); og.setFont(font);
			try {
				og.drawString(line1, textX, textY, g.TOP|g.LEFT);
				// textY grows by one font height per line. For a font 15 pixels high starting at
				// 10, the lines sit at 10, 25, 40, 55, 70 and 85. It is put back to its start after
				// the last line.
				textY += font.getHeight();
				og.drawString(line2, textX, textY, g.TOP|g.LEFT);
				textY += font.getHeight();
				og.drawString(line3, textX, textY, g.TOP|g.LEFT);
				textY += font.getHeight();
				og.drawString(line4, textX, textY, g.TOP|g.LEFT);
				textY += font.getHeight();
				og.drawString(line5, textX, textY, g.TOP|g.LEFT);
				textY += font.getHeight();
				og.drawString(line6, textX, textY, g.TOP|g.LEFT);
				textY -= 5 * font.getHeight();
			} catch (Exception e) {};
			// Draw off-screen image
			if (offscreenImage!=null) {
			// The finished frame is copied in one call, so the screen only ever shows a complete
			// page.
			g.drawImage(offscreenImage, 0, 0, g.TOP|g.LEFT); }
		}
		
		public final void keyPressed(int keyCode) {
			checkRes();
			// The four volume keys are matched by raw key code, and every other key by its game
			// action. Their codes (35, 42, 49, 51) differ from the game-action values used here
			// (UP 1, LEFT 2, RIGHT 5, DOWN 6), so both kinds can share one switch.
			switch (keyCode == KEY_POUND || keyCode == KEY_STAR || keyCode == KEY_NUM1 || keyCode == KEY_NUM3 ? keyCode : getGameAction(keyCode)) {
				case UP:
				// UP goes back a page by reloading the chapter, which shows page one, and then
				// reading forward again. Example: at position 92 (page four) UP makes it 91, the
				// loop runs for 89 and 90, and two more pages are read, leaving page three on
				// screen.
				verse = 1;
				reader.reset();
				LoadQuranSection(chapter+"-"+verse+".sys");
				if (reader.hasMoreElements())
				{
					// At position 89 nothing is subtracted and the loop does not run, so page one
					// stays.
					if (position > 89) position--;
					for (int i = 89; i < position; i++) {
					line1 = reader.nextElement().toString().trim();
					line2 = reader.nextElement().toString().trim();
					line3 = reader.nextElement().toString().trim();
					line4 = reader.nextElement().toString().trim();
					line5 = reader.nextElement().toString().trim();
					line6 = reader.nextElement().toString().trim();
					}
					return;
				}
				break;
				// LEFT always resets to page one, reloads and replays. At chapter 89 the chapter
				// stays 89, so the same chapter restarts.
				case LEFT:
				position = 89;
				if (chapter > 89) {
					chapter--;
				}
				verse = 1;
				LoadQuranSection(chapter+"-"+verse+".sys");
				PlaySound();
				return;
				// At maxChapter RIGHT only resets position; nothing is reloaded or played.
				case RIGHT:
				position = 89;
				if (chapter < maxChapter) {
					chapter++;
					verse = 1;
					LoadQuranSection(chapter+"-"+verse+".sys");
					PlaySound();
				}
				break;
				case DOWN:
				try {
					
					// The page and the counter change only while the reader reports more elements;
					// at the end of the text DOWN leaves the page as it is.
					if (reader.hasMoreElements()) {
						line1 = reader.nextElement().toString().trim();
						line2 = reader.nextElement().toString().trim();
						line3 = reader.nextElement().toString().trim();
						line4 = reader.nextElement().toString().trim();
						line5 = reader.nextElement().toString().trim();
						line6 = reader.nextElement().toString().trim();
						position++;
					}
					
				} catch (Exception e) {}
				// The key handler only changes fields, so the canvas must be asked to redraw
				// before the new lines appear.
				playCanvas.repaint();
				return;
				// Pound and 3 raise by 10, star and 1 lower by 10. Each step goes to the
				// VolumeControl of the player built by the last playAudio call.
				case KEY_POUND: {
					if (volume<100) volume += 10; //system allows 0-100
					volumeControl.setLevel(volume); 
				}; return;
				case KEY_STAR: {
					if (volume>0) volume -= 10; //system allows 0-100
					volumeControl.setLevel(volume);
				}; return;
				case KEY_NUM1: {
					if (volume>0) volume -= 10; //system allows 0-100
					volumeControl.setLevel(volume); 
				}; return;
				case KEY_NUM3: {
					if (volume<100) volume += 10; //system allows 0-100
					volumeControl.setLevel(volume);
				}; return;
			}
		}
		};
		/**
		 * checkRes recomputes the layout whenever this is false, and setScreenVars sets it back to
		 * false each time.
		 */
		public boolean screenReady = false;
	
	/**
	 * Shows the loading form right away. It also makes the offscreen image and the canvas
	 * commands, which paint and LoadQuranSection use later.
	 */
	public ZenbeTro_2() {
		loadingGauge = new Gauge("Loading, Please Wait..", false, 10, 0);
		loadingForm = new Form("Loading");
		loadingForm.append(loadingGauge);
		Display.getDisplay(this).setCurrent(loadingForm);
		// Off-screen image when the canvas is not double buffered
		if (!playCanvas.isDoubleBuffered()) {
			offscreenImage = Image.createImage(playCanvas.getWidth(), playCanvas.getHeight());
		}
		// startCommand is not put on the canvas at first; the canvas listener swaps it in for Stop
		// once playback is stopped.
		stopCommand = new Command("Stop", Command.STOP, 1);
		pauseCommand = new Command("Pause", Command.ITEM, 1);
		startCommand = new Command("Start", Command.STOP, 1);
		raiseVolumeCommand = new Command("Raise Volume", Command.ITEM, 1);
		lowerVolumeCommand = new Command("Lower Volume", Command.ITEM, 1);
	}
	/**
	 * Runs on the thread started by startApp. It sets the gauge label, fills the gauge (value 10
	 * of a maximum of 10), then shows the title form.
	 */
	public void run() {
		try {
		loadingGauge.setLabel("Loading Quran Database, please wait.");
		loadingGauge.setValue(2);
		} catch (Exception e) {}
		loadingGauge.setValue(10);
		Display.getDisplay(this).setCurrent(get_titleForm());
		playCanvas.repaint();
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
		}
	}
	public Display getDisplay() {
		return (Display.getDisplay(this));
	}
	/**
	 * Releases the player before leaving: deallocate, then close. destroyApp then finds player
	 * null and goes straight to notifyDestroyed.
	 */
	public void exitMIDlet() {
		if (player != null) {
			player.deallocate();
			player.close();
		}
		player = null;
		playCanvas.repaint();
		getDisplay().setCurrent(null);
		destroyApp(true);
	}
	/**
	 * Dispatches first by the screen the command came from, then by identity against the lazily
	 * built command fields. The canvas has its own listener, set in LoadQuranSection, so canvas
	 * commands do not come here.
	 */
	public void commandAction(Command command, Displayable displayable) {
		if (displayable == aboutForm) {
			// aboutForm carries only titleCommand, which returns to the title form.
			if (command == titleCommand) {
				getDisplay().setCurrent(get_titleForm());
			}
		} else if (displayable == jumpToForm) {
			// Back from the jump form puts chapter back to 89 without loading anything.
			if (command == backChapterCommand) {
				chapter = 89;
				verse = 1;
				getDisplay().setCurrent(get_titleForm());
			} else if (command == okChapterCommand) {
				// Only 90 to 114 are accepted. Any other number, or an empty field, leaves the jump
				// form shown with nothing loaded, so chapter 89 cannot be reached here.
				try {
				if (Integer.parseInt(get_chapterField().getString()) <= maxChapter && Integer.parseInt(get_chapterField().getString()) >= 90) {
					chapter = Integer.parseInt(get_chapterField().getString());
					verse = 1;
					LoadQuranSection(chapter+"-1.sys");
					PlaySound();
				}
				} catch (NumberFormatException e) {}
			}
		} else if (displayable == menuList) {
			// Each list index k loads chapter 89 + k. Index 0 gives 89 and "89-1.sys"; index 11
			// gives 100 and "100-1.sys". These cases must stay in the same order as the names in
			// get_menuList.
			if (command == List.SELECT_COMMAND) {
				switch (get_menuList().getSelectedIndex()) {
					case 0:
					chapter = 89;
					verse = 1;
					LoadQuranSection("89-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 1:
					chapter = 90;
					verse = 1;
					LoadQuranSection("90-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 2:
					chapter = 91;
					verse = 1;
					LoadQuranSection("91-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 3:
					chapter = 92;
					verse = 1;
					LoadQuranSection("92-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 4:
					chapter = 93;
					verse = 1;
					LoadQuranSection("93-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 5:
					chapter = 94;
					verse = 1;
					LoadQuranSection("94-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 6:
					chapter = 95;
					verse = 1;
					LoadQuranSection("95-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 7:
					chapter = 96;
					verse = 1;
					LoadQuranSection("96-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 8:
					chapter = 97;
					verse = 1;
					LoadQuranSection("97-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 9:
					chapter = 98;
					verse = 1;
					LoadQuranSection("98-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 10:
					chapter = 99;
					verse = 1;
					LoadQuranSection("99-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 11:
					chapter = 100;
					verse = 1;
					LoadQuranSection("100-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 12:
					chapter = 101;
					verse = 1;
					LoadQuranSection("101-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 13:
					chapter = 102;
					verse = 1;
					LoadQuranSection("102-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 14:
					chapter = 103;
					verse = 1;
					LoadQuranSection("103-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 15:
					chapter = 104;
					verse = 1;
					LoadQuranSection("104-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 16:
					chapter = 105;
					verse = 1;
					LoadQuranSection("105-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 17:
					chapter = 106;
					verse = 1;
					LoadQuranSection("106-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 18:
					chapter = 107;
					verse = 1;
					LoadQuranSection("107-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 19:
					chapter = 108;
					verse = 1;
					LoadQuranSection("108-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 20:
					chapter = 109;
					verse = 1;
					LoadQuranSection("109-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 21:
					chapter = 110;
					verse = 1;
					LoadQuranSection("110-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 22:
					chapter = 111;
					verse = 1;
					LoadQuranSection("111-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 23:
					chapter = 112;
					verse = 1;
					LoadQuranSection("112-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 24:
					chapter = 113;
					verse = 1;
					LoadQuranSection("113-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
					case 25:
					chapter = 114;
					verse = 1;
					LoadQuranSection("114-1.sys");
					PlaySound();
					playCanvas.repaint();
					break;
				}
			} else if (command == aboutBackCommand) {
				// The list's one added command returns to the title form without changing the
				// chapter.
				getDisplay().setCurrent(get_titleForm());
			}
		} else if (displayable == helpForm) {
			// helpForm shares aboutBackCommand with the list, and this branch also resets the
			// chapter to 89.
			if (command == aboutBackCommand) {
				chapter = 89;
				verse = 1;
				getDisplay().setCurrent(get_titleForm());
			}
		} else if (displayable == titleForm) {
			if (command == helpCommand) {
				ShowHelp();
			} else if (command == startPlayingCommand) {
				// The audio name is built from chapter, so chapter must be 89 before PlaySound
				// runs, even though it is set after the text loads.
				LoadQuranSection("89-1.sys");
				chapter = 89;
				PlaySound();
			} else if (command == exitCommand) {
				exitMIDlet();
			} else if (command == aboutCommand) {
				ShowAbout();
			} else if (command == jumpToCommand) {
				getDisplay().setCurrent(get_jumpToForm());
			} else if (command == indexCommand) {
				getDisplay().setCurrent(get_menuList());
			}
		}
	}
	 
    /**
     * Returns an initiliazed instance of titleForm component.
     * @return the initialized component instance
     */
    public Form get_titleForm() {
        // Built once and cached. commandAction matches commands by identity with the fields these
        // getters fill, so the commands added here must be the same instances.
        if (titleForm == null) {
            titleForm = new Form("ZenbeTro LITE v2.0", new Item[] { get_logoItem(), get_versionItem() });
            titleForm.addCommand(get_exitCommand());
            titleForm.addCommand(get_startPlayingCommand());
            titleForm.addCommand(get_indexCommand());
            titleForm.addCommand(get_helpCommand());
            titleForm.addCommand(get_jumpToCommand());
            titleForm.addCommand(get_aboutCommand());
            titleForm.setCommandListener(this);
        }
        return titleForm;
    }
	/**
	 * Returns an initiliazed instance of logoItem component.
	 * @return the initialized component instance
	 */
	public ImageItem get_logoItem() {
		// If the logo resource fails to load, get_logoImage returns null and the item is built
		// with a null image.
		if (logoItem == null) {
			logoItem = new ImageItem("Verses 1, & 90-114\nSelected Quran Recitations in Audio\nRecited by: \nSheikh A.R. Alsudais\nEnglish Translation by: \nProf. H.Qaribullah", get_logoImage(), ImageItem.LAYOUT_CENTER, "The Nobel QURAN - English Translation");
		}
		return logoItem;
	}
	
	/**
	 * Returns an initiliazed instance of logoImage component.
	 * @return the initialized component instance
	 */
	public Image get_logoImage() {
		if (logoImage == null) {
			try {
				// On IOException the trace is printed and null is returned. The field stays null,
				// so the next call tries to load again.
				logoImage = Image.createImage("/qlogo.gif");
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
		return logoImage;
	}
	
	/**
	 * Returns an initiliazed instance of exitCommand component.
	 * @return the initialized component instance
	 */
	public Command get_exitCommand() {
		if (exitCommand == null) {
			exitCommand = new Command("Exit", Command.EXIT, 1);
		}
		return exitCommand;
	}
	
	/**
	 * Returns an initiliazed instance of startPlayingCommand component.
	 * @return the initialized component instance
	 */
	public Command get_startPlayingCommand() {
		// This is the command commandAction treats as "start at chapter 89".
		if (startPlayingCommand == null) {
			startPlayingCommand = new Command("Start...", Command.ITEM, 1);
		}
		return startPlayingCommand;
	}
	
	/**
	 * Returns an initiliazed instance of helpCommand component.
	 * @return the initialized component instance
	 */
	public Command get_helpCommand() {
		if (helpCommand == null) {
			helpCommand = new Command("Help", Command.HELP, 1);
		}
		return helpCommand;
	}
	
	/**
	 * Returns an initiliazed instance of jumpToCommand component.
	 * @return the initialized component instance
	 */
	public Command get_jumpToCommand() {
		if (jumpToCommand == null) {
			jumpToCommand = new Command("Jump To...", Command.ITEM, 1);
		}
		return jumpToCommand;
	}
	
	/**
	 * Returns an initiliazed instance of backCommand1 component.
	 * @return the initialized component instance
	 */
	public Command get_backCommand1() {
		if (backCommand1 == null) {
			backCommand1 = new Command("Back", Command.BACK, 1);
		}
		return backCommand1;
	}
	
	/**
	 * Returns an initiliazed instance of backCommand2 component.
	 * @return the initialized component instance
	 */
	public Command get_backCommand2() {
		if (backCommand2 == null) {
			backCommand2 = new Command("Back", Command.BACK, 1);
		}
		return backCommand2;
	}
	
	/**
	 * Returns an initiliazed instance of backCommand3 component.
	 * @return the initialized component instance
	 */
	public Command get_backCommand3() {
		if (backCommand3 == null) {
			backCommand3 = new Command("Back", Command.BACK, 1);
		}
		return backCommand3;
	}
	
	/**
	 * Returns an initiliazed instance of titleCommand component.
	 * @return the initialized component instance
	 */
	public Command get_titleCommand() {
		// Added both to aboutForm and to playCanvas; each screen's own listener decides what it
		// does.
		if (titleCommand == null) {
			titleCommand = new Command("Title", Command.BACK, 1);
		}
		return titleCommand;
	}
	
	/**
	 * Returns an initiliazed instance of exitAppCommand component.
	 * @return the initialized component instance
	 */
	public Command get_exitAppCommand() {
		if (exitAppCommand == null) {
			exitAppCommand = new Command("Exit App", Command.EXIT, 1);
		}
		return exitAppCommand;
	}
	
	/**
	 * Returns an initiliazed instance of readCommand component.
	 * @return the initialized component instance
	 */
	public Command get_readCommand() {
		if (readCommand == null) {
			readCommand = new Command("Read >>", Command.ITEM, 1);
		}
		return readCommand;
	}
	
	/**
	 * Returns an initiliazed instance of readBackCommand component.
	 * @return the initialized component instance
	 */
	public Command get_readBackCommand() {
		if (readBackCommand == null) {
			readBackCommand = new Command("<< Read", Command.ITEM, 1);
		}
		return readBackCommand;
	}
	
	/**
	 * Returns an initiliazed instance of logoPngImage component.
	 * @return the initialized component instance
	 */
	public Image get_logoPngImage() {
		if (logoPngImage == null) {
			try {
				logoPngImage = Image.createImage("/qlogo.png");
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
		return logoPngImage;
	}
	
	/**
	 * Returns an initiliazed instance of screenCommand component.
	 * @return the initialized component instance
	 */
	public Command get_screenCommand() {
		if (screenCommand == null) {
			screenCommand = new Command("Screen", Command.ITEM, 1);
		}
		return screenCommand;
	}
	
	/**
	 * Returns an initiliazed instance of backPaper2Image component.
	 * @return the initialized component instance
	 */
	public Image get_backPaper2Image() {
		if (backPaper2Image == null) {
			try {
				// setScreenVars uses this for canvases 129 to 177 wide and 121 to 220 high.
				backPaper2Image = Image.createImage("/backpaper2.gif");
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
		return backPaper2Image;
	}
	
	/**
	 * Returns an initiliazed instance of jumpToForm component.
	 * @return the initialized component instance
	 */
	public Form get_jumpToForm() {
		// Has no title, and the chapter field comes before the prompt. Both commands arrive in
		// commandAction's jumpToForm branch.
		if (jumpToForm == null) {
			jumpToForm = new Form(null, new Item[] { get_chapterField(),  get_selectChapterItem() });
			jumpToForm.addCommand(get_okChapterCommand());
			jumpToForm.addCommand(get_backChapterCommand());
			jumpToForm.setCommandListener(this);
		}
		return jumpToForm;
	}
	
	/**
	 * Returns an initiliazed instance of selectChapterItem component.
	 * @return the initialized component instance
	 */
	public StringItem get_selectChapterItem() {
		if (selectChapterItem == null) {
			selectChapterItem = new StringItem("", "Select a chapter, 90-114");
		}
		return selectChapterItem;
	}
	
	/**
	 * Returns an initiliazed instance of chapterField component.
	 * @return the initialized component instance
	 */
	public TextField get_chapterField() {
		if (chapterField == null) {
			// At most three characters with numeric input, so the typed value is at most 999.
			// commandAction accepts only 90 to maxChapter.
			chapterField = new TextField("", null, 3, TextField.NUMERIC);
		}
		return chapterField;
	}
	
	/**
	 * Returns an initiliazed instance of okChapterCommand component.
	 * @return the initialized component instance
	 */
	public Command get_okChapterCommand() {
		if (okChapterCommand == null) {
			okChapterCommand = new Command("Ok", Command.OK, 1);
		}
		return okChapterCommand;
	}
	
	/**
	 * Returns an initiliazed instance of backChapterCommand component.
	 * @return the initialized component instance
	 */
	public Command get_backChapterCommand() {
		if (backChapterCommand == null) {
			// Its type is OK even though it is labelled Back; commandAction tells it apart from
			// okChapterCommand by identity, not by type.
			backChapterCommand = new Command("Back", Command.OK, 1);
		}
		return backChapterCommand;
	}
	
	/**
	 * Returns an initiliazed instance of versionItem component.
	 * @return the initialized component instance
	 */
	public StringItem get_versionItem() {
		if (versionItem == null) {
			versionItem = new StringItem("", "Version 2.0 Release (24/03/2007)\nUpdated for UIQ 3.0 and S60 3rd Edition Devices\n\nSoftware by Acme Mobile Studio\nwww.acme-mobile.example (c) 2007+\n\nTHIS SOFTWARE IS COMMERCIAL AND CONTAINS LICENCED AUDIO PLAYBACK COMPONENTS.");
		}
		return versionItem;
	}
	
	/**
	 * Returns an initiliazed instance of backPaper3Image component.
	 * @return the initialized component instance
	 */
	public Image get_backPaper3Image() {
		if (backPaper3Image == null) {
			try {
				// Used for canvases 178 to 240 wide and 222 to 240 high.
				backPaper3Image = Image.createImage("/backpaper3.gif");
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
		return backPaper3Image;
	}
	
	/**
	 * Returns an initiliazed instance of helpForm component.
	 * @return the initialized component instance
	 */
	public Form get_helpForm() {
		if (helpForm == null) {
			// Reuses the same aboutBackCommand object as the list, which is why commandAction
			// checks the source screen before the command.
			helpForm = new Form("Help", new Item[] { get_helpItem() });
			helpForm.addCommand(get_aboutBackCommand());
			helpForm.setCommandListener(this);
		}
		return helpForm;
	}
	
	/**
	 * Returns an initiliazed instance of helpItem component.
	 * @return the initialized component instance
	 */
	public StringItem get_helpItem() {
		if (helpItem == null) {
			helpItem = new StringItem("", "\nSelected Quran Recitations in Audio, LITE v2.0, for UIQ 3.0 and S60 3rd Edition Devices.\n\nRecitor: Sheikh Abdul Rahman Alsudais\nEnglish Translation by: Prof. Hasan Qaribullah\n\nTHIS SOFTWARE IS COMMERCIAL.\n\nInstructions: Press Start and use the navigation pad/controller (or keys 4 and 6 respectively)  to move left and right through the Surahs (chapters).  Jump To screen will enable you to enter a chapter number (90-114 Surahs of the Quran). Index will let you choose a Surah by name.\nThe audio volume during playback can be raised or lowered (depending on device capability) during playback from the menu. \n\nQ: Why is there only selected Surahs? \nA: These are the shorter readings in order to fit suitably in a J2ME application format.\n\nQ: Which ones are there in this version?\nA: Surahs 1, and 90-114, which are accessible from the Index menu. \n\nQ: When will you release a version with all of them?\nA: Once more devices support significantly larger J2ME applications.\n\nThis software should never be reversed, nor adapted or changed in any way. When being used in educational purposes, as with all religious aids, it should always be observed with the context of the true holy book.\n\nBy the grace of god, may our search for his knowledge lead us to better places.\n\nAbout Software Technology: \nThis Audio Book Software is powered by  PersonalPapyrus v1.7 Technology (release 24/03/2007) for J2ME 1.0 and 2.0 devices (c) Acme Mobile Studio and is commercial due to licence audio component restrictions. Version 2.0, Release Date: 24/03/2007.  See www.acme-mobile.example.\n\n\n\nSelected Quran Recitations in Audio, for J2ME SmartPhones, LITE v2.0, for UIQ 3.0 and S60 3rd Edition Devices.\n \nDisclaimer:\nThis software product (Product) is given AS IS, and any damages, failures, loss of data, disruption or resulting offences are not the responsibilities of the Authors (Acme Mobile Studio and it's affiliates). No warranty or condition of any kind, either express or implied, statutory or otherwise, with respect to the Product including, but not limited to, the implied warranties or conditions of merchantability and fitness for a particular purpose and that the user assumes the entire risk as to the use and performance of the Product. In no event shall the Authors  be liable to the user or any other person for any direct, indirect, special, consequential or incidental damages (including without limitation, damages for loss of revenues or profits, business interruption, loss of business or personal information, and the like) arising out of the use or inability to use the Product, including any viruses or other problems of any nature or kind whatsoever, all of which such risks the user voluntarily assumes. The Authors reserves the right to limit and contain excessive trial usage of the Product, the definition of which is at the sole discretion of the Authors.\n\n");
		}
		return helpItem;
	}
	
	/**
	 * Returns an initiliazed instance of backCommand5 component.
	 * @return the initialized component instance
	 */
	public Command get_backCommand5() {
		if (backCommand5 == null) {
			backCommand5 = new Command("Back", Command.BACK, 1);
		}
		return backCommand5;
	}
	
	/**
	 * Returns an initiliazed instance of exitCommand3 component.
	 * @return the initialized component instance
	 */
	public Command get_exitCommand3() {
		if (exitCommand3 == null) {
			exitCommand3 = new Command("Exit", Command.EXIT, 1);
		}
		return exitCommand3;
	}
	
	/**
	 * Returns an initiliazed instance of backCommand6 component.
	 * @return the initialized component instance
	 */
	public Command get_backCommand6() {
		if (backCommand6 == null) {
			backCommand6 = new Command("Back", Command.BACK, 1);
		}
		return backCommand6;
	}
	
	/**
	 * Returns an initiliazed instance of itemCommand4 component.
	 * @return the initialized component instance
	 */
	public Command get_itemCommand4() {
		if (itemCommand4 == null) {
			itemCommand4 = new Command("Back", Command.ITEM, 1);
		}
		return itemCommand4;
	}
	
	/**
	 * Returns an initiliazed instance of itemCommand5 component.
	 * @return the initialized component instance
	 */
	public Command get_itemCommand5() {
		if (itemCommand5 == null) {
			itemCommand5 = new Command("About", Command.SCREEN, 1);
		}
		return itemCommand5;
	}
	
	/**
	 * Returns an initiliazed instance of aboutBackCommand component.
	 * @return the initialized component instance
	 */
	public Command get_aboutBackCommand() {
		if (aboutBackCommand == null) {
			aboutBackCommand = new Command("About", Command.BACK, 1);
		}
		return aboutBackCommand;
	}
	
	/**
	 * Returns an initiliazed instance of aboutCommand component.
	 * @return the initialized component instance
	 */
	public Command get_aboutCommand() {
		if (aboutCommand == null) {
			aboutCommand = new Command("About", Command.ITEM, 1);
		}
		return aboutCommand;
	}
	
	/**
	 * Returns an initiliazed instance of okCommand4 component.
	 * @return the initialized component instance
	 */
	public Command get_okCommand4() {
		if (okCommand4 == null) {
			okCommand4 = new Command("About", Command.OK, 1);
		}
		return okCommand4;
	}
	
	/**
	 * Returns an initiliazed instance of aboutForm component.
	 * @return the initialized component instance
	 */
	public Form get_aboutForm() {
		if (aboutForm == null) {
			// Its only command is titleCommand, handled in commandAction's aboutForm branch.
			aboutForm = new Form(null, new Item[] { get_aboutItem() });
			aboutForm.addCommand(get_titleCommand());
			aboutForm.setCommandListener(this);
		}
		return aboutForm;
	}
	
	/**
	 * Returns an initiliazed instance of aboutItem component.
	 * @return the initialized component instance
	 */
	public StringItem get_aboutItem() {
		if (aboutItem == null) {
			aboutItem = new StringItem("About", "\nSelected Quran Recitations in Audio, LITE v2.0, for UIQ 3.0 and S60 3rd Edition Devices.\n\nRecitor: Sheikh Abdul Rahman Alsudais\nEnglish Translation by: Prof. Hasan Qaribullah\n\nTHIS SOFTWARE IS COMMERCIAL.\n\nInstructions: Press Start and use the navigation pad/controller (or keys 4 and 6 respectively)  to move left and right through the Surahs (chapters).  Jump To screen will enable you to enter a chapter number (90-114 Surahs of the Quran). Index will let you choose a Surah by name.\nThe audio volume during playback can be raised or lowered (depending on device capability) during playback from the menu. \n\nQ: Why is there only selected Surahs? \nA: These are the shorter readings in order to fit suitably in a J2ME application format.\n\nQ: Which ones are there in this version?\nA: Surahs 1, and 90-114, which are accessible from the Index menu. \n\nQ: When will you release a version with all of them?\nA: Once more devices support significantly larger J2ME applications.\n\nThis software should never be reversed, nor adapted or changed in any way. When being used in educational purposes, as with all religious aids, it should always be observed with the context of the true holy book.\n\nBy the grace of god, may our search for his knowledge lead us to better places.\n\nAbout Software Technology: \nThis Audio Book Software is powered by  PersonalPapyrus v1.7 Technology (release 24/03/2007) for J2ME 1.0 and 2.0 devices (c) Acme Mobile Studio and is commercial due to licence audio component restrictions. Version 2.0, Release Date: 24/03/2007.  See www.acme-mobile.example.\n\n\n\nSelected Quran Recitations in Audio, for J2ME SmartPhones, LITE v2.0, for UIQ 3.0 and S60 3rd Edition Devices.\n \nDisclaimer:\nThis software product (Product) is given AS IS, and any damages, failures, loss of data, disruption or resulting offences are not the responsibilities of the Authors (Acme Mobile Studio and it's affiliates). No warranty or condition of any kind, either express or implied, statutory or otherwise, with respect to the Product including, but not limited to, the implied warranties or conditions of merchantability and fitness for a particular purpose and that the user assumes the entire risk as to the use and performance of the Product. In no event shall the Authors  be liable to the user or any other person for any direct, indirect, special, consequential or incidental damages (including without limitation, damages for loss of revenues or profits, business interruption, loss of business or personal information, and the like) arising out of the use or inability to use the Product, including any viruses or other problems of any nature or kind whatsoever, all of which such risks the user voluntarily assumes. The Authors reserves the right to limit and contain excessive trial usage of the Product, the definition of which is at the sole discretion of the Authors.\n\n");
		}
		return aboutItem;
	}
	
	/**
	 * Returns an initiliazed instance of menuList component.
	 * @return the initialized component instance
	 */
	public List get_menuList() {
		if (menuList == null) {
			// The 26 names map by position to the cases in commandAction. List rejects an image
			// array of a different length than the names with IllegalArgumentException, so adding
			// a name also needs another null here and another case there.
			menuList = new List("Select Surahs by Name", List.IMPLICIT, new String[] { "1 Al-Fatihah", "90  Al-Balad ",  "91  Ash-Shams ",  "92  Al-Layl ",  "93  Ad-Dhuha ",  "94  As-Sharh ",  "95  At-Tin ",  "96  Al-'alaq ",  "97  Al-Qadr ",  "98  Al-Bayyinah",  "99  Az-Zalzalah ",  "100  Al-'adiyat ",  "101  Al-Qari'ah ",  "102  At-Takathur",  "103  Al-Asr ",  "104  Al-Humazah",  "105  Al-Fil ",  "106  Quraish  ",  "107  Al-Ma'un ",  "108  Al-Kauther ",  "109  Al-Kafiroon ",  "110  An-Nasr ",  "111  Al-Masad",  "112  Al-Ikhlas ",  "113  Al-Falaq ",  "114  An-Nas" }, new Image[] {  null,  null,  null,  null,  null,  null,  null,  null,  null,  null,  null,  null,  null,  null,  null,  null,  null,  null,  null,  null,  null,  null,  null,  null,  null,  null });
			menuList.addCommand(get_aboutBackCommand());
			menuList.setCommandListener(this);
			// setSelectedFlags throws IllegalArgumentException for an array shorter than the list,
			// so this array must grow with the names.
			menuList.setSelectedFlags(new boolean[] { false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false});
		}
		return menuList;
	}
	
	/**
	 * Returns an initiliazed instance of okCommand5 component.
	 * @return the initialized component instance
	 */
	public Command get_okCommand5() {
		if (okCommand5 == null) {
			okCommand5 = new Command("Command", Command.OK, 1);
		}
		return okCommand5;
	}
	
	/**
	 * Returns an initiliazed instance of indexCommand component.
	 * @return the initialized component instance
	 */
	public Command get_indexCommand() {
		if (indexCommand == null) {
			indexCommand = new Command("Index", Command.ITEM, 1);
		}
		return indexCommand;
	}
	
	/**
	 * Returns an initiliazed instance of okCommand7 component.
	 * @return the initialized component instance
	 */
	public Command get_okCommand7() {
		if (okCommand7 == null) {
			okCommand7 = new Command("Command", Command.OK, 1);
		}
		return okCommand7;
	}
	
	/**
	 * Returns an initiliazed instance of backPaper6Image component.
	 * @return the initialized component instance
	 */
	public Image get_backPaper6Image() {
		// Used for canvases 129 to 240 wide and more than 241 high.
		if (backPaper6Image == null) {
			try {
				backPaper6Image = Image.createImage("/backpaper6.gif");
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
		return backPaper6Image;
	}
	
	/**
	 * Returns an initiliazed instance of backPaper7Image component.
	 * @return the initialized component instance
	 */
	public Image get_backPaper7Image() {
		// Used for canvases 241 to 354 wide and more than 120 high.
		if (backPaper7Image == null) {
			try {
				backPaper7Image = Image.createImage("/backpaper7.gif");
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
		return backPaper7Image;
	}
	
	/**
	 * Returns an initiliazed instance of backPaper8Image component.
	 * @return the initialized component instance
	 */
	public Image get_backPaper8Image() {
		// Used for canvases 355 to 498 wide and more than 120 high.
		if (backPaper8Image == null) {
			try {
				backPaper8Image = Image.createImage("/backpaper8.gif");
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
		return backPaper8Image;
	}
	
	/**
	 * Returns an initiliazed instance of backPaper4640Image component.
	 * @return the initialized component instance
	 */
	public Image get_backPaper4640Image() {
		// Used for canvases 500 to 639 wide and more than 120 high.
		if (backPaper4640Image == null) {
			try {
				backPaper4640Image = Image.createImage("/backpaper4640.gif");
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
		return backPaper4640Image;
	}

	/**
	 * These fields are null until their get_ method first runs. commandAction compares incoming
	 * commands with them, so a command that was never built matches no branch.
	 */
	private Form titleForm;
	private ImageItem logoItem;
	private Image logoImage;
	private Command exitCommand;
	private Command startPlayingCommand;
	private Command helpCommand;
	private Command jumpToCommand;
	private Command backCommand1;
	private Command backCommand2;
	private Command backCommand3;
	private Command titleCommand;
	private Command exitAppCommand;
	private Command readCommand;
	private Command readBackCommand;
	private Image logoPngImage;
	private Command screenCommand;
	private Image backPaper2Image;
	private Form jumpToForm;
	private StringItem selectChapterItem;
	private TextField chapterField;
	private Command okChapterCommand;
	private Command backChapterCommand;
	private StringItem versionItem;
	private Image backPaper3Image;
	private Form helpForm;
	private StringItem helpItem;
	private Command backCommand5;
	private Command exitCommand3;
	private Command backCommand6;
	private Command itemCommand4;
	private Command itemCommand5;
	private Command aboutBackCommand;
	private Command aboutCommand;
	private Command okCommand4;
	private Form aboutForm;
	private StringItem aboutItem;
	private List menuList;
	private Command okCommand5;
	private Command indexCommand;
	private Command okCommand7;
	private Image backPaper6Image;
	private Image backPaper7Image;
	private Image backPaper8Image;
	private Image backPaper4640Image;
	
	/**
	 * Each of these screen switches runs checkRes first, so the layout is recomputed from the
	 * canvas size before the screen changes.
	 */
	public void JumpTo() {
		checkRes();
		Display.getDisplay(this).setCurrent(get_jumpToForm());
	}
	public void ShowHelp() {
		checkRes();
		Display.getDisplay(this).setCurrent(get_helpForm());
	}
	public void ShowIndex() {
		checkRes();
		Display.getDisplay(this).setCurrent(get_menuList());
	}
	public void ShowAbout() {
		checkRes();
		Display.getDisplay(this).setCurrent(get_aboutForm());
	}
	
	/**
	 * Reads the named text resource, rebuilds the reader, attaches the canvas commands and
	 * listener, shows the canvas and fills the first six lines. An exception skips every later
	 * step. For a missing resource, loadFile returns null and new String(null) throws, so the
	 * canvas is not shown.
	 */
	public void LoadQuranSection(String SectionFile) {
	
		try {
			
			// Dropping the old buffer before System.gc() lets its memory be reclaimed before the
			// next file is read; gc is only a request to the VM.
			sectionBuffer = null;
			System.gc();
			sectionBuffer = new StringBuffer();
			// loadFile appends the file text to sectionBuffer
			byte[] output = loadFile(SectionFile);
			String newString = new String(output);
			// sectionText comes from sectionBuffer, which loadFile filled, not from the returned
			// bytes.
			sectionText = sectionBuffer.toString();
			// textY is reset before checkRes, so a layout that sets its own top margin replaces
			// the default of 10.
			textY = 10;
			checkRes();
			// The reader is rebuilt after checkRes, so it wraps with the current layout's font and
			// textWidth.
			reader = new WordWrapEnumeration(font, sectionText, textWidth);
			
			// addCommand has no effect for a command that is already on the canvas, so calling
			// this once per chapter does not duplicate menu entries.
			playCanvas.addCommand(get_titleCommand());
			playCanvas.addCommand(get_indexCommand());
			playCanvas.addCommand(raiseVolumeCommand);
			playCanvas.addCommand(lowerVolumeCommand);
			playCanvas.addCommand(stopCommand);
			// A Displayable keeps a single listener, so each call replaces the previous listener
			// with an equal new one.
			playCanvas.setCommandListener(new CommandListener() {
				public final void commandAction(Command c, Displayable s) {
					try {
						if (c == exitCommand) {
							destroyApp(true);
							notifyDestroyed();
						}
						// Title puts chapter back to 89 before returning to the title form.
						if (c == titleCommand) {
							chapter = 89;
							verse = 1;
							goToTitle();
						}
						if (c == indexCommand) {
							ShowIndex();
						}
						// Menu steps are 25 while keys use 10. From 75, one raise gives 100, and
						// four lowers from 100 give 0.
						if (c == lowerVolumeCommand) {
							if (volume>0) volume -= 25; //system allows 0-100
							volumeControl.setLevel(volume);
						}
						if (c == raiseVolumeCommand) {
							if (volume<100) volume += 25; //system allows 0-100
							volumeControl.setLevel(volume);
						}
						// Stop closes the player instead of pausing it, and drops it, as a closed
						// player can no longer be used. Start then builds a new player through
						// PlaySound, so playback begins again from the start of the chapter's audio.
						// Swapping the two commands keeps only one of them on the menu.
						if (c == stopCommand) {
							player.close();
							player = null;
							playCanvas.removeCommand(stopCommand);
							playCanvas.addCommand(startCommand);
						}
						else if (c == pauseCommand) {
							player.stop();
						}
						
						else if (c == startCommand) {
							PlaySound();
							playCanvas.removeCommand(startCommand);
							playCanvas.addCommand(stopCommand);
						}
					} catch (Exception e) {
					}
				}
			});
			// The canvas becomes current before its lines are filled; the repaint at the end shows
			// them.
			Display.getDisplay(this).setCurrent(playCanvas);
			// Starts the new reader from its first element before the first page is read.
			reader.reset();
			
			try {
				
				if (reader.hasMoreElements())
				line1 = reader.nextElement().toString().trim();
				line2 = reader.nextElement().toString().trim();
				line3 = reader.nextElement().toString().trim();
				line4 = reader.nextElement().toString().trim();
				line5 = reader.nextElement().toString().trim();
				line6 = reader.nextElement().toString().trim();
				
			} catch (Exception e) {};
			
			playCanvas.repaint();
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * The audio name is the chapter number plus ".ini", so chapter 95 gives "95.ini". Exceptions
	 * are dropped, so a missing or unplayable file leaves the text on screen with no sound.
	 */
	public void PlaySound() {
		try {
		playAudio(chapter+".ini");
		} catch (Exception e) {}
	}
	
	/**
	 * Reads a class-path resource in two passes. The first skips through it to count its length;
	 * the second allocates an array of that size and reads into it. The text is appended to
	 * sectionBuffer, which LoadQuranSection reads, and the bytes are returned; the result is null
	 * when the resource is missing or reading fails.
	 */
	public final byte[] loadFile(String filename) {

		InputStream is;
		byte[] buffer;
		
		// Names without a leading slash, like the ones passed here, resolve inside this class's
		// package, so "95-1.sys" is looked up as ZenbeTro/95-1.sys.
		Class _class = getClass();
		
		is = _class.getResourceAsStream(filename);
		
		// valid filename?
		
		if (is==null) return null;
		
		// size of buffer (file length)
		
		long length=0;
		
		// skip may move fewer bytes than asked, so it repeats until it returns 0 or 100000 bytes
		// are counted. For a 2,500-byte file, the first skip returns 2500 and the next 0, giving
		// length 2500; a longer file counts as 100000, and only that many bytes are read.
		try {
			
			long skipped;
			while (length < 100000 && (skipped = is.skip(100000 - length)) > 0) length += skipped;
			is.close();
			is=null;
			
		} catch (IOException e) { return null; }
		
		System.gc();
		
		// load file into memory
		
		is = _class.getResourceAsStream(filename);
	
		// The stream is opened again because the first pass used it up. read may also return fewer
		// bytes than asked, so it loops until length bytes are in or read returns -1 at the end.
		try {		
			buffer = new byte[((int) length)];
			int _read = 0, n;
			while (_read < length && (n = is.read(buffer, _read, buffer.length - _read)) > 0) _read += n;
			is.close();
			
			if (_read!=length)
			{
				System.out.println();
			}
			
		} catch (IOException e) { return null; }
		
		// new String(byte[]) decodes with the platform's default character encoding.
		sectionBuffer.append(new String(buffer));

		System.gc();
		
		return buffer;
		
	}
	
	/**
	 * Called from keyPressed, LoadQuranSection and the methods that switch to the jump, help,
	 * index and about screens.
	 */
	public void checkRes() {
		// recalculate the screen layout unless it is marked ready
		if (!screenReady) this.setScreenVars();
	}
	
	/**
	 * Picks wrap width, margins, font and background from the canvas size. A 176x208 canvas gives
	 * textWidth 146 and backpaper2, textX 18, textY 10, plain medium font; 240x320 gives textWidth
	 * 210 and backpaper6, textX 22. A size that fits no band, such as 499 wide or 640 and wider,
	 * keeps the previous background, margins and font and changes only textWidth.
	 */
	public void setScreenVars() {
		screenReady = false;
		
		// Exactly 340 wide matches neither test, so textWidth keeps its previous value.
		if (playCanvas.getWidth() < 340)
			textWidth = playCanvas.getWidth() - 30;
		else if (playCanvas.getWidth() > 340)
			textWidth = playCanvas.getWidth() - 50;
		
		// now check for the main screen height (for where to put the text)
		
		if (playCanvas.getHeight() < 120) {
				// Under 120 high: no background, 2-pixel margins, and a width of the canvas minus
				// 5 that replaces the one chosen above. Exactly 120 high matches neither height
				// test, so only textWidth changes.
				backgroundImage = null;
				textX = 2;
				textY = 2;
				textWidth = (playCanvas.getWidth() - 5);
				font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		}
		else if (playCanvas.getHeight() > 120) {
			// Narrower than 129: a fixed width of 120 replaces the one chosen above.
			if (playCanvas.getWidth() < 129) {
				backgroundImage = null;
				textX = 2;
				textY = 2;
				textWidth = 120;
				font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			}
			else if (playCanvas.getWidth() >= 129 && playCanvas.getWidth() < 178 && playCanvas.getHeight() < 221) {
				backgroundImage = get_backPaper2Image();
				textX = 18;
				textY = 10;
				font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
			}
			else if (playCanvas.getWidth() >= 178 && playCanvas.getWidth() < 241 && playCanvas.getHeight() > 221 && playCanvas.getHeight() < 241) {
				backgroundImage = get_backPaper3Image();
				textX = 18;
				textY = 10;
				font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
			}
			else if (playCanvas.getWidth() >= 129 && playCanvas.getWidth() < 241 && playCanvas.getHeight() > 241) {
				backgroundImage = get_backPaper6Image();
				textX = 22;
				textY = 10;
				font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
			}
			// larger screens!
			else if (playCanvas.getWidth() >= 241 && playCanvas.getWidth() < 355) {
				// This band and the ones below keep textWidth from the width rule above; a
				// 352-wide canvas gets 302.
				backgroundImage = get_backPaper7Image();
				textX = 30;
				textY = 22;
				font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
			}
			else if (playCanvas.getWidth() >= 355 && playCanvas.getWidth() < 499) {
				backgroundImage = get_backPaper8Image();
				textX = 30;
				textY = 28;
				font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
			}
			else if (playCanvas.getWidth() >= 500 && playCanvas.getWidth() < 640) {
				backgroundImage = get_backPaper4640Image();
				textX = 26;
				textY = 21;
				font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
			} else return;
			
	} // check screen width
	} // end of setScreenVars

	// MIDlet stuff

	public void goToTitle() {
		Display.getDisplay(this).setCurrent(get_titleForm());
	}
	
	/**
	 * Starts a new run thread on every call, including each resume after pauseApp, so each resume
	 * shows the title form again.
	 */
	public void startApp() {
		new Thread(this).start();
	}

	/**
	 * Stops playback but keeps the player and its resources.
	 */
	public void pauseApp() {
		try {
		if (player != null) {
			player.stop();
		}
		} catch (Exception e) {}
	}

	/**
	 * Ignores cond: it releases the player if there is one, clears the field and calls
	 * notifyDestroyed.
	 */
	public void destroyApp(boolean cond) {
		if (player != null) {
			player.deallocate();
			player.close();
		}
		player = null;
		notifyDestroyed();
	}

	 
	private void playAudio(String song) throws Exception {
		// The previous player is closed, which releases its resources, before a new player is
		// created for the next chapter.
		if (player != null)
			player.close();
		player = null;
		// Names without a leading slash resolve inside this class's package. The content type is
		// fixed as audio/mpeg whatever the file name.
		player = Manager.createPlayer(getClass().getResourceAsStream(song), "audio/mpeg");
		player.addPlayerListener(this);
		// prefetch takes the player through the realized state to prefetched, so the realize that
		// follows returns at once. The volume control is read once the player is realized.
		player.prefetch();
		player.realize();
		volumeControl = (VolumeControl)player.getControl("VolumeControl");
        //Settting volume level via VolumeControl.
        volumeControl.setLevel(volume);
		// The stored volume is applied before start, so each new chapter begins at the level the
		// user last chose.
		player.start();
	}
	 
	/**
	 * Receives events from each player created by playAudio; any exception from the calls below is
	 * dropped.
	 */
	public void playerUpdate(Player p, String event, Object eventData)
	{
		try {
		// STARTED carries the media time as a Long, so 0 means playback began from the start.
		// DEVICE_UNAVAILABLE and DEVICE_AVAILABLE stop and restart playback as the audio device is
		// lost and returned.
		if (event.equals(PlayerListener.STARTED) &&
			new Long(0).equals(eventData)) {
				playCanvas.repaint();
		} else
			if (event.equals(PlayerListener.DEVICE_UNAVAILABLE)) {
			p.stop();
		} else
			if (event.equals(PlayerListener.DEVICE_AVAILABLE)) {
			p.start();
		} else
			if (event.equals(PlayerListener.CLOSED)) {
				p.deallocate();
				p.close();
				playCanvas.repaint();
				playCanvas.repaint();
		}
		} catch (Exception e) {}
	}

}
