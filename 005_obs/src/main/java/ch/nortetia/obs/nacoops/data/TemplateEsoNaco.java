package ch.nortetia.obs.nacoops.data;

import ch.nortetia.obs.otutsfeditor.swing.TsfNodeTemplate;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;
import ch.nortetia.obs.skops.util.RaDecCoordinates;
import ch.nortetia.obs.tsfbasedops.data.TemplateEso;
import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;
import ch.nortetia.obs.tsfbasedops.main.OpsConstantsAndParams;

import java.util.HashMap;

public class TemplateEsoNaco extends TemplateEso {

    private int oneExpoDuration_utcSec, exposureDuration_utcSec;
    private EnumTemplateType enumTemplateType = null;

    /**
     * Constructeur pour les classes instanciant les instances de TemplateEso
     */
    public TemplateEsoNaco() {
        super();
    }

    /**
     * Constructeur prive ne peut etre utilise que par la methode getNewInstanceTemplateEso de TemplateEsoNaco pour la creation
     * des instances de TemplateEso
     * 
     * @param mode = Science or Calibration
     * @param type = Object Calibration, or Sky Calibration
     * @param tplName = AGPM_phot, AGPM_targ, ...
     * @param tplTreeMap = tree map
     * @param dataMap = associating some data to relevant template
     */
    private TemplateEsoNaco(String mode, String type, String tplName, MyTreeMap tplTreeMap,
	    HashMap<EnumColumnNames, String> dataMap) {
	super(mode, type, tplName, tplTreeMap, dataMap);
	// valueOf throws IllegalArgumentException when the template name is not an EnumTemplateType
	// constant, so only known templates can be built.
	enumTemplateType = EnumTemplateType.valueOf(tplName);
    }

    /**
     * Constructeur prive ne peut etre utilise que par la methode getNewInstanceTemplateEso de TemplateEsoNaco pour la creation
     * des instances de TemplateEso
     * 
     * @param tsfNodeTemplate = l'arbre template
     * @param dataMap = associating some data to relevant template
     */
    private TemplateEsoNaco(TsfNodeTemplate tsfNodeTemplate, HashMap<EnumColumnNames, String> dataMap) {
	super(tsfNodeTemplate, dataMap);
	// Same name-to-enum rule as the other constructor, taking the name the superclass read from
	// the tree.
	enumTemplateType = EnumTemplateType.valueOf(getTplName());
    }

    /**
     * Methode sous-classee pour les nouvelles instances
     * 
     * @param mode = Science or Calibration
     * @param type = Object Calibration, or Sky Calibration
     * @param tplName = AGPM_phot, AGPM_targ, ...
     * @param tplTreeMap = tree map
     * @param dataMap = associating some data to relevant template
     * @return getNewInstanceTemplateEso
     */
    @Override
    public TemplateEso getNewInstanceTemplateEso(String mode, String type, String tplName,
	    MyTreeMap tplTreeMap, HashMap<EnumColumnNames, String> dataMap) {
	return new TemplateEsoNaco(mode, type, tplName, tplTreeMap, dataMap);
    }

    /**
     * Methode sous-classee pour les nouvelles instances
     * 
     * @param tsfNodeTemplate = l'arbre template
     * @param dataMap = associating some data to relevant template
     * @return getNewInstanceTemplateEso
     */
    @Override
    public TemplateEso getNewInstanceTemplateEso(TsfNodeTemplate tsfNodeTemplate,
	    HashMap<EnumColumnNames, String> dataMap) {
	return new TemplateEsoNaco(tsfNodeTemplate, dataMap);
    }

    public int getOneExpoDuration_utcSec() {
	return oneExpoDuration_utcSec;
    }

    @Override
    public int getExposureDuration_utcSec() {
	return exposureDuration_utcSec;
    }

    @Override
    public int getExposureDurationSecondaryInstrument_utcSec() {
        // NACO templates have no secondary instrument, so its exposure time is always zero.
        return 0;
    }

    @Override
    public int getPreOverHead() {
	// The overhead is truncated to whole seconds.
	return (int) OverHeadDefinitions.getPreOverHead(this);
    }

    @Override
    public int getPostOverHead() {
	return (int) OverHeadDefinitions.getPostOverHead(this);
    }

    /**
     * Setteur du NDIT; le parametre modifie depend du type de template
     * 
     * @param ndit_str
     * @param opsSpecificMode
     */
    @Override
    public boolean setNdit(String ndit_str, int opsSpecificMode) {
	// Each template family stores NDIT under its own key; the value is written only when it
	// differs from the current one, and the return value says whether anything changed.
	switch (enumTemplateType) {
	case AGPM_phot:
	case AGPM_targ:
	    if (!ndit_str.equals(getCurrentValue("SEQ.NDIT.OBJECT", OpsConstantsAndParams.getNditDefault()))) {
		System.out.println("setDit getCurrentValue(SEQ.NDIT.OBJECT, "
			+ "OpsConstantsAndParams.getDitDefault() = "
			+ getCurrentValue("SEQ.NDIT.OBJECT", OpsConstantsAndParams.getNditDefault()));
		System.out.println("setDit nexpo_str = " + ndit_str);
		setCurrentValue("SEQ.NDIT.OBJECT", ndit_str);
		return true;
	    }
	    break;
	case AGPM_sky:
	    if (!ndit_str.equals(getCurrentValue("SEQ.NDIT.SKY", OpsConstantsAndParams.getNditDefault()))) {
		System.out.println("setDit getCurrentValue(SEQ.NDIT.SKY, "
			+ "OpsConstantsAndParams.getDitDefault() = "
			+ getCurrentValue("SEQ.NDIT.SKY", OpsConstantsAndParams.getNditDefault()));
		System.out.println("setDit nexpo_str = " + ndit_str);
		setCurrentValue("SEQ.NDIT.SKY", ndit_str);
		return true;
	    }
	    break;
        case SatPSF_phot:
        case SatPSF_targ:
            if (!ndit_str.equals(getCurrentValue("SEQ.NDIT.LIST", OpsConstantsAndParams.getNditDefault()))) {
                System.out.println("setDit getCurrentValue(SEQ.NDIT.LIST, "
                        + "OpsConstantsAndParams.getDitDefault() = "
                        + getCurrentValue("SEQ.NDIT.LIST", OpsConstantsAndParams.getNditDefault()));
                System.out.println("setDit nexpo_str = " + ndit_str);
                setCurrentValue("SEQ.NDIT.LIST", ndit_str);
                return true;
            }
            break;
        default:
	    if (!ndit_str.equals(getCurrentValue("DET.NDIT", OpsConstantsAndParams.getNditDefault()))) {
		System.out.println("setDit getCurrentValue(DET.NDIT, "
			+ "OpsConstantsAndParams.getDitDefault() = "
			+ getCurrentValue("DET.NDIT", OpsConstantsAndParams.getNditDefault()));
		System.out.println("setDit nexpo_str = " + ndit_str);
		setCurrentValue("DET.NDIT", ndit_str);
		return true;
	    }
	    break;
	}
	return false;
    }

    /**
     * Setteur du parametre DET.DIT; pour tous les templates
     * 
     * @param dit_str
     * @param opsSpecificMode
     */
    @Override
    public boolean setDit(String dit_str, int opsSpecificMode) {
	if (!dit_str.equals(getCurrentValue("DET.DIT", OpsConstantsAndParams.getDitDefault()))) {
	    System.out.println("setDit getCurrentValue(DET.DIT, "
		    + "OpsConstantsAndParams.getDitDefault() = "
		    + getCurrentValue("DET.DIT", OpsConstantsAndParams.getDitDefault()));
	    System.out.println("setDit dit_str = " + dit_str);
	    setCurrentValue("DET.DIT", dit_str);
	    return true;
	}
	return false;
    }

    /**
     * Setteur du parametre SEQ.NEXPO ;  seulement pour les templates AGPM et SatPSF (hors acquisition)
     * 
     * @param nexpo_str
     * @param opsSpecificMode
     */
    @Override
    public boolean setNexpo(String nexpo_str, int opsSpecificMode) {
	// Templates other than AGPM and SatPSF science have no SEQ.NEXPO to write, so the call is
	// ignored and returns false.
	switch (enumTemplateType) {
	case AGPM_phot:
	case AGPM_targ:
	case AGPM_sky:
        case SatPSF_phot:
        case SatPSF_targ:
	    if (!nexpo_str.equals(getCurrentValue("SEQ.NEXPO", OpsConstantsAndParams.getNexpoDefault()))) {
		System.out.println("setDit getCurrentValue(SEQ.NEXPO, "
			+ "OpsConstantsAndParams.getDitDefault() = "
			+ getCurrentValue("SEQ.NEXPO", OpsConstantsAndParams.getNexpoDefault()));
		System.out.println("setDit nexpo_str = " + nexpo_str);
		setCurrentValue("SEQ.NEXPO", nexpo_str);
		return true;
	    }
	    break;
	default:
	    break;
	}
	return false;
    }

    /**
     * getteur pour le NDIT; le parametre lu depend du type de template
     * 
     * @return
     */
    public String getNdit() {
	switch (enumTemplateType) {
	case AGPM_phot:
	case AGPM_targ:
	    return getCurrentValue("SEQ.NDIT.OBJECT", OpsConstantsAndParams.getNditDefault());
	case AGPM_sky:
	    return getCurrentValue("SEQ.NDIT.SKY", OpsConstantsAndParams.getNditDefault());
        case SatPSF_phot:
        case SatPSF_targ:
            return getCurrentValue("SEQ.NDIT.LIST", OpsConstantsAndParams.getNditDefault());
	default:
	    return getCurrentValue("DET.NDIT", OpsConstantsAndParams.getNditDefault());
	}
    }

    /**
     * getteur pour DET.DIT
     * 
     * @return
     */
    public double getDit() {
	return Double.valueOf(getCurrentValue("DET.DIT", OpsConstantsAndParams.getDitDefault()));
    }

    /**
     * getteur pour SEQ.NEXPO
     * 
     * @return
     */
    public String getNexpo() {
	switch (enumTemplateType) {
    	case AGPM_phot:
    	case AGPM_targ:
    	case AGPM_sky:
            case SatPSF_phot:
            case SatPSF_targ:
    	    return getCurrentValue("SEQ.NEXPO", OpsConstantsAndParams.getNexpoDefault());
        default:
            // Templates without SEQ.NEXPO report a single exposure.
            return "1";
        }
    }

    /**
     * Algorithme specifique pour NACO
     * 
     * @param raDecCoordinates
     * @param start_lstSec
     */
    @Override
    public void computeAndAdjustExposureTime_utcSec(RaDecCoordinates raDecCoordinates, int start_lstSec) {
	// Both coordinates and start time are ignored; the duration depends only on the template
	// parameters.
	computeOneExposureTime_utcSec();
	exposureDuration_utcSec = oneExpoDuration_utcSec;
    }

    @Override
    public void computeExposureTime_utcSec() {
	computeOneExposureTime_utcSec();
	exposureDuration_utcSec = oneExpoDuration_utcSec;
    }

    /**
     * DIT en fonction de la magnitude L de l'etoile
     */
    private double getDitFromMag(double magnitude) {
	// Thresholds are upper bounds on the L magnitude; brighter stars (smaller magnitude) get
	// shorter DITs. Magnitude 4.5 gives 0.05 s, and anything from 7 up gives 0.2 s.
	if (magnitude < 2) {
	    return 0.004;
	} else if (magnitude < 3) {
	    return 0.02;
	} else if (magnitude < 4) {
	    return 0.02;
	} else if (magnitude < 5) {
	    return 0.05;
	} else if (magnitude < 6) {
	    return 0.07;
	} else if (magnitude < 7) {
	    return 0.15;
	} else if (magnitude < 8) {
	    return 0.2;
	} else // default value
	{
	    return 0.2;
	}
    }

    /**
     * Only stars brighter than magnitude 2 get the 64-pixel window; all others use 256.
     */
    private int getWinNxFromMag(double magnitude) {
	if (magnitude < 2) {
	    return 64;
	} else // default value
	{
	    return 256;
	}
    }

    /**
     * Cette methode calcule l'exposure time pour le template en cours, pour les valeurs en cours de tous les parametres
     * 
     * Exposure time pour NACO est dit*ndit*noffset*nexpo
     * 
     * Pour AGPM : Durationexpo=nexpo x ((ndit x dit)+readout overhead)+(nexpo-1)x
     * Timebetweenframes Without Offset
     * 
     * @return
     */
    public int computeOneExposureTime_utcSec() {
	String text = getCurrentValue("DET.DIT", OpsConstantsAndParams.getDitDefault());
	double dit = Double.valueOf(text);
	text = getCurrentValue("DET.NDIT", OpsConstantsAndParams.getNditDefault());
	// Integer.valueOf throws NumberFormatException on an empty or non-integer value.
	int ndit = Integer.valueOf(text);
	text = getCurrentValue("SEQ.NEXPO", OpsConstantsAndParams.getNexpoDefault());
	int nexpo = Integer.valueOf(text);
	int noffset;
	// The dit and nexpo read above hold for every case that breaks out; only the two acquisition
	// cases return early with the duration from OverHeadDefinitions.
	switch (enumTemplateType) {
	case AGPM_acq:
	    oneExpoDuration_utcSec = OverHeadDefinitions.getAcquisitionTemplateExposureDuration_utcSec(this);
	    return oneExpoDuration_utcSec;
	case SatPSF_acq:
	    oneExpoDuration_utcSec = OverHeadDefinitions.getAcquisitionTemplateExposureDuration_utcSec(this);
	    return oneExpoDuration_utcSec;
	case AGPM_phot:
	    // Throws if the data map has no parsable LMAG, so photometry templates need a magnitude
	    // before timing is computed.
	    double lMag = Double.valueOf(getDataMapValue(EnumColumnNames.LMAG));
	    text = getCurrentValue("SEQ.NDIT.OBJECT", OpsConstantsAndParams.getNditDefault());
	    ndit = Integer.valueOf(text);
	    dit = getDitFromMag(lMag);
	    // Writes the magnitude-derived DIT back into the template, so computing the time also
	    // overwrites any DIT set through setDit.
	    setCurrentValue("DET.DIT", dit + "");
	    int winx = getWinNxFromMag(lMag);
	    setCurrentValue("DET.WIN.NX", winx + "");
	    break;
	case SatPSF_phot:
            double lMag2 = Double.valueOf(getDataMapValue(EnumColumnNames.LMAG));
            text = getCurrentValue("SEQ.NDIT.LIST", OpsConstantsAndParams.getNditDefault());
            ndit = Integer.valueOf(text);
            dit = getDitFromMag(lMag2);
            setCurrentValue("DET.DIT", dit + "");
            break;
	case AGPM_targ:
	    text = getCurrentValue("SEQ.NDIT.OBJECT", OpsConstantsAndParams.getNditDefault());
	    ndit = Integer.valueOf(text);
	    break;
        case SatPSF_targ:
            text = getCurrentValue("SEQ.NDIT.LIST", OpsConstantsAndParams.getNditDefault());
            ndit = Integer.valueOf(text);
            break;
	case AGPM_sky:
	    text = getCurrentValue("SEQ.NDIT.SKY", OpsConstantsAndParams.getNditDefault());
	    ndit = Integer.valueOf(text);
	    break;
	default: // all the other templates
	    // Every template not listed above is timed with the ndit held in DET.NDIT.
	    ndit = Integer.valueOf(getCurrentValue("DET.NDIT", OpsConstantsAndParams.getNditDefault()));
	    break;
	}
	// The AGPM/other split keys on the enum name's text, so a new constant whose name starts with
	// "AGPM" gets the nexpo formula with no SEQ.NOFF factor.
	if (enumTemplateType.toString().startsWith("AGPM")) {
	    double readoutOverhead = 0;// TODO exprimenter une valeur ? en ms ou autre
	    double timeBetweenFramesWithoutOffset = 0;// TODO exprimenter une valeur ? en ms ou autre
	    // Both overhead terms are zero, so this reduces to nexpo*dit*ndit truncated to whole
	    // seconds; nexpo=3, dit=0.2, ndit=10 gives 6.
	    oneExpoDuration_utcSec = (int) (nexpo * (dit * ndit + readoutOverhead)
		    + (nexpo - 1) * timeBetweenFramesWithoutOffset);
	} else {
	    text = getCurrentValue("SEQ.NOFF", "1");
	    noffset = Integer.valueOf(text);
	    // The product is truncated, so short exposures can round down to 0; dit=0.05, ndit=1,
	    // noffset=3, nexpo=2 gives 0.3, stored as 0.
	    oneExpoDuration_utcSec = (int) (dit * ndit * noffset * nexpo);
	}
	return oneExpoDuration_utcSec;
    }

    public EnumTemplateType getEnumTemplateType() {
	return enumTemplateType;
    }

}
