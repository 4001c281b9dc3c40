/*
 * Holds the instrument configuration as one shared object, created lazily. It keeps keyword
 * dictionaries, general keywords for each type, and observation blocs and templates, each stored
 * both in a map keyed by name and in a name list kept in insertion order. The add methods copy
 * whatever general keywords are registered at that moment into each new bloc or template, so
 * loading code must register general keywords first. Lookups hand out clones, so callers can edit
 * the result without touching the stored prototypes. The menu methods flatten the name lists into
 * one list, with "- - -" separators between sections.
 */
package ch.nortetia.obs.nsts.model;

import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.io.LogWriter;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;
import ch.nortetia.obs.nsts.structures.AcquisitionTemplate;
import ch.nortetia.obs.nsts.structures.CalibrationObservationBloc;
import ch.nortetia.obs.nsts.structures.CalibrationTemplate;
import ch.nortetia.obs.nsts.structures.ObservationTemplate;
import ch.nortetia.obs.nsts.structures.ScienceObservationBloc;
import ch.nortetia.obs.nsts.structures.SolarObservationBloc;
import ch.nortetia.obs.nsts.structures.SolarTemplate;
import ch.nortetia.obs.nsts.structures.TechnicalObservationBloc;
import ch.nortetia.obs.nsts.structures.TechnicalTemplate;
import ch.nortetia.obs.nsts.structures.keywords.AbstractKeyword;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Cannot be constructed from outside; every caller reaches the same object through getInstance, so
 * all state below is shared across the program.
 */
public class InstrumentConfiguration {

	/**
	 * Null until the first getInstance call; after that it is never replaced.
	 */
	private static InstrumentConfiguration instance;
	/**
	 * Starts as the INSTRUMENT preference read in the constructor and can later be overwritten
	 * through setConfigName.
	 */
	private String configName;

	// Keywords added to every template
	private ArrayList<AbstractKeyword> templateGeneralKeywords;

	// Keywords added to every observation, in addition to the type-specific ones
	private ArrayList<AbstractKeyword> observationGeneralKeywords = new ArrayList<AbstractKeyword>();

	/**
	 * General keywords for one template type; each add*Template method appends them after
	 * templateGeneralKeywords, so the shared keywords come first in every template.
	 */
	private ArrayList<AbstractKeyword> acquisitionTemplateGeneralKeywords;
	private ArrayList<AbstractKeyword> observationTemplateGeneralKeywords;
	private ArrayList<AbstractKeyword> calibrationTemplateGeneralKeywords;
	private ArrayList<AbstractKeyword> solarTemplateGeneralKeywords;
	private ArrayList<AbstractKeyword> technicalTemplateGeneralKeywords;

	/**
	 * General keywords for one observation type, appended after observationGeneralKeywords when a
	 * bloc of that type is added.
	 */
	private ArrayList<AbstractKeyword> scienceObservationGeneralKeywords;
	private ArrayList<AbstractKeyword> calibrationObservationGeneralKeywords;
	private ArrayList<AbstractKeyword> solarObservationGeneralKeywords;
	private ArrayList<AbstractKeyword> technicalObservationGeneralKeywords;

	/**
	 * Holds names only, with duplicates collapsed by the set; isMainKeyword answers by exact
	 * string match.
	 */
	private HashSet<String> mainKeywords;

	/**
	 * Keyed by keyword name, and the first keyword registered under a name wins; a later keyword
	 * with the same name is silently skipped, so its settings never reach the dictionary.
	 */
	private HashMap<String, AbstractKeyword> observationKeywordsDictionnary;
	private HashMap<String, AbstractKeyword> templateKeywordsDictionnary;

	/**
	 * Hold the same entries as the two dictionaries, in the order they were first registered;
	 * every insertion path adds to the map and the list together, which keeps them in step.
	 */
	private ArrayList<AbstractKeyword> observationsKeywordsDictionnaryList;
	private ArrayList<AbstractKeyword> templatesKeywordsDictionnaryList;

	/**
	 * A bloc added under a name already present replaces the earlier one in its map, while the
	 * matching name list below gains a second copy of the name.
	 */
	private HashMap<String, ScienceObservationBloc> scienceObservations;
	private HashMap<String, CalibrationObservationBloc> calibrationObservations;
	private HashMap<String, SolarObservationBloc> solarObservations;
	private HashMap<String, TechnicalObservationBloc> technicalObservations;

	/**
	 * Insertion-ordered names that drive the observation menu; they may repeat when the same name
	 * is added twice.
	 */
	private ArrayList<String> scienceObservationsNames;
	private ArrayList<String> calibrationObservationsNames;
	private ArrayList<String> solarObservationsNames;
	private ArrayList<String> technicalObservationsNames;

	/**
	 * Templates keyed by name; as with the blocs, re-adding a name replaces the map entry but
	 * appends to the name list.
	 */
	private HashMap<String, AcquisitionTemplate> acquisitionTemplates;
	private HashMap<String, ObservationTemplate> observationTemplates;
	private HashMap<String, CalibrationTemplate> calibrationTemplates;
	private HashMap<String, SolarTemplate> solarTemplates;
	private HashMap<String, TechnicalTemplate> technicalTemplates;

	/**
	 * Insertion-ordered template names, used for menus and for the short-name searches.
	 */
	private ArrayList<String> acquisitionTemplatesNames;
	private ArrayList<String> observationTemplatesNames;
	private ArrayList<String> calibrationTemplatesNames;
	private ArrayList<String> solarTemplatesNames;
	private ArrayList<String> technicalTemplatesNames;

	// --- instrument and detector constants ----------------------------------

	public static double TELESCOPE_RATIO_SURFACE;
	/**
	 * These public static fields are never assigned in this class, so they hold Java's default
	 * zero until other code sets them.
	 */
	public static double TELESCOPE_DIAMETER;
	public static double FIBER_DIAMETER;
	public static double IMAGE_QUALITY;

	public static int DEFAULT_ORDER;
	public static double SNR_SATURATION;

	public static double DET_READ_HIGH_SPEED;
	public static double DET_READ_LOW_SPEED;

	public static double DET_READ_HIGH_RON;
	public static double DET_READ_LOW_RON;

	public static double RV_CONSTANT;

	// Basic Observation Blocs, handed out as clones
	private ScienceObservationBloc basicScienceObservationBloc;
	/**
	 * The prototypes stay null until their setters run; the getters clone them, so calling a
	 * getter first ends in a NullPointerException.
	 */
	private CalibrationObservationBloc basicCalibrationObservationBloc;
	private SolarObservationBloc basicSolarObservationBloc;
	private TechnicalObservationBloc basicTechnicalObservationBloc;

	// Default Templates, handed out as clones
	private AcquisitionTemplate defaultAcquisitionTemplate;
	/**
	 * Same rule as the basic blocs: set before the matching getter is called, because the getter
	 * clones it.
	 */
	private ObservationTemplate defaultObservationTemplate;

	/**
	 * Creates every collection empty, so the add and get methods never meet a null collection.
	 */
	private InstrumentConfiguration() {
		this.templateGeneralKeywords = new ArrayList<AbstractKeyword>();
		this.acquisitionTemplateGeneralKeywords = new ArrayList<AbstractKeyword>();
		this.observationTemplateGeneralKeywords = new ArrayList<AbstractKeyword>();
		this.calibrationTemplateGeneralKeywords = new ArrayList<AbstractKeyword>();
		this.solarTemplateGeneralKeywords = new ArrayList<AbstractKeyword>();
		this.technicalTemplateGeneralKeywords = new ArrayList<AbstractKeyword>();
		this.scienceObservationGeneralKeywords = new ArrayList<AbstractKeyword>();
		this.calibrationObservationGeneralKeywords = new ArrayList<AbstractKeyword>();
		this.solarObservationGeneralKeywords = new ArrayList<AbstractKeyword>();
		this.technicalObservationGeneralKeywords = new ArrayList<AbstractKeyword>();
		this.observationKeywordsDictionnary = new HashMap<String, AbstractKeyword>();
		this.templateKeywordsDictionnary = new HashMap<String, AbstractKeyword>();

		this.observationsKeywordsDictionnaryList = new ArrayList<AbstractKeyword>();
		this.templatesKeywordsDictionnaryList = new ArrayList<AbstractKeyword>();

		this.scienceObservations = new HashMap<String, ScienceObservationBloc>();
		this.calibrationObservations = new HashMap<String, CalibrationObservationBloc>();
		this.solarObservations = new HashMap<String, SolarObservationBloc>();
		this.technicalObservations = new HashMap<String, TechnicalObservationBloc>();
		this.scienceObservationsNames = new ArrayList<String>();
		this.calibrationObservationsNames = new ArrayList<String>();
		this.solarObservationsNames = new ArrayList<String>();
		this.technicalObservationsNames = new ArrayList<String>();

		this.acquisitionTemplates = new HashMap<String, AcquisitionTemplate>();
		this.observationTemplates = new HashMap<String, ObservationTemplate>();
		this.calibrationTemplates = new HashMap<String, CalibrationTemplate>();
		this.solarTemplates = new HashMap<String, SolarTemplate>();
		this.technicalTemplates = new HashMap<String, TechnicalTemplate>();
		this.acquisitionTemplatesNames = new ArrayList<String>();
		this.observationTemplatesNames = new ArrayList<String>();
		this.calibrationTemplatesNames = new ArrayList<String>();
		this.solarTemplatesNames = new ArrayList<String>();
		this.technicalTemplatesNames = new ArrayList<String>();

		this.mainKeywords = new HashSet<String>();
		// Reading the preference here means the preferences singleton must be usable before the
		// first getInstance call.
		this.configName = PreferencesConfiguration.getInstance().getStringPreference(Preference.INSTRUMENT);
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static InstrumentConfiguration getInstance() {
		if (InstrumentConfiguration.instance == null) {
			InstrumentConfiguration.instance = new InstrumentConfiguration();
		}
		return InstrumentConfiguration.instance;
	}

	public void setConfigName(String name) {
		this.configName = name;
	}

	public String getConfigName() {
		return this.configName;
	}

	public ScienceObservationBloc getBasicScienceObservationBloc() {
		// Returns a clone so callers can edit the bloc without changing the prototype that later
		// calls will copy.
		return this.basicScienceObservationBloc.clone();
	}

	public void setBasicScienceObservationBloc(ScienceObservationBloc defaultScienceObservationBloc) {
		this.basicScienceObservationBloc = defaultScienceObservationBloc;
	}

	public CalibrationObservationBloc getBasicCalibrationObservationBloc() {
		return this.basicCalibrationObservationBloc.clone();
	}

	public void setBasicCalibrationObservationBloc(CalibrationObservationBloc basicCalibrationObservationBloc) {
		this.basicCalibrationObservationBloc = basicCalibrationObservationBloc;
	}

	public SolarObservationBloc getBasicSolarObservationBloc() {
		return this.basicSolarObservationBloc.clone();
	}

	public void setBasicSolarObservationBloc(SolarObservationBloc defaultSolarObservationBloc) {
		this.basicSolarObservationBloc = defaultSolarObservationBloc;
	}

	public TechnicalObservationBloc getBasicTechnicalObservationBloc() {
		return this.basicTechnicalObservationBloc.clone();
	}

	public void setBasicTechnicalObservationBloc(TechnicalObservationBloc defaultTechnicalObservationBloc) {
		this.basicTechnicalObservationBloc = defaultTechnicalObservationBloc;
	}

	public AcquisitionTemplate getDefaultAcquisitionTemplate() {
		return this.defaultAcquisitionTemplate.clone();
	}

	public void setDefaultAcquisitionTemplate(AcquisitionTemplate defaultAcquisitionTemplate) {
		this.defaultAcquisitionTemplate = defaultAcquisitionTemplate;
	}

	public void setDefaultObservationTemplate(ObservationTemplate defaultObservationTemplate) {
		this.defaultObservationTemplate = defaultObservationTemplate;
	}

	public ObservationTemplate getDefaultObservationTemplate() {
		return this.defaultObservationTemplate.clone();
	}

	/**
	 * Searches calibration, science, solar, then technical blocs, and returns a clone of the first
	 * hit. If one name appears in several maps, the calibration bloc is the one returned. An
	 * unknown name is logged as an error and gives null.
	 */
	public AbstractObservationBloc getObservationBlocByName(String name) {

		AbstractObservationBloc obBloc = calibrationObservations.get(name);
		if (obBloc != null) {
			return obBloc.clone();
		}

		obBloc = scienceObservations.get(name);
		if (obBloc != null) {
			return obBloc.clone();
		}

		obBloc = solarObservations.get(name);
		if (obBloc != null) {
			return obBloc.clone();
		}

		obBloc = technicalObservations.get(name);
		if (obBloc != null) {
			return obBloc.clone();
		}
		LogWriter.getInstance().printErrorLog("Try to get an Observation Bloc from config that doesn't exist");
		return null;
	}

	public AcquisitionTemplate getAcquisitionTemplateByName(String name) {

		// Returns null for an unknown name instead of failing; a hit is cloned so the stored
		// template stays untouched.
		if (this.acquisitionTemplates.containsKey(name)) {
			return this.acquisitionTemplates.get(name).clone();
		}
		return null;
	}

	/**
	 * The short name is joined into a regular expression that must match the whole name, so a name
	 * qualifies when it ends with shortName (regex metacharacters in shortName keep their meaning)
	 * and contains "_ech_". Exactly one match is required. For example, with "a_ech_obj" and
	 * "b_ech_obj" stored, "obj" counts 2 and returns null, and no match also gives null.
	 */
	public AcquisitionTemplate getEchAcquisitionTemplateByShortName(String shortName) {
		int matchingTemplates = 0;
		String exactName = null;
		for (String templateName : acquisitionTemplatesNames) {
			if (templateName.matches(".*" + shortName) && templateName.contains("_ech_")) {
				exactName = templateName;
				matchingTemplates++;
			}
		}
		if (matchingTemplates == 1 && exactName != null) {
			return this.acquisitionTemplates.get(exactName).clone();
		}
		return null;

	}

	/**
	 * Same suffix-and-uniqueness rule as the ech lookup, but only names containing "_eggs_" are
	 * counted.
	 */
	public AcquisitionTemplate getEggsAcquisitionTemplateByShortName(String shortName) {
		int matchingTemplates = 0;
		String exactName = null;
		for (String templateName : acquisitionTemplatesNames) {
			if (templateName.matches(".*" + shortName) && templateName.contains("_eggs_")) {
				exactName = templateName;
				matchingTemplates++;
			}
		}
		if (matchingTemplates == 1 && exactName != null) {
			return this.acquisitionTemplates.get(exactName).clone();
		}
		return null;
	}

	/**
	 * Same suffix-and-uniqueness rule as the ech lookup, but only names containing "_pol_" are
	 * counted.
	 */
	public AcquisitionTemplate getPolAcquisitionTemplateByShortName(String shortName) {
		int matchingTemplates = 0;
		String exactName = null;
		for (String templateName : acquisitionTemplatesNames) {
			if (templateName.matches(".*" + shortName) && templateName.contains("_pol_")) {
				exactName = templateName;
				matchingTemplates++;
			}
		}
		if (matchingTemplates == 1 && exactName != null) {
			return this.acquisitionTemplates.get(exactName).clone();
		}
		return null;
	}

	/**
	 * Makes no presence check, so the name must exist: for an unknown name, get returns null and
	 * clone throws a NullPointerException. The template is also echoed to standard output.
	 */
	public AcquisitionTemplate getExactAcquisitionTemplateByName(String name) {
		System.out.println("Get template");
		System.out.println(this.acquisitionTemplates.get(name));
		return this.acquisitionTemplates.get(name).clone();
	}

	public TechnicalTemplate getTechnicalTemplateByName(String name) {

		if (this.technicalTemplates.containsKey(name)) {
			return this.technicalTemplates.get(name).clone();
		}
		return null;
	}

	public ObservationTemplate getObservationTemplateByName(String name) {

		if (this.observationTemplates.containsKey(name)) {
			return this.observationTemplates.get(name).clone();
		}
		return null;
	}

	public CalibrationTemplate getCalibrationTemplateByName(String name) {

		if (this.calibrationTemplates.containsKey(name)) {
			return this.calibrationTemplates.get(name).clone();
		}
		return null;
	}

	public SolarTemplate getSolarTemplateByName(String name) {

		if (this.solarTemplates.containsKey(name)) {
			return this.solarTemplates.get(name).clone();
		}
		return null;
	}

	/**
	 * Tries acquisition, calibration, observation, solar, then technical templates and returns the
	 * first kind that holds the name. Each lookup that hits runs twice, cloning once for the test
	 * and once for the returned value. When no kind holds the name, an error is logged and null is
	 * returned.
	 */
	public AbstractTemplate getTemplateByName(String name) {

		if (this.getAcquisitionTemplateByName(name) != null) {
			return this.getAcquisitionTemplateByName(name);
		}
		if (this.getCalibrationTemplateByName(name) != null) {
			return this.getCalibrationTemplateByName(name);
		}
		if (this.getObservationTemplateByName(name) != null) {
			return this.getObservationTemplateByName(name);
		}
		if (this.getSolarTemplateByName(name) != null) {
			return this.getSolarTemplateByName(name);
		}
		if (this.getTechnicalTemplateByName(name) != null) {
			return this.getTechnicalTemplateByName(name);
		}
		LogWriter.getInstance().printErrorLog("Try to get an unknown template from configuration -> " + name);
		return null;
	}

	/**
	 * The name getters return the live lists, not copies, so a caller that changes one also
	 * changes what the menus and short-name searches see.
	 */
	public ArrayList<String> getCalibrationObservationNames() {
		return this.calibrationObservationsNames;
	}

	public ArrayList<String> getScienceObservationNames() {
		return this.scienceObservationsNames;
	}

	public ArrayList<String> getSolarObservationNames() {
		return this.solarObservationsNames;
	}

	public ArrayList<String> getTechnicalObservationNames() {
		return this.technicalObservationsNames;
	}

	public ArrayList<String> getAcquisitionTemplateNames() {
		return this.acquisitionTemplatesNames;
	}

	public ArrayList<String> getCalibrationTemplateNames() {
		return this.calibrationTemplatesNames;
	}

	public ArrayList<String> getObservationTemplateNames() {
		return this.observationTemplatesNames;
	}

	public ArrayList<String> getSolarTemplateNames() {
		return this.solarTemplatesNames;
	}

	public ArrayList<String> getTechnicalTemplateNames() {
		return this.technicalTemplatesNames;
	}

	/**
	 * Returns the live dictionary; entries added through it skip the parallel list.
	 */
	public HashMap<String, AbstractKeyword> getTemplateKeywordsDictionnaryMap() {
		return this.templateKeywordsDictionnary;
	}

	public ArrayList<AbstractKeyword> getTemplateKeywordsDictionnaryList() {
		return this.templatesKeywordsDictionnaryList;
	}

	public HashMap<String, AbstractKeyword> getObservationsKeywordsDictionnaryMap() {
		return this.observationKeywordsDictionnary;
	}

	public ArrayList<AbstractKeyword> getObservationsKeywordsDictionnaryList() {
		return this.observationsKeywordsDictionnaryList;
	}

	public boolean isMainKeyword(String keywordName) {
		return this.mainKeywords.contains(keywordName);
	}

	/**
	 * Registers a keyword by name only if that name is absent, updating the map and the list
	 * together; a duplicate name is ignored.
	 */
	public void addObservationKeywordToDictionnary(AbstractKeyword keyword) {
		if (!this.observationKeywordsDictionnary.containsKey(keyword.getName())) {
			this.observationKeywordsDictionnary.put(keyword.getName(), keyword);
			this.observationsKeywordsDictionnaryList.add(keyword);
		}
	}

	public void addTemplateKeywordToDictionnary(AbstractKeyword keyword) {
		if (!this.templateKeywordsDictionnary.containsKey(keyword.getName())) {
			this.templateKeywordsDictionnary.put(keyword.getName(), keyword);
			this.templatesKeywordsDictionnaryList.add(keyword);
		}
	}

	/**
	 * Only templates added after this call receive the keyword; templates already stored keep
	 * their keywords as they were.
	 */
	public void addTemplateGeneralKeyword(AbstractKeyword newKeyword) {
		templateGeneralKeywords.add(newKeyword);
	}

	/**
	 * Affects only observation blocs added after this call, because blocs receive general keywords
	 * at add time.
	 */
	public void addObservationGeneralKeyword(AbstractKeyword newKeyword) {
		observationGeneralKeywords.add(newKeyword);
	}

	public void addCalibrationObservationGeneralKeyword(AbstractKeyword newKeyword) {
		this.calibrationObservationGeneralKeywords.add(newKeyword);
	}

	public void addScienceObservationGeneralKeyword(AbstractKeyword newKeyword) {
		this.scienceObservationGeneralKeywords.add(newKeyword);
	}

	public void addSolarObservationGeneralKeyword(AbstractKeyword newKeyword) {
		this.solarObservationGeneralKeywords.add(newKeyword);
	}

	public void addTechnicalObservationGeneralKeyword(AbstractKeyword newKeyword) {
		this.technicalObservationGeneralKeywords.add(newKeyword);
	}

	public void addAcquisitionTemplateGeneralKeyword(AbstractKeyword newKeyword) {
		this.acquisitionTemplateGeneralKeywords.add(newKeyword);
	}

	public void addTechnicalTemplateGeneralKeyword(AbstractKeyword newKeyword) {
		this.technicalTemplateGeneralKeywords.add(newKeyword);
	}

	public void addObservationTemplateGeneralKeyword(AbstractKeyword newKeyword) {
		this.observationTemplateGeneralKeywords.add(newKeyword);
	}

	public void addCalibrationTemplateGeneralKeyword(AbstractKeyword newKeyword) {
		this.calibrationTemplateGeneralKeywords.add(newKeyword);
	}

	public void addSolarTemplateGeneralKeyword(AbstractKeyword newKeyword) {
		this.solarTemplateGeneralKeywords.add(newKeyword);
	}

	/**
	 * Adding a name already present has no effect, since the names are kept in a set.
	 */
	public void addMainKeywordName(String newMainKeywordName) {
		this.mainKeywords.add(newMainKeywordName);
	}

	/**
	 * Adds the shared observation keywords and then the calibration-specific ones into the
	 * caller's bloc, changing that object. It then enters every keyword of the bloc into the
	 * observation dictionary (first name wins). The bloc itself is stored, not a copy, so a caller
	 * that keeps the reference can still change what is stored.
	 */
	public void addCalibrationObservation(CalibrationObservationBloc newCalibrationObservationBloc) {

		for (AbstractKeyword generalKeyword : this.observationGeneralKeywords) {
			newCalibrationObservationBloc.addKeyword(generalKeyword);
		}
		for (AbstractKeyword calibrationObservationGeneralKeyword : this.calibrationObservationGeneralKeywords) {
			newCalibrationObservationBloc.addKeyword(calibrationObservationGeneralKeyword);
		}

		for (AbstractKeyword observationKeyword : newCalibrationObservationBloc.getKeywordsList()) {
			if (!this.observationKeywordsDictionnary.containsKey(observationKeyword.getName())) {
				this.observationKeywordsDictionnary.put(observationKeyword.getName(), observationKeyword);
				this.observationsKeywordsDictionnaryList.add(observationKeyword);
			}
		}

		this.calibrationObservations.put(newCalibrationObservationBloc.getName(), newCalibrationObservationBloc);
		this.calibrationObservationsNames.add(newCalibrationObservationBloc.getName());
	}

	/**
	 * Same steps as for calibration blocs, using the science-specific general keywords.
	 */
	public void addScienceObservation(ScienceObservationBloc newScienceObservationBloc) {

		for (AbstractKeyword generalKeyword : this.observationGeneralKeywords) {
			newScienceObservationBloc.addKeyword(generalKeyword);
		}
		for (AbstractKeyword scienceObservationGeneralKeyword : this.scienceObservationGeneralKeywords) {
			newScienceObservationBloc.addKeyword(scienceObservationGeneralKeyword);
		}

		for (AbstractKeyword observationKeyword : newScienceObservationBloc.getKeywordsList()) {
			if (!this.observationKeywordsDictionnary.containsKey(observationKeyword.getName())) {
				this.observationKeywordsDictionnary.put(observationKeyword.getName(), observationKeyword);
				this.observationsKeywordsDictionnaryList.add(observationKeyword);
			}
		}

		this.scienceObservations.put(newScienceObservationBloc.getName(), newScienceObservationBloc);
		this.scienceObservationsNames.add(newScienceObservationBloc.getName());
	}

	/**
	 * Same steps as for calibration blocs, using the solar-specific general keywords.
	 */
	public void addSolarObservation(SolarObservationBloc newSolarObservationBloc) {

		for (AbstractKeyword generalKeyword : this.observationGeneralKeywords) {
			newSolarObservationBloc.addKeyword(generalKeyword);
		}
		for (AbstractKeyword solarObservationGeneralKeyword : this.solarObservationGeneralKeywords) {
			newSolarObservationBloc.addKeyword(solarObservationGeneralKeyword);
		}

		for (AbstractKeyword observationKeyword : newSolarObservationBloc.getKeywordsList()) {
			if (!this.observationKeywordsDictionnary.containsKey(observationKeyword.getName())) {
				this.observationKeywordsDictionnary.put(observationKeyword.getName(), observationKeyword);
				this.observationsKeywordsDictionnaryList.add(observationKeyword);
			}
		}

		this.solarObservations.put(newSolarObservationBloc.getName(), newSolarObservationBloc);
		this.solarObservationsNames.add(newSolarObservationBloc.getName());
	}

	/**
	 * Same steps as for calibration blocs, using the technical-specific general keywords.
	 */
	public void addTechnicalObservation(TechnicalObservationBloc newTechnicalObservationBloc) {

		for (AbstractKeyword generalKeyword : this.observationGeneralKeywords) {
			newTechnicalObservationBloc.addKeyword(generalKeyword);
		}
		for (AbstractKeyword technicalObservationGeneralKeyword : this.technicalObservationGeneralKeywords) {
			newTechnicalObservationBloc.addKeyword(technicalObservationGeneralKeyword);
		}

		for (AbstractKeyword observationKeyword : newTechnicalObservationBloc.getKeywordsList()) {
			if (!this.observationKeywordsDictionnary.containsKey(observationKeyword.getName())) {
				this.observationKeywordsDictionnary.put(observationKeyword.getName(), observationKeyword);
				this.observationsKeywordsDictionnaryList.add(observationKeyword);
			}
		}

		this.technicalObservations.put(newTechnicalObservationBloc.getName(), newTechnicalObservationBloc);
		this.technicalObservationsNames.add(newTechnicalObservationBloc.getName());
	}

	/**
	 * Appends the shared template keywords, then the acquisition-specific ones, and stores the
	 * template. Unlike addCalibrationTemplate, it does not enter the template's keywords into the
	 * template dictionary.
	 */
	public void addAcquisitionTemplate(AcquisitionTemplate newAcquisitionTemplate) {

		for (AbstractKeyword generalKeyword : this.templateGeneralKeywords) {
			newAcquisitionTemplate.addKeyword(generalKeyword);
		}
		for (AbstractKeyword acquisitionTemplateGeneralKeyword : this.acquisitionTemplateGeneralKeywords) {
			newAcquisitionTemplate.addKeyword(acquisitionTemplateGeneralKeyword);
		}

		this.acquisitionTemplates.put(newAcquisitionTemplate.getName(), newAcquisitionTemplate);
		this.acquisitionTemplatesNames.add(newAcquisitionTemplate.getName());
	}

	/**
	 * Same two-stage keyword copy as for acquisition templates; the keywords are not entered into
	 * the template dictionary.
	 */
	public void addTechnicalTemplate(TechnicalTemplate newTechnicalTemplate) {

		for (AbstractKeyword generalKeyword : this.templateGeneralKeywords) {

			newTechnicalTemplate.addKeyword(generalKeyword);
		}
		for (AbstractKeyword technicalTemplateGeneralKeyword : this.technicalTemplateGeneralKeywords) {
			newTechnicalTemplate.addKeyword(technicalTemplateGeneralKeyword);
		}

		this.technicalTemplates.put(newTechnicalTemplate.getName(), newTechnicalTemplate);
		this.technicalTemplatesNames.add(newTechnicalTemplate.getName());
	}

	/**
	 * Same two-stage keyword copy as for acquisition templates; the keywords are not entered into
	 * the template dictionary.
	 */
	public void addObservationTemplate(ObservationTemplate newObservationTemplate) {

		for (AbstractKeyword generalKeyword : this.templateGeneralKeywords) {
			newObservationTemplate.addKeyword(generalKeyword);
		}
		for (AbstractKeyword observationTemplateGeneralKeyword : this.observationTemplateGeneralKeywords) {
			newObservationTemplate.addKeyword(observationTemplateGeneralKeyword);
		}

		this.observationTemplates.put(newObservationTemplate.getName(), newObservationTemplate);
		this.observationTemplatesNames.add(newObservationTemplate.getName());
	}

	/**
	 * Same two-stage keyword copy as for acquisition templates; the keywords are not entered into
	 * the template dictionary.
	 */
	public void addSolarTemplate(SolarTemplate newSolarTemplate) {

		for (AbstractKeyword generalKeyword : this.templateGeneralKeywords) {
			newSolarTemplate.addKeyword(generalKeyword);
		}
		for (AbstractKeyword solarTemplateGeneralKeyword : this.solarTemplateGeneralKeywords) {
			newSolarTemplate.addKeyword(solarTemplateGeneralKeyword);
		}

		this.solarTemplates.put(newSolarTemplate.getName(), newSolarTemplate);
		this.solarTemplatesNames.add(newSolarTemplate.getName());
	}

	/**
	 * Same two-stage keyword copy as the other template kinds. In this class it is also the only
	 * add method that fills the template keyword dictionary from a template's keywords.
	 */
	public void addCalibrationTemplate(CalibrationTemplate newCalibrationTemplate) {

		for (AbstractKeyword generalKeyword : this.templateGeneralKeywords) {
			newCalibrationTemplate.addKeyword(generalKeyword);
		}
		for (AbstractKeyword calibrationTemplateGeneralKeyword : this.calibrationTemplateGeneralKeywords) {
			newCalibrationTemplate.addKeyword(calibrationTemplateGeneralKeyword);
		}

		// Reads the keywords only after the general ones were appended above, so the general
		// keywords are registered too.
		ArrayList<AbstractKeyword> keywords = newCalibrationTemplate.getKeywordsList();

		for (AbstractKeyword keyword : keywords) {
			if (!this.templateKeywordsDictionnary.containsKey(keyword.getName())) {
				this.templateKeywordsDictionnary.put(keyword.getName(), keyword);
				this.templatesKeywordsDictionnaryList.add(keyword);
			}
		}

		this.calibrationTemplates.put(newCalibrationTemplate.getName(), newCalibrationTemplate);
		this.calibrationTemplatesNames.add(newCalibrationTemplate.getName());
	}

	/**
	 * Lists calibration names, a separator, then science names, and the separator is present even
	 * when a section is empty. The solar and technical sections are included when the matching
	 * template name list is non-empty, and they then list observation names. With two solar
	 * templates and no solar observations, a lone separator is appended.
	 */
	public ArrayList<String> getObservationMenuItems() {
		ArrayList<String> itemList = new ArrayList<String>();

		for (String calObName : this.calibrationObservationsNames) {
			itemList.add(calObName);
		}
		itemList.add("- - -");
		for (String sciObName : this.scienceObservationsNames) {
			itemList.add(sciObName);
		}
		if (this.solarTemplatesNames.size() > 0) {
			itemList.add("- - -");
			for (String solObName : this.solarObservationsNames) {
				itemList.add(solObName);
			}
		}
		if (this.technicalTemplatesNames.size() > 0) {
			itemList.add("- - -");
			for (String tecObName : this.technicalObservationsNames) {
				itemList.add(tecObName);
			}
		}
		return itemList;
	}

	/**
	 * Lists acquisition, calibration and observation template names, with a separator between each
	 * section, then adds the solar and technical sections only when they have names. For example,
	 * one acquisition template, no calibration templates and two observation templates give [a, "-
	 * - -", "- - -", o1, o2].
	 */
	public ArrayList<String> getTemplateMenuItems() {
		ArrayList<String> itemList = new ArrayList<String>();

		for (String acqTempName : this.acquisitionTemplatesNames) {
			itemList.add(acqTempName);
		}
		itemList.add("- - -");
		for (String calTempName : this.calibrationTemplatesNames) {
			itemList.add(calTempName);
		}
		itemList.add("- - -");
		for (String obsTempName : this.observationTemplatesNames) {
			itemList.add(obsTempName);
		}
		if (this.solarTemplatesNames.size() > 0) {
			itemList.add("- - -");
			for (String solTempName : this.solarTemplatesNames) {
				itemList.add(solTempName);
			}
		}
		if (this.technicalTemplatesNames.size() > 0) {
			itemList.add("- - -");
			for (String tecTempName : this.technicalTemplatesNames) {
				itemList.add(tecTempName);
			}
		}
		return itemList;
	}

	/**
	 * Prints acquisition, technical, observation and calibration templates, with a "--- --- ---"
	 * banner between groups. Solar templates are not printed, and the order within each group
	 * follows HashMap iteration, which is unspecified.
	 */
	public void print() {
		// The map values are copied into arrays before printing, so the loops below iterate over
		// snapshots and not the live maps.
		Object[] ats = this.acquisitionTemplates.values().toArray();
		Object[] tts = this.technicalTemplates.values().toArray();
		Object[] ots = this.observationTemplates.values().toArray();
		Object[] tos = this.calibrationTemplates.values().toArray();

		AbstractTemplate at;
		for (Object o : ats) {
			at = (AbstractTemplate) o;
			at.print();
		}
		System.out.println("");
		System.out.println("");
		System.out.println("--- --- ---");
		System.out.println("");
		System.out.println("");
		for (Object o : tts) {
			at = (AbstractTemplate) o;
			at.print();
		}
		System.out.println("");
		System.out.println("");
		System.out.println("--- --- ---");
		System.out.println("");
		System.out.println("");
		for (Object o : ots) {
			at = (AbstractTemplate) o;
			at.print();
		}
		System.out.println("");
		System.out.println("");
		System.out.println("--- --- ---");
		System.out.println("");
		System.out.println("");
		for (Object o : tos) {
			at = (AbstractTemplate) o;
			at.print();
		}

	}

}
