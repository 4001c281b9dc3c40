/*
 * Enumerates the catalog columns. Each constant carries a short column name, a readable
 * description and default cell text, exposed through the InterfaceColumnNames getters.
 * CatalogManagement builds one ColumnDescription per constant and assigns each described column to
 * a tab.
 */
package ch.nortetia.obs.ecamops.ioUser;

import ch.nortetia.obs.skops.ioCatalog.InterfaceColumnNames;

/**
 *  All the Catalog column names. (20 columns in total)
 *  
 */
public enum EnumColumnNames implements InterfaceColumnNames {
	
	
	/**
	 * The arguments are userName, description and defaultContent, in that order.
	 */
	OBJECTCODE        ("code", "Object Code", ""),
	EXPOSURETYPE      ("type", "Exposure Type", "CAM_PRG"),
	RIGHTASCENSION    ("alphacat", "Right Ascension field", ""),
	DECLINATION       ("deltacat", "Declination field", ""),
	RIGHTASCENSIONTARGETSTAR ("alphatar", "Right Ascension Target star", ""),
	DECLINATIONTARGETSTAR    ("deltatar", "Declination Target star", ""),
	RIGHTASCENSIONREFSTARS   ("alpharef", "Right Ascension Reference stars", ""),
	DECLINATIONREFSTARS      ("deltaref", "Declination Reference stars", ""),
	/**
	 * The default equinox is "2000.0", one of the two values the description lists.
	 */
	EQUINOXCOORDINATES ("equicat", "Equinox of coordinates 2000, 1950", "2000.0"),
	ALPHAPROPERMOTION  ("mualph", "Proper Motion Alpha [mas/yr]", "0.0"),
	DELTAPROPERMOTION  ("mudelt", "Proper Motion Delta [mas/yr]", "0.0"),
	/**
	 * The default "RG/10" follows the slash-separated layout given in the description, here a
	 * filter code and an exposure time. RG is also one of the filter codes offered in the
	 * parameters panel.
	 */
	SEQUENCE           ("sequence", "Exposure Sequence [filter/texp/da/dd/phi/defoc]", "RG/10"),
	AMPNAME            ("ampname", "Name of ampli (ALL,UL,...)", "ALL"),
	MAGV               ("mv", "Magnitude V", "9999.99"),
	LIMITUTMIN_HMS     ("ut1",  "UT Limit obs mini [h:m]", "-1"),
	LIMITUTING_HMS     ("uti",  "UT Ingress obs [h:m]", "-1"), 
	LIMITUTMID_HMS     ("ut2",  "UT Limit obs middle [h:m]", "-1"),
	LIMITUTEGR_HMS     ("ute",  "UT Egress obs [h:m]", "-1"),
	LIMITUTMAX_HMS     ("ut3",  "UT Limit obs maxi [h:m]", "-1"),
	PISCOMOD           ("piscomod", "Pisco on duty (on|fff)", "on");
	
	

	private final String userName;
	private final String description;
	private final String defaultContent;
	
	/**
	 * Private constructor
	 * @param userName the userName to set
	 */
	private EnumColumnNames(	String userName,
								String description,
								String defaultContent) {
		// All three values are final and set once per constant, so the getters always return what
		// was written in the constant list.
		this.userName = userName;
		this.description = description;
		this.defaultContent = defaultContent;
	}
	
	/**
	 * @return the userName
	 */
	@Override
	public String getUserName() {
		return userName;
	}

	/**
	 * @return the description
	 */
	@Override
	public String getDescription() {
		return description;
	}

	/**
	 * @return the defaultContent
	 */
	@Override
	public String getDefaultContent() {
		return defaultContent;
	}
	
}
