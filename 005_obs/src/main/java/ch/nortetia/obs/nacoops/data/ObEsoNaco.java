package ch.nortetia.obs.nacoops.data;

import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.ioSwing.TargetSelectionToolFrame;
import ch.nortetia.obs.skops.util.TimeConversion;
import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.data.ObEsoUtil;
import ch.nortetia.obs.tsfbasedops.data.TemplateEso;
import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;

import java.util.Iterator;

public class ObEsoNaco extends ObEso {
	
	/** needed to create ToolTipText */
	int numberOfAcquisition = 0;
	int numberOfFirstPhotometry = 0;
	int numberOfTarget = 0;
	int numberOfGroupTargetSky = 0;
	int numberOfLastPhotometry = 0;

	@Override
	public ObEso getNewInstanceObEso() { return new ObEsoNaco(); }

	@Override
	public ObEso getNewInstanceObEso(String config) { return new ObEsoNaco(config); }

	@Override
	public ObEso getNewInstanceObEso(TargetSelectionToolFrame<EnumColumnNames> targetSelectionToolFrame, int selectedRow) {
		return new ObEsoNaco(targetSelectionToolFrame, selectedRow);
	}

	@Override
	public ObEso getNewInstanceObEso(String code, String alpha_hour, String delta_deg, String equinox,
			String pmRA_MasPerYear, String pmDEC_MasPerYear,
			String magK, String magH, String magR, String spectralType, 
			String setup, String timing) {
		
		return new ObEsoNaco(code, alpha_hour, delta_deg, equinox, pmRA_MasPerYear, pmDEC_MasPerYear, 
				magH, magR, magK, spectralType, setup, timing);
		}		
	
	/**
	 * ************************************************************************************************************** 
	 * Default constructor needed (mother class needs it)
	 */
	
	public ObEsoNaco() {	}
	
	/**
	 * ************************************************************************************************************** 
	 * Constructor used when reading OPS file, when xml file is parsed.
	 * 
	 */
	
	private ObEsoNaco(String config) {
		
		// Source of the data is this UPS file, we read & store all parameters, in order to use the dataMap in the same way if the 
		// source of the data is the RDB file.
		ObEsoUtil.fillDataMapFromConfig(this, config);
		
		// Store Object Code, proper motion & equinox from the dataMap
		setOtuTargetParametersFromDataMap();
		
		// Create the list of mother templates from the OPS file (one template instance per template defined in the OPS file)
		ObEsoUtil.createTplsFromParametersList(this, config);
		
		// store the Setup Instrument for this Smart-OTU
		instrumentSetup =	ObEsoUtil.getDataMapValue(this, EnumColumnNames.SETUP);

		// IF there is an acquisition TPL then modify its config with the param deduced from the scientific tpl
		if (tplList.get(0).isAnAcquisitionTemplate()) updateAcqTplFromOtu(tplList.get(0));

		// Compute the number of exposures in the OTU, the overhead and the FOV
		computeOtuTiming();
		
		// Create the attribute startOfOtu_utcSec (convert the Date & Time info in the RDB file, into a start time in second)
		setStartOfOtu();

		// Compute the Large Scoop (LS) constraints
		computeLargeScoopConstraints();
	}


	/**
	 * ************************************************************************************************************** 
	 * Constructor used when reading an RDB file and selecting a row in the target selection tool.
	 * 
	 */
	
	private ObEsoNaco(	TargetSelectionToolFrame<EnumColumnNames> targetSelectionToolFrame, int selectedRow) {
		
		// Source of the data is the RDB file, all parameters are stored in the dataMap.
		rdbFile = targetSelectionToolFrame.getRdbFile();

		// put all parameters in the dataMap. The dataMap is the place where all info lives. 
		// (use a dataMap when reading a UPS file)
		ObEsoUtil.storeOpsColumnsInDataMap(this, rdbFile, selectedRow);
		ObEsoUtil.storeUserColumnsInDataMap(this, rdbFile, selectedRow);
		
		// Store Object Code, proper motion & equinox from the dataMap
		setOtuTargetParametersFromDataMap();
		
		// store the Setup Instrument for this Smart-OTU
		instrumentSetup =	ObEsoUtil.getDataMapValue(this, EnumColumnNames.SETUP);

		// Create the list of mother template instances for the instrument setup
		ObEsoUtil.createTplsFromTemplatesList(this, instrumentSetup);

		// IF there is NO acquisition TPL in the TPLlist, then add an Acquisition TPL
		// IF there is an acquisition TPL, THEN modify its config with the parameters deduced from the scientific tpl
		int setupTplCount = tplList.size();
		if (tplList.size() == 0 || ! tplList.get(0).isAnAcquisitionTemplate()) ObEsoUtil.addAcquisitionTemplate(this);
		// Runs after the insert above, so when tplList starts out empty, index 0 exists once
		// addAcquisitionTemplate has added a template.
		if (tplList.get(0).isAnAcquisitionTemplate()) updateAcqTplFromOtu(tplList.get(0));
		
		// IF there is an acquisition TPL, THEN the constraints defined for this otu are used for this acquisition TPL
		ObEsoUtil.updateAcquisitionConstraintsFromConstraintsDefinedInScienceTemplate(this);
		
		// Rotator angle is taken from the dataMap
		setRotatorOffsetAngle(Double.valueOf(dataMap.get(EnumColumnNames.ROT_OFFANGLE)));
		
		// Store the timing configuration
		String timing = ObEsoUtil.getDataMapValue(this, EnumColumnNames.TIMING);

		// IF a timing is defined THEN set NDIT, DIT & NEXPO for each TPL of the OTU
		if (timing != null && timing.length() != 0)
			setOtuTimingFromTimingColumn(timing, tplList.size() - setupTplCount);

		// Compute the number of exposures in the OTU and the overhead 
		computeOtuTiming();

		// Create the attribute startOfOtu_utcSec (convert the Date & Time info in the RDB file, into a start time in second)
		setStartOfOtu();

		// Adjust the constraints from the dataMap
		ObEsoUtil.adjustConstraintsFromDataMap(this);
				
		// Compute the Large Scoop (LS) constraints
		computeLargeScoopConstraints();

	} 
	
	
	/**
	 * ************************************************************************************************************** 
	 * Constructor used by SELECTION TOOL : type information defined by user (from external window)  
	 *
	 */
	
	private ObEsoNaco(	String code, String alpha_hour, String delta_deg, String equinox,
			String pmRA_MasPerYear, String pmDEC_MasPerYear,
			String magH, String magR, String magK, String spectralType, 
			String setup, String timing) {

		dataMap.put(EnumColumnNames.OBJECTCODE, 			code);
		dataMap.put(EnumColumnNames.RIGHTASCENSION_HOUR,	alpha_hour);
		dataMap.put(EnumColumnNames.DECLINATION_DEG,		delta_deg);
		dataMap.put(EnumColumnNames.EQUINOXCOORDINATES,	equinox);

		dataMap.put(EnumColumnNames.ALPHAPROPERMOTION,	pmRA_MasPerYear);
		dataMap.put(EnumColumnNames.DELTAPROPERMOTION, 	pmDEC_MasPerYear);

		dataMap.put(EnumColumnNames.HMAG,					magH);
		dataMap.put(EnumColumnNames.RMAG,					magR);
		dataMap.put(EnumColumnNames.KMAG,					magK);
		dataMap.put(EnumColumnNames.SPECTRALTYPE,			spectralType);
		dataMap.put(EnumColumnNames.SETUP,					setup);
		dataMap.put(EnumColumnNames.TIMING,				timing);
 
		instrumentSetup = setup;

		// Store Object Code, proper motion & equinox from the dataMap
		setOtuTargetParametersFromDataMap();
		
		// Create the list of mother template instances for the instrument setup
		ObEsoUtil.createTplsFromTemplatesList(this, setup);

		// IF there is NO acquisition TPL in the TPLlist, then add an Acquisition TPL
		// IF there is an acquisition TPL, THEN modify its config with the parameters deduced from the scientific tpl
		int setupTplCount = tplList.size();
		if (! tplList.get(0).isAnAcquisitionTemplate()) ObEsoUtil.addAcquisitionTemplate(this);
		if (tplList.get(0).isAnAcquisitionTemplate()) updateAcqTplFromOtu(tplList.get(0));
		
		// IF there is an acquisition TPL, THEN the constraints defined for this otu are used for this acquisition TPL
		ObEsoUtil.updateAcquisitionConstraintsFromConstraintsDefinedInScienceTemplate(this);
		
		// IF a timing is defined THEN set NDIT, DIT & NEXPO for each TPL of the OTU
		if (timing != null && timing.length() != 0)
			setOtuTimingFromTimingColumn(timing, tplList.size() - setupTplCount);
	
		// Compute the number of exposures in the OTU and the overhead 
		computeOtuTiming();

		// Create the attribute startOfOtu_utcSec (convert the Date & Time info in the RDB file, into a start time in second)
		setStartOfOtu();
		
		// Adjust the constraints from the dataMap
		ObEsoUtil.adjustConstraintsFromDataMap(this);

		// Compute the Large Scoop (LS) constraints
		computeLargeScoopConstraints();
		
		// Only this constructor and toggleSetup recompute the template status.
		computeTplsStatus();
	}

	
	/**
	 * toggle NACO setup
	 */

	public void toggleSetup() {
		// Any setup other than "agpm", including "satpsf" or an unknown value, switches to "agpm".
		// A null setup throws here.
		if (instrumentSetup.equals("agpm")) instrumentSetup = "satpsf";
		else instrumentSetup = "agpm";
		System.out.println("-----------------------------------Instrument setup will be: "+instrumentSetup);
		
		// The dataMap SETUP value is kept in step so later reads of the dataMap see the new setup.
		dataMap.put(EnumColumnNames.SETUP, instrumentSetup);
		
		// The templates are rebuilt from scratch for the new setup, so per-template timing that
		// was set from the TIMING column is lost.
		tplList.clear();
		ObEsoUtil.createTplsFromTemplatesList(this, instrumentSetup);

		// IF there is NO acquisition TPL in the TPLlist, then add an Acquisition TPL
		// IF there is an acquisition TPL, THEN modify its config with the parameters deduced from the scientific tpl
		if (! tplList.get(0).isAnAcquisitionTemplate()) ObEsoUtil.addAcquisitionTemplate(this);
		if (tplList.get(0).isAnAcquisitionTemplate()) updateAcqTplFromOtu(tplList.get(0));

		// IF there is an acquisition TPL, THEN the constraints defined for this otu are used for this acquisition TPL
		ObEsoUtil.updateAcquisitionConstraintsFromConstraintsDefinedInScienceTemplate(this);
		
		// Compute the number of exposures in the OTU and the overhead 
		computeOtuTiming();

		// Create the attribute startOfOtu_utcSec (convert the Date & Time info in the RDB file, into a start time in second)
		setStartOfOtu();
		
		// Adjust the constraints from the dataMap
		ObEsoUtil.adjustConstraintsFromDataMap(this);

		// Compute the Large Scoop (LS) constraints
		computeLargeScoopConstraints();
		
		computeTplsStatus();
	}
	
	
	/**
	 * ************************************************************************************************************** 
	 * initialize OTU duration & exposure end with timing edit result 
	 * @param timing String defines the timing used by all TPL defined inside the OTU
	 */

	// TIMING ENTERED : few verifications are done
	private void setOtuTimingFromTimingColumn(String timing, int firstSetupTpl) {
		// mode is always 0 here and is passed on to every setter.
		int mode = 0;
		int tplNo = 0;

		System.out.println("======================================================================================");
		System.out.println("setOtuTimingFromTimingColumn timing = "+timing);
		// Entries are separated by ';' and each is either empty or a ','-list of "NDIT/DIT/NEXPO"
		// groups. An empty entry uses one slot for the template. A non-empty entry moves tplNo
		// forward once per group, so one template can use several slots. For example,
		// "10/0.5/2;;5/1/A" gives template 0 NDIT 10, DIT 0.5 and NEXPO 2, leaves template 1
		// unchanged, and gives template 2 NDIT 5, DIT 1 and automatic NEXPO. Templates left
		// without an entry, as when split drops trailing empty entries, stay unchanged too. The
		// entries are for the setup's templates: an acquisition template added in front has none.
		String timingList[] = timing.split(";");

		for (int i=firstSetupTpl; i<tplList.size() && tplNo<timingList.length; i++) {
			TemplateEso tpl = tplList.get(i);

			System.out.println("for template No "+i+" we get timing = "+timingList[tplNo]);
			if (!timingList[tplNo].isEmpty()) {

				String timingListSub[] = timingList[tplNo].split(",");
				for(String tSub : timingListSub) {
					String modeList[] = tSub.split(":");

					System.out.println("===== modelist = >"+modeList[0]+"<");

					String listElements[] = tSub.split("/");
					if (listElements.length>0) {
						System.out.println("for template No "+i+" NDIT = "+listElements[0]);
						tpl.setNdit(listElements[0], mode);
					}

					if (listElements.length>1) {
						System.out.println("for template No "+i+" DIT = "+listElements[1]);
						tpl.setDit(listElements[1], mode);
					}

					if (listElements.length>2) {
						System.out.println("for template No "+i+" NEXPO = "+listElements[2]);
						// Any NEXPO starting with 'A' or 'a' turns on automatic mode and is stored
						// as 1.
						if (listElements[2].toUpperCase().startsWith("A")) { // automatic mode
							System.out.println("for template No "+i+" NEXPO = 1  because automatic mode is defined");
							tpl.setNexpoAutomaticMode(true);
							listElements[2] = "1";
						}
						tpl.setNexpo(listElements[2], mode);
					}		
					System.out.println("get next timing definition");
					tplNo++;
				}		
			} else
				tplNo++;
		}		

	}
	
	@Override
	public String getModeFromTplName(String tplName) {
		return "naco";
	}

	@Override
	public void computeOtuTiming() {

		boolean verbose = false;
		boolean afterScienceTemplate = false;
		// All accumulators are reset, so this method can be called again after any template edit.
		otuDuration_utcSec = 0;
		otuDurationObs_utcSec = 0;
		otuStartObs_lstSec = 0;
		
		for (int i=0; i<tplList.size(); i++) {
			TemplateEso tpl = tplList.get(i);

			/** First compute the time needed for the overhead (except for the first template) */
			if (i > 0) {
				otuDuration_utcSec += tpl.getPreOverHead();
				// otuStartObs_lstSec is 0 until the first science template is reached, so the
				// observing duration leaves out the acquisition and its overheads. An observing
				// start that falls exactly at LST 0 would also be treated as not started.
				if (otuStartObs_lstSec != 0) 
					otuDurationObs_utcSec += tpl.getPreOverHead();
			}
			
			// Compute FOV between beg & end of exposure (an exposure may need more than one template)
			int startLst_sec = (int) (otuStart_lstSec + AstronomicalData.convertUtcSecToLstSec(otuDuration_utcSec));
			tpl.computeAndAdjustExposureTime_utcSec(raDecCoordinates, startLst_sec);
			tpl.computeBeginMiddleEndDurationOfExposureLst(startLst_sec);

			/** Then get the time needed for each template (overhead + exp duration) */
			if (tpl.isAScienceTemplate() && ! afterScienceTemplate) {
				otuStartObs_lstSec = otuStart_lstSec + AstronomicalData.convertUtcSecToLstSec(otuDuration_utcSec);
				afterScienceTemplate = true;
			}
			otuDuration_utcSec += tpl.getExposureDuration_utcSec();
			if (otuStartObs_lstSec != 0) otuDurationObs_utcSec += tpl.getExposureDuration_utcSec();
		}

		// The observing end and duration come from the science part only. The full end comes from
		// the whole OTU duration.
		otuEndObs_lstSec = otuStartObs_lstSec + AstronomicalData.convertUtcSecToLstSec(otuDurationObs_utcSec);
		otuDurationObs_lstSec = AstronomicalData.convertUtcSecToLstSec(otuDurationObs_utcSec);
		otuDuration_lstSec = AstronomicalData.convertUtcSecToLstSec(otuDuration_utcSec);
		otuEnd_lstSec = otuStart_lstSec + otuDuration_lstSec;
		otuMiddleObs_lstSec = (otuStartObs_lstSec + otuEndObs_lstSec) / 2.;
		
		if (verbose) {
			System.out.println("----------------------------------------------------------------");
			System.out.println("ObEso:computeOtuTiming: UPDATE OTU "+objectCode);
			System.out.println("ObEso:computeOtuTiming:otu name              = "+objectCode);
			System.out.println("ObEso:computeOtuTiming:otu Hash              = "+this.hashCode());
			if (associatedGraphicalObject != null)
				System.out.println("ObEso:computeOtuTiming:otu-Box Hash          = "+associatedGraphicalObject.hashCode());
			System.out.println("ObEso:computeOtuTiming:otuStart_lstSec       = "+otuStart_lstSec+" "+TimeConversion.convertSecToFormattedHMS(otuStart_lstSec));
			System.out.println("ObEso:computeOtuTiming:otuDuration_utcSec    = "+otuDuration_utcSec+" "+TimeConversion.convertSecToFormattedHMS(otuDuration_utcSec));

			System.out.println("ObEso:computeOtuTiming:otuStartObs_lstSec    = "+otuStartObs_lstSec+" "+TimeConversion.convertSecToFormattedHMS(otuStartObs_lstSec));
			System.out.println("ObEso:computeOtuTiming:otuMiddleObs_lstSec   = "+otuMiddleObs_lstSec+" "+TimeConversion.convertSecToFormattedHMS(otuMiddleObs_lstSec));
			System.out.println("ObEso:computeOtuTiming:otuEndObs_lstSec      = "+otuEndObs_lstSec+" "+TimeConversion.convertSecToFormattedHMS(otuEndObs_lstSec));
			System.out.println("ObEso:computeOtuTiming:otuDurationObs_lstSec = "+otuDurationObs_lstSec+" "+TimeConversion.convertSecToFormattedHMS(otuDurationObs_lstSec));
			System.out.println("ObEso:computeOtuTiming:otuDurationObs_utcSec = "+otuDurationObs_utcSec+" "+TimeConversion.convertSecToFormattedHMS(otuDurationObs_utcSec));
		}
	}

	@Override
	public String getToolTip() {
		String tip = "<HTML><strong>"+objectCode+"<BR>"+
				instrumentMode.toString()+"<BR>"+instrumentSetup.toString() +
				"</strong><HR>";

		if (getOtuEditorId() != null) {
			tip += "<strong>Unselectable"+", currently"+"</strong><BR>";
			tip += "<strong>"+"in Editing Mode"+"</strong><HR>";
		}
		
		if (isReferenceForCloning()) {
			tip += "<strong>"+"Choosen As Reference"+"</strong><HR>";	
		}			
		
		// The counts are recomputed on every tooltip request, so they always match the current
		// tplList.
		computeNbOfTemplate();
	    
		if (numberOfAcquisition > 0)	tip += numberOfAcquisition + " x acquisition <br>";
		if (numberOfFirstPhotometry > 0)	tip += numberOfFirstPhotometry + " x photometry <br>";
		if (numberOfTarget > 0)	tip += numberOfTarget + " x target <br>";
		if (numberOfGroupTargetSky > 0)	tip += numberOfGroupTargetSky + " x group target+sky <br>";
		if (numberOfLastPhotometry > 0)	tip += numberOfLastPhotometry + " x photometry <br>";

		return tip;
	}
	
	private void computeNbOfTemplate() {
		
		boolean firstPhotometry = true;
		
		numberOfAcquisition = 0;
		numberOfFirstPhotometry = 0;
		numberOfTarget = 0;
		numberOfGroupTargetSky = 0;
		numberOfLastPhotometry = 0;
		
		Iterator<TemplateEso> itTl = tplList.iterator();
		while (itTl.hasNext()) {
			TemplateEso tpl = itTl.next();
			// Every template must be a TemplateEsoNaco, or the cast throws.
			EnumTemplateType templateType = ((TemplateEsoNaco)tpl).getEnumTemplateType();
			
		    switch (templateType) {
		    case SatPSF_acq:	numberOfAcquisition++; 				break;
		    case AGPM_acq:		numberOfAcquisition++; 				break;
		    
		    // Photometry before the first target or sky template counts as first photometry, and
		    // photometry after it counts as last photometry.
		    case SatPSF_phot:	if (firstPhotometry) 
		    						numberOfFirstPhotometry++;
		    					else 
		    						numberOfLastPhotometry++;		 	break;
		    case AGPM_phot:		if (firstPhotometry) 
									numberOfFirstPhotometry++;
									else 
		    							numberOfLastPhotometry++;				break;

			case SatPSF_targ:	numberOfTarget++;
								firstPhotometry = false;			 	break;
		    
		    case AGPM_targ:		numberOfGroupTargetSky++;
		    					firstPhotometry = false;			 	break;
		    case AGPM_sky:		numberOfGroupTargetSky++;
		    					firstPhotometry = false;				break;

			default: break;
		    }
		}
		// a group is one target plus one sky template
		numberOfGroupTargetSky = numberOfGroupTargetSky / 2;
	}
}
