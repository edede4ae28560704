/*
 * Checks the layout that setScreenVars derives from the canvas size: the background image, text x,
 * text width and font size. eachScreenSizeHasItsLayout resizes the emulated display for each size
 * and tells the display of the change. It then recomputes the layout, compares each value and
 * finally restores the phone's own size.
 */
package ZenbeTro;

import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

public class LayoutTest extends PhoneTestCase {

	@Test
	public void defaultCanvasUsesTheFirstBackground() throws Exception {
		midlet.getDisplay().setCurrent(midlet.playCanvas);
		settle();
		midlet.setScreenVars();
		assertEquals(176, midlet.playCanvas.getWidth());
		// The default phone gives a 176 by 176 canvas, which gets the same background and text
		// area as the 176x208 case below.
		assertEquals(176, midlet.playCanvas.getHeight());
		assertNotNull(midlet.backgroundImage);
		assertSame(midlet.get_backPaper2Image(), midlet.backgroundImage);
		assertEquals(18, midlet.textX);
		assertEquals(146, midlet.textWidth);
	}

	@Test
	public void eachScreenSizeHasItsLayout() throws Exception {
		J2SEDeviceDisplay deviceDisplay = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
		Rectangle rectangle = deviceDisplay.getDisplayRectangle(), paintable = deviceDisplay.getDisplayPaintable();
		Image[] backgrounds = { midlet.get_backPaper2Image(), midlet.get_backPaper3Image(), midlet.get_backPaper6Image(), midlet.get_backPaper7Image(), midlet.get_backPaper8Image(), midlet.get_backPaper4640Image() };
		// None of the six images may be null, since the two smallest sizes expect null and a null
		// image would match them by chance.
		assertFalse(Arrays.asList(backgrounds).contains(null));
		midlet.getDisplay().setCurrent(midlet.playCanvas);
		settle();
		try {
			// The two smallest sizes get no background and the small font, 600x400 gets the large
			// font, and the rest get the medium one.
			assertLayout(176, 100, null, 2, 171, Font.SIZE_SMALL);
			assertLayout(128, 160, null, 2, 120, Font.SIZE_SMALL);
			assertLayout(176, 208, backgrounds[0], 18, 146, Font.SIZE_MEDIUM);
			assertLayout(240, 230, backgrounds[1], 18, 210, Font.SIZE_MEDIUM);
			assertLayout(240, 320, backgrounds[2], 22, 210, Font.SIZE_MEDIUM);
			assertLayout(320, 240, backgrounds[3], 30, 290, Font.SIZE_MEDIUM);
			assertLayout(360, 640, backgrounds[4], 30, 310, Font.SIZE_MEDIUM);
			assertLayout(600, 400, backgrounds[5], 26, 550, Font.SIZE_LARGE);
		} finally {
			// The phone outlives the MIDlet: later tests get its own size back.
			deviceDisplay.setDisplayRectangle(rectangle);
			deviceDisplay.setDisplayPaintable(paintable);
		}
	}

	private void assertLayout(int width, int height, Image background, int textX, int textWidth, int fontSize) {
		J2SEDeviceDisplay deviceDisplay = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
		deviceDisplay.setDisplayRectangle(new Rectangle(0, 0, width, height));
		deviceDisplay.setDisplayPaintable(new Rectangle(0, 0, width, height));
		// sizeChanged passes the new size to the current canvas before setScreenVars reads it.
		display().sizeChanged();
		midlet.setScreenVars();
		// The size string labels each failure with the screen size being checked.
		String size = width + "x" + height;
		assertEquals(size, midlet.playCanvas.getWidth() + "x" + midlet.playCanvas.getHeight());
		assertSame(size, background, midlet.backgroundImage);
		assertEquals(size, textX, midlet.textX);
		assertEquals(size, textWidth, midlet.textWidth);
		assertEquals(size, fontSize, midlet.font.getSize());
	}
}
