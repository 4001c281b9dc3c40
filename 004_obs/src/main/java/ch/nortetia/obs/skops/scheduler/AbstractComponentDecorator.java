/*
 * repaint attaches the painter to the PALETTE_LAYER of the component's root pane on first need,
 * and does nothing while the component has no root pane. The hierarchy listener calls repaint on
 * every hierarchy change, so the painter gets attached once the component reaches a window and is
 * re-placed when it moves.
 */
package ch.nortetia.obs.skops.scheduler;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Paints a decoration over a component: a transparent painter sits in the layered pane of the
 * component's window, over the decoration bounds (given in the component's coordinates), and
 * hands its graphics, in the component's coordinates, to paint(Graphics).
 */
public abstract class AbstractComponentDecorator {

    private final JComponent component;
    private final Rectangle decorationBounds;
    private final JComponent painter = new JComponent() {
        private static final long serialVersionUID = 1L;

        @Override
        protected void paintComponent(Graphics g) {
            Rectangle r = getDecorationBounds();
            Graphics g2 = g.create();
            // The shift makes a point at (r.x, r.y) in component coordinates land on the painter's
            // origin. Drawing on a created copy keeps the translation from leaking into the
            // caller's Graphics.
            g2.translate(-r.x, -r.y);
            AbstractComponentDecorator.this.paint(g2);
            g2.dispose();
        }
    };

    public AbstractComponentDecorator(JComponent component) {
        this.component = component;
        // Takes the component's size at construction, which is 0 x 0 if it has not been laid out
        // yet.
        decorationBounds = new Rectangle(0, 0, component.getWidth(), component.getHeight());
        component.addHierarchyListener(e -> repaint());
        repaint();
    }

    public JComponent getComponent() {
        return component;
    }

    public boolean isVisible() {
        return painter.isVisible();
    }

    public void setDecorationBounds(int x, int y, int width, int height) {
        decorationBounds.setBounds(x, y, width, height);
        repaint();
    }

    public Rectangle getDecorationBounds() {
        // Returns a copy, so callers cannot change the bounds without going through
        // setDecorationBounds and its repaint.
        return new Rectangle(decorationBounds);
    }

    public void repaint() {
        JRootPane rootPane = SwingUtilities.getRootPane(component);
        if (rootPane == null)
            return;
        JLayeredPane layeredPane = rootPane.getLayeredPane();
        if (painter.getParent() != layeredPane)
            layeredPane.add(painter, JLayeredPane.PALETTE_LAYER);
        // Recomputed on each repaint, so the painter follows the component's position within the
        // layered pane.
        painter.setBounds(SwingUtilities.convertRectangle(component, getDecorationBounds(), layeredPane));
        painter.repaint();
    }

    public abstract void paint(Graphics g);
}
