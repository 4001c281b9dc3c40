package ch.nortetia.obs.skops.fieldDumper;

import ch.nortetia.obs.skops.util.JSliderDouble;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * This class  is a view in MVC concept, linked to controller
 * 
 * Here, a panel for controlling
 * -magMax
 * -image scale factor Zoom
 * -Catalog reference for extracting stars
 * 
 * 
 */
public class FieldDumperControlPanel extends JPanel implements InterfaceFieldDumperControlListener {

	private static final long serialVersionUID = 6896552375386521626L;

	private JSliderDouble magSlider;
	private JTextField magFtf;
	private JComboBox<String> catalogCombobox;
	private JSlider intScaleFactorSlider;

	private ControllerFieldDumperControl controllerFieldDumperControl;


	/**
	 * @param controllerFieldDumperControl 
	 * 
	 */
	public FieldDumperControlPanel( ControllerFieldDumperControl controllerFieldDumperControl ) {
		this.controllerFieldDumperControl	= controllerFieldDumperControl;
		createUif();
		setMaximumSize( new Dimension ( 2000, 50) );
		setVisible(true);
	}


	/**
	 * builds the swing components of the panel
	 */
	private void createUif() {

		// we insert the different swing object inside a invisible main panel composed by horizontal panels
		setLayout(new BoxLayout ( this, BoxLayout.X_AXIS ) );

		JPanel horizontalPane= new JPanel();
		horizontalPane.setLayout(new BoxLayout ( horizontalPane, BoxLayout.X_AXIS ) );

		
		// magMax par a slider
		JLabel label= new JLabel (" Mag Max:");
		label.setToolTipText("Magnitude Maximum to display");
		magFtf = new JTextField( 5 ); 
		magFtf.setPreferredSize ( new Dimension (60, 30) );
		magFtf.setMaximumSize ( new Dimension (60, 30) );
		magFtf.setHorizontalAlignment( SwingConstants.CENTER);
		magFtf.setEditable( false );
		magFtf.setBackground(label.getBackground());
		magFtf.setToolTipText("Magnitude Maximum to display");

		// Double slider from 0.0 to 20.0 over 200 steps, so one step is 0.1 magnitude; the start
		// value comes from the controller.
		magSlider = new JSliderDouble( SwingConstants.HORIZONTAL,
				controllerFieldDumperControl.getMagMax(),0.0, 20.0 ,200, false );
		magSlider.setMajorTickSpacing( 10 );
		magSlider.setMinorTickSpacing( 1 );
		magSlider.setSnapToTicks( false );
		magSlider.setPaintTrack( true );
		magSlider.setPaintTicks( false );
		magSlider.setPaintLabels( false );
		magSlider.setToolTipText("Magnitude Maximum to display");

		magSlider.addChangeListener( new ChangeListener(){
			public void stateChanged( javax.swing.event.ChangeEvent e) {
				// The change listener writes two decimals, while the first fill below writes one,
				// so the box shows "12.0" first and "12.00" after any move.
				magFtf.setText( String.format("%4.2f", magSlider.getFloatValue() ) );
				// Every slider move reaches the controller, which drops values equal to the
				// model's.
				controllerFieldDumperControl.setMagMax( magSlider.getFloatValue() );
			}
		}
				);
		// Set after the listener is added, because building the slider does not fire a change, and
		// the box would otherwise stay empty.
		magFtf.setText( String.format("%4.1f", magSlider.getFloatValue() ) );

		horizontalPane.add( label );		
		horizontalPane.add( magFtf	);
		horizontalPane.add( magSlider );		

		add(horizontalPane);

		// ////////////////

		horizontalPane= new JPanel();
		horizontalPane.setLayout(new BoxLayout ( horizontalPane, BoxLayout.X_AXIS ) );


		label= new JLabel (" Zoom:");
		label.setToolTipText("Zoom");

		// Integer zoom slider, range 10 to 30, start value as given by the model cast to int
		intScaleFactorSlider= new JSlider(
				10, 30, (int)controllerFieldDumperControl.getZoom());  
		intScaleFactorSlider.setMajorTickSpacing( 1 );
		intScaleFactorSlider.setMinorTickSpacing( 1 );
		intScaleFactorSlider.setSnapToTicks( true );
		intScaleFactorSlider.setPaintTrack( true );
		intScaleFactorSlider.setPaintTicks( false );
		intScaleFactorSlider.setPaintLabels( false );
		intScaleFactorSlider.setToolTipText("Zoom");

		intScaleFactorSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent e) {
				// Snapping to ticks of 1 keeps zoom a whole number before it reaches the
				// controller.
				controllerFieldDumperControl.setZoom( intScaleFactorSlider.getValue() );

			}
		});

		horizontalPane.add( label );			
		horizontalPane.add( intScaleFactorSlider );

		add(horizontalPane);

		// ////////////////
		// this is the combo to select catalog
		String [] catalogList = controllerFieldDumperControl.getCatalogList();
		// The list returned by the controller is altered in place, so the model may see "UCAC2
		// BSS" names if it hands out its own array.
		for (int i=0; i<catalogList.length; i++)
			catalogList[i] = catalogList[i].replace("UCAC2", "UCAC2 BSS");
		
		catalogCombobox = new JComboBox<String>( catalogList );
		catalogCombobox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String text = (String) catalogCombobox.getSelectedItem();
				// Undo the display rename so the model only ever receives the plain "UCAC2" name.
				text = text.replace("UCAC2 BSS", "UCAC2");
				controllerFieldDumperControl.setCatalog( text );
			}
		});

		// The listener is already attached, so this selection calls setCatalog; the controller
		// skips it when the name is unchanged. The model's name is renamed as the list is.
		catalogCombobox.setSelectedItem( controllerFieldDumperControl.getCatalog().replace("UCAC2", "UCAC2 BSS") );

		label= new JLabel (" RefCat:");
		label.setToolTipText("Reference Catalog for stars coordinates and magnitudes");
		catalogCombobox.setToolTipText("Reference Catalog for stars coordinates and magnitudes");
		add( label );			
		add( catalogCombobox);

	}


	/**
	 * Model notifications are ignored; the widgets keep whatever value they last showed.
	 */
	public void fieldDumperControlChanged( FieldDumperControlEvent event ) {
	}
}
