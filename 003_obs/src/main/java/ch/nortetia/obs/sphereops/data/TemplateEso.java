/*
 * Represents one observation template whose settings live in a tree map, under "param",
 * "constraints" and "automaticEtc" nodes, each value held as a CRTVALUE entry. It also computes
 * the template's timing for the scheduling, field-rotation, smearing, rotation-rate and
 * parallactic-angle interfaces it implements. setNdit, setDit and setNexpo map a timing mode to a
 * parameter key and write through setCurrentValue, and getCurrentValue reads values back. The
 * exposure computations first derive one IRDIS and one IFS exposure length from DIT, NDIT, readout
 * constants and the dither pattern, optionally recompute NEXPO, then multiply by NEXPO.
 * computeBeginMiddleEndDurationOfExposureLst must run after that to fill the LST start, middle and
 * end fields. Constraint values and column data are kept in separate fields beside the tree map.
 */
package ch.nortetia.obs.sphereops.data;

import ch.nortetia.obs.otutsfeditor.swing.EnumTplType;
import ch.nortetia.obs.otutsfeditor.swing.TsfNodeTemplate;
import ch.nortetia.obs.skops.astro.AstroLibSkops;
import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.fieldRotationRateWidget.FieldRotationRateTpl;
import ch.nortetia.obs.skops.fieldRotationWidget.FieldRotationTpl;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.myTreeMap.ExceptionIllegalTreeMapPath;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;
import ch.nortetia.obs.skops.parallacticAngleWidget.ParallacticAngleTpl;
import ch.nortetia.obs.skops.scheduler.SchedulerTpl;
import ch.nortetia.obs.skops.smearingWidget.SmearingTpl;
import ch.nortetia.obs.skops.util.RaDecCoordinates;
import ch.nortetia.obs.tsfbasedops.constraints.EnumConstraints;
import ch.nortetia.obs.tsfbasedops.constraints.ObsConstraints;
import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;
import ch.nortetia.obs.sphereops.main.OverHeadDefinitions;
import ch.nortetia.obs.sphereops.main.SphereConstantsAndParams;

import com.rits.cloning.Cloner;

import java.util.HashMap;
import java.util.Iterator;

public class TemplateEso extends ch.nortetia.obs.tsfbasedops.data.TemplateEso implements SchedulerTpl,FieldRotationTpl,SmearingTpl,FieldRotationRateTpl,ParallacticAngleTpl
{
	
	/**
	 * Holds the constraint values; unrespectedConstraintsExist, getGlobalObsConstraint and the
	 * get/set constraint methods all delegate to it.
	 */
	public ObsConstraints obsConstraints = new ObsConstraints();
	/**
	 * Column values read by getValue; a null or blank entry falls back to the column's default
	 * content.
	 */
	public HashMap<EnumColumnNames,String> dataMap = new HashMap<EnumColumnNames,String>();
	/**
	 * exposureStart_lstSec is trivially the LST of observation (as we are using the definition
	 * of an observation that includes pre-overhead and post-overhead for this class)
	 */
	private int exposureStart_lstSec;
	/**
	 * Truncated mean of the start and end LST, set only by
	 * computeBeginMiddleEndDurationOfExposureLst.
	 */
	private int exposureMiddle_lstSec;
	private int exposureEnd_lstSec;
	/**
	 * IRDIS total: the one-exposure length times SEQ.IRDIS.NEXPO, or a fixed 900 s for acquisition
	 * templates. getExposureDuration_utcSec reports it as the primary duration.
	 */
	private int irdisExposureDuration_utcSec; 
	private int irdisOneExpoDuration_utcSec; // duration of one expo (=jitter) 
	private int ifsExposureDuration_utcSec; // exposureDuration based on IFS
	private int ifsOneExpoDuration_utcSec; // duration of one expo (=jitter) based on IFS
	/**
	 * The DIT and NDIT fields cache the values last parsed by the one-exposure computations and
	 * are read only inside them.
	 */
	private double ditIrdis;
	private int nditIrdis;
	private double ditIfs;
	private int nditIfs;
	/**
	 * Last IFS NEXPO derived from the IRDIS total, set by the automatic or the minimum-time
	 * adjustment.
	 */
	private int nexpoIfs;
	/**
	 * Both flags are fixed once by init from the template type; the no-argument constructor leaves
	 * both false.
	 */
	private boolean anAcquisitionTemplate;
	private boolean aScienceTemplate;
	private String objectCode;
	
	/**
	 * init runs after the super constructor, which receives the type that init reads through
	 * getType().
	 */
	public TemplateEso(String objectCode, String mode, String type, String tplName, MyTreeMap tplTreeMap)
	{
		super(mode, type, tplName, tplTreeMap, null);
		this.objectCode = objectCode;
		init();
	}	

	public TemplateEso(TsfNodeTemplate tsfNodeTemplate, String objectCode)
	{
		super(tsfNodeTemplate.getMode(),tsfNodeTemplate.getType(),tsfNodeTemplate.getTplName(),tsfNodeTemplate.getTplTreeMap(), null);
		// copy tsf parts of the node (not the constraints info)
		this.objectCode = objectCode;
		init();
		setStatus(tsfNodeTemplate.getStatus()); // we copy the status once all the tsf has been set
	}

	private void init()
	{
		// The comparison is exact against the enum names, so a type matching neither leaves both
		// flags false, and the template takes the non-acquisition timing path.
		anAcquisitionTemplate = getType().equals(EnumTplType.acquisition.toString());
		aScienceTemplate = getType().equals(EnumTplType.science.toString());
	}

	
	/**
	 * Deep clone done with the CLONER package.
	 */
	@Override
	public TemplateEso clone()
	{
		// Cloner copies the whole object graph, so the clone has its own tree map, constraints and
		// data map, and edits to it do not reach this object.
		Cloner cloner=new Cloner();
		return cloner.deepClone(this);
	}

	   
	/**
	 * Returns the default when the param node is missing, or when it exists without a CRTVALUE
	 * entry (printing a notice in that case). The "param" node itself must exist, or the lookup
	 * below throws a NullPointerException.
	 */
	public String getCurrentValue(String param, String returnDefaultValue)   
	{
		MyTreeMap tm;
		MyTreeMap subTsf=(MyTreeMap) getTplTreeMap().get("param");
		tm = (MyTreeMap)(subTsf.get(param));
		if (tm == null)
			return returnDefaultValue;

		if (tm.containsKey("CRTVALUE"))
			returnDefaultValue = (String)(tm.get("CRTVALUE"));
		else
			System.out.println("No CRTVALUE, return <returnDefaultValue>");

		return returnDefaultValue;
	}
	   
	public void setCurrentValue(String param, String value)
	{
		try {
			MyTreeMap subTsf=(MyTreeMap) getTplTreeMap().get("param");
			// Path errors are logged as BUG and not rethrown, so callers get no sign that the
			// write failed.
			subTsf.addTreeMapAndCreateParentKeyContent(param, "CRTVALUE", value);
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,"Bad TreeMapPath in TemplateEso.setCurrentValueInTreeMap(): Path="+e.getTreeMapPath()+" illegal element="+e.getElementPath());
			e.printStackTrace();
		}
	}
	
	public boolean existsCurrentValue(String param)
	{
		MyTreeMap subTsf=(MyTreeMap) getTplTreeMap().get("param");
		// Keys are matched by suffix, so "NDIT" matches "DET.IRDIS.NDIT". When several keys match,
		// the result depends on the key set's iteration order.
		Iterator iterator = subTsf.keySet().iterator();
		String key;
		while (iterator.hasNext())
		{
			key = (String)iterator.next();
			if (key.endsWith(param))
			{
				// only the first matching key is checked
				MyTreeMap tm;
				tm = (MyTreeMap)(subTsf.get(key));
				return tm.containsKey("CRTVALUE");
			}
		}
		return false;
		
	}
	   
	/**
	 * Maps each timing mode to its NDIT key; the string is stored as given, without parsing.
	 */
	public void setNdit(String ndit_str, EnumTimingMode timingMode)
	{
		switch (timingMode)
		{
		case irdis : 
			setCurrentValue("DET.IRDIS.NDIT", ndit_str);
			break;
				
		case ifs : 
			setCurrentValue("DET.IFS.NDIT", ndit_str);
			break;
			
		case irdis_starcenter :
			setCurrentValue("SEQ.IRDIS.NDIT.STARCENTER", ndit_str);
			break;
		case ifs_starcenter : 
			setCurrentValue("SEQ.IFS.NDIT.STARCENTER", ndit_str);
			break;
			
		case irdis_sky :
			setCurrentValue("SEQ.IRDIS.NDIT.SKY", ndit_str);
			break;
		case ifs_sky : 
			setCurrentValue("SEQ.IFS.NDIT.SKY", ndit_str);
			break;
			
		case irdis_flux : 
			setCurrentValue("SEQ.IRDIS.NDIT.FLUX", ndit_str);
			break;
		case ifs_flux :
			setCurrentValue("SEQ.IFS.NDIT.FLUX", ndit_str);
			break;
			
		// For the undefined mode the key depends on the template mode; modes other than irdifs,
		// ifs and zimpol write nothing.
		case undefined : 
			if (getMode().equals("irdifs"))
			{
				MyTreeMap subTsf=(MyTreeMap) getTplTreeMap().get("param");
				// Whether DET.NDIT is present decides between the two keys.
				if (subTsf.containsKey("DET.NDIT")) // background tpl
					setCurrentValue("DET.NDIT", ndit_str);
				else
					setCurrentValue("DET.IFS.NDIT", ndit_str); // transfer fct tpl
			}
			else if (getMode().equals("ifs"))
				setCurrentValue("DET.IFS.NDIT", ndit_str);
			else if (getMode().equals("zimpol"))
				setCurrentValue("DET.ZIMPOL.NDIT", ndit_str);
			break;
			
		default :
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,"Bad code here");
			showTrace("setNdit");
			break;
		}
	}
	   
	/**
	 * Same mapping as setNdit but for DIT keys. In irdifs mode without DET.DIT, the value goes to
	 * DET.IRDIS.DIT rather than to an IFS key.
	 */
	public void setDit(String dit_str, EnumTimingMode timingMode)
	{
		switch (timingMode)
		{
		case irdis : 
			setCurrentValue("DET.IRDIS.DIT", dit_str);
			break;
				
		case ifs : 
			setCurrentValue("DET.IFS.DIT", dit_str);
			break;
			
		case irdis_starcenter :
			setCurrentValue("SEQ.IRDIS.DIT.STARCENTER", dit_str);
			break;
		case ifs_starcenter : 
			setCurrentValue("SEQ.IFS.DIT.STARCENTER", dit_str);
			break;
			
		case irdis_sky :
			setCurrentValue("SEQ.IRDIS.DIT.SKY", dit_str);
			break;
		case ifs_sky : 
			setCurrentValue("SEQ.IFS.DIT.SKY", dit_str);
			break;
			
		case irdis_flux : 
			setCurrentValue("SEQ.IRDIS.DIT.FLUX", dit_str);
			break;
		case ifs_flux :
			setCurrentValue("SEQ.IFS.DIT.FLUX", dit_str);
			break;
			
		case undefined : 
			if (getMode().equals("irdifs"))
			{
				MyTreeMap subTsf=(MyTreeMap) getTplTreeMap().get("param");
				if (subTsf.containsKey("DET.DIT")) // background tpl
					setCurrentValue("DET.DIT", dit_str);
				else
					setCurrentValue("DET.IRDIS.DIT", dit_str); // transfer fct tpl
			}
			else if (getMode().equals("ifs"))
				setCurrentValue("DET.IFS.DIT", dit_str);
			else if (getMode().equals("zimpol"))
				setCurrentValue("DET.ZIMPOL.DIT", dit_str);
			break;
			
		default :
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,"Bad code here");
			showTrace("setNdit");
			break;
		}
	}
	
	/**
	 * Starcenter and sky modes have no NEXPO key and write nothing; flux modes use the .FLUX keys.
	 */
	public void setNexpo(String nexpo_str, EnumTimingMode timingMode)
	{
		switch (timingMode)
		{
		case irdis : 
			setCurrentValue("SEQ.IRDIS.NEXPO", nexpo_str);
			break;
				
		case ifs : 
			setCurrentValue("SEQ.IFS.NEXPO", nexpo_str);
			break;
			
		case irdis_starcenter :
		case ifs_starcenter : 
		case irdis_sky :
		case ifs_sky : 
			break;
			
		case irdis_flux : 
			setCurrentValue("SEQ.IRDIS.NEXPO.FLUX", nexpo_str);
			break;
		case ifs_flux :
			setCurrentValue("SEQ.IFS.NEXPO.FLUX", nexpo_str);
			break;
			
		case undefined : 
			if (getMode().equals("irdifs"))
				setCurrentValue("SEQ.IRDIS.NEXPO", nexpo_str);
			else if (getMode().equals("ifs"))
				setCurrentValue("SEQ.IFS.NEXPO", nexpo_str);
			else if (getMode().equals("zimpol"))
				setCurrentValue("SEQ.ZIMPOL.NEXPO", nexpo_str);
			break;
			
		default :
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,"Bad code here");
			showTrace("setNdit");
			break;
		}
	}
	
	public void computeBeginMiddleEndDurationOfExposureLst(double exposureStartTime_lstSec)
	{
		// Start is truncated to whole seconds, and the end adds the IRDIS total converted to LST
		// seconds. An exposure computation must have run first, or a zero or stale duration is
		// converted.
		exposureStart_lstSec = (int)exposureStartTime_lstSec;
		exposureEnd_lstSec = (int)(exposureStart_lstSec+AstronomicalData.convertUtcSecToLstSec(irdisExposureDuration_utcSec));
		// Example: start 1000 and end 1101 give 2101/2. = 1050.5, truncated to 1050.
		exposureMiddle_lstSec = (int) ((exposureStart_lstSec+exposureEnd_lstSec)/2.);
	}
	

	/**
	 * Acquisition templates get a fixed 900 s, skip NEXPO handling and leave the IFS total
	 * unchanged. Otherwise the one-exposure lengths must be computed first, because both NEXPO
	 * adjustments read them.
	 */
	public void computeAndAdjustExposureTime_utcSec(Coordinates coordinates, int start_lstSec, int texpoMin_s, int texpoMax_s)
	{
		if (isAnAcquisitionTemplate())
		{
			irdisExposureDuration_utcSec = 15 * 60;
			irdisOneExpoDuration_utcSec = irdisExposureDuration_utcSec;
		}
		else
		{
			computeIrdisOneExposureTime_utcSec();
			computeIfsOneExposureTime_utcSec();
			// Automatic NEXPO runs before the minimum check, so the minimum can only raise the
			// count chosen automatically.
			if (isNexpoAutomaticMode()) // usefull only for science templates
			{
					computeNexpoIrdisAutomatic(coordinates, start_lstSec, texpoMax_s);
			}
			if (isAScienceTemplate())
				computeNexpoIrdisAccordingTexpMini(texpoMin_s);
			
			// NEXPO is read again from the tree map because the adjustments store their results
			// there; a missing value counts as 1.
			int nexpoIrdis = Integer.valueOf(getCurrentValue("SEQ.IRDIS.NEXPO", "1"));
			irdisExposureDuration_utcSec =  irdisOneExpoDuration_utcSec*nexpoIrdis;
			ifsExposureDuration_utcSec =  ifsOneExpoDuration_utcSec*Integer.valueOf(getCurrentValue("SEQ.IFS.NEXPO", "1"));
		}
	}
	
	/**
	 * Same as the adjusting variant but leaves NEXPO as stored. For example, a 13 s exposure with
	 * NEXPO 4 gives a 52 s IRDIS total.
	 */
	public void computeExposureTime_utcSec()
	{
		if (isAnAcquisitionTemplate())
		{
			irdisExposureDuration_utcSec = 15 * 60;
			irdisOneExpoDuration_utcSec = irdisExposureDuration_utcSec;
		}
		else
		{
			computeIrdisOneExposureTime_utcSec();
			computeIfsOneExposureTime_utcSec();
			int nexpoIrdis = Integer.valueOf(getCurrentValue("SEQ.IRDIS.NEXPO", "1"));
			irdisExposureDuration_utcSec =  irdisOneExpoDuration_utcSec*nexpoIrdis;
			ifsExposureDuration_utcSec =  ifsOneExpoDuration_utcSec*Integer.valueOf(getCurrentValue("SEQ.IFS.NEXPO", "1"));
		}
	}
		
	public void computeNexpoIrdisAutomatic(Coordinates coordinates, int start_lstSec, double exposureTimeMaximun_utc_sec)
	{
		// The computation receives the site latitude in radians, right ascension converted from
		// hours to seconds, declination in radians, the start LST, the one-exposure length, the
		// maximum time and the minimum parallactic angle.
		int nexpoIrdis = AstroLibSkops.computeNexpo(Math.toRadians(SphereConstantsAndParams.getLatitude_deg()),
													coordinates.getAlpha_hour()*3600.,
													coordinates.getDelta_radian(),
													start_lstSec, irdisOneExpoDuration_utcSec,exposureTimeMaximun_utc_sec,
													getParallacticAngleMin_deg());
		setNexpo(""+nexpoIrdis, EnumTimingMode.irdis);
		// The IFS NEXPO is the number of IFS exposures that fit in the IRDIS total, truncated. A
		// 55 s IRDIS exposure with NEXPO 2 gives 110 s, and with 13 s IFS exposures 110/13 = 8.
		// The IFS length must be nonzero here.
		nexpoIfs = (irdisOneExpoDuration_utcSec*nexpoIrdis)/ifsOneExpoDuration_utcSec; 
		setNexpo(""+nexpoIfs, EnumTimingMode.ifs);
	}

	public void computeNexpoIrdisAccordingTexpMini(double exposureTimeMinimum_utc_sec)
	{
		// When the current total already meets the minimum, nothing is written and the IFS NEXPO
		// keeps its value.
		int nexpoIrdis = Integer.valueOf(getCurrentValue("SEQ.IRDIS.NEXPO", "1"));
		irdisExposureDuration_utcSec =  irdisOneExpoDuration_utcSec*nexpoIrdis;
		if (irdisExposureDuration_utcSec < exposureTimeMinimum_utc_sec)
		{
			LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.INFO,"NEXPO ajusted in "+getTplName()+"; before IRDIS="+nexpoIrdis+"  IFS="+getCurrentValue("SEQ.IFS.NEXPO","1"));
			// Raises NEXPO so the total reaches the minimum, rounding up. With 13 s per
			// exposure, NEXPO=2 (26 s) and a 100 s minimum: ceil(100/13) = 8, giving 104 s.
			nexpoIrdis = (int)Math.ceil(exposureTimeMinimum_utc_sec/irdisOneExpoDuration_utcSec);
			irdisExposureDuration_utcSec =  irdisOneExpoDuration_utcSec*nexpoIrdis;
			setNexpo(""+nexpoIrdis, EnumTimingMode.irdis);
			// Integer division truncates. The IFS count is whatever fits in the IRDIS total, e.g.
			// 104/13 = 8.
			nexpoIfs = irdisExposureDuration_utcSec/ifsOneExpoDuration_utcSec; 
			setNexpo(""+nexpoIfs, EnumTimingMode.ifs);
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.INFO,"NEXPO ajusted in "+getTplName()+"; after  IRDIS="+nexpoIrdis+"  IFS="+nexpoIfs);
		}		
	}
	
	/**
	 * One IRDIS exposure is start + NDIT*(reset + DIT delay + readout + DIT) + expose, truncated,
	 * then scaled by the dither positions with 1.77 s added per position. The defaults DIT 10 and
	 * NDIT 1 give 0.3 + 11.21154 + 1.1 = 12.61, stored as 12. A 1x1 pattern then gives 12 + 1.77,
	 * stored as 13.
	 */
	public int computeIrdisOneExposureTime_utcSec()
	{
		double readOutDither = 1.77;
		double readOutExpose = 1.1;
		double readOutStart = 0.;
		double readOutReset = 0.;
		double readOutROT = 0.;
		double readOutDITDelay = 0.;
		String str; 
		int readout; // readout mode selecting the timing constants below
		double threshold;
		String[] strBuf;
		int dither;

		
		str = getCurrentValue("SEQ.IFS.ROM.THRESH", "10000");
		threshold = Double.valueOf(str);
		
		str = getCurrentValue("DET.IRDIS.DIT", "10");
		ditIrdis = Double.valueOf(str);

		str = getCurrentValue("DET.IRDIS.NDIT", "1");
		nditIrdis = Integer.valueOf(str);
		
				
		// A DIT below the threshold selects mode 1, otherwise mode 3; with the default threshold
		// of 10000, any DIT below 10000 uses mode 1.
		if (ditIrdis < threshold)
			readout = 1;
		else
			readout = 3;

		switch (readout)
		{
		case 1 :
			readOutStart = 0.3;
			readOutReset = 0.0738;
			readOutROT = 0.83774;
			readOutDITDelay = 0.3;
			break;
		case 2 :
			readOutStart = 0.3;
			readOutReset = 0.0;
			readOutROT = 1.67139;
			readOutDITDelay = 0.;
			break;
		case 3 :
			readOutStart = 0.3;
			readOutReset = 0.;
			readOutROT = 0.837562;
			readOutDITDelay = 0.1;
			break;
		}
		// Truncation happens both before and after the dither scaling, so a fraction is lost at
		// each step.
		irdisOneExpoDuration_utcSec = (int)(readOutStart+ nditIrdis*(readOutReset+readOutDITDelay+readOutROT+ditIrdis)+readOutExpose);
		str = getCurrentValue("SEQ.IRDIS.DITH.PATTERN", "1x1");
		strBuf = str.split("x");
		// The pattern has the form "NxM" and gives N*M positions; "2x2" gives 12*4 + 4*1.77 =
		// 55.08, stored as 55. A pattern without "x" throws when the second part is read.
		dither = Integer.valueOf(strBuf[0]) * Integer.valueOf(strBuf[1]);
		irdisOneExpoDuration_utcSec = (int)(irdisOneExpoDuration_utcSec*dither+dither*readOutDither);
		return irdisOneExpoDuration_utcSec;
	}
	
	/**
	 * Same formula as IRDIS with IFS constants and no per-position dither time. The defaults DIT
	 * 10 and NDIT 1 give 0.3 + 11.92453 + 1.1 = 13.32, stored as 13, and a 2x2 pattern gives 52.
	 */
	public int computeIfsOneExposureTime_utcSec()
	{
		double readOutDither = 0.;
		double readOutExpose = 1.1;
		double readOutStart = 0.;
		double readOutReset = 0.;
		double readOutROT = 0.;
		double readOutDITDelay = 0.;
		String str; 
		int readout; // readout mode selecting the timing constants below
		double threshold;
		String[] strBuf;
		int dither;

		
		str = getCurrentValue("SEQ.IFS.ROM.THRESH", "10000");
		threshold = Double.valueOf(str);
		
		str = getCurrentValue("DET.IFS.DIT", "10");
		ditIfs = Double.valueOf(str);

		str = getCurrentValue("DET.IFS.NDIT", "1");
		nditIfs = Integer.valueOf(str);
		
				
		// The two modes differ only in the reset time: 0.0738 s below the threshold and 0 at or
		// above it.
		if (ditIfs < threshold)
			readout = 1;
		else
			readout = 2;

		switch (readout)
		{
		case 1 :
			readOutStart = 0.3;
			readOutReset = 0.0738;
			readOutROT = 1.65073;
			readOutDITDelay = 0.2;
			break;
		case 2 :
			readOutStart = 0.3;
			readOutReset = 0.;
			readOutROT = 1.65073;
			readOutDITDelay = 0.2;
			break;
		}
		ifsOneExpoDuration_utcSec = (int)(readOutStart+ nditIfs*(readOutReset+readOutDITDelay+readOutROT+ditIfs)+readOutExpose);
		str = getCurrentValue("SEQ.IFS.DITH.PATTERN", "1x1");
		strBuf = str.split("x");
		dither = Integer.valueOf(strBuf[0]) * Integer.valueOf(strBuf[1]);
		ifsOneExpoDuration_utcSec = (int)(ifsOneExpoDuration_utcSec*dither+dither*readOutDither);
		return ifsOneExpoDuration_utcSec;
	}
	
	public String getValue(EnumColumnNames enumColumnNames)
	{
		String content = dataMap.get(enumColumnNames);
		
		if(content == null) // columns with no data, use the default content of the column
			content=enumColumnNames.getDefaultContent();
		else if(content.trim().isEmpty())  // blank content in dataMap is replaced by the default content
			content=enumColumnNames.getDefaultContent();
			
		return content;
	}

	/**
	 * Returns this object itself, which is a TsfNodeTemplate through its superclass.
	 */
	public TsfNodeTemplate getTsfNodeTemplate()
	{
		return this;
	}
	
	public void computeStatus()
	{
		MyTreeMap subTsf=(MyTreeMap) getTplTreeMap().get("param");
		// Status starts at 0 and becomes 2 if any param's CRTVALUE equals "NODEFAULT"; once it is
		// 2, later keys do not lower it.
		setStatus(0);
		Iterator m = subTsf.keySet().iterator();
		while (m.hasNext())
		{
			String key = (String) m.next();
			try {
				if (subTsf.getContent(key, "CRTVALUE").equals("NODEFAULT"))
				{
					setStatus(2);
				}
			} catch (ExceptionIllegalTreeMapPath e) {
				LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,"Bad TreeMapPath in TemplateEso.computeStatus(): Path="+e.getTreeMapPath()+" illegal element="+e.getElementPath());
				e.printStackTrace();
			}
		}
	}
		
	@Override
	public boolean isNexpoAutomaticMode()
	{
		if (!isAScienceTemplate())
			return false;
		try {
			// Any CRTVALUE starting with T or t counts as on, so both "true" and "T" enable it. A
			// path error reads as off.
			return ((MyTreeMap)(getTplTreeMap().get("automaticEtc"))).getContent("ETC.ACTIV","CRTVALUE").toUpperCase().startsWith("T") ;
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,"Bad TreeMapPath in TemplateEso.isNexpoAutomaticMode(): Path="+e.getTreeMapPath()+" illegal element="+e.getElementPath());
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Writes "true" or "false", which the getter reads back as on or off; non-science templates
	 * are left unchanged.
	 */
	public void setNexpoAutomaticMode(boolean automaticMode)
	{
		if (!isAScienceTemplate())
			return ;
		try {
			((MyTreeMap)(getTplTreeMap().get("automaticEtc"))).addTreeMapKeyContent("ETC.ACTIV", "CRTVALUE", ""+automaticMode);
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,"Bad TreeMapPath in TemplateEso.setNexpoAutomaticMode(): Path="+e.getTreeMapPath()+" illegal element="+e.getElementPath());
			e.printStackTrace();
		}	
	}
	
	public double getParallacticAngleMin_deg()
	{
		String content;
		double defaultValue = 0.;
		if (!isAScienceTemplate())
			return defaultValue;
		
		try {
			// "IGNORE" and non-numeric values both give 0; only a path error is logged to the
			// message frame.
			content = ((MyTreeMap)(getTplTreeMap().get("constraints"))).getContent(EnumConstraints.PARALLACTIC_ANG_MIN.getAssociatedNameInTsf(),"CRTVALUE");
			if (content.equals("IGNORE"))
				return defaultValue; // means we do not care
			else
				return Double.valueOf(content);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,"Bad TreeMapPath in TemplateEso.getParallacticAngleMin_deg(): Path="+e.getTreeMapPath()+" illegal element="+e.getElementPath());
			e.printStackTrace();
		}

		return defaultValue;
	}
	
	/**
	 * Writes under a fixed key whatever the template type, while the getter returns 0 for
	 * non-science templates.
	 */
	public void setParallacticAngleMin_deg(int constraintFovRotMin)
	{
		try {
			((MyTreeMap)(getTplTreeMap().get("constraints"))).addTreeMapKeyContent("CONSTRAINT.PARALLACTIC.ANGLE.MIN", "CRTVALUE", constraintFovRotMin+"");
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,"Bad TreeMapPath in TemplateEso.setParallacticAngleMin_deg(): Path="+e.getTreeMapPath()+" illegal element="+e.getElementPath());
			e.printStackTrace();
		}
	}
	
	

    //it is the method providing the stack trace of the current thread
    public static void showTrace(String str){
        // A new Throwable captures the current stack. Frames whose text starts with "java" are
        // skipped, and the first frame printed is showTrace itself.
        Throwable t = new Throwable();
        StackTraceElement[] traces = t.getStackTrace();
        System.out.println("+--------STACK----"+str+"--------------------------------------+");
        for(int i=0;i<traces.length;i++){
            if(!traces[i].toString().startsWith("java")){
              System.out.println("| "+traces[i]);
            }
        }
        System.out.println("+---END--STACK------------------------------------------+");
    }
    
    
    // getters
	public int getIfsExposureDuration_utcSec()
	{
		return ifsExposureDuration_utcSec;
	}

	public int getIfsOneExpoDuration_utcSec()
	{
		return ifsOneExpoDuration_utcSec;
	}

	public double getIrdisOneExpoDuration_utcSec()
	{
		return irdisOneExpoDuration_utcSec;
	}

	public int getIrdisExposureDuration_utcSec()
	{
		return irdisExposureDuration_utcSec;
	}
    
	@Override
	public String getTplName() {
		return super.getTplName();
	}
	
	public String getTplType() {
		return getType();
	}
	
	/**
	 * @return the exposureDuration_lstSec
	 */
	@Override
	public int getExposureDuration_lstSec()
	{
		// Derived from the LST fields, so it is valid only after
		// computeBeginMiddleEndDurationOfExposureLst.
		return exposureEnd_lstSec-exposureStart_lstSec;
	}

	/**
	 * @return the exposureStart_lstSec
	 */
	@Override
	public int getExposureStart_lstSec()
	{
		return exposureStart_lstSec;
	}

	/**
	 * @return the exposureMiddle_lstSec
	 */
	public int getExposureMiddle_lstSec()
	{
		return exposureMiddle_lstSec;
	}

	/**
	 * @return the exposureEnd_lstSec
	 */
	@Override
	public int getExposureEnd_lstSec()
	{
		return exposureEnd_lstSec;
	}


	@Override
	public boolean unrespectedConstraintsExist()
	{
		return obsConstraints.unrespectedConstraintsExist();
	}

	@Override
	public double getGlobalObsConstraint()
	{
		return obsConstraints.getGlobalConstraint();
	}
	
    /**
	 * @return the anAcquisitionTemplate
	 */
	@Override
	public boolean isAnAcquisitionTemplate() //TODO use TEMPLATE NAME instead
	{
		return anAcquisitionTemplate;
	}
	

    /**
	 * @return the aScienceTemplate
	 */
	@Override
	public boolean isAScienceTemplate()  //TODO use TEMPLATE NAME instead
	{
		return aScienceTemplate;
	}

	/**
	 * Skips init, so both type flags stay false and objectCode stays null.
	 */
	public TemplateEso()
	{
	}

	@Override
	public TemplateEso getNewInstanceTemplateEso(String mode, String type, String tplName, MyTreeMap tplTreeMap, HashMap<EnumColumnNames, String> dataMap)
	{
		// The object code comes from the OBJECTCODE column; the given map is not stored in the new
		// instance's dataMap field.
		return new TemplateEso(dataMap.get(EnumColumnNames.OBJECTCODE), mode, type, tplName, tplTreeMap);
	}

	@Override
	public TemplateEso getNewInstanceTemplateEso(TsfNodeTemplate tsfNodeTemplate, HashMap<EnumColumnNames, String> dataMap)
	{
		return new TemplateEso(tsfNodeTemplate, dataMap.get(EnumColumnNames.OBJECTCODE));
	}

	@Override
	public boolean setNdit(String ndit_str, int timingMode)
	{
		// The int is used as an ordinal into EnumTimingMode.values(), so an out-of-range value
		// throws ArrayIndexOutOfBoundsException. The method returns true whatever was written.
		setNdit(ndit_str, EnumTimingMode.values()[timingMode]);
		return true;
	}

	@Override
	public boolean setDit(String dit_str, int timingMode)
	{
		setDit(dit_str, EnumTimingMode.values()[timingMode]);
		return true;
	}

	@Override
	public boolean setNexpo(String nexpo_str, int timingMode)
	{
		setNexpo(nexpo_str, EnumTimingMode.values()[timingMode]);
		return true;
	}

	@Override
	public void computeAndAdjustExposureTime_utcSec(RaDecCoordinates raDecCoordinates, int start_lstSec)
	{
		// The coordinates and start time are ignored, so this path never adjusts NEXPO.
		computeExposureTime_utcSec();
	}

	@Override
	public int getExposureDuration_utcSec()
	{
		return irdisExposureDuration_utcSec;
	}

	@Override
	public int getExposureDurationSecondaryInstrument_utcSec()
	{
		// The secondary duration is the IFS total, which acquisition templates do not update.
		return ifsExposureDuration_utcSec;
	}

	public int getPreOverHead()
	{
		// Overheads come from OverHeadDefinitions and are truncated to whole seconds.
		return (int)OverHeadDefinitions.getPreOverHead(this);
	}
	
	public int getPostOverHead()
	{
		return (int)OverHeadDefinitions.getPostOverHead(this);
	}
	
	
	public void setObsConstraint(EnumConstraints enumConstraints, double value)
	{
		obsConstraints.setObsConstraint(enumConstraints, value);
	}
	
	public double getObsConstraint(EnumConstraints enumConstraints)
	{
		return obsConstraints.getObsConstraint(enumConstraints);
	}
	
}
