/*
 * Starts the image example through its own main, waits for its titled frame, and reads the text
 * pane document's image cache to check the pixels of both images the program drew and that the
 * pane lays out both of them.
 */
package net.mileRel;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Dictionary;

import javax.swing.JFrame;
import javax.swing.JTextPane;

import org.junit.Test;

/** The image example, started by its own main. */
public class HTMLLocalImagesTest extends GuiTestSupport {

	@Test
	public void windowShowsTheTextWithTwoImagesDrawnByTheProgram() throws Exception {
		HTMLLocalImages.main(new String[0]);
		// The lambda returns null until a showing frame carries the example's title, so await
		// keeps asking until the window is up.
		JFrame frame = await(() -> {
			for (Frame f : Frame.getFrames())
				if (f.isShowing() && "Using local images example".equals(f.getTitle()))
					return (JFrame) f;
			return null;
		});
		JTextPane pane = find(frame, JTextPane.class, p -> true);
		// Each image is looked up by the same URL the example uses as its source, so these keys
		// only match while they are built from HTMLLocalImages' two fields.
		Dictionary<?, ?> cache = (Dictionary<?, ?>) pane.getDocument().getProperty("imageCache");
		BufferedImage black = (BufferedImage) cache.get(new URL(HTMLLocalImages.localImageSrc1));
		BufferedImage red = (BufferedImage) cache.get(new URL(HTMLLocalImages.localImageSrc2));
		assertEquals(Color.black.getRGB(), black.getRGB(1, 1));
		assertEquals(Color.red.getRGB(), red.getRGB(1, 1));
		// The second image is red at its corner but yellow at (50, 25), so one pixel from each
		// colour is checked.
		assertEquals(Color.yellow.getRGB(), red.getRGB(50, 25));
		// Both images are laid out in the text: the pane is at least two images wide.
		assertEquals(true, onEdt(() -> pane.getPreferredSize().width >= 200));
	}
}
