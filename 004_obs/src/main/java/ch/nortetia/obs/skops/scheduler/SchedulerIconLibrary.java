/*
 * Lazily builds one shared holder of scheduler icons and colors. The first getInstance call runs
 * the private constructor, which loads eight ImageIcons from image resources and then takes the
 * Image from each. Every getter returns the same stored objects to all callers, so each icon is
 * loaded once per run. The colors are set at field initialisation and never reassigned.
 */
package ch.nortetia.obs.skops.scheduler;

import java.awt.Color;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * get some images and colors as singleton
 * 
 */
public class SchedulerIconLibrary {
	/**
	 * Null until the first getInstance call, then holds the only instance; no code here resets it.
	 */
	private static SchedulerIconLibrary instance;

	// ICONES
	// OBS.---------------------------------------------------------------------------
	private ImageIcon imageIconBadOtuConstraints;
	private ImageIcon imageIconBadTplConstraints;
	private ImageIcon imageIconCurrentlyEdited;
	private ImageIcon imageIconUndefinedParameters;
	private ImageIcon imageIconWithoutAcquisitionTpl;
	private ImageIcon imageIconSetAsReference;
	private ImageIcon imageIconTplOk;
	private ImageIcon imageIconEtc;
	/**
	 * Each Image field holds the image of the ImageIcon with the matching name, set in the
	 * constructor. This serves painting code that needs an Image rather than an Icon.
	 */
	private Image imageBadOtuConstraints;
	private Image imageBadTplConstraints;
	private Image imageCurrentlyEdited;
	private Image imageUndefinedParameters;
	private Image imageWithoutAcquisitionTpl;
	private Image imageSetAsReference;
	private Image imageTplOk;
	private Image imageEtc;

	// COLORS
	// OBS.---------------------------------------------------------------------------
	private Color acquisitionColor = new Color(0xFF, 0xD7, 0x00);
	/**
	 * Both values are the shared AWT color constants. acquisitionColor, above, is the only color
	 * built from explicit RGB components.
	 */
	private Color calibColor = Color.lightGray;
	private Color overheadColor = Color.pink;


	public static SchedulerIconLibrary getInstance() {
		// The object is created on the first call only. Later calls skip construction and return
		// the same instance, so the icons are not read from resources again.
		if ( instance == null )
			instance = new SchedulerIconLibrary();
		return instance;
	}

	/**
	 * private constructor. Loads all the icons of the OBs and templates and their images
	 */
	private SchedulerIconLibrary() {

		// Icons
		// loading--------------------------------------------------------------------------------
		imageIconBadOtuConstraints = new ImageIcon(
				SchedulerPanel.class.getResource("images/No-entry.png"));
		// The relative name "images/..." is resolved by Class.getResource against the package of
		// SchedulerPanel, not this class. The files must therefore sit in an images folder beside
		// SchedulerPanel's class.
		imageIconBadTplConstraints = new ImageIcon(
				SchedulerPanel.class.getResource("images/triangle_warning.png"));
		imageIconCurrentlyEdited = new ImageIcon(SchedulerPanel.class
				.getResource("images/Lock.png"));
		imageIconUndefinedParameters = new ImageIcon(SchedulerPanel.class
				.getResource("images/Cancel.png"));
		imageIconWithoutAcquisitionTpl = new ImageIcon(SchedulerPanel.class
				.getResource("images/warning.png"));
		imageIconSetAsReference = new ImageIcon(SchedulerPanel.class.getResource("images/Expand.png"));
		imageIconTplOk = new ImageIcon(SchedulerPanel.class.getResource("images/OK.png"));
		imageIconEtc = new ImageIcon( SchedulerPanel.class.getResource("images/calculator3.png"));


		// Images taken from the
		// icons--------------------------------------------------------------------------------
		imageBadOtuConstraints = imageIconBadOtuConstraints.getImage();
		// This runs only after all eight icons above are assigned, because each getImage call
		// needs its icon field set. Reordering these blocks would dereference a null field.
		imageBadTplConstraints = imageIconBadTplConstraints.getImage();
		imageCurrentlyEdited = imageIconCurrentlyEdited.getImage();
		imageUndefinedParameters = imageIconUndefinedParameters.getImage();
		imageWithoutAcquisitionTpl = imageIconWithoutAcquisitionTpl.getImage();
		imageSetAsReference = imageIconSetAsReference.getImage();
		imageTplOk = imageIconTplOk.getImage();
		imageEtc = imageIconEtc.getImage();
	}


	/**
	 * @return the imageIconBadOtuConstraints
	 */
	public ImageIcon getImageIconBadOtuConstraints() {
		// The same ImageIcon object goes to every caller. ImageIcon is mutable (setImage,
		// setDescription), so a change made through one caller shows everywhere the icon is used.
		return imageIconBadOtuConstraints;
	}

	/**
	 * @return the imageIconBadTplConstraints
	 */
	public ImageIcon getImageIconBadTplConstraints() {
		return imageIconBadTplConstraints;
	}

	/**
	 * @return the imageIconCurrentlyEdited
	 */
	public ImageIcon getImageIconCurrentlyEdited() {
		return imageIconCurrentlyEdited;
	}

	/**
	 * @return the imageIconUndefinedParameters
	 */
	public ImageIcon getImageIconUndefinedParameters() {
		return imageIconUndefinedParameters;
	}

	/**
	 * @return the imageIconWithoutAcquisitionTpl
	 */
	public ImageIcon getImageIconWithoutAcquisitionTpl() {
		return imageIconWithoutAcquisitionTpl;
	}

	/**
	 * @return the imageIconSetAsReference
	 */
	public ImageIcon getImageIconSetAsReference() {
		return imageIconSetAsReference;
	}

	/**
	 * @return the imageIconTplOk
	 */
	public ImageIcon getImageIconTplOk() {
		return imageIconTplOk;
	}

	/**
	 * @return the imageIconEtc
	 */
	public ImageIcon getImageIconEtc() {
		return imageIconEtc;
	}

	/**
	 * @return the imageBadOtuConstraints
	 */
	public Image getImageBadOtuConstraints() {
		// Returns the image held by the ImageIcon above, stored once in the constructor.
		return imageBadOtuConstraints;
	}

	/**
	 * @return the imageBadTplConstraints
	 */
	public Image getImageBadTplConstraints() {
		return imageBadTplConstraints;
	}

	/**
	 * @return the imageCurrentlyEdited
	 */
	public Image getImageCurrentlyEdited() {
		return imageCurrentlyEdited;
	}

	/**
	 * @return the imageUndefinedParameters
	 */
	public Image getImageUndefinedParameters() {
		return imageUndefinedParameters;
	}

	/**
	 * @return the imageWithoutAcquisitionTpl
	 */
	public Image getImageWithoutAcquisitionTpl() {
		return imageWithoutAcquisitionTpl;
	}

	/**
	 * @return the imageSetAsReference
	 */
	public Image getImageSetAsReference() {
		return imageSetAsReference;
	}

	/**
	 * @return the imageTplOk
	 */
	public Image getImageTplOk() {
		return imageTplOk;
	}

	/**
	 * @return the imageEtc
	 */
	public Image getImageEtc() {
		return imageEtc;
	}

	/**
	 * @return the acquisitionColor
	 */
	public Color getAcquisitionColor() {
		// The same Color object goes to every caller; Color itself cannot be changed.
		return acquisitionColor;
	}

	/**
	 * @return the calibColor
	 */
	public Color getCalibColor() {
		return calibColor;
	}

	/**
	 * @return the overheadColor
	 */
	public Color getOverheadColor() {
		// Returns Color.pink, assigned when the field is initialised and never reassigned in this
		// class.
		return overheadColor;
	}

}
