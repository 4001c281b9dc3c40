/*
 * Pages a long JMenu's popup scrollCount items at a time, between two arrow labels that scroll it
 * on hover with a timer or with the mouse wheel.
 */
package ch.nortetia.obs.skops.ioSwing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Stands for the outside Swing utility "MenuScroller" (not in any registry): shows a long menu
 * scrollCount items at a time between two arrows that scroll it every interval ms while the mouse
 * rests on them (the mouse wheel scrolls too).
 */
public class MenuScroller {

	private final JPopupMenu popup;
	private final Component[] items;
	private final int scrollCount;
	private int first = 0;
	private final JLabel up = createArrow("\u25B2", -1);
	private final JLabel down = createArrow("\u25BC", 1);
	private final Timer timer;
	private int direction;

	public static MenuScroller setScrollerFor(JMenu menu, int scrollCount, int interval) {
		return new MenuScroller(menu, scrollCount, interval);
	}

	/**
	 * The public MenuScroller rejects a scrollCount or interval of zero or less with
	 * IllegalArgumentException; this stub makes no such check.
	 */
	private MenuScroller(JMenu menu, int scrollCount, int interval) {
		this.popup = menu.getPopupMenu();
		this.items = popup.getComponents();
		this.scrollCount = scrollCount;
		timer = new Timer(interval, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scroll(direction);
			}
		});
		if (items.length <= scrollCount) {
			return;
		}
		popup.addMouseWheelListener(new MouseAdapter() {
			public void mouseWheelMoved(MouseWheelEvent e) {
				scroll(e.getWheelRotation());
			}
		});
		refresh();
	}

	private JLabel createArrow(String text, final int step) {
		JLabel arrow = new JLabel(text, SwingConstants.CENTER);
		arrow.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				direction = step;
				timer.start();
			}
			public void mouseExited(MouseEvent e) {
				timer.stop();
			}
		});
		return arrow;
	}

	private void scroll(int step) {
		int newFirst = Math.max(0, Math.min(items.length - scrollCount, first + step));
		if (newFirst != first) {
			first = newFirst;
			refresh();
		}
	}

	private void refresh() {
		popup.removeAll();
		popup.add(up);
		for (int i = first; i < first + scrollCount; i++) {
			popup.add(items[i]);
		}
		popup.add(down);
		up.setEnabled(first > 0);
		down.setEnabled(first + scrollCount < items.length);
		if (popup.isVisible()) {
			popup.pack();
		}
		popup.revalidate();
		popup.repaint();
	}
}
