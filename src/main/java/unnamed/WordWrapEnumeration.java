package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.microedition.lcdui.Font;

public final class WordWrapEnumeration implements Enumeration {

    private int cursor, lineStart = 0, maxWidth, textLength;

    private String text;

    private Font font;

    /**
     * 
     * @param font The font which will be used to calculate the text width
     * @param text The text that should be word wrapped
     * @param maxWidth The maximum width for each line
     */
    public WordWrapEnumeration(Font font, String text, int maxWidth) {
        this.font = font;
        this.text = text;
        this.maxWidth = maxWidth;
        textLength = text.length();
    }


    public final boolean hasMoreElements() {
        if (cursor < textLength) {
            return true;
        } else {
            return false;
        }
    }

    public final void reset() {
        cursor = 0;
        lineStart = 0;
    }

    public final Object nextElement() throws NoSuchElementException {
        try {
            int lineEnd = findLineEnd();
            String line = text.substring(lineStart, lineEnd);
            lineStart = lineEnd;

            if ((text.length() - 1 > lineStart)
                    && ((text.charAt(lineStart) == ' ') || (text
                            .charAt(lineStart) == '*'))) {
                cursor++;
                lineStart++;
            }

            return line;
        } catch (IndexOutOfBoundsException ex) {
            throw new NoSuchElementException(ex.getMessage());
        } catch (Exception ex) {
            throw new NoSuchElementException(ex.getMessage());
        }
    }

    /**
     * Finds the end index of the next line that fits within the maximum width
     * for the provided font, preferring to break at a space or before a '*',
     * and moves the cursor to it.
     */
    private int findLineEnd() {
        int index = cursor;
        int lastSoftBreak = -1;

        while (index < textLength
                && font.stringWidth(text.substring(cursor, index)) <= maxWidth) {
            if (text.charAt(index) == ' ') {
                lastSoftBreak = index;
            } else if (text.charAt(index) == '*') {
                lastSoftBreak = index;
                break;
            }

            index++;
        }
        
        if (index == textLength && font.stringWidth(text.substring(cursor, index)) <= maxWidth) {
            cursor = index;
        } else if (lastSoftBreak <= cursor) {
            cursor = index - 1 > cursor ? index - 1 : index;
        } else {
            cursor = lastSoftBreak;
        }
        
        return cursor;
    }
}
