/*
 * Keeps one RGB offscreen image and a lazily created Graphics2D drawing into it, reallocating the
 * image only when the requested size changes. Call setOffscreenImage before getOffscreenGraphics;
 * destroyOffscreenImage releases both and resets the sizes.
 */
package ch.nortetia.obs.skops.util;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class OffscreenImage {

	private Graphics2D offscreenGraphics = null;
	private BufferedImage bufferedImage = null;
	/**
	 * -1 means no image currently exists.
	 */
	private int offscreenWidth = -1;
	private int offscreenHeight = -1;

	public OffscreenImage() {
	}

	/**
	 * Create a new image of width,height dimensions.
	 * Returns false when an image of these dimensions already exists.
	 */
	public boolean setOffscreenImage(int width, int height) {

		// Disposing the old graphics here forces getOffscreenGraphics to build a new one for the
		// new image.
		if (bufferedImage != null && (offscreenWidth != width || offscreenHeight != height))
			destroyOffscreenImage(); // just destroy the images

		// Requesting 640x480 twice allocates once; the second call returns false and keeps the
		// existing image.
		if (bufferedImage == null || offscreenWidth != width || offscreenHeight != height) {
			bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			offscreenWidth = width;
			offscreenHeight = height;

			return true;
		}

		return false;

	}

	// Prints the application frames of the current call stack
	private void showTrace(String txt) {

		Throwable t = new Throwable();

		StackTraceElement[] traces = t.getStackTrace();

		System.out.println("+--------STACK------------ " + txt + " -----------------------------+");

		for (int i = 0; i < traces.length; i++) {
			// Only frames from this application's package are printed.
			if (traces[i].toString().startsWith("ch.nortetia.obs"))
				System.out.println("| " + traces[i]);
		}

		System.out.println("+---END--STACK------------------------------------------+");

	}

	/**
	 * Delete the current offscreen Image.
	 * 
	 */
	public void destroyOffscreenImage() {

		offscreenWidth = -1;
		offscreenHeight = -1;

		if (bufferedImage != null) {
			bufferedImage.flush();
		}

		bufferedImage = null;

		if (offscreenGraphics != null) {
			offscreenGraphics.dispose();
		}

		offscreenGraphics = null;
	}

	public BufferedImage getOffscreenImage() {
		return bufferedImage;
	}

	public int getOffscreenWidth() {
		return offscreenWidth;
	}

	public int getOffscreenHeight() {
		return offscreenHeight;
	}

	public Graphics2D getOffscreenGraphics() {

		if (offscreenGraphics == null) {
			// The image must already exist, otherwise this dereferences null.
			offscreenGraphics = bufferedImage.createGraphics();
		}

		return offscreenGraphics;
	}

}
