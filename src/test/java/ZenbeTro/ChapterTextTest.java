/*
 * Checks what the MIDlet writes to its six canvas lines, read through page() as one string joined
 * by |. The checks cover starting, turning pages, changing chapter by key, index or the Jump To
 * form, and going back to the title. A first page shows a heading and five verses, and later pages
 * show six verses. Chapter 89 is shown at start and chosen again by the title command and by Back
 * on Jump To. The last test drives WordWrapEnumeration directly, with the font and text width that
 * setScreenVars sets for the canvas.
 */
package ZenbeTro;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import unnamed.WordWrapEnumeration;

public class ChapterTextTest extends PhoneTestCase {

	/**
	 * Chapter 89's first page carries the heading 1 Al-Fatihah; later pages drop the heading and
	 * hold six verses.
	 */
	private static final String FIRST_PAGE = "1 Al-Fatihah|Verse 1|Verse 2|Verse 3|Verse 4|Verse 5",
			FIRST_PAGE_OF_90 = "90 Al-Balad|Verse 1|Verse 2|Verse 3|Verse 4|Verse 5", SECOND_PAGE_OF_90 = "Verse 6|Verse 7|Verse 8|Verse 9|Verse 10|Verse 11";

	@Test
	public void startShowsTheFirstPageOfChapter89() throws Exception {
		choose(midlet.get_startPlayingCommand());
		assertSame(midlet.playCanvas, current());
		assertEquals(89, midlet.chapter);
		assertEquals(FIRST_PAGE, page());
		assertEquals("Title, Index, Raise Volume, Lower Volume, Stop", commands());
	}

	@Test
	public void downAndUpTurnThePages() throws Exception {
		choose(midlet.get_startPlayingCommand());
		pressGameKey(Canvas.RIGHT);
		pressGameKey(Canvas.DOWN);
		assertEquals(SECOND_PAGE_OF_90, page());
		pressGameKey(Canvas.DOWN);
		pressGameKey(Canvas.DOWN);
		String lastPage = page();
		// Chapter 90's pages hold verses 1-5, 6-11, 12-17 and 18-20, so the fourth page fills its
		// last three lines with empty strings.
		assertEquals("Verse 18|Verse 19|Verse 20|||", lastPage);
		pressGameKey(Canvas.DOWN);
		// Down on the last page leaves the page as it is, and Up on the first does the same below.
		assertEquals(lastPage, page());
		pressGameKey(Canvas.UP);
		pressGameKey(Canvas.UP);
		assertEquals(SECOND_PAGE_OF_90, page());
		pressGameKey(Canvas.UP);
		assertEquals(FIRST_PAGE_OF_90, page());
		pressGameKey(Canvas.UP);
		assertEquals(FIRST_PAGE_OF_90, page());
	}

	@Test
	public void leftAndRightChangeTheChapterWithinTheFirstAndLast() throws Exception {
		choose(midlet.get_startPlayingCommand());
		pressGameKey(Canvas.LEFT);
		// Left on chapter 89 changes nothing, since 89 is the first chapter.
		assertEquals(89, midlet.chapter);
		assertEquals(FIRST_PAGE, page());
		pressGameKey(Canvas.RIGHT);
		assertEquals(90, midlet.chapter);
		assertEquals(FIRST_PAGE_OF_90, page());
		pressGameKey(Canvas.DOWN);
		pressGameKey(Canvas.DOWN);
		pressGameKey(Canvas.UP);
		assertEquals(SECOND_PAGE_OF_90, page());
		pressGameKey(Canvas.LEFT);
		// Changing chapter from page two of chapter 90 opens chapter 89 at its first page.
		assertEquals(FIRST_PAGE, page());
		choose(midlet.get_indexCommand());
		((List) current()).setSelectedIndex(25, true);
		choose(List.SELECT_COMMAND);
		pressGameKey(Canvas.RIGHT);
		// Right on chapter 114, the last, stays there.
		assertEquals(114, midlet.chapter);
		assertEquals("114 An-Nas|Verse 1|Verse 2|Verse 3|Verse 4|Verse 5", page());
	}

	@Test
	public void indexLoadsTheChosenChapter() throws Exception {
		choose(midlet.get_indexCommand());
		List index = (List) current();
		// The index has 26 rows: row 0 loads chapter 89 though it reads 1 Al-Fatihah, and row 25,
		// the last, loads 114.
		assertEquals(26, index.size());
		assertEquals("1 Al-Fatihah", index.getString(0));
		index.setSelectedIndex(25, true);
		choose(List.SELECT_COMMAND);
		assertSame(midlet.playCanvas, current());
		assertEquals(114, midlet.chapter);
		assertTrue(page().startsWith("114 An-Nas|"));
		choose(midlet.get_indexCommand());
		// Opening the index again shows the same List object, not a new one.
		assertSame(index, current());
		index.setSelectedIndex(0, true);
		choose(List.SELECT_COMMAND);
		assertEquals(89, midlet.chapter);
		assertEquals(FIRST_PAGE, page());
		choose(midlet.get_indexCommand());
		choose(midlet.get_aboutBackCommand());
		// The index's back command is get_aboutBackCommand, and it leads to the title form.
		assertSame(midlet.get_titleForm(), current());
	}

	@Test
	public void jumpToLoadsOnlyChapters90To114() throws Exception {
		choose(midlet.get_jumpToCommand());
		Form jump = midlet.get_jumpToForm();
		assertSame(jump, current());
		for (String outside : new String[] { "50", "89" }) {
			midlet.get_chapterField().setString(outside);
			choose(midlet.get_okChapterCommand());
			assertSame(jump, current());
			// The form stays, and all six lines remain empty strings, as no chapter has been
			// loaded yet.
			assertEquals("", page().replace("|", ""));
		}
		midlet.get_chapterField().setString("95");
		choose(midlet.get_okChapterCommand());
		assertSame(midlet.playCanvas, current());
		assertEquals(95, midlet.chapter);
		assertTrue(page().startsWith("95 At-Tin|"));
		// The index's back command reaches the title form with chapter 95 still chosen.
		choose(midlet.get_indexCommand());
		choose(midlet.get_aboutBackCommand());
		choose(midlet.get_jumpToCommand());
		choose(midlet.get_backChapterCommand());
		assertSame(midlet.get_titleForm(), current());
		// Back from Jump To returns to the title and sets the chapter back to 89, though 95 was
		// chosen before.
		assertEquals(89, midlet.chapter);
	}

	@Test
	public void helpAndAboutReturnToTheTitle() throws Exception {
		choose(midlet.get_helpCommand());
		Form help = (Form) current();
		assertEquals("Help", help.getTitle());
		// The help text is the form's first item.
		assertTrue(((StringItem) help.get(0)).getText().contains("Instructions: Press Start"));
		choose(midlet.get_aboutBackCommand());
		assertSame(midlet.get_titleForm(), current());
		choose(midlet.get_aboutCommand());
		Form about = (Form) current();
		assertEquals("About", ((StringItem) about.get(0)).getLabel());
		assertTrue(((StringItem) about.get(0)).getText().contains("Selected Quran Recitations in Audio"));
		// The About form is left through the title command, while the help form is left through
		// the back command.
		choose(midlet.get_titleCommand());
		assertSame(midlet.get_titleForm(), current());
	}

	@Test
	public void titleOnTheCanvasGoesBackToChapter89() throws Exception {
		choose(midlet.get_startPlayingCommand());
		pressGameKey(Canvas.RIGHT);
		choose(midlet.get_titleCommand());
		assertSame(midlet.get_titleForm(), current());
		// Title from the canvas resets the chapter to 89 as well.
		assertEquals(89, midlet.chapter);
	}

	@Test
	public void wrappingBreaksAtSpacesAndStarsAndSplitsLongWords() throws Exception {
		// The canvas is made current and settled first, so setScreenVars reads its real size when
		// it sets the font and text width.
		midlet.getDisplay().setCurrent(midlet.playCanvas);
		settle();
		midlet.setScreenVars();
		String words = "In the name of the Merciful the Most Merciful who is owner of the Day of Judgement";
		String word = "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx";
		// Every wrapped line, including the pieces of the long run of x, fits within the text
		// width.
		for (Object line : wrap(words + " " + word)) {
			assertTrue(line + " is too wide", midlet.font.stringWidth((String) line) <= midlet.textWidth);
		}
		Vector lines = wrap(word + "\n");
		assertTrue(lines.size() > 1);
		// The pieces rejoin into the whole word once trim drops what the trailing newline leaves.
		assertEquals(word, String.join("", lines).trim());
		// A star breaks the line and is itself dropped.
		assertEquals("[first, second]", wrap("first*second").toString());
		assertEquals("[a]", wrap("a").toString());
		WordWrapEnumeration reader = new WordWrapEnumeration(midlet.font, "first*second", midlet.textWidth);
		reader.nextElement();
		// reset rewinds the reader, so the next line is the first one again.
		reader.reset();
		assertEquals("first", reader.nextElement());
	}

	private Vector wrap(String text) {
		// Drains a new reader into a Vector, one element per line.
		WordWrapEnumeration reader = new WordWrapEnumeration(midlet.font, text, midlet.textWidth);
		Vector lines = new Vector();
		while (reader.hasMoreElements()) {
			lines.addElement(reader.nextElement());
		}
		return lines;
	}
}
