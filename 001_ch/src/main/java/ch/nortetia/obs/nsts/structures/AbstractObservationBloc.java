/*
 * Models one observation block as a node in a tree table, holding its keywords, constraint flags
 * and comments, scheduled start and end times, check and processing states, and display messages.
 * Constraint flags and comments live in arrays indexed by enum ordinal, so those arrays must stay
 * as long as their enums. The totals (execution time, exposure time, SNR, repetitions) are not
 * stored but recomputed on each call by walking the child templates and reading their TEXP and
 * NREP keywords. Every child must be an AbstractTemplate, since each total casts children without
 * checking.
 */
package ch.nortetia.obs.nsts.structures;

import ch.nortetia.obs.nsts.enums.CheckState;
import ch.nortetia.obs.nsts.enums.Constraint;
import ch.nortetia.obs.nsts.enums.ConstraintComment;
import ch.nortetia.obs.nsts.enums.Parameter;
import ch.nortetia.obs.nsts.enums.ProcessingState;
import ch.nortetia.obs.nsts.io.LogWriter;
import ch.nortetia.obs.nsts.structures.keywords.AbstractKeyword;
import ch.nortetia.obs.nsts.utils.Time;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * The Class AbstractObservationBloc.
 * 
 * Tree node of an observation bloc. Its children are templates.
 * 
 * A bloc contains several parameters: 
 * 	name : The name of the bloc.
 * 	keywords : A map containing all keywords available for this bloc, indexed by keyword name.
 *
 */
public abstract class AbstractObservationBloc extends DefaultMutableTreeTableNode {


	/** The name of the bloc. */
	protected String name;

	/** Constraints comments */
	protected String[] constraintsComments;
	/** Constraint flags, indexed by constraint ordinal */
	protected boolean[] constraints;

	/**
	 * Upper airmass limit read and written through getMaxAirmass and setMaxAirmass; both
	 * constructors start it at Constraint.AIRMASS's max value.
	 */
	protected double masAirmass;

	private boolean paused;

	/** Process stats for this bloc */
	private ProcessingState processingState;
	
	/**
	 * Worst check result seen so far; addState only raises it by enum ordinal, while setState can
	 * set any value.
	 */
	protected CheckState obState;
	/**
	 * Lines shown together by getInformationMessages; clearing them does not reset obState.
	 */
	protected ArrayList<String> informationMessages;

	/** Times for this bloc */
	protected Calendar universalStartCalendar;
	protected Calendar universalEndCalendar;
	protected Calendar localStartCalendar;
	protected Calendar localEndCalendar;
	protected Time sideralStartTime;
	protected Time sideralEndTime;
	/**
	 * Java's default false until setPlacedInTime is called; the calendars and sidereal times
	 * likewise stay null until set.
	 */
	protected boolean placedInTime;

	/** Displayed color of the OB */
	protected Color displayedColor;

	/** Map containing all the keywords of the bloc. */
	protected HashMap<String, AbstractKeyword> keywords;

	protected AbstractObservationBloc(String name) {
		super();
		// The keyword map starts empty; subclasses or callers fill it through addKeyword.
		keywords = new HashMap<String, AbstractKeyword>();
		this.name = name;
		constraintsComments = new String [ConstraintComment.values().length];
		// Only the seven listed comment slots get an empty string; any other ConstraintComment
		// slot stays null.
		constraintsComments[ConstraintComment.CONSTRAINTSET.ordinal()]="";
		constraintsComments[ConstraintComment.AIRMASS.ordinal()]="";
		constraintsComments[ConstraintComment.LUNARILLUMINATION.ordinal()]="";
		constraintsComments[ConstraintComment.SKYTRANSPARENCY.ordinal()]="";
		constraintsComments[ConstraintComment.MOONDISTANCE.ordinal()]="";
		constraintsComments[ConstraintComment.SEEING.ordinal()]="";
		constraintsComments[ConstraintComment.DESCRIPTION.ordinal()]="";

		// The nine listed constraints start enabled; any other Constraint value keeps the array
		// default false.
		constraints = new boolean[Constraint.values().length];
		constraints[Constraint.HORIZON.ordinal()] = true;
		constraints[Constraint.POLE.ordinal()] = true;
		constraints[Constraint.MERIDIAN.ordinal()] = true;
		constraints[Constraint.ZENITH.ordinal()] = true;
		constraints[Constraint.STARTNIGHT.ordinal()] = true;
		constraints[Constraint.ENDNIGHT.ordinal()] = true;
		constraints[Constraint.MOONPOSITION.ordinal()] = true;
		constraints[Constraint.MOONVELOCITY.ordinal()] = true;
		constraints[Constraint.AIRMASS.ordinal()] = true;
		masAirmass = Constraint.AIRMASS.getMaxValue();

		paused = false;
		processingState = ProcessingState.NOTSENT;
		obState = CheckState.OK;
		informationMessages = new ArrayList<String>();

		displayedColor = Color.BLACK;
	}
	/**
	 * Builds a block from existing data: the two arrays are copied element by element, but the
	 * keyword map is used as given, so keyword changes here and in whoever else holds the map are
	 * visible to both.
	 */
	protected AbstractObservationBloc(String name, HashMap<String, AbstractKeyword> keywords, String[] constraintsComments, boolean[] constraints) {
		super();
		this.name = name;
		// displayedColor is not assigned in this constructor, so it stays null until
		// setDisplayedColor is called.
		this.keywords = keywords;
		this.constraintsComments = new String[constraintsComments.length];
		for (int index = 0; index < constraintsComments.length; index++) {
			this.constraintsComments[index] = constraintsComments[index];
		}
		this.constraints = new boolean[constraints.length];
		for (int index = 0; index < constraints.length; index++) {
			this.constraints[index] = constraints[index];
		}
		masAirmass = Constraint.AIRMASS.getMaxValue();

		paused = false;
		processingState = ProcessingState.NOTSENT;
		obState = CheckState.OK;
		informationMessages = new ArrayList<String>();

	}

	public Color getDisplayedColor() {
		return displayedColor;
	}

	public void setDisplayedColor(Color newColor) {
		displayedColor = newColor;
	}

	public void setConstraint(Constraint constraint, boolean newValue) {
		constraints[constraint.ordinal()] = newValue;
	}

	public boolean getConstraint(Constraint constraint) {
		return constraints[constraint.ordinal()];
	}

	public boolean[] getConstraints() {
		// Returns the internal array itself; writing into it changes this block's constraints.
		return constraints;
	}

	public void reinitConstraints(boolean defaultValue) {
		// Sets every flag to the same value; masAirmass and the constraint comments are left
		// unchanged.
		for (int index = 0; index < constraints.length; index++) {
			constraints[index] = defaultValue;
		}
	}

	public void setMaxAirmass(double newAirmass) {
		masAirmass = newAirmass;
	}

	public double getMaxAirmass() {
		return masAirmass;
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
	
	public void setSideralStartedTime(Time newStartTime) {
		sideralStartTime = newStartTime;
	}
	
	public Time getSideralEndTime() {
		return sideralEndTime;
	}

	public void setSideralEndTime(Time newTime) {
		sideralEndTime = newTime;
	}

	public void setPlacedInTime(boolean newValue) {
		placedInTime = newValue;
	}

	public boolean isPlacedInTime() {
		return placedInTime;
	}

	public double getTotalExecutionTime() {
		double totalExecutionTime = 0;
		// Sums each child's own total; a block with no children returns 0.
		for (Enumeration<?> templates = children(); templates.hasMoreElements();) {
			AbstractTemplate template = (AbstractTemplate) templates.nextElement();
			totalExecutionTime += template.getTotalExecutionTime();
		}
		return totalExecutionTime;
	}

	/**
	 * Each template with a TEXP keyword contributes TEXP times NREP, or TEXP alone when it has no
	 * NREP; for example TEXP 300 with NREP 3 plus TEXP 60 without NREP gives 960.
	 */
	public double getTotalTexp() {
		double totalTexpTime = 0;
		for (Enumeration<?> templates = children(); templates.hasMoreElements();) {
			AbstractTemplate template = (AbstractTemplate) templates.nextElement();
			if(template.containsKeyword(Parameter.TEXP.getKeywordMapping())) {
				try {
					double templateTexp = Double.parseDouble(template.getKeywordValue(Parameter.TEXP.getKeywordMapping()));
					if(template.containsKeyword(Parameter.NREP.getKeywordMapping())) {
						int templateNRep = Integer.parseInt(template.getKeywordValue(Parameter.NREP.getKeywordMapping()));
						templateTexp *= templateNRep;
					}
					totalTexpTime += templateTexp;	
				} catch (NumberFormatException e) {
					LogWriter.getInstance().printErrorLog("Problem with NRep or Texp keyword, value is not a number.");
				}
			}
		}
		return totalTexpTime;
	}
	
	/**
	 * Root of the sum of squares, with each template's squared SNR weighted by its NREP; for
	 * example two templates each with SNR 50 and NREP 2 give sqrt(2*2500 + 2*2500) = 100.
	 */
	public double getTotalComputedSnr() {
		double snrSum = 0;
		
		for (Enumeration<?> templates = children(); templates.hasMoreElements();) {
			AbstractTemplate template = (AbstractTemplate) templates.nextElement();
			if(template.containsKeyword(Parameter.NREP.getKeywordMapping())) {
				// Unlike getTotalTexp and getTotalNRep, a non-integer NREP here is not caught and
				// the NumberFormatException leaves the method.
				int templateNRep = Integer.parseInt(template.getKeywordValue(Parameter.NREP.getKeywordMapping()));
				snrSum += templateNRep * Math.pow(template.getComputedSnr(), 2);
			} else {
				snrSum += Math.pow(template.getComputedSnr(), 2);
			}
			
		}
		return Math.sqrt(snrSum);
	}

	/**
	 * Templates without an NREP keyword add 0, not 1; for example NREP 2, NREP 3 and one template
	 * with no NREP give 5.
	 */
	public int getTotalNRep() {
		int totalNRep = 0;
		for (Enumeration<?> templates = children(); templates.hasMoreElements();) {
			AbstractTemplate template = (AbstractTemplate) templates.nextElement();
			if(template.containsKeyword(Parameter.NREP.getKeywordMapping())) {
				try {
					int templateNRep = Integer.parseInt(template.getKeywordValue(Parameter.NREP.getKeywordMapping()));
					totalNRep += templateNRep;
				} catch (NumberFormatException e) {
					LogWriter.getInstance().printErrorLog("Problem with NRep keyword, value is not an Integer.");
				}
			}
		}
		return totalNRep;
	}
	
	public void removeInformationMessages() {
		informationMessages.clear();
	}
	
	
	public void addInformationMessage(String message) {
		informationMessages.add(message);
	}
	
	public String getInformationMessages() {
		// Wrapped in html tags so Swing renders the br breaks as line breaks; an empty list gives
		// "<html></html>".
		String globalInformation = "<html>";
		for(String information : informationMessages) {
			globalInformation += information + "<br />";
		}
		globalInformation += "</html>";
		return globalInformation;
	}

	public CheckState getState() {
		return obState;
	}

	public void setState(CheckState newState) {
		obState = newState;
	}
	
	/**
	 * Add/set a state if its ordinal is higher than the current one stored.
	 * @param newState
	 */
	public void addState(CheckState newState) {
		// Keeps the higher ordinal, so the state can only escalate through this method; a
		// lower-ordinal state passed in is ignored.
		if(newState.ordinal()>obState.ordinal()) {
			obState = newState;
		}
	}
	
	/**
	 * Get the processing state of this bloc.
	 * 
	 * @return the processing state
	 */
	public ProcessingState getProcessingState() {
		return processingState;
	}

	/**
	 * Set the processing state of this bloc.
	 * 
	 * @param newValue the new processing state
	 */
	public void setProcessingState(ProcessingState newValue) {
		this.processingState = newValue;
	}

	public boolean isPaused() {
		return paused;
	}

	public void changePaused() {
		// Toggles, so two calls restore the original value.
		paused = !paused;
	}


	/**
	 * Gets the keywords list.
	 * 
	 * @return the keywords list
	 */
	public ArrayList<AbstractKeyword> getKeywordsList() {
		// A new list is built on each call, so adding to it does not change the block; order
		// follows HashMap iteration.
		Object[] keywordsObject = keywords.values().toArray();
		ArrayList<AbstractKeyword> keywordsList = new ArrayList<AbstractKeyword>();
		for (Object k : keywordsObject) {
			keywordsList.add((AbstractKeyword) k);		
		}
		return keywordsList;
	}

	/**
	 * Check if the bloc contains a certain keyword.
	 * 
	 * @param keywordName
	 *            the keyword name
	 * 
	 * @return true, if successful
	 */
	public boolean containsKeyword(String keywordName) {
		return keywords.containsKey(keywordName);
	}


	/**
	 * Add a new keyword to the bloc.
	 * 
	 * @param newKeyword
	 *            the new keyword
	 */
	public void addKeyword(AbstractKeyword newKeyword) {
		// Keyed by the keyword's own name, so adding a keyword whose name already exists replaces
		// the earlier one.
		keywords.put(newKeyword.getName(), newKeyword);
	}
	
	public String getKeywordValue(String keywordName) {
		AbstractKeyword keyword = keywords.get(keywordName);
		if(keyword!=null) return keyword.getCurrentValueToString();
		return null;
	}
	
	public void setKeywordValue(String keywordName, String newValue) {
		AbstractKeyword keyword = keywords.get(keywordName);
		// An unknown keyword name is ignored without error.
		if(keyword!=null) keywords.get(keywordName).setCurrentValueWithString(newValue);
	}
	
	public AbstractKeyword getKeyword(String keywordName) {
		return keywords.get(keywordName);
	}

	public String getConstraintComment(ConstraintComment constraintComment) {
		return constraintsComments[constraintComment.ordinal()];
	}

	public void setConstraintComment(ConstraintComment constraintComment,
			String newValue) {
		this.constraintsComments[constraintComment.ordinal()] = newValue;
	}

	/**
	 * Gets the name of the bloc.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name ov the bloc.
	 * 
	 * @param newName
	 *            the new name
	 */
	public void setName(String newName) {
		name = newName;
	}

	/**
	 * Gets the ob id: the 1-based position of the bloc in its parent, or "0" without parent.
	 * 
	 * @return the ob id
	 */
	public String getObId() {
		if (getParent() != null) {
			return ""+(getParent().getIndex(this)+1);
		}
		return "0";
	}

	public abstract AbstractObservationBloc clone();

	public String toString() {
		// The tree shows the OBS.NAME keyword value rather than the name field, falling back to
		// "No name" when that keyword is absent.
		if (keywords.containsKey("OBS.NAME")) {
			return keywords.get("OBS.NAME").getCurrentValueToString();
		} else {
			return "No name";
		}
	}


}
