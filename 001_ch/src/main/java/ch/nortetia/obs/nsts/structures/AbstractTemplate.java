/*
 * Base of the template tree nodes: keywords stored by name in insertion order drive both the
 * execution-time estimate and the TPL.NAME renaming, while the other fields hold scheduling times
 * and check results that callers set through setters. Subclasses differ only in clone, each
 * passing a fresh instance to copyInto, which clones the keywords and carries over the user
 * settings. Check results build up through addInformationMessage and addState until they are
 * cleared or reset.
 */
package ch.nortetia.obs.nsts.structures;

import ch.nortetia.obs.nsts.enums.CheckState;
import ch.nortetia.obs.nsts.enums.Constraint;
import ch.nortetia.obs.nsts.enums.Parameter;
import ch.nortetia.obs.nsts.enums.ProcessingState;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.structures.keywords.AbstractKeyword;
import ch.nortetia.obs.nsts.utils.Time;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * Tree node of a template, child of an observation bloc. Its keywords are kept in insertion order.
 *
 * The execution time is the fixed overhead of the template plus, for each of the NREP exposures,
 * the exposure time (TEXP) and the detector read-out time of the read mode.
 */
public abstract class AbstractTemplate extends DefaultMutableTreeTableNode {

	/**
	 * Keyword whose first configured value is kept as the pattern for setTplNameSuffix.
	 */
	private static final String TPL_NAME = "TPL.NAME";

	protected String name;
	protected double overhead;
	protected LinkedHashMap<String, AbstractKeyword> keywords;
	/**
	 * Stays null until a TPL.NAME keyword is added, and later TPL.NAME additions do not change it.
	 */
	protected String tplNameDefaultValue;

	protected double computedSnr;
	protected double airmass;
	protected double desiredSnr;
	protected String comment;
	protected Color displayedColor;

	/**
	 * One flag per Constraint, indexed by ordinal, so the array length follows the enum.
	 */
	protected boolean[] constraints;
	protected ArrayList<String> informationMessages;
	/**
	 * addState only raises this check result, while setState can also lower it.
	 */
	protected CheckState state;
	protected ProcessingState processingState;

	protected Calendar universalStartCalendar;
	protected Calendar universalEndCalendar;
	protected Calendar localStartCalendar;
	protected Calendar localEndCalendar;
	protected Time sideralStartTime;
	protected Time sideralEndTime;

	protected AbstractTemplate(String name, double overhead) {
		super();
		this.name = name;
		this.overhead = overhead;
		keywords = new LinkedHashMap<String, AbstractKeyword>();
		desiredSnr = 100.0;
		comment = "";
		displayedColor = Color.BLACK;
		constraints = new boolean[Constraint.values().length];
		// Every constraint starts switched on.
		reinitConstraints(true);
		informationMessages = new ArrayList<String>();
		state = CheckState.OK;
		processingState = ProcessingState.NOTSENT;
	}

	/**
	 * Copies the keywords one by one, so the copy can be edited without touching this template.
	 * Times, check results and the processing state are not copied.
	 */
	protected <T extends AbstractTemplate> T copyInto(T copy) {
		// Each keyword is cloned, so value changes on the copy stay off this template; name and
		// overhead come from the subclass constructor.
		for (AbstractKeyword keyword : keywords.values()) {
			copy.keywords.put(keyword.getName(), keyword.clone());
		}
		// Set directly because the keywords were put in the map without addKeyword, which would
		// otherwise have recorded it.
		copy.tplNameDefaultValue = tplNameDefaultValue;
		copy.desiredSnr = desiredSnr;
		copy.comment = comment;
		copy.displayedColor = displayedColor;
		copy.airmass = airmass;
		copy.computedSnr = computedSnr;
		return copy;
	}

	/**
	 * Each subclass returns its own type, built through copyInto.
	 */
	public abstract AbstractTemplate clone();

	public String getName() {
		return name;
	}

	public void addKeyword(AbstractKeyword newKeyword) {
		// A keyword with the same name replaces the earlier one but keeps its first insertion
		// position in the map.
		keywords.put(newKeyword.getName(), newKeyword);
		// Only the first TPL.NAME counts as the default, so setTplNameSuffix starts from the
		// configured pattern.
		if (TPL_NAME.equals(newKeyword.getName()) && tplNameDefaultValue == null) {
			tplNameDefaultValue = newKeyword.getCurrentValueToString();
		}
	}

	public ArrayList<AbstractKeyword> getKeywordsList() {
		// A new list in insertion order: adding to or removing from it leaves the map unchanged,
		// but it holds the same keyword objects.
		return new ArrayList<AbstractKeyword>(keywords.values());
	}

	public boolean containsKeyword(String keywordName) {
		return keywords.containsKey(keywordName);
	}

	public String getKeywordValue(String keywordName) {
		AbstractKeyword keyword = keywords.get(keywordName);
		// Null means the template has no such keyword, which getTotalExecutionTime uses to tell
		// TEXP apart from GIANO_TEXP.
		if (keyword != null) return keyword.getCurrentValueToString();
		return null;
	}

	public void setKeywordValue(String keywordName, String newValue) {
		AbstractKeyword keyword = keywords.get(keywordName);
		// An unknown name is ignored without error.
		if (keyword != null) keyword.setCurrentValueWithString(newValue);
	}

	public AbstractKeyword getKeyword(String keywordName) {
		return keywords.get(keywordName);
	}

	/**
	 * The TPL.NAME value the template had in the configuration, e.g. "OBS_XXXX".
	 */
	public String getTplNameDefaultValue() {
		return tplNameDefaultValue;
	}

	/**
	 * Replaces "XXXX" of the configured TPL.NAME with the given suffix.
	 */
	public void setTplNameSuffix(String suffix) {
		if (tplNameDefaultValue != null) {
			// Every "XXXX" is replaced, starting each time from the stored default, so a second
			// call with another suffix does not stack; for example "OBS_XXXX" with "12" gives
			// "OBS_12".
			setKeywordValue(TPL_NAME, tplNameDefaultValue.replace("XXXX", suffix));
		}
	}

	public void print() {
		System.out.println("Template " + name + " (" + getClass().getSimpleName() + ")");
		for (AbstractKeyword keyword : keywords.values()) {
			System.out.println("    " + keyword.getName() + " = " + keyword.getCurrentValueToString());
		}
	}

	public double getTotalExecutionTime() {
		double executionTime = overhead;
		// Falls back to GIANO_TEXP when TEXP is absent; with neither of them only the overhead is
		// returned.
		String texp = getKeywordValue(Parameter.TEXP.getKeywordMapping());
		if (texp == null) {
			texp = getKeywordValue(Parameter.GIANO_TEXP.getKeywordMapping());
		}
		if (texp != null) {
			int nrep = 1;
			if (containsKeyword(Parameter.NREP.getKeywordMapping())) {
				// A non-integer NREP value throws NumberFormatException; without NREP one exposure
				// is counted.
				nrep = Integer.parseInt(getKeywordValue(Parameter.NREP.getKeywordMapping()));
			}
			double readout = InstrumentConfiguration.DET_READ_LOW_SPEED;
			String readMode = getKeywordValue(Parameter.DETREADMODE.getKeywordMapping());
			// A read mode containing "high" or "fast" in any case, such as "FAST_READ", selects
			// the high-speed read-out; a missing mode keeps the low-speed one.
			if (readMode != null && (readMode.toLowerCase().matches(".*high.*") || readMode.toLowerCase().matches(".*fast.*"))) {
				readout = InstrumentConfiguration.DET_READ_HIGH_SPEED;
			}
			// Example: overhead 60, NREP 3, TEXP 300 and read-out r give 60 + 3 × (300 + r); a
			// non-numeric TEXP throws NumberFormatException.
			executionTime += nrep * (Double.parseDouble(texp) + readout);
		}
		return executionTime;
	}

	/**
	 * True when the exposure time can be computed from a S/N, i.e. the template has TEXP and a
	 * detector read mode.
	 */
	public boolean isTexpComputable() {
		// Unlike getTotalExecutionTime, this ignores GIANO_TEXP.
		return containsKeyword(Parameter.TEXP.getKeywordMapping()) && containsKeyword(Parameter.DETREADMODE.getKeywordMapping());
	}

	public double getComputedSnr() {
		return computedSnr;
	}

	public void setComputedSnr(double computedSnr) {
		this.computedSnr = computedSnr;
	}

	public double getAirmass() {
		return airmass;
	}

	public void setAirmass(double airmass) {
		this.airmass = airmass;
	}

	public double getDesiredSnr() {
		return desiredSnr;
	}

	public void setDesiredSnr(double desiredSnr) {
		this.desiredSnr = desiredSnr;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Color getDisplayedColor() {
		return displayedColor;
	}

	public void setDisplayedColor(Color newColor) {
		displayedColor = newColor;
	}

	public boolean[] getConstraints() {
		// Returns the live array, so writes to it change this template's constraints.
		return constraints;
	}

	public void setConstraint(Constraint constraint, boolean newValue) {
		// The index is the enum ordinal, which matches the array sized in the constructor.
		constraints[constraint.ordinal()] = newValue;
	}

	public void reinitConstraints(boolean defaultValue) {
		for (int index = 0; index < constraints.length; index++) {
			constraints[index] = defaultValue;
		}
	}

	public void clearInformationMessages() {
		informationMessages.clear();
	}

	public void addInformationMessage(String message) {
		informationMessages.add(message);
	}

	public String getInformationMessages() {
		// Joins the messages into one HTML string with a line break after each; with no messages
		// the result is "<html></html>".
		String globalInformation = "<html>";
		for (String information : informationMessages) {
			globalInformation += information + "<br />";
		}
		globalInformation += "</html>";
		return globalInformation;
	}

	public CheckState getState() {
		return state;
	}

	public void setState(CheckState newState) {
		state = newState;
	}

	/**
	 * Keeps the most severe state.
	 */
	public void addState(CheckState newState) {
		// Severity follows the CheckState declaration order; an equal or lower state leaves the
		// current one in place.
		if (newState.ordinal() > state.ordinal()) {
			state = newState;
		}
	}

	public ProcessingState getProcessingState() {
		return processingState;
	}

	public void setProcessingState(ProcessingState newValue) {
		processingState = newValue;
	}

	public Calendar getLocalStartedCalendar() {
		return localStartCalendar;
	}

	public void setLocalStartedCalendar(Calendar newCalendar) {
		localStartCalendar = newCalendar;
	}

	public Calendar getLocalEndCalendar() {
		return localEndCalendar;
	}

	public void setLocalEndCalendar(Calendar newCalendar) {
		localEndCalendar = newCalendar;
	}

	public Calendar getUTStartedCalendar() {
		return universalStartCalendar;
	}

	public void setUTStartedCalendar(Calendar newCalendar) {
		universalStartCalendar = newCalendar;
	}

	public Calendar getUTEndCalendar() {
		return universalEndCalendar;
	}

	public void setUTEndCalendar(Calendar newCalendar) {
		universalEndCalendar = newCalendar;
	}

	public Time getSideralStartedTime() {
		return sideralStartTime;
	}

	public void setSideralStartedTime(Time newTime) {
		sideralStartTime = newTime;
	}

	public Time getSideralEndTime() {
		return sideralEndTime;
	}

	public void setSideralEndTime(Time newTime) {
		sideralEndTime = newTime;
	}

	public String toString() {
		return name;
	}
}
