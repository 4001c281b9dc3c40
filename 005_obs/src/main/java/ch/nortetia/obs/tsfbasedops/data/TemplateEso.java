/*
 * Abstract base for scheduler templates that pairs a TsfNodeTemplate tree map with a per-column
 * string map and a set of observation constraints. Parameter values sit in the tree map as
 * CRTVALUE entries: plain parameters under "param", the automatic ETC switch under "automaticEtc"
 * and constraint limits under "constraints". Getters fall back to defaults, and setters log path
 * errors as BUG messages instead of throwing. Subclasses supply exposure durations, overheads and
 * the DIT/NDIT/NEXPO setters. computeBeginMiddleEndDurationOfExposureLst must run before the LST
 * getters report anything but 0.
 */
package ch.nortetia.obs.tsfbasedops.data;

import ch.nortetia.obs.otutsfeditor.swing.EnumTplType;
import ch.nortetia.obs.otutsfeditor.swing.TsfNodeTemplate;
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

import com.rits.cloning.Cloner;

import java.util.HashMap;
import java.util.Iterator;

public abstract class TemplateEso extends TsfNodeTemplate implements SchedulerTpl, FieldRotationTpl, SmearingTpl,
		FieldRotationRateTpl, ParallacticAngleTpl {

	/**
	 * Written only by computeBeginMiddleEndDurationOfExposureLst; until then all three are 0, and
	 * so is getExposureDuration_lstSec.
	 */
	private int exposureStart_lstSec;
	private int exposureMiddle_lstSec;
	private int exposureEnd_lstSec;

	/**
	 * Derived from the type string in init(); the no-argument constructor never calls init, so
	 * both stay false there.
	 */
	private boolean anAcquisitionTemplate;
	private boolean aScienceTemplate;

	private ObsConstraints obsConstraints = new ObsConstraints();
	private HashMap<EnumColumnNames, String> dataMap = new HashMap<EnumColumnNames, String>();

	public TemplateEso() {
	}

	public TemplateEso(String mode, String type, String tplName, MyTreeMap tplTreeMap,
			HashMap<EnumColumnNames, String> dataMap) {
		super(mode, type, tplName, tplTreeMap);
		this.dataMap = dataMap;
		init();
	}

	/**
	 * Copies mode, type, name and tree map into the parent constructor, then carries over the
	 * source node's status, which that constructor is not given.
	 */
	public TemplateEso(TsfNodeTemplate tsfNodeTemplate, HashMap<EnumColumnNames, String> dataMap) {
		super(tsfNodeTemplate.getMode(), tsfNodeTemplate.getType(), tsfNodeTemplate.getTplName(),
				tsfNodeTemplate.getTplTreeMap());
		this.dataMap = dataMap;
		init();
		this.setStatus(tsfNodeTemplate.getStatus());
	}

	private void init() {
		anAcquisitionTemplate = this.getType().equals(EnumTplType.acquisition.toString());
		aScienceTemplate = this.getType().equals(EnumTplType.science.toString());
	}

	@Override
	public TemplateEso clone() {
		// Cloner.deepClone copies the whole object graph, so the copy's tree map, data map and
		// constraints can change without affecting this template.
		Cloner cloner = new Cloner();
		return cloner.deepClone(this);
	}

	// area for abstract methods

	public abstract TemplateEso getNewInstanceTemplateEso(String mode, String type, String tplName,
			MyTreeMap tplTreeMap, HashMap<EnumColumnNames, String> dataMap);

	public abstract TemplateEso getNewInstanceTemplateEso(TsfNodeTemplate tsfNodeTemplate,
			HashMap<EnumColumnNames, String> dataMap);

	public abstract boolean setNdit(String ndit_str, int opsSpecificMode);

	public abstract boolean setDit(String dit_str, int opsSpecificMode);

	public abstract boolean setNexpo(String nexpo_str, int opsSpecificMode);

	// exposure time determination
	public abstract void computeExposureTime_utcSec();

	public abstract void computeAndAdjustExposureTime_utcSec(RaDecCoordinates raDecCoordinates, int start_lstSec);

	public abstract int getExposureDuration_utcSec();

	public abstract int getExposureDurationSecondaryInstrument_utcSec();

	public abstract int getPreOverHead();

	public abstract int getPostOverHead();

	// end area for abstract methods

	public void computeBeginMiddleEndDurationOfExposureLst(double exposureStartTime_lstSec) {
		// Fractional seconds are truncated: start 1000.7 becomes 1000, and if the duration
		// converts to 600 LST seconds, end is 1600 and middle is (1000 + 1600) / 2 = 1300. With an
		// end of 1601, the middle of 1300.5 truncates to 1300.
		this.exposureStart_lstSec = (int) exposureStartTime_lstSec;
		this.exposureEnd_lstSec = (int) (exposureStart_lstSec
				+ AstronomicalData.convertUtcSecToLstSec(getExposureDuration_utcSec()));
		this.exposureMiddle_lstSec = (int) ((exposureStart_lstSec + exposureEnd_lstSec) / 2d);
	}

	// getter and setter for the OBs

	public String getCurrentValue(String param, String defaultValue) {
		// The default is returned when the parameter has no node, when the node has no CRTVALUE,
		// or when CRTVALUE holds the marker "NODEFAULT"; e.g. CRTVALUE "NODEFAULT" with default
		// "5" gives "5".
		String returnValue = defaultValue;
		MyTreeMap subTsf = (MyTreeMap) this.getTplTreeMap().get("param");
		MyTreeMap tm = (MyTreeMap) subTsf.get(param);
		if (tm == null)
			return returnValue;
		if (tm.containsKey("CRTVALUE")) {
			returnValue = (String) tm.get("CRTVALUE");
			if (returnValue.equals("NODEFAULT")) {
				returnValue = defaultValue;
			}
		}
		return returnValue;
	}

	public void setCurrentValue(String param, String value) {
		try {
			MyTreeMap subTsf = (MyTreeMap) this.getTplTreeMap().get("param");
			// Creates the parameter node if it is absent, then stores value as its CRTVALUE.
			subTsf.addTreeMapAndCreateParentKeyContent(param, "CRTVALUE", value);
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
					"Bad TreeMapPath in TemplateEso.setCurrentValueInTreeMap(): Path=" + e.getTreeMapPath()
							+ " illegal element=" + e.getElementPath());
			e.printStackTrace();
		}
	}

	public boolean existsCurrentValue(String param) {
		MyTreeMap subTsf = (MyTreeMap) this.getTplTreeMap().get("param");
		// Matches by suffix rather than by exact key, so the first key in iteration order that
		// ends with param decides the result.
		Iterator iterator = subTsf.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			if (key.endsWith(param)) {
				MyTreeMap tm = (MyTreeMap) subTsf.get(key);
				return tm.containsKey("CRTVALUE");
			}
		}
		return false;
	}

	// end of getter and setter for the OBs

	// for DataMap
	public String getDataMapValue(EnumColumnNames enumColumnNames) {
		// Null and whitespace-only entries both count as missing and yield the column's default
		// content.
		String content = this.dataMap.get(enumColumnNames);
		if (content == null || content.trim().isEmpty())
			content = enumColumnNames.getDefaultContent();
		return content;
	}

	// getter and setter

	public TsfNodeTemplate getTsfNodeTemplate() {
		return this;
	}

	// compute the status of a template from the content of the TreeMap

	public void computeStatus() {

		MyTreeMap subTsf = (MyTreeMap) this.getTplTreeMap().get("param");

		// Status starts at 0 and becomes 2 at the first parameter whose CRTVALUE is "NODEFAULT",
		// which also ends the loop. A key with an illegal path is logged and skipped, so later
		// keys are still checked.
		this.setStatus(0);
		for (String key : subTsf.keySet()) {
			try {
				String content = subTsf.getContent(key, "CRTVALUE");
				if (content.equals("NODEFAULT")) {
					this.setStatus(2);
					break;
				}
			} catch (ExceptionIllegalTreeMapPath e) {
				LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
						"Bad TreeMapPath in TemplateEso.computeStatus(): Path=" + e.getTreeMapPath()
								+ " illegal element=" + e.getElementPath());
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean isNexpoAutomaticMode() {
		// Only science templates read the ETC switch; every other type reports false without
		// touching the tree map.
		if (!isAScienceTemplate())
			return false;

		try {
			MyTreeMap myTreeMap = (MyTreeMap) getTplTreeMap().get("automaticEtc");
			String automaticEtc = myTreeMap.getContent("ETC.ACTIV", "CRTVALUE");
			// Any value starting with T in either case counts as on, so "true" and "TRUE" give
			// true while "false" gives false; this reads back the text that setNexpoAutomaticMode
			// writes.
			return automaticEtc.toUpperCase().startsWith("T");
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
					"Bad TreeMapPath in TemplateEso.isNexpoAutomaticMode(): Path=" + e.getTreeMapPath()
							+ " illegal element=" + e.getElementPath());
			e.printStackTrace();
		}
		return false;
	}
	
	public void setNexpoAutomaticMode(boolean automaticMode) {
		if (!isAScienceTemplate())
			return;
		
		try {
			MyTreeMap myTreeMap = (MyTreeMap) getTplTreeMap().get("automaticEtc");
			// automaticMode + "" stores "true" or "false".
			myTreeMap.addTreeMapKeyContent("ETC.ACTIV", "CRTVALUE", automaticMode+"");
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
					"Bad TreeMapPath in TemplateEso.setNexpoAutomaticMode(): Path=" + e.getTreeMapPath()
							+ " illegal element=" + e.getElementPath());
			e.printStackTrace();
		}
	}

	public double getParallacticAngleMin_deg() {
		final double defaultValue = 0;  // 0 means that the field constraint is ignored in the scheduler calculation
		// Non-science templates, the "IGNORE" marker, unparsable text and bad tree paths all give
		// 0; "12.5" returns 12.5, while "abc" prints the NumberFormatException and returns 0.
		if (!isAScienceTemplate())
			return defaultValue;
		
		try {
			MyTreeMap myTreeMap = (MyTreeMap) getTplTreeMap().get("constraints");
			String constraintFovRotMin_deg = myTreeMap.getContent(EnumConstraints.PARALLACTIC_ANG_MIN.getAssociatedNameInTsf(), "CRTVALUE");
			if (constraintFovRotMin_deg.equals("IGNORE")) {
				return defaultValue;
			} else {
				return Double.valueOf(constraintFovRotMin_deg);
			}			 
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
					"Bad TreeMapPath in TemplateEso.getParallacticAngleMin_deg(): Path=" + e.getTreeMapPath()
							+ " illegal element=" + e.getElementPath());
			e.printStackTrace();
		}
		return defaultValue;
	}

	public void setParallacticAngleMin_deg(int constraintFovRotMin) {
		try {
			MyTreeMap myTreeMap = (MyTreeMap) getTplTreeMap().get("constraints");
			// Unlike the getter, this has no science-template check and writes under a literal key
			// rather than going through EnumConstraints; the int is stored as decimal text, e.g.
			// 30 becomes "30".
			myTreeMap.addTreeMapKeyContent("CONSTRAINT.PARALLACTIC.ANGLE.MIN", "CRTVALUE", constraintFovRotMin + "");
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
					"Bad TreeMapPath in TemplateEso.setParallacticAngleMin_deg(): Path=" + e.getTreeMapPath()
							+ " illegal element=" + e.getElementPath());
			e.printStackTrace();
		}
	}

	@Override
	public String getTplName() {
		return super.getTplName();
	}

	public String getTplType() {
		return super.getType();
	}

	// getter & setter for exposure duration lst

	@Override
	public int getExposureDuration_lstSec() {
		// Taken from the stored end and start, so it includes the LST conversion and truncation
		// done in computeBeginMiddleEndDurationOfExposureLst rather than the subclass's UTC
		// duration.
		return exposureEnd_lstSec - exposureStart_lstSec;
	}

	@Override
	public int getExposureStart_lstSec() {
		return exposureStart_lstSec;
	}

	public int getExposureMiddle_lstSec() {
		return exposureMiddle_lstSec;
	}

	@Override
	public int getExposureEnd_lstSec() {
		return exposureEnd_lstSec;
	}

	@Override
	public boolean isAnAcquisitionTemplate() {
		return anAcquisitionTemplate;
	}

	@Override
	public boolean isAScienceTemplate() {
		return aScienceTemplate;
	}

	@Override
	public boolean unrespectedConstraintsExist() {
		return obsConstraints.unrespectedConstraintsExist();
	}

	@Override
	public double getGlobalObsConstraint() {
		return obsConstraints.getGlobalConstraint();
	}

	public void setObsConstraint(EnumConstraints enumConstraints, double value) {
		obsConstraints.setObsConstraint(enumConstraints, value);
	}

	public double getObsConstraint(EnumConstraints enumConstraints) {
		return obsConstraints.getObsConstraint(enumConstraints);
	}

	public static void showTrace(String label) {
		// A Throwable that is never thrown captures the current call stack; its first frame is
		// showTrace itself.
		Throwable t = new Throwable();
		StackTraceElement[] traces = t.getStackTrace();

		System.out.println("+--------STACK----" + label + "--------------------------------------+");
		for (int i = 0; i < traces.length; i++) {
			// Frames whose text begins with "java" are skipped, which drops both java.* and
			// javax.* classes.
			if (!traces[i].toString().startsWith("java"))
				System.out.println("| " + traces[i]);
		}
		System.out.println("+---END--STACK------------------------------------------+");
	}

}
