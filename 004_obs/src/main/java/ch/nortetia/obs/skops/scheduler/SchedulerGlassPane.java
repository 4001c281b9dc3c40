package ch.nortetia.obs.skops.scheduler;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Glass pane of the frame holding the scheduler: draws the copy or move image at the dragged
 * position while a scheduler box is dragged.
 */
public class SchedulerGlassPane extends JComponent {

    private static final long serialVersionUID = 1L;
    private BufferedImage image;
    private Point point;

    /**
     * Neither setter repaints; the caller must call repaint after changing the image or point.
     */
    public void setImage(BufferedImage image) {
        this.image = image;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Nothing is drawn until both the image and the point are set. The point is the image's
        // top-left corner in this pane's coordinates.
        if (image != null && point != null)
            g.drawImage(image, point.x, point.y, null);
    }
}
