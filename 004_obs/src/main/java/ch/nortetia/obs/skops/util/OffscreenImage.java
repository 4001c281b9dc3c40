package ch.nortetia.obs.skops.util;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * This class concentrates in one class the notion of OffscreenImage and its graphic context
 */

public class OffscreenImage {
	/** Offscreen graphics context */
	private Graphics2D  offscreenGraphics = null;

	/** Offscreen image */
	private BufferedImage offscreenImage = null ;
	private int offscreenWidth = -1;
	private int offscreenHeight = -1;
	
	
	/**
	 * @brief Recreate the offscreen image only if it was not already done
	 * @param width
	 * @param height
	 * @return true if a new offscreen image was created
	 */
	public boolean setOffscreenImage(int width,int height) {
		
		// Destroy any previous offscreen image
		if ( offscreenImage != null ) {
			// A size change destroys the old image and its graphics context so the check below
			// rebuilds at the new size.
			if ( offscreenWidth != width || offscreenHeight != height ) {
				destroyOffscreenImage() ;
			}
		}

		// Recreate the new image if needed
		if ( offscreenImage == null || offscreenWidth != width || offscreenImage == null || offscreenHeight != height) {
			// The new image gets no graphics context here; getOffscreenGraphics makes one lazily.
			offscreenImage = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
			offscreenWidth = width ;
			offscreenHeight = height ;
			// True tells the caller the content is blank and must be redrawn.
			return true ;
		}
		else {
			// No need to recreate the offscreen image
			return false ;
		}
	}
	
	/** Show trace for development */
	private void showTrace(String txt) {
		// The Throwable is never thrown; it only captures the current call stack.
		Throwable t = new Throwable() ;
		StackTraceElement [] traces = t.getStackTrace() ;
		System.out.println("+--------STACK------------ "+txt+" -----------------------------+");
		for ( int i=0; i<traces.length; i++ ) {
			// Only frames from the project's own packages are printed, hiding library frames.
			if ( traces[i].toString().startsWith("ch.nortetia.obs")) {
				System.out.println("| "+traces[i]);
			}
		}
		System.out.println("+---END--STACK------------------------------------------+");
		
	}
	
	/**
	 * Destroy the offscreen image
	 */
	public void destroyOffscreenImage() {
		// Width and height go back to -1 so any later setOffscreenImage call, even with the same
		// size, rebuilds.
		offscreenWidth = -1 ;
		offscreenHeight = -1 ;
		if ( offscreenImage != null ) {
			offscreenImage.flush();
		}
		offscreenImage = null ;
		
		if ( offscreenGraphics != null ) {
			// The graphics context is released here, so callers must not keep a Graphics2D across
			// a resize.
			offscreenGraphics.dispose();
		}
		offscreenGraphics = null ;
	}

	/**
	 * @return the offscreenImage
	 */
	public BufferedImage getOffscreenImage() {
		return offscreenImage;
	}

	/**
	 * @return the offscreenWidth
	 */
	public int getOffscreenWidth() {
		return offscreenWidth;
	}

	/**
	 * @return the offscreenHeight
	 */
	public int getOffscreenHeight() {
		return offscreenHeight;
	}

	/**
	 * @return the offscreenGraphics, created from the offscreen image on first use
	 */
	public Graphics2D getOffscreenGraphics() {
		if ( offscreenGraphics == null ) {
			// Throws NullPointerException if called before setOffscreenImage or after
			// destroyOffscreenImage.
			offscreenGraphics = offscreenImage.createGraphics();
		}
		return offscreenGraphics;
	}

}
