package ch.nortetia.obs.tsfbasedops.frames;

import ch.nortetia.obs.skops.fieldRotationWidget.FieldRotationWidget;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/** 
 * Class dedicated to the interactive field rotation frame presentation.
 *
 */
public class FieldRotationFrame extends JFrame {
	private static final long serialVersionUID = -5593834739709480860L;

	private FieldRotationWidget fieldRotationWidget;

	/** 
	 * Create the FieldRotationFrame with the associated fieldRotationWidget. 
	 * @param  fieldRotationWidget
	 */
	public FieldRotationFrame(FieldRotationWidget fieldRotationWidget) {

		super("Field Rotation Frame");
		this.fieldRotationWidget = fieldRotationWidget;
	
	    //No resize allowed. 
		this.setResizable(false);
		
	    //--  add menu bar
		this.addMenu();
		
		Container container = getContentPane();
		container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

		// The widget is added after the BoxLayout is set on the content pane, so it is laid out
		// vertically.
		add(fieldRotationWidget);
		
		//-- finalize
		pack();			
	    super.setVisible(false);
		// Kept above other windows so the rotation display stays visible while the main OPS window
		// has focus.
		super.setAlwaysOnTop(true);

	}

	/**
	 * Adds the menu bar with the Dismiss item and the Legend menu.
	 */
	private void addMenu() {

	    //--  menu bar
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		JMenuItem dismissButton = new JMenuItem("Dismiss");
		menuBar.add(dismissButton);
		dismissButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides rather than disposes, so setFrameVisible can show the same frame and
				// widget again.
				setVisible(false);
			}
		});

		//-- add Legend
		JMenu menuLegend = new JMenu("Legend");		
	    JCheckBoxMenuItem displayLegendCheckBoxMenu = new JCheckBoxMenuItem("Display Legends");
	    // Starts selected to match the widget drawing legends by default; if that default changes,
	    // this must change with it.
	    displayLegendCheckBoxMenu.setSelected(true);
		menuLegend.add(displayLegendCheckBoxMenu);
	    
		//-- finalize menu
		menuBar.add(menuLegend);
		
	    //-- add listener
		displayLegendCheckBoxMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reads the new state from the event source instead of the local variable, so the
				// listener holds no extra reference.
				fieldRotationWidget.setDrawLegend(((JCheckBoxMenuItem)e.getSource()).isSelected());
			}
		});

	}

	/**
	 * the real setVisible 
	 */
	public void setFrameVisible(boolean flag) {
	    super.setVisible(flag);
	    if (flag == true) setExtendedState(Frame.NORMAL); 
	    // Runs even when hiding, so the widget is refreshed on every call, not only when it
	    // becomes visible.
	    fieldRotationWidget.fullUpdate();		
	}

}
