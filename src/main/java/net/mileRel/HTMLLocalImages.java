/*
 * A standalone demo that shows local images in HTML. The page's two img tags point at made-up
 * URLs, and the document's imageCache holds generated images under those same URLs. The pane
 * therefore draws them from the cache instead of loading them from the URL.
 */
package net.mileRel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JTextPane;

public class HTMLLocalImages {
	/**
	 * Each string is both an img src and a cache key, so the two must match exactly.
	 */
	public static String localImageSrc1 = "http:\\test1"; 
	public static String localImageSrc2 = "http:\\test2"; 
	public static String HTML="<html>\n<body>\n" +
	   "Local image accessed from HTML<br>\n" + 
	   "<img src=\"" + localImageSrc1 + "\">\n" +
	   "<img src=\"" + localImageSrc2 + "\">\n" +
							   "</body>\n"+
	   "</html>";
 
	private JTextPane pane;
 
	public HTMLLocalImages() {
		super();
		JFrame frame;
		pane = new JTextPane();
		frame = new JFrame("Using local images example");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(pane);
		pane.setContentType("text/html");
		pane.setText(HTML);
		cacheImage(localImageSrc1,HTMLLocalImages.createImage(Color.black));
		cacheImage(localImageSrc2,HTMLLocalImages.createImage(Color.red));
		frame.setSize(500, 300);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
 

	/**
	 * Creates the cache dictionary as a document property on first use. Malformed keys are
	 * silently skipped.
	 */
	private void cacheImage(String key, Image image) {

		Dictionary<URL, Image> cache = (Dictionary<URL, Image>) this.pane.getDocument().getProperty("imageCache");
		if (cache == null) {
			cache = new Hashtable<URL, Image>();
			this.pane.getDocument().putProperty("imageCache", cache);
		}

		try {

			URL url = new URL(key);
			cache.put(url, image);
		} catch (MalformedURLException e) {
		}
	}

	public static Image createImage(Color color) // return an image
	{
		// A 100x50 rectangle in the given colour with a yellow oval inset 5 pixels on each side
		// (90x40).
		BufferedImage bimage = new BufferedImage(100, 50, BufferedImage.TYPE_INT_ARGB);

		// Get the graphics context of the buffered image
		Graphics graphics = bimage.getGraphics();

		// Enable anti-aliasing for rendering
		((Graphics2D) graphics).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		graphics.setColor(color);
		graphics.fillRect(0, 0, 100, 50);
		graphics.setColor(Color.YELLOW);
		graphics.fillOval(5, 5, 90, 40);
		bimage.flush();

		return bimage;

	}
 
	public static void main(String[] args) {
		new HTMLLocalImages();
	}
}
