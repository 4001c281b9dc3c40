/*
 * Panel with a site combo box plus longitude (-180 to 180, east positive) and latitude (-90 to 90)
 * controls in degrees mode, kept in sync with an InterfaceLocationModel. Choosing a site calls
 * updateModel(site). Moving a slider calls updateModel with both coordinates, the unmoved one read
 * from the model. Model events set the combo selection and both sliders.
 */
package ch.nortetia.obs.skops.demo;

import ch.nortetia.obs.skops.sliderAndField.SliderAndField;
import ch.nortetia.obs.skops.sliderAndField.SliderAndFieldEvent;
import ch.nortetia.obs.skops.sliderAndField.SliderAndFieldListener;
import ch.nortetia.obs.skops.util.ObservatoryPosition;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * 
 * This class implements the DEMOFORSKOPS demonstration tool. It
 * shows the usage of the Ops components.
 *
 */

public class DemoViewerLocation extends JPanel 
		implements LocationModelListener,ActionListener,SliderAndFieldListener 
{
	private static final long serialVersionUID = -7018529866321873920L;
	;
	private SliderAndField longitudeSliderAndField;
	private SliderAndField latitudeSliderAndField;
	
	private JComboBox<String> siteComboBox;
		
	private InterfaceLocationModel locationModel;

	public DemoViewerLocation(InterfaceLocationModel locationModel) {

		this.locationModel = locationModel;
		JPanel pane = new JPanel();
		pane.setLayout(new BoxLayout(pane,BoxLayout.Y_AXIS));
	
		JPanel subPanel = new JPanel();
		// createComboBoxSite also assigns the siteComboBox field, which locationModelChanged
		// needs.
		subPanel.add(createComboBoxSite());	
		pane.add(subPanel);
		
		longitudeSliderAndField = 
				new SliderAndField(SliderAndField.DEGREES, "Longitude (+East)", -180, 180, 
						locationModel.getLongitude_deg(), "****:**:**", "");
		longitudeSliderAndField .setTick(30,90);
		latitudeSliderAndField = 
				new SliderAndField(SliderAndField.DEGREES, "Latitude", -90, 90, 
						locationModel.getLatitude_deg(), "***:**:**", "");
		latitudeSliderAndField.setTick(10,20);
		
		subPanel = new JPanel();
		subPanel.setLayout(new BoxLayout(subPanel,BoxLayout.X_AXIS));
		subPanel.add(longitudeSliderAndField);
		subPanel.add(latitudeSliderAndField);
		pane.add(subPanel);
		
		setLayout(new BorderLayout());
		add(pane,BorderLayout.NORTH);
		
		longitudeSliderAndField.addSliderAndFieldListener(this);
		latitudeSliderAndField.addSliderAndFieldListener(this);
		
		
		locationModel.addLocationModelListener(this);
	}
	
	private JComboBox<String> createComboBoxSite() {
		ArrayList<String> listName = ObservatoryPosition.getInstance().getObservatoryListName();

		String[] listOfStrings  = new String[listName.size()];
		listOfStrings = listName.toArray(listOfStrings); ;
		siteComboBox = new JComboBox<String>(listOfStrings);
		// "Undefined" is appended after the catalogue names, matching the model's default site
		// name.
		siteComboBox.addItem("Undefined");

		// The selection is set before the listener is attached, so this initial choice does not
		// reach the model.
		siteComboBox.setSelectedItem(
				ObservatoryPosition.getInstance().getPreferentialSiteName()
				);

		siteComboBox.addActionListener(this);	

		return siteComboBox;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		@SuppressWarnings("unchecked")
		JComboBox<String> jcb = (JComboBox<String>)e.getSource();
		String site = (String) jcb.getSelectedItem();
		// An unchanged name returns here, which also stops the loop when locationModelChanged sets
		// the selection and the combo fires an action event.
		if (locationModel.getSiteName().equals(site)) {
			return;
		}
		System.out.println("JComboBox actionPerformed site="+site);
		locationModel.updateModel(site);
	}

	@Override
	public void sliderAndFieldChanged(SliderAndFieldEvent e) {
	    if (e.getSource() == longitudeSliderAndField) {
			
			// The other coordinate comes from the model, so site and time zone are recomputed for
			// the new pair.
			locationModel.updateModel(e.getValue(), locationModel.getLatitude_deg());

		} else if (e.getSource() == latitudeSliderAndField) {
			
			locationModel.updateModel(locationModel.getLongitude_deg(), e.getValue());
			
		}
	}

	@Override
	public void locationModelChanged(LocationModelEvent e) {
		// The combo fires an action event, but actionPerformed returns because the model already
		// holds this name.
		siteComboBox.setSelectedItem(e.getSiteName()); 
		latitudeSliderAndField.setValue(e.getLatitude_deg());
		longitudeSliderAndField.setValue(e.getLongitude_deg());
	}
	 
}
