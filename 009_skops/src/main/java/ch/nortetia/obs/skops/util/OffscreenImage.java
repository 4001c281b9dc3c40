/*
 * Keeps one RGB back buffer and its Graphics2D, recreating the image only when the requested size
 * changes. setOffscreenImage must run before getOffscreenGraphics, because the graphics are
 * created lazily from the current image. destroyOffscreenImage releases both and resets the size
 * to -1.
 */
package ch.nortetia.obs.skops.util;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class OffscreenImage {
	private Graphics2D	offscreenGraphics = null;
	private BufferedImage	offscreenImage = null;
	/**
	 * -1 marks that no image exists yet, so the first size request always allocates.
	 */
	private int			offscreenWidth = -1;
	private int			offscreenHeight = -1;
	
	public boolean setOffscreenImage(int width, int height) {
		// A size change also disposes the old graphics, so the next getOffscreenGraphics draws on
		// the new image rather than the flushed one.
		if((offscreenImage != null) && ((offscreenWidth != width) || (offscreenHeight != height)))
			destroyOffscreenImage();
		if((offscreenImage == null) || (offscreenWidth != width) || (offscreenHeight != height)) {
			offscreenImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			offscreenWidth = width;
			offscreenHeight = height;
			// true reports a freshly allocated, blank buffer; a call with the same size returns
			// false and keeps the existing contents.
			return(true);
			} 
		return(false);
	}
	private void showTrace() {
		Throwable t = new Throwable();
		StackTraceElement[] traces = t.getStackTrace();
		System.out.println("+--------STACK------------------------------------------+");
		for(int i=0; i<traces.length; i++)
			if( traces[i].toString().startsWith("ch.nortetia.obs"))
				System.out.println("| " + traces[i]);
		System.out.println("+---END--STACK------------------------------------------+");
	}
	
	public void destroyOffscreenImage() {
		offscreenWidth = -1;
		offscreenHeight = -1;
		if(offscreenImage != null)
			offscreenImage.flush();
		offscreenImage = null;
		if(offscreenGraphics != null)
			offscreenGraphics.dispose();
		offscreenGraphics = null;
	}
	
	public BufferedImage getOffscreenImage() { return(offscreenImage); }
	public int getOffscreenWidth() { return(offscreenWidth); }
	public int getOffscreenHeight() { return(offscreenHeight); }
	public Graphics2D getOffscreenGraphics() {
		if(offscreenGraphics == null)
			offscreenGraphics = offscreenImage.createGraphics();
		return(offscreenGraphics);
	}

}
