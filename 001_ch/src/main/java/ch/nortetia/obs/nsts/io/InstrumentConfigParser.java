/*
 * Fills the InstrumentConfiguration singleton, and the Constraint and Parameter entries it names,
 * from one XML document. The document comes from either a class-path resource or a file path. Both
 * entry points build a JDOM document with newBuilder and hand it to parse. parse walks the root's
 * children in document order and dispatches each one on its element name. Order matters: defaults
 * looks up templates already added, and the basic bloc of each observation type is the first
 * observation of that type. parse clears nothing first, and XML or read errors are logged with
 * whatever was filled so far left in place.
 */
package ch.nortetia.obs.nsts.io;

import ch.nortetia.obs.nsts.enums.CheckState;
import ch.nortetia.obs.nsts.enums.Constraint;
import ch.nortetia.obs.nsts.enums.Parameter;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;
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
import ch.nortetia.obs.nsts.structures.keywords.AlphaKeyword;
import ch.nortetia.obs.nsts.structures.keywords.BooleanKeyword;
import ch.nortetia.obs.nsts.structures.keywords.DeltaKeyword;
import ch.nortetia.obs.nsts.structures.keywords.DoubleKeyword;
import ch.nortetia.obs.nsts.structures.keywords.EnumEditableKeyword;
import ch.nortetia.obs.nsts.structures.keywords.EnumKeyword;
import ch.nortetia.obs.nsts.structures.keywords.IntegerKeyword;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Reads an instrument configuration (XML) into InstrumentConfiguration: its name, the instrument
 * constants, the constraint limits, keyword mappings, general keywords, templates and OB types, and
 * the default templates. The default file is files/&lt;instrument&gt;_Configuration.xml beside this
 * class, for the instrument chosen in the preferences.
 *
 * Elements of the root, read in order:
 * constant(name, value), constraint(name, min, max, state, set), parameter(name, keyword),
 * generalKeywords(for) holding keywords, template(type, name, overhead) and observation(type, name)
 * holding keywords, defaults(acquisition, observation). The first observation of each type is the
 * basic bloc of that type.
 * A keyword has name, type (alpha, delta, double, integer, boolean, enum, text), default, and
 * optionally label, min, max, values (separated by ";"), regexp, settable, main.
 */
public class InstrumentConfigParser {

	/**
	 * Builds the file name from the INSTRUMENT preference, so a preference value X gives
	 * X_Configuration.xml. It loads that name from the files folder under this class's package on
	 * the class path. A missing resource is logged and leaves the configuration untouched.
	 */
	public void parseConfigurationFile() {
		String fileName = PreferencesConfiguration.getInstance().getStringPreference(Preference.INSTRUMENT) + "_Configuration.xml";
		InputStream inputStream = InstrumentConfigParser.class.getResourceAsStream("files/" + fileName);
		if (inputStream == null) {
			LogWriter.getInstance().printErrorLog("Instrument configuration file not found -> " + fileName);
			return;
		}
		try {
			parse(newBuilder().build(inputStream));
		} catch (JDOMException | IOException e) {
			LogWriter.getInstance().printErrorLog("Error while reading the instrument configuration file " + fileName + " -> " + e.getMessage());
		}
	}

	/**
	 * Parses the same way from a file on disk. There is no separate not-found message; the
	 * IOException is logged instead.
	 */
	public void parseConfigurationFile(String path) {
		try {
			parse(newBuilder().build(new File(path)));
		} catch (JDOMException | IOException e) {
			LogWriter.getInstance().printErrorLog("Error while reading the instrument configuration file " + path + " -> " + e.getMessage());
		}
	}

	/**
	 * Turns off the two standard SAX features for external general and parameter entities, so
	 * entity references to outside files are not loaded while the document is built.
	 */
	private SAXBuilder newBuilder() {
		SAXBuilder saxBuilder = new SAXBuilder();
		saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return saxBuilder;
	}

	/**
	 * Elements with any other name are skipped. Exceptions other than JDOMException and
	 * IOException, such as a NumberFormatException from a bad number, are not caught by the
	 * callers and stop the walk partway through.
	 */
	@SuppressWarnings("unchecked")
	private void parse(Document document) {
		InstrumentConfiguration configuration = InstrumentConfiguration.getInstance();
		Element root = document.getRootElement();
		// The name is null when the root has no name attribute.
		configuration.setConfigName(root.getAttributeValue("name"));

		for (Element element : (List<Element>) root.getChildren()) {
			String elementName = element.getName();
			if (elementName.equals("constant")) {
				setConstant(element.getAttributeValue("name"), element.getAttributeValue("value"));
			} else if (elementName.equals("constraint")) {
				// All four attributes are read without defaults. set becomes true only for the
				// text true, in any case, as Boolean.parseBoolean does.
				Constraint constraint = Constraint.getConstraintFromName(element.getAttributeValue("name"));
				constraint.setMin(Double.parseDouble(element.getAttributeValue("min")));
				constraint.setMaxValue(Double.parseDouble(element.getAttributeValue("max")));
				constraint.setStateType(CheckState.getCheckStateFromName(element.getAttributeValue("state")));
				constraint.setIsSet(Boolean.parseBoolean(element.getAttributeValue("set")));
			} else if (elementName.equals("parameter")) {
				Parameter.getParameterFromName(element.getAttributeValue("name")).setKeywordMapping(element.getAttributeValue("keyword"));
			} else if (elementName.equals("generalKeywords")) {
				// The for attribute picks which general list the keywords join.
				addGeneralKeywords(configuration, element.getAttributeValue("for"), readKeywords(element));
			} else if (elementName.equals("template")) {
				addTemplate(configuration, element);
			} else if (elementName.equals("observation")) {
				addObservation(configuration, element);
			} else if (elementName.equals("defaults")) {
				// Looks up both defaults by name among the templates already read, so this element
				// must come after the template elements it names.
				configuration.setDefaultAcquisitionTemplate(configuration.getAcquisitionTemplateByName(element.getAttributeValue("acquisition")));
				configuration.setDefaultObservationTemplate(configuration.getObservationTemplateByName(element.getAttributeValue("observation")));
			}
		}
	}

	/**
	 * Assigns a public static field of InstrumentConfiguration by reflection: getField finds only
	 * public fields, and the null target requires a static one. An int field gets Integer.parseInt
	 * of the value, and any other field is set as a double, so value 2 on a double field stores
	 * 2.0. Unknown names, inaccessible fields and bad numbers are logged under the constant's name
	 * and skipped.
	 */
	private void setConstant(String name, String value) {
		try {
			Field field = InstrumentConfiguration.class.getField(name);
			if (field.getType() == int.class) {
				field.setInt(null, Integer.parseInt(value));
			} else {
				field.setDouble(null, Double.parseDouble(value));
			}
		} catch (NoSuchFieldException | IllegalAccessException | NumberFormatException e) {
			LogWriter.getInstance().printErrorLog("Wrong constant in instrument configuration -> " + name);
		}
	}

	/**
	 * Reads only direct children named keyword, in document order; keywords nested deeper are not
	 * seen.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<AbstractKeyword> readKeywords(Element parent) {
		ArrayList<AbstractKeyword> keywords = new ArrayList<AbstractKeyword>();
		for (Element keywordElement : (List<Element>) parent.getChildren("keyword")) {
			keywords.add(readKeyword(keywordElement));
		}
		return keywords;
	}

	/**
	 * Builds one keyword from its attributes according to its type. settable defaults to true and
	 * is false only for the exact text false. main registers the name as a main keyword before the
	 * type is checked. values splits on ;, so A;B;C gives three entries and a trailing ; adds
	 * none. A missing default becomes the empty string, so double and integer keywords need a
	 * default attribute.
	 */
	private AbstractKeyword readKeyword(Element element) {
		String name = element.getAttributeValue("name");
		String type = element.getAttributeValue("type");
		String label = element.getAttributeValue("label");
		String defaultValue = element.getAttributeValue("default", "");
		boolean settable = !"false".equals(element.getAttributeValue("settable"));
		if ("true".equals(element.getAttributeValue("main"))) {
			InstrumentConfiguration.getInstance().addMainKeywordName(name);
		}
		ArrayList<String> values = new ArrayList<String>();
		if (element.getAttributeValue("values") != null) {
			values.addAll(Arrays.asList(element.getAttributeValue("values").split(";")));
		}
		if (type.equals("alpha")) {
			return new AlphaKeyword(name, label, defaultValue, settable);
		} else if (type.equals("delta")) {
			return new DeltaKeyword(name, label, defaultValue, settable);
		} else if (type.equals("double")) {
			// -Double.MAX_VALUE, not Double.MIN_VALUE, is the most negative double, so an unset
			// min allows any finite value; integers fall back to the full int range.
			return new DoubleKeyword(name, label, Double.parseDouble(defaultValue), Double.parseDouble(element.getAttributeValue("min", String.valueOf(-Double.MAX_VALUE))),
					Double.parseDouble(element.getAttributeValue("max", String.valueOf(Double.MAX_VALUE))), settable);
		} else if (type.equals("integer")) {
			return new IntegerKeyword(name, label, Integer.parseInt(defaultValue), Integer.parseInt(element.getAttributeValue("min", String.valueOf(Integer.MIN_VALUE))),
					Integer.parseInt(element.getAttributeValue("max", String.valueOf(Integer.MAX_VALUE))), settable);
		} else if (type.equals("boolean")) {
			return new BooleanKeyword(name, label, Boolean.parseBoolean(defaultValue), settable);
		} else if (type.equals("enum")) {
			return new EnumKeyword(name, label, defaultValue, values, settable);
		}
		// Any type not matched above, text included, becomes an EnumEditableKeyword. Its regexp
		// defaults to .*, which accepts any text.
		return new EnumEditableKeyword(name, label, defaultValue, values, element.getAttributeValue("regexp", ".*"), settable);
	}

	/**
	 * Appends each keyword, in order, to the general list named by target. An unknown target adds
	 * nothing and logs nothing.
	 */
	private void addGeneralKeywords(InstrumentConfiguration configuration, String target, ArrayList<AbstractKeyword> keywords) {
		for (AbstractKeyword keyword : keywords) {
			if (target.equals("template")) {
				configuration.addTemplateGeneralKeyword(keyword);
			} else if (target.equals("acquisitionTemplate")) {
				configuration.addAcquisitionTemplateGeneralKeyword(keyword);
			} else if (target.equals("observationTemplate")) {
				configuration.addObservationTemplateGeneralKeyword(keyword);
			} else if (target.equals("calibrationTemplate")) {
				configuration.addCalibrationTemplateGeneralKeyword(keyword);
			} else if (target.equals("solarTemplate")) {
				configuration.addSolarTemplateGeneralKeyword(keyword);
			} else if (target.equals("technicalTemplate")) {
				configuration.addTechnicalTemplateGeneralKeyword(keyword);
			} else if (target.equals("observation")) {
				configuration.addObservationGeneralKeyword(keyword);
			} else if (target.equals("scienceObservation")) {
				configuration.addScienceObservationGeneralKeyword(keyword);
			} else if (target.equals("calibrationObservation")) {
				configuration.addCalibrationObservationGeneralKeyword(keyword);
			} else if (target.equals("solarObservation")) {
				configuration.addSolarObservationGeneralKeyword(keyword);
			} else if (target.equals("technicalObservation")) {
				configuration.addTechnicalObservationGeneralKeyword(keyword);
			}
		}
	}

	/**
	 * Creates the template class named by type, treating any unknown type as technical, with
	 * overhead 0 when the attribute is absent. It adds the keywords, registers the template in the
	 * list for its kind, then enters each of its keywords in the template dictionary.
	 */
	private void addTemplate(InstrumentConfiguration configuration, Element element) {
		String type = element.getAttributeValue("type");
		String name = element.getAttributeValue("name");
		double overhead = Double.parseDouble(element.getAttributeValue("overhead", "0"));
		AbstractTemplate template;
		if (type.equals("acquisition")) {
			template = new AcquisitionTemplate(name, overhead);
		} else if (type.equals("observation")) {
			template = new ObservationTemplate(name, overhead);
		} else if (type.equals("calibration")) {
			template = new CalibrationTemplate(name, overhead);
		} else if (type.equals("solar")) {
			template = new SolarTemplate(name, overhead);
		} else {
			template = new TechnicalTemplate(name, overhead);
		}
		for (AbstractKeyword keyword : readKeywords(element)) {
			template.addKeyword(keyword);
		}
		if (template instanceof AcquisitionTemplate) {
			configuration.addAcquisitionTemplate((AcquisitionTemplate) template);
		} else if (template instanceof ObservationTemplate) {
			configuration.addObservationTemplate((ObservationTemplate) template);
		} else if (template instanceof CalibrationTemplate) {
			configuration.addCalibrationTemplate((CalibrationTemplate) template);
		} else if (template instanceof SolarTemplate) {
			configuration.addSolarTemplate((SolarTemplate) template);
		} else {
			configuration.addTechnicalTemplate((TechnicalTemplate) template);
		}
		// Reads the keywords back from the template itself, after it has been registered.
		for (AbstractKeyword keyword : template.getKeywordsList()) {
			configuration.addTemplateKeywordToDictionnary(keyword);
		}
	}

	/**
	 * Dispatches observation blocs the same way, treating any type other than science, calibration
	 * or solar as technical. If the names list of a type has size 1 just after a bloc is added,
	 * that bloc is the first of its type and becomes the basic bloc. Later blocs of that type
	 * leave it unchanged.
	 */
	private void addObservation(InstrumentConfiguration configuration, Element element) {
		String type = element.getAttributeValue("type");
		String name = element.getAttributeValue("name");
		ArrayList<AbstractKeyword> keywords = readKeywords(element);
		if (type.equals("science")) {
			ScienceObservationBloc bloc = new ScienceObservationBloc(name);
			keywords.forEach(bloc::addKeyword);
			configuration.addScienceObservation(bloc);
			if (configuration.getScienceObservationNames().size() == 1) {
				configuration.setBasicScienceObservationBloc(bloc);
			}
		} else if (type.equals("calibration")) {
			CalibrationObservationBloc bloc = new CalibrationObservationBloc(name);
			keywords.forEach(bloc::addKeyword);
			configuration.addCalibrationObservation(bloc);
			if (configuration.getCalibrationObservationNames().size() == 1) {
				configuration.setBasicCalibrationObservationBloc(bloc);
			}
		} else if (type.equals("solar")) {
			SolarObservationBloc bloc = new SolarObservationBloc(name);
			keywords.forEach(bloc::addKeyword);
			configuration.addSolarObservation(bloc);
			if (configuration.getSolarObservationNames().size() == 1) {
				configuration.setBasicSolarObservationBloc(bloc);
			}
		} else {
			TechnicalObservationBloc bloc = new TechnicalObservationBloc(name);
			keywords.forEach(bloc::addKeyword);
			configuration.addTechnicalObservation(bloc);
			if (configuration.getTechnicalObservationNames().size() == 1) {
				configuration.setBasicTechnicalObservationBloc(bloc);
			}
		}
	}
}
