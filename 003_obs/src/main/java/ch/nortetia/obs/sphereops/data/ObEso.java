/*
 * Models one observing unit for the scheduler: a target with coordinates and catalogue columns, an
 * ordered list of instrument templates taken from a template library, and the sidereal-time timing
 * derived from them. Each constructor first fills the column map, from a separator-prefixed
 * key/value config string, a catalogue row or explicit strings. It then derives the target
 * parameters, builds the templates, pushes target values into them, computes the timing, picks a
 * start and samples a constraint curve over the night. Timing must be computed before the start is
 * chosen, because the best start reads the overhead offsets that computeOtuTiming leaves in the
 * fields. Setting the start recomputes timing and constraints and writes the start back into the
 * column map. clone gives independent maps, coordinates and templates, so the night sampling can
 * move a copy without touching this unit.
 */
package ch.nortetia.obs.sphereops.data;

import ch.nortetia.obs.otutsfeditor.swing.EnumTplType;
import ch.nortetia.obs.otutsfeditor.swing.TsfNodeTemplate;
import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.fieldRotationRateWidget.FieldRotationRateOtu;
import ch.nortetia.obs.skops.fieldRotationWidget.FieldRotationOtu;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.ioCatalog.RdbFileSymbolic;
import ch.nortetia.obs.skops.ioSwing.TargetSelectionToolFrame;
import ch.nortetia.obs.skops.myTreeMap.ExceptionIllegalTreeMapPath;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;
import ch.nortetia.obs.skops.parallacticAngleWidget.ParallacticAngleOtu;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;
import ch.nortetia.obs.skops.smearingWidget.SmearingOtu;
import ch.nortetia.obs.skops.util.TimeConversion;
import ch.nortetia.obs.tsfbasedops.constraints.ConstraintsManager;
import ch.nortetia.obs.tsfbasedops.constraints.EnumConstraints;
import ch.nortetia.obs.tsfbasedops.constraints.ObsConstraints;
import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;
import ch.nortetia.obs.tsfbasedops.otuEditor.OtuEditorDialog;
import ch.nortetia.obs.otutsfeditor.tpllib.TplLib;

import com.rits.cloning.Cloner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Adds the scheduler and four widget interfaces to the base observing block type; templates are
 * held here as TemplateEso and exposed through getTplList as the base type's list.
 */
public class ObEso extends ch.nortetia.obs.tsfbasedops.data.ObEso implements SchedulerOtu, FieldRotationOtu,
		SmearingOtu, FieldRotationRateOtu, ParallacticAngleOtu, Cloneable {

	/**
	 * Start of the whole unit in local sidereal seconds, before the first template's pre-overhead;
	 * it is not reduced modulo one day, so values past 86400 can occur after the night wrap in
	 * bestLocalSideralTimeFromAlpha_sec.
	 */
	private double otuStart_lstSec;

	/**
	 * Always otuStart_lstSec plus otuDuration_lstSec, refreshed by computeOtuTiming.
	 */
	private double otuEnd_lstSec;
	private double otuDuration_lstSec;

	/**
	 * Sum of the pre-overhead, exposure and post-overhead of every template, in UTC seconds.
	 */
	private double otuDuration_utcSec;

	/**
	 * Sidereal time at which the first science template's exposure begins, after its pre-overhead;
	 * with no science template it falls at the end of the last template.
	 */
	private double otuStartObs_lstSec;

	private double otuMiddleObs_lstSec;
	/**
	 * Sidereal time after the last science template's post-overhead; equal to otuStartObs_lstSec
	 * when there is no science template.
	 */
	private double otuEndObs_lstSec;
	/**
	 * UTC seconds from the first science exposure to the end of the last one, counting every
	 * template and overhead in between but not the leading or trailing ones.
	 */
	private double otuDurationObs_utcSec;
	private double otuDurationObs_lstSec;

	/**
	 * Null until setOtuTargetParametersFromDataMap runs; the timing, start and formatting methods
	 * dereference it.
	 */
	private Coordinates coordinates;

	private double companionPA_deg;
	private double companionSep_asec;
	private double rotatorOffsetAngle;
	/**
	 * Mirrored into dataMap by setPriority; group is not mirrored by setGroup.
	 */
	private int priority;
	private int group = 0;

	private String objectCode;
	private String instrumentMode;
	private String instrumentSetup;
	private String panelNameOwner;

	/**
	 * Non-null while an editor is open on this unit; getToolTip then marks the unit as
	 * unselectable.
	 */
	private OtuEditorDialog otuEditorDialog;
	private Object associatedGraphicalObject;

	/**
	 * Only the catalogue-row constructor sets it; the other constructors leave it null.
	 */
	private RdbFileSymbolic<EnumColumnNames> rdbFile = null;

	private int lstMini_sec;
	private int lstMaxi_sec;

	/**
	 * These three arrays are parallel, allocated and filled together by
	 * computeLargeScoopConstraints; index k pairs a centre time, a start time and a normalised
	 * constraint value.
	 */
	private int sideralTimeCentered_sec[];
	private int sideralTimeStartOtu_sec[];
	private double normalizedValue[];

	private boolean referenceForCloning;

	private boolean hidden;

	/**
	 * Column values as text, keyed by column; getDataMapValue substitutes each column's default
	 * for missing or blank entries, and toString serialises from this map.
	 */
	private HashMap<EnumColumnNames, String> dataMap = new HashMap<EnumColumnNames, String>(
			EnumColumnNames.values().length);

	/**
	 * Values of catalogue columns whose names match no EnumColumnNames constant, keyed by column
	 * name.
	 */
	private HashMap<String, String> userDataMap = new HashMap<String, String>(
			1000);

	/**
	 * Ordered as executed; when an acquisition template is present it is expected at index 0,
	 * where addAcquisitionTemplate inserts it and the constructors look for it.
	 */
	private ArrayList<TemplateEso> tplList = new ArrayList<TemplateEso>();
	private ObsConstraints obsConstraints = new ObsConstraints();

	/**
	 * Exposure-time bounds in seconds, handed to every template's
	 * computeAndAdjustExposureTime_utcSec call.
	 */
	private int texpoMin_s;
	private int texpoMax_s;
	/**
	 * Leaves the unit without templates or coordinates; it must be filled before setStartOfOtu,
	 * which dereferences the coordinates.
	 */
	public ObEso() {
		super();
	}

	@Override
	public ObEso getNewInstanceObEso() {
		return new ObEso();
	}

	/**
	 * Units built from a config string or a catalogue row inherit this unit's exposure-time
	 * bounds.
	 */
	@Override
	public ObEso getNewInstanceObEso(String config) {
		return new ObEso(config, texpoMin_s, texpoMax_s);
	}

	@Override
	public ObEso getNewInstanceObEso(TargetSelectionToolFrame<EnumColumnNames> targetSelectionToolFrame, int selectedRow) {
		return new ObEso(targetSelectionToolFrame, selectedRow, texpoMin_s, texpoMax_s);
	}

	@Override
	public ObEso getNewInstanceObEso(String objectCode, String cat_alpha, String cat_delta, String pmRA, String pmDec,
			String equinox, String separationASEC, String angle_DEG, String record_label, String external_id,
			String priority, String groupId) {
		// Always throws: per its message, a unit here also needs magnitudes and a setup, which
		// this argument list does not carry.
		throw new UnsupportedOperationException("SPHERE targets are built with their magnitudes and setup");
	}
	/**
	 * Builds a unit from a config string in the '|key|value' layout that toString writes: column
	 * keys fill dataMap, template keys rebuild the templates with their saved parameters. No
	 * acquisition template is added, and the string must yield at least one template because the
	 * first is read below.
	 */
	public ObEso(String config, int texpoMin_s, int texpoMax_s) {
		this.texpoMin_s = texpoMin_s;
		this.texpoMax_s = texpoMax_s;
		
		// The data map is filled first because setOtuTargetParametersFromDataMap and the SETUP
		// lookup read from it.
		fillDataMapFromConfig(config);
		
		setOtuTargetParametersFromDataMap( );
		createTplsFromParametersList(config);
		
		instrumentSetup = getDataMapValue(EnumColumnNames.SETUP);

		if (tplList.get(0).isAnAcquisitionTemplate())
			updateAcqTplFromOtu(tplList.get(0));

		// Timing runs before setStartOfOtu because the best start reads the leading and trailing
		// overhead offsets that computeOtuTiming leaves in the fields.
		computeOtuTiming(); 
		setStartOfOtu();

		// Samples the constraint curve every 180 sidereal seconds across the civil night.
		computeLargeScoopConstraints(180);

	}

	/**
	 * Builds a unit from one row of the target selection table: known columns go to dataMap, the
	 * others to userDataMap, and the templates come from the SETUP column.
	 */
	public ObEso(TargetSelectionToolFrame<EnumColumnNames> targetSelectionToolFrame, int selectedRow, int texpoMin_s, int texpoMax_s) {
		
		this.texpoMin_s = texpoMin_s;
		this.texpoMax_s = texpoMax_s;

		rdbFile = targetSelectionToolFrame.getRdbFile();

		// Both stores read the same row index; known columns are stored before user columns.
		storeOpsColumnsInDataMap(rdbFile, selectedRow);
		storeUserColumnsInDataMap(rdbFile, selectedRow);

		setOtuTargetParametersFromDataMap( );

		// SETUP already falls back to its column default in getDataMapValue, so the literal below
		// is used only when that default is null as well.
		String setup = getDataMapValue(EnumColumnNames.SETUP);
		if (setup == null)
			setup = "NIRSUR";
		instrumentSetup = setup;

		createTplsFromTemplatesList(setup);

		// Counted before an acquisition template can be prepended, so tplList.size() -
		// setupTplCount is 1 when one was added and 0 otherwise; the timing column is then matched
		// against the setup templates only.
		int setupTplCount = tplList.size();
		// An acquisition template is inserted at index 0 when the setup gave no template or did
		// not start with one.
		if (tplList.size() == 0 || tplList.get(0).isAnAcquisitionTemplate() == false) {
			addAcquisitionTemplate();
		}

		if (tplList.get(0).isAnAcquisitionTemplate())
			updateAcqTplFromOtu(tplList.get(0));

		updateNoAcquisitionTplFromOtu();

		updateAcquisitionConstraintsFromConstraintsDefinedInScienceTemplate(tplList);

		// Called again now that templates exist, so INS.CPRT.POSANG reaches every template; the
		// earlier call in setOtuTargetParametersFromDataMap ran while tplList was still empty.
		setRotatorOffsetAngle(Double.valueOf(dataMap.get(EnumColumnNames.ROT_OFFANGLE)));

		String timing = getDataMapValue(EnumColumnNames.TIMING);
		if ((timing != null) && (timing.length() != 0))
			setOtuTimingFromTimingColumn(timing, tplList.size() - setupTplCount);

		// Same order as the config constructor: timing first, so setStartOfOtu can use the
		// overhead offsets it computes.
		computeOtuTiming(); 
		setStartOfOtu();

		adjustConstraintsFromDataMap();


		computeLargeScoopConstraints(180);

	}

	/**
	 * Builds a unit from explicit target strings and a setup; every other column, such as
	 * priority, group, separation and angle, takes its default through getDataMapValue. The setup
	 * must resolve to at least one template, since tplList.get(0) is read without a size check.
	 */
	public ObEso(String code, String alpha_hour, String delta_deg, String equinox, String pma, String pmd, String magH,
			String magR, String setup, String timing, int texpoMin_s, int texpoMax_s) {
		
		this.texpoMin_s = texpoMin_s;
		this.texpoMax_s = texpoMax_s;
		
		dataMap.put(EnumColumnNames.OBJECTCODE, code);
		dataMap.put(EnumColumnNames.RIGHTASCENSION_HOUR, alpha_hour);
		dataMap.put(EnumColumnNames.DECLINATION_DEG, delta_deg);
		dataMap.put(EnumColumnNames.EQUINOXCOORDINATES, equinox);
		dataMap.put(EnumColumnNames.ALPHAPROPERMOTION, pma);
		dataMap.put(EnumColumnNames.DELTAPROPERMOTION, pmd);
		dataMap.put(EnumColumnNames.HMAG, magH);
		dataMap.put(EnumColumnNames.RMAG, magR);
		dataMap.put(EnumColumnNames.SETUP, setup);
		dataMap.put(EnumColumnNames.TIMING, timing);

		instrumentSetup = setup;

		setOtuTargetParametersFromDataMap( );

		createTplsFromTemplatesList(setup);

		// As in the catalogue constructor, this count lets setOtuTimingFromTimingColumn skip an
		// acquisition template added in front.
		int setupTplCount = tplList.size();
		if (tplList.get(0).isAnAcquisitionTemplate() == false) {
			addAcquisitionTemplate();
		}

		if (tplList.get(0).isAnAcquisitionTemplate() == true)
			updateAcqTplFromOtu(tplList.get(0));

		updateAcquisitionConstraintsFromConstraintsDefinedInScienceTemplate(tplList);

		if ((timing != null) && (timing.length() != 0))
			setOtuTimingFromTimingColumn(timing, tplList.size() - setupTplCount);

		computeOtuTiming(); 
		setStartOfOtu();

		adjustConstraintsFromDataMap();


		computeLargeScoopConstraints(180);

	}

	/**
	 * Applies the TIMING column to the setup templates, starting at index firstSetupTpl and
	 * consuming one entry per template until either runs out; extra entries or extra templates are
	 * ignored. An unknown mode or too many values for a mode logs a warning and returns at once,
	 * keeping whatever the earlier entries already set.
	 */
	private void setOtuTimingFromTimingColumn(String timing, int firstSetupTpl) {

		// Timing has one ';'-separated entry per template of the setup, in tplList order; an
		// acquisition template added in front of them has none. An empty or missing entry leaves
		// that template untouched. Each entry is a ','-list of optional
		// "mode:" prefixed "NDIT/DIT/NEXPO" groups, e.g. "irdis:4/16/2,ifs:8/8" sets two modes on
		// one template.
		String[] timingList = timing.split(";");
		int noAcquisitionTplCount = 0;
		
		System.out.println("======================================================================================");
		System.out.println("setOtuTimingFromTimingColumn timing = "+timing);
		
		for (int i = firstSetupTpl; i < tplList.size() && noAcquisitionTplCount < timingList.length; i++) {
			TemplateEso template = tplList.get(i);
			
			System.out.println("for template No "+i+" we get timing = "+timingList[noAcquisitionTplCount]);

			// An empty entry, as in 'irdis:4/16;;ifs:8/8', still uses up its slot so later entries
			// stay aligned with their templates; trailing empty entries are dropped by split and
			// leave the remaining templates untouched.
			if (timingList[ noAcquisitionTplCount ].isEmpty()){
				System.out.println("get next timing definition");
				noAcquisitionTplCount++;
				continue;
			}
			  
			String[] subTimingList = timingList[ noAcquisitionTplCount ].split(",");
			for ( String subTiming: subTimingList) {
				EnumTimingMode mode = EnumTimingMode.undefined;
				String[] elementList;

				// Without a ':' prefix the mode stays undefined; the default case then applies no
				// count limit, and the values are set with EnumTimingMode.undefined.
				String[] modeList = subTiming.split(":");
				System.out.println("===== modelist = >"+modeList[0]+"<");
				if (modeList.length > 1) {
					// Mode names are matched ignoring case, so 'IRDIS:' and 'irdis:' select the
					// same mode.
					if (modeList[0].equalsIgnoreCase("irdis"))
						mode = EnumTimingMode.irdis;
					else if (modeList[0].equalsIgnoreCase("ifs"))
						mode = EnumTimingMode.ifs;
					else if (modeList[0].equalsIgnoreCase("irdis_starcenter"))
						mode = EnumTimingMode.irdis_starcenter;
					else if (modeList[0].equalsIgnoreCase("ifs_starcenter"))
						mode = EnumTimingMode.ifs_starcenter;
					else if (modeList[0].equalsIgnoreCase("irdis_sky"))
						mode = EnumTimingMode.irdis_sky;
					else if (modeList[0].equalsIgnoreCase("ifs_sky"))
						mode = EnumTimingMode.ifs_sky;
					else if (modeList[0].equalsIgnoreCase("irdis_flux"))
						mode = EnumTimingMode.irdis_flux;
					else if (modeList[0].equalsIgnoreCase("ifs_flux"))
						mode = EnumTimingMode.ifs_flux;
					else {
						LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.WARNING,
								"Unknown mode in timing definition = " + mode);
						return;
					}
					subTiming = modeList[1];
					
				} 
				elementList = subTiming.split("/");
				
				// Maximum slash-separated values per mode: irdis and ifs take NDIT/DIT/NEXPO (3),
				// the flux modes NDIT/DIT (2), and the starcenter and sky modes NDIT only (1). For
				// example 'irdis_sky:4/16' has 2 values and stops processing of the rest of the
				// column.
				switch ( mode ) {
				case irdis:
				case ifs:
					if( elementList.length > 3 ) {
						LogMessagesFrame.getInstance().appendBeep(LogMessagesFrame.WARNING,
								"Bad timing definition (to much arguments): " + mode + "/" + subTiming+" for template No "+(i+1)+" for target = "+this.getObjectCode());
						return;
					}
					break;
				case irdis_starcenter:
				case ifs_starcenter:
				case irdis_sky:
				case ifs_sky:
					if( elementList.length > 1 ) {
						LogMessagesFrame.getInstance().appendBeep(LogMessagesFrame.WARNING,
								"Bad timing definition (to much arguments): " + mode + "/" + subTiming+" for template No "+(i+1)+" for target = "+this.getObjectCode());
						return;
					}
					break;
				case irdis_flux:
				case ifs_flux:
					if( elementList.length > 2 ) {
						LogMessagesFrame.getInstance().appendBeep(LogMessagesFrame.WARNING,
								"Bad timing definition (to much arguments): " + mode + "/" + subTiming+" for template No "+(i+1)+" for target = "+this.getObjectCode());
						return;
					}

					break;
				default:
					break;
				}
				if (elementList.length > 0) {
					System.out.println("for template No "+i+" NDIT = "+elementList[0]);
					template.setNdit(elementList[0], mode);
				}
				if (elementList.length > 1) {
					System.out.println("for template No "+i+" DIT = "+elementList[1]);
					
					template.setDit(elementList[1], mode);

				}
				if (elementList.length > 2) {
					System.out.println("for template No "+i+" NEXPO = "+elementList[2]);
					// A NEXPO starting with 'A' or 'a', e.g. '4/16/auto', switches the template to
					// automatic mode and stores NEXPO as 1.
					if( elementList[2].toUpperCase().startsWith("A")) {
						System.out.println( "for template No "+i+" NEXPO = 1  because automatic mode is defined");
						template.setNexpoAutomaticMode(true);
						elementList[2] = "1";
					}
					
					template.setNexpo(elementList[2], mode);
				}
			}

			System.out.println("get next timing definition");
			
			noAcquisitionTplCount++;
		}

	}

	/**
	 * Copies each constraint column whose value is not 'IGNORE' into every template's constraints
	 * subtree. It is written as the CRTVALUE of the entry named after the constraint, or of its
	 * 'ACQ_'-prefixed entry when only that one exists. Templates without a constraints subtree are
	 * skipped; a path error is logged and the next template is tried.
	 */
	private void adjustConstraintsFromDataMap() {
		for (EnumConstraints ec : EnumConstraints.values()) {
			// getDataMapValue supplies the column default for blank entries, so constraint is null
			// only when there is neither a value nor a default.
			String constraint = getDataMapValue(ec.getAssociatedColumn());
			if (constraint != null && ec.getAssociatedColumn().toString().contains("SEEING"))
				System.out.println("adjustConstraintsFromDataMap EnumConstraints := " + ec + "   constraint = "
				+ constraint);
			
			if ( constraint != null && !constraint.equals( "IGNORE" )) {
			
				if (ec.getAssociatedColumn().toString().contains("SEEING"))
					System.out.println("adjustConstraintsFromDataMap constraint = " + constraint + "  no null nor ignore");


				for (TemplateEso tpl : tplList) {
					
					if ( ! tpl.getTplTreeMap().getKeys().contains("constraints"))
						continue;

					try {

						if (( tpl.getTplTreeMap().getKeys("constraints") )
							.contains(	ec.getAssociatedNameInTsf()	) ) {
							tpl.getTplTreeMap().addTreeMapKeyContent("constraints/" + ec.getAssociatedNameInTsf(),
									"CRTVALUE", constraint);
							if (ec.getAssociatedColumn().toString().contains("SEEING"))
								System.out.println("adjustConstraintsFromDataMap addto treemap at constraints/"
										+ ec.getAssociatedNameInTsf() + "  CRTVALUE=" + constraint);

							continue;
						} else 
							if (( tpl.getTplTreeMap().getKeys("constraints") )
								.contains("ACQ_" + ec.getAssociatedNameInTsf()  ) ) {
							
							tpl.getTplTreeMap().addTreeMapKeyContent(
									"constraints/" + "ACQ_" + ec.getAssociatedNameInTsf(), "CRTVALUE",
									constraint);
							if (ec.getAssociatedColumn().toString().contains("SEEING"))
								System.out.println("adjustConstraintsFromDataMap addto treemap at constraints/ACQ_"
										+ ec.getAssociatedNameInTsf() + "  CRTVALUE=" + constraint);

							continue;
						}
					} catch (ExceptionIllegalTreeMapPath e) {
						LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
								"Bad TreeMapPath in ObEso.adjustConstraintsFromDataMap(): Path=" + e.getTreeMapPath()
								+ " illegal element=" + e.getElementPath());
						e.printStackTrace();
					}
				}
			}
		}

		for (TemplateEso tpl : tplList) {

			System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
		}

	}

	/**
	 * Runs only when the first template is an acquisition template. The fields of each science
	 * template's 'ACQ_CONSTRAINT' entries are copied into the acquisition template under the same
	 * name with 'ACQ_' removed, e.g. constraints/ACQ_CONSTRAINT.X/CRTVALUE becomes
	 * constraints/CONSTRAINT.X/CRTVALUE. Science templates later in the list write after earlier
	 * ones.
	 */
	private void updateAcquisitionConstraintsFromConstraintsDefinedInScienceTemplate(ArrayList<TemplateEso> tplList) {
		if (tplList.get(0).getType().equals(EnumTplType.acquisition.toString()) == false)
			return;

		for (TemplateEso tpl : tplList) {

			if (tpl.isAScienceTemplate() == false)
				continue;

			try {
				ArrayList<String> keys = tpl.getTplTreeMap().getSubTreeMap("constraints").getKeys();
				System.out.println("-------------> keys = " + keys);
				for (String key : keys) {
					if (key.startsWith("ACQ_CONSTRAINT") == false)
						continue;
					ArrayList<String> keys2 = tpl.getTplTreeMap()
							.getSubTreeMap("constraints/" + key).getKeys();
					for (String key2 : keys2) {
						String acqConstraintValue = tpl.getTplTreeMap().getContent("constraints/" + key, key2);
						tplList.get(0).getTplTreeMap().addTreeMapKeyContent("constraints/" + key.replace("ACQ_", ""),
								key2, acqConstraintValue);
					}
				}
			} catch (ExceptionIllegalTreeMapPath e) {
				LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
						"Bad TreeMapPath in ObEso.updateAcquisitionConstraintsFromOtu(): Path=" + e.getTreeMapPath()
						+ " illegal element=" + e.getElementPath());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Prepends an acquisition template from the tsf library. Its mode is the first library mode
	 * when the list is empty, otherwise the mode field of the first template's name; its name is
	 * the first entry under <mode>/acquisition.
	 */
	private void addAcquisitionTemplate() {

		String mode;
		if (tplList.size() == 0) {
			mode = TplLib.getTreeMap("tsf").getKeys().get(0);

			setInstrumentMode(mode);
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.WARNING,
					"Add the Acquisition template for default mode = " + mode + "  on OB with no template");
		}
		else {
			// getModeFromTplName returns null for a name without '_'; that case is logged below
			// and leaves the list unchanged.
			mode = getModeFromTplName(tplList.get(0).getTplName());
		}

		if (mode == null) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.ERROR, "Bad template definition:"
					+ tplList.get(0).getTplName() + ". The syntaxe must be: <INSTRUMENT>_<mode>_<tplname>, this template is rejected");
			return;
		}

		String tplName = getTemplateAcquisitionFromMode(mode);

		try {
			MyTreeMap tm = TplLib.getTreeMap("tsf")
					.getClonedSubTreeMap(mode + "/" + EnumTplType.acquisition.toString() + "/" + tplName);

			TemplateEso tpl = new TemplateEso(getObjectCode(), mode, EnumTplType.acquisition.toString(), tplName, tm);

			// Inserted at index 0, where the constructors and the acquisition-constraint copy look
			// for it.
			tplList.add(0, tpl);
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
					"Bad TreeMapPath in ObEso.addAcquisitionTemplate(): Path=" + e.getTreeMapPath()
					+ " illegal element=" + e.getElementPath());
			e.printStackTrace();

		}

	}

	/**
	 * Each ';'-separated setup item is either a key of the osf library, whose value is a
	 * space-separated list of template names added in order, or a single template name. Returns
	 * true when at least one template was added; names that fail are logged by addTemplate and
	 * skipped.
	 */
	private boolean createTplsFromTemplatesList(String setup) {

		boolean returnValue = false;
		ArrayList<String> obsDefinitions = TplLib.getTreeMap("osf").getKeys();

		String[] setups = setup.split(";");
		for (String value : setups) {

			if (obsDefinitions.contains(value)) {
				String mdl = (String) TplLib.getTreeMap("osf").get(value);

				for (String tpl : mdl.split(" ")) {
					System.out.println("createTplsFromTemplatesList: OB = " + value + " tpl = " + tpl);
					if (addTemplate(tpl) != null) 
						returnValue = true;
				}
			}
			else if (addTemplate(value) != null) 
				returnValue = true;
			
		}

		return returnValue;
	}

	/**
	 * Returns the second '_'-separated field, e.g. 'INS_mode_name' gives 'mode'; a name without
	 * '_' gives null.
	 */
	public String getModeFromTplName(String templateName) {
		String[] items = templateName.split("_");
		if (items.length <= 1)
			return null;
		return templateName.split("_")[1];

	}

	/**
	 * Returns the first type under tsf/<instrumentMode> that holds templateName, or null.
	 * instrumentMode must already be set, as addTemplate(String) does just before calling this.
	 */
	private String getTypeFromTplName(String templateName) {
		try {
			for (String type : TplLib.getTreeMap("tsf").getSubTreeMap(instrumentMode).keySet()) {
				if (TplLib.getTreeMap("tsf").getSubTreeMap(instrumentMode + "/" + type).containsKey(templateName)) {
					System.out.println("Yes : " + type);
					return type;
				}
			}
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
					"Bad TreeMapPath in ObEso.addTemplate(): Path=" + e.getTreeMapPath() + " illegal element=" + e.getElementPath());
			e.printStackTrace();
			return null;
		}
		System.out.println("NON");

		return null;
	}

	/**
	 * Returns the first template name under tsf/<mode>/acquisition, or null when that path does
	 * not exist.
	 */
	private String getTemplateAcquisitionFromMode(String instrumentMode) {
		MyTreeMap tplTreeMap = null;
		try {
			tplTreeMap = TplLib.getTreeMap("tsf")
					.getSubTreeMap(instrumentMode + "/" + EnumTplType.acquisition.toString());
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
					"Bad TreeMapPath in ObEso.getTemplateAcquisitionFromMode(): Path=" + e.getTreeMapPath()
					+ " illegal element=" + e.getElementPath());
			e.printStackTrace();
			return null;
		}

		return tplTreeMap.getKeys().get(0);
	}

	/**
	 * Adds a template under the current instrumentMode and the given type without computing its
	 * status; createTplsFromParametersList calls computeStatus once the template's parameters have
	 * been applied.
	 */
	private TemplateEso addTemplate(String templateName, String type) {
		MyTreeMap tplTreeMap = null;
		try {
			tplTreeMap = TplLib.getTreeMap("tsf")
					.getClonedSubTreeMap(instrumentMode + "/" + type + "/" + templateName);
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
					"Bad TreeMapPath in ObEso.addTemplate(): Path=" + e.getTreeMapPath() + " illegal element=" + e.getElementPath());
			e.printStackTrace();
			return null;
		}
		TemplateEso templateEso = new TemplateEso(getObjectCode(), instrumentMode, type, templateName, tplTreeMap);

		tplList.add(templateEso);
		return templateEso;
	}

	/**
	 * Adds a template from its name alone. The mode comes from the name and becomes the unit's
	 * instrumentMode, so after several calls it holds the mode of the last template added; the
	 * type is then looked up in the library. Returns null, adding nothing, when either step fails.
	 */
	private TemplateEso addTemplate(String templateName) {

		String mode = getModeFromTplName(templateName);
		if (mode == null) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.ERROR, "Bad template definition: >" + templateName
					+ "<. The syntaxe must be: <INSTRUMENT>_<mode>_<tplname>, this template is rejected");
			return null;
		}

		setInstrumentMode(mode);

		String type = getTypeFromTplName(templateName);
		if (type == null) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
					"this template do not exists template=" + templateName);
			return null;
		}

		MyTreeMap tplTreeMap = null;
		try {
			tplTreeMap = TplLib.getTreeMap("tsf")
					.getClonedSubTreeMap(instrumentMode + "/" + type + "/" + templateName);
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
					"Bad TreeMapPath in ObEso.addTemplate(): Path=" + e.getTreeMapPath() + " illegal element=" + e.getElementPath());
			e.printStackTrace();
			return null;
		}
		TemplateEso templateEso = new TemplateEso(getObjectCode(), instrumentMode, type, templateName, tplTreeMap);
		templateEso.computeStatus();

		tplList.add(templateEso);

		return templateEso;
	}

	/**
	 * Uses the raw START_SIDERAL_TIME_SEC entry when present. Otherwise it places the observing
	 * window around the right ascension (hours times 3600 gives sidereal seconds) within the
	 * nautical night and backs off the leading overheads. setOtuStart_lstSec then recomputes
	 * timing and constraints and writes the start into dataMap, so a later call reuses it.
	 */
	protected void setStartOfOtu() {
		if (dataMap.get(EnumColumnNames.START_SIDERAL_TIME_SEC) != null)
			otuStart_lstSec = Double.valueOf(getDataMapValue(EnumColumnNames.START_SIDERAL_TIME_SEC));
		else {
			double bestAlpha_lstSec = bestLocalSideralTimeFromAlpha_sec(getCoordinates().getAlpha_hour() * 3600,
					otuDurationObs_utcSec);
			otuStart_lstSec = getOtuStartLstSecFromCenterOfExposure_lstSec(bestAlpha_lstSec);
		}
		setOtuStart_lstSec(otuStart_lstSec);
	}

	/**
	 * Subtracts half the observing duration and every overhead and exposure that comes before the
	 * first science exposure. Example: centre 36000, otuDurationObs_lstSec 3600, an acquisition
	 * template with 60 pre, 120 exposure and 30 post, then a science template with 45 pre:
	 * preOverheads is 255 and the start is 36000 - 1800 - 255 = 33945. The result is truncated to
	 * whole seconds.
	 */
	@Override
	public double getOtuStartLstSecFromCenterOfExposure_lstSec(double centerOfExposure_lstSec) {
		double preOverheads = 0;

		for (int i = 0; i < tplList.size(); i++) {
			TemplateEso template = tplList.get(i);

			if (template.isAScienceTemplate() == true) {
				preOverheads += (double) template.getPreOverHead();
				break;
			}

			preOverheads += (double) template.getPreOverHead();
			preOverheads += (double) template.getIrdisExposureDuration_utcSec();
			preOverheads += (double) template.getPostOverHead();
		}

		return (int) (centerOfExposure_lstSec - otuDurationObs_lstSec / 2
				- preOverheads);
	}

	/**
	 * Walks the templates in order, accumulating UTC durations; each template adjusts its exposure
	 * and computes its own sidereal begin, middle and end at its offset. Example: A(10 pre, 100
	 * exp, 20 post), science S1(5, 300, 15), other C(2, 50, 3), science S2(4, 200, 6) give a total
	 * of 715 s. The observing part is 300 + (15 + 55 + 4) + 200 = 574 s, leaving out A, S1's
	 * pre-overhead and S2's post-overhead.
	 */
	public void computeOtuTiming() {

		boolean verbose = false;

		boolean scienceTemplateFound = false;
		double timeBetweenTwoScienceTemplate = 0;

		// Both sums restart from zero, so repeated calls, as during night sampling, do not
		// accumulate.
		otuDuration_utcSec = 0;
		otuDurationObs_utcSec = 0;


		for (int i = 0; i < tplList.size(); i++){
			TemplateEso template = tplList.get(i);

			otuDuration_utcSec += (double) template.getPreOverHead();


			// The sidereal start plus the elapsed UTC seconds, truncated to int, is the time
			// handed to the exposure adjustment.
			template.computeAndAdjustExposureTime_utcSec(coordinates,
					(int) (this.otuStart_lstSec + this.otuDuration_utcSec), texpoMin_s, texpoMax_s);

			template.computeBeginMiddleEndDurationOfExposureLst(
					this.otuStart_lstSec + AstronomicalData.convertUtcSecToLstSec(otuDuration_utcSec));

			// The first science template fixes the observing start at its exposure start, since
			// its pre-overhead was already added above.
			if (template.isAScienceTemplate() == true && (scienceTemplateFound == false)) {
				otuStartObs_lstSec = otuStart_lstSec + AstronomicalData.convertUtcSecToLstSec(otuDuration_utcSec);
				scienceTemplateFound = true;
			}

			otuDuration_utcSec += (double) template.getIrdisExposureDuration_utcSec();
			otuDuration_utcSec += (double) template.getPostOverHead();

			if (template.isAScienceTemplate() == true) {

				// A non-zero sum means an earlier science template was counted, so the pending gap
				// and this template's pre-overhead are added; for the first science template
				// neither is.
				if (otuDurationObs_utcSec != 0)
				{
					otuDurationObs_utcSec += timeBetweenTwoScienceTemplate;
					timeBetweenTwoScienceTemplate = 0;
					otuDurationObs_utcSec += (double) template.getPreOverHead();
				}

				otuDurationObs_utcSec += (double) template.getIrdisExposureDuration_utcSec();

				// Updated after each science template, including its post-overhead, so it ends up
				// after the last one.
				otuEndObs_lstSec = otuStart_lstSec + AstronomicalData.convertUtcSecToLstSec(otuDuration_utcSec);

				timeBetweenTwoScienceTemplate += (double) template.getPostOverHead();
			} 
			else 
			{
				// Non-science templates after the first science one go into the pending gap, which
				// is added only if another science template follows.
				if (otuDurationObs_utcSec != 0) {

					timeBetweenTwoScienceTemplate += (double) template.getPreOverHead();

					timeBetweenTwoScienceTemplate += (double) template.getIrdisExposureDuration_utcSec();

					timeBetweenTwoScienceTemplate += (double) template.getPostOverHead();

				}
				// Until a science template appears, start and end of the observing part track the
				// end of the last non-science template, so a unit without one gets a zero-length
				// observing part at its end.
				if (scienceTemplateFound == false) {
					otuStartObs_lstSec = otuStart_lstSec
							+ AstronomicalData.convertUtcSecToLstSec(otuDuration_utcSec);
					otuEndObs_lstSec = otuStartObs_lstSec;
				}

			}
		}


		otuDurationObs_lstSec = AstronomicalData.convertUtcSecToLstSec(otuDurationObs_utcSec);

		otuDuration_lstSec = AstronomicalData.convertUtcSecToLstSec(otuDuration_utcSec);
		otuEnd_lstSec = otuStart_lstSec + otuDuration_lstSec;

		otuMiddleObs_lstSec = (otuStartObs_lstSec + otuEndObs_lstSec) / 2;


		if (verbose == true) {
			System.out.println("----------------------------------------------------------------");
			System.out.println("ObEso:computeOtuTiming: UPDATE OTU " + objectCode);
			System.out.println("ObEso:computeOtuTiming:otu name              = " + objectCode);
			System.out.println("ObEso:computeOtuTiming:otu Hash              = " + this.hashCode());
			if (this.associatedGraphicalObject != null)
				System.out.println("ObEso:computeOtuTiming:otu-Box Hash          = "
						+ this.associatedGraphicalObject.hashCode());
			System.out.println("ObEso:computeOtuTiming:otuStart_lstSec       = " + otuStart_lstSec);
			System.out.println("ObEso:computeOtuTiming:otuDuration_utcSec    = " + otuDuration_utcSec);
			System.out.println("ObEso:computeOtuTiming:otuStartObs_lstSec    = " + otuStartObs_lstSec);
			System.out.println("ObEso:computeOtuTiming:otuMiddleObs_lstSec   = " + otuMiddleObs_lstSec);
			System.out.println("ObEso:computeOtuTiming:otuEndObs_lstSec      = " + otuEndObs_lstSec);
			System.out.println("ObEso:computeOtuTiming:otuDurationObs_lstSec = " + otuDurationObs_lstSec);
			System.out.println("ObEso:computeOtuTiming:otuDurationObs_utcSec = " + otuDurationObs_utcSec);
		}
	}

	/**
	 * Recomputes timing and the full constraint set, without the night curve that update adds.
	 */
	private void updateLight() {
		computeOtuTiming();


		ConstraintsManager.computeOtuConstraintsFull(this);

	}

	@Override
	public void update() {
		updateLight();
		computeLargeScoopConstraints(180);
	}

	/**
	 * Parses the template part of a config string: the first character is the separator, then keys
	 * and values alternate. TPLNAME, TPLMODE and TPLTYPE describe a template, which is created at
	 * its first parameter key. Keys starting with CONSTRAINT. or ETC. go to constraint or ETC
	 * parameters, and other keys to plain parameters. Column keys are skipped here;
	 * fillDataMapFromConfig handles them.
	 */
	private void createTplsFromParametersList(String config) {

		// null, the empty string and the literal 'null' all mean no templates.
		if (config == null)
			return;

		if (config.isEmpty())
			return;

		if (config.equals("null"))
			return;

		String mode = null;
		String type = null;
		String tplName = null;

		// The first character of the string is used as field separator
		String separator = "\\";
		// The separator is escaped with a backslash so split treats characters such as '|'
		// literally; the -1 limit keeps empty trailing values so keys and values stay paired.
		separator = separator.concat(config.substring(0, 1));
		config = config.substring(1);
		String[] keycontent = config.split(separator, -1);

		TemplateEso currentTemplate = null;

		for (int i = 0; i < keycontent.length; i++) {

			// Two tokens are consumed per pass, the key here and the value through the loop
			// increment, so the token count must be even.
			String symbolicName = keycontent[i++];
			String content = keycontent[i];

			System.out.println("Config symbolicName=" + symbolicName + " content=" + content);

			boolean isDataObCode = false;
			try {
				if (Enum.valueOf(EnumColumnNames.class, symbolicName) != null)
					isDataObCode = true;
			} catch (IllegalArgumentException e) {
				isDataObCode = false;
			}
			if (isDataObCode) {
			} else if (symbolicName.equals("INSTRUMENT_MODE")) {
				if (!content.equals("null"))
					setInstrumentMode(content);

			} else if (symbolicName.equals("TPLNAME")) {
				// A new TPLNAME computes the previous template's status before the next one is
				// described.
				if (tplName != null)
					currentTemplate.computeStatus();
				tplName = content;

			} else if (symbolicName.equals("TPLMODE")) {
				mode = content;

			} else if (symbolicName.equals("TPLTYPE")) {
				type = content;
			} else {

				// mode and type are cleared after creation, so each template needs its own TPLMODE
				// and TPLTYPE; a template with no parameter key is never created.
				if (tplName != null && mode != null && type != null) {

					currentTemplate = addTemplate(tplName, type);
					mode = null;
					type = null;

				}

				if (symbolicName.startsWith("CONSTRAINT.")) {
					currentTemplate.setTemplateConstraintParameter(symbolicName, content);
				} else if (symbolicName.startsWith("ETC.")) {
					currentTemplate.setTemplateAutomaticEtcParameter(symbolicName, content);
				} else {
					currentTemplate.setTemplateParameter(symbolicName, content);
				}
			}
		}

		// The last template's status is computed after its final parameter.
		if (tplName != null)
			currentTemplate.computeStatus();

	}

	/**
	 * Derives the target fields from dataMap, with column defaults for blank values. RA and
	 * declination text is converted to seconds and divided by 3600 to give hours and degrees, and
	 * the equinox loses a leading J or B. Numeric columns go through Double.valueOf or
	 * Integer.valueOf, which throw NumberFormatException on non-numeric text.
	 */
	protected void setOtuTargetParametersFromDataMap( ) {
		
		setObjectCode(getDataMapValue(EnumColumnNames.OBJECTCODE));

		setCompanionSep_asec(Double.valueOf(getDataMapValue(EnumColumnNames.SEPARATION_ASEC)));
		setCompanionPA_deg(Double.valueOf(getDataMapValue(EnumColumnNames.ANGLE_DEG)));
		setPriority(Integer.valueOf(getDataMapValue(EnumColumnNames.PRIORITY)));
		setGroup(Integer.valueOf(getDataMapValue(EnumColumnNames.GROUP)));
		setPanelNameOwner(getDataMapValue(EnumColumnNames.PANEL_OWNER));

		double alpha_hour = TimeConversion
				.convertFormattedHourToSecOfTime(getDataMapValue(EnumColumnNames.RIGHTASCENSION_HOUR)) / 3600.0;
		double delta_deg = TimeConversion.convertFormattedAngleToSecOfAngle(getDataMapValue(EnumColumnNames.DECLINATION_DEG))
				/ 3600.0;
		double equinox = setEquinox(getDataMapValue(EnumColumnNames.EQUINOXCOORDINATES));
		double alphapm = Double.valueOf(getDataMapValue(EnumColumnNames.ALPHAPROPERMOTION));
		double deltapm = Double.valueOf(getDataMapValue(EnumColumnNames.DELTAPROPERMOTION));

		setCoordinates( new Coordinates( alpha_hour, delta_deg, equinox, alphapm, deltapm) );
		// The rotator angle is stored now; templates receive it only from later calls, because
		// tplList is still empty when the constructors reach this point.
		setRotatorOffsetAngle(Double.valueOf(getDataMapValue(EnumColumnNames.ROT_OFFANGLE)));


	}

	/**
	 * RA is divided by 15 and formatted in H:M:S, declination formatted in signed D:M:S like the
	 * .obx dec line, and proper motions are passed divided by 1000.
	 */
	protected void updateAcqTplFromOtu(TsfNodeTemplate tpl) {
		tpl.setTemplateParameter("TEL.TARG.ALPHA",
				TimeConversion.convertSecToFormattedHMSMilli(getAlpha_deg() / 15 * 3600));
		tpl.setTemplateParameter("TEL.TARG.DELTA",
				TimeConversion.convertSecToFormattedSimpleDMSMilli(getDelta_deg() * 3600));
		tpl.setTemplateParameter("TEL.TARG.PMA", "" + this.coordinates.getAlphaPm_mas() / 1000.0);
		tpl.setTemplateParameter("TEL.TARG.PMD", "" + this.coordinates.getDeltaPm_mas() / 1000.0);
		tpl.setTemplateParameter("INS.CPRT.POSANG", "" + this.rotatorOffsetAngle);
		tpl.setTemplateParameter("SEQ.TARGET.HMAG", "" + Double.valueOf(getDataMapValue(EnumColumnNames.HMAG)));
		tpl.setTemplateParameter("SEQ.TARGET.RMAG", "" + Double.valueOf(getDataMapValue(EnumColumnNames.RMAG)));

	}

	/**
	 * NEUTRAL_DENSITY holds two comma-separated numbers, the main and the flux density; '1,2'
	 * gives 'ND_N_1.0' and 'ND_N_2.0'. Each value is written only into non-acquisition templates
	 * whose param subtree already has the matching key.
	 */
	private void updateNoAcquisitionTplFromOtu() {
		String ndString = getDataMapValue(EnumColumnNames.NEUTRAL_DENSITY);
		double nd = Double.valueOf(ndString.split("\\,")[0]);
		double ndf = Double.valueOf(ndString.split("\\,")[1]);
		String nd_str = new String(String.format("ND_N_%3.1f", nd));
		String ndf_str = new String(String.format("ND_N_%3.1f", ndf));

		for (int i = 0; i < tplList.size(); i++) {
			TemplateEso template = tplList.get(i);
			if (template.isAnAcquisitionTemplate())
				continue;

			MyTreeMap subTsf = (MyTreeMap) template.getTplTreeMap().get("param");

			if (subTsf.containsKey("INS.COMB.IND")) {
				template.setTemplateParameter("INS.COMB.IND", nd_str);
			}
			if (subTsf.containsKey("INS.COMB.IND.FLUX")) {
				template.setTemplateParameter("INS.COMB.IND.FLUX", ndf_str);
			}

		}
	}

	/**
	 * Returns the stored text, or the column's default when the entry is missing or only
	 * whitespace; a null column gives null.
	 */
	public String getDataMapValue(EnumColumnNames enumColumnNames) {
		if (enumColumnNames == null)
			return null;
		String content = dataMap.get(enumColumnNames);

		System.out.println("getDataMapValue " + enumColumnNames + " " + content);
		if (content == null || content.trim().isEmpty())
			content = enumColumnNames.getDefaultContent();


		return content;
	}

	public HashMap<EnumColumnNames, String> getDataMap() {
		return dataMap;
	}

	public HashMap<String, String> getUserDataMap() {
		return userDataMap;
	}

	/**
	 * Copies every known column from the row. START_SIDERAL_TIME_SEC is skipped when the row has
	 * no raw value, so setStartOfOtu computes a start instead; entries already in dataMap are not
	 * overwritten.
	 */
	private void storeOpsColumnsInDataMap(RdbFileSymbolic<EnumColumnNames> rdbFile, int selectedRow) {
		for (EnumColumnNames symbolicName : EnumColumnNames.values()) {

			if (symbolicName == EnumColumnNames.START_SIDERAL_TIME_SEC
					&& rdbFile.getRawContent(symbolicName, selectedRow) == null)
				continue;

			if (dataMap.containsKey(symbolicName) == false)
				dataMap.put(symbolicName, rdbFile.getContent(symbolicName, selectedRow));

		}
	}

	/**
	 * Columns whose names are EnumColumnNames constants are passed over here because
	 * storeOpsColumnsInDataMap stores them.
	 */
	private void storeUserColumnsInDataMap(RdbFileSymbolic<EnumColumnNames> rdbFile, int selectedRow) {
		String[] columnsList = rdbFile.getAllKeys();
		for (int j = 0; j < columnsList.length; j++) {
			try {
				Enum.valueOf(EnumColumnNames.class, columnsList[j]);
			} catch (IllegalArgumentException e) {
				// Not a known column: it is a user defined column
				userDataMap.put(columnsList[j], rdbFile.getContent(columnsList[j], selectedRow));
			}
		}
	}

	/**
	 * Reads the column part of a config string in the same separator-prefixed key/value layout.
	 * Keys that are not column names are ignored, leaving the template keys to
	 * createTplsFromParametersList. An empty string adds nothing.
	 */
	private void fillDataMapFromConfig(String config) {

		if (config.length() == 0)
			return;

		String separator = "\\";
		separator = separator.concat(config.substring(0, 1));
		String string = config.substring(1);
		String[] keycontent = string.split(separator, -1);
		for (int i = 0; i < keycontent.length; i++) {

			String userName = keycontent[i++];

			try {
				EnumColumnNames symbolicName = Enum.valueOf(EnumColumnNames.class, userName);

				String content = keycontent[i];

				System.out.println("Original Data userName=" + userName + "    symbolicName=" + symbolicName
						+ "    content=" + content);
				dataMap.put(symbolicName, content);
			
			} catch (IllegalArgumentException e) {
				System.out.println("INFO:OTU:setDataMapFromString:unknown key:" + userName
						+ ":Normal case if user defined column");
			}

		}
	}

	/**
	 * Fills userDataMap from a string in the layout supplementalDataToString writes, e.g.
	 * '|a|1|b|2' gives a=1 and b=2; values replace existing entries of the same name.
	 */
	public void setSupplementalDataMapFromString(String inputString) {

		if (inputString.length() == 0)
			return;

		String separator = "\\";
		separator = separator.concat(inputString.substring(0, 1));
		String string = inputString.substring(1);
		String[] keycontent = string.split(separator, -1);
		for (int i = 0; i < keycontent.length; i++) {

			String userName = keycontent[i++];
			String content = keycontent[i];
			userDataMap.put(userName, content);
		}
	}

	/**
	 * Writes '|name|value' for each user column in the map's iteration order, so the first
	 * character is the separator setSupplementalDataMapFromString expects; an empty map gives an
	 * empty string, which that method ignores.
	 */
	public String supplementalDataToString() {
		String string = "";
		for (String columnName : userDataMap.keySet()) {
			string = string.concat("|" + columnName + "|" + userDataMap.get(columnName));
		}

		return string;
	}

	/**
	 * Chooses the sidereal time for the centre of the observing part so the whole unit, overheads
	 * included, fits within the nautical night. The night end, and a right ascension before the
	 * night start, are moved a day later so comparisons work across midnight. Example: night 72000
	 * to 100800, exposure 3600 sidereal seconds, leading overhead 300: an RA of 72600 gives a
	 * start of 70500, 1500 too early, so the centre becomes 74100.
	 */
	@Override
	public double bestLocalSideralTimeFromAlpha_sec(double alphaHour_sec, double exposureTime_utcSec) {

		double beginNightLocalSideralTime_sec = AstronomicalData.getLstBegNauticNight_sec();
		double endNightLocalSideralTime_sec = AstronomicalData.getLstEndNauticNight_sec();
		double exposureTime_lstSec = AstronomicalData.convertUtcSecToLstSec(exposureTime_utcSec);

		if (endNightLocalSideralTime_sec < beginNightLocalSideralTime_sec)
			endNightLocalSideralTime_sec += 24 * 3600;

		if (alphaHour_sec < beginNightLocalSideralTime_sec)
			alphaHour_sec += 24 * 3600;


		if (alphaHour_sec > beginNightLocalSideralTime_sec && alphaHour_sec < endNightLocalSideralTime_sec) {


			double bestAlpha = alphaHour_sec;

			// The leading overhead is otuStartObs_lstSec - otuStart_lstSec and the trailing one
			// otuEnd_lstSec - otuEndObs_lstSec, both from the last computeOtuTiming. The window is
			// shifted later, then earlier, so a night too short for it ends flush with the night
			// end.
			double start = bestAlpha - exposureTime_lstSec / 2.0 - (otuStartObs_lstSec - otuStart_lstSec);
			if ((start - beginNightLocalSideralTime_sec) < 0)
				bestAlpha += -(start - beginNightLocalSideralTime_sec);

			double stop = bestAlpha + exposureTime_lstSec / 2.0 + (otuEnd_lstSec - otuEndObs_lstSec);
			if ((stop - endNightLocalSideralTime_sec) > 0)
				bestAlpha -= (stop - endNightLocalSideralTime_sec);
			

			return bestAlpha;
		}

		// Outside the night, the smaller distance, also tried one day apart, to the night's start
		// or end decides which edge the window is placed against.
		double distanceToLeftSide = Math.min(Math.abs(alphaHour_sec - beginNightLocalSideralTime_sec),
				Math.abs((alphaHour_sec + 24 * 3600.) - beginNightLocalSideralTime_sec));
		distanceToLeftSide = Math.min(distanceToLeftSide,
				Math.abs(alphaHour_sec - (beginNightLocalSideralTime_sec + 24 * 3600.)));

		double distanceToRightSide = Math.min(Math.abs(alphaHour_sec - endNightLocalSideralTime_sec),
				Math.abs((alphaHour_sec + 24 * 3600.) - endNightLocalSideralTime_sec));
		distanceToRightSide = Math.min(distanceToRightSide,
				Math.abs(alphaHour_sec - (endNightLocalSideralTime_sec + 24 * 3600.)));

		double bestAlpha = 0;
		if (distanceToLeftSide < distanceToRightSide)
			bestAlpha = beginNightLocalSideralTime_sec + (otuStartObs_lstSec - otuStart_lstSec)
			+ (exposureTime_lstSec / 2.0);
		else
			bestAlpha = endNightLocalSideralTime_sec - (otuEnd_lstSec - otuEndObs_lstSec)
			- (exposureTime_lstSec / 2.0);


		return bestAlpha;

	}

	/**
	 * Makes the same choice without overheads, centring only the exposure; inside the night it
	 * clamps the centre to half an exposure from either edge instead of shifting it.
	 */
	private double bestLocalSideralTimeFromAlphaAndExposureTime_sec(double alphaHour_sec, double exposureTime_utcSec) {

		double beginNightLocalSideralTime_sec = AstronomicalData.getLstBegNauticNight_sec();
		double endNightLocalSideralTime_sec = AstronomicalData.getLstEndNauticNight_sec();
		double exposureTime_lstSec = AstronomicalData.convertUtcSecToLstSec(exposureTime_utcSec);

		if (endNightLocalSideralTime_sec < beginNightLocalSideralTime_sec)
			endNightLocalSideralTime_sec += 24 * 3600;

		if (alphaHour_sec < beginNightLocalSideralTime_sec)
			alphaHour_sec += 24 * 3600;

		if (alphaHour_sec > beginNightLocalSideralTime_sec && alphaHour_sec < endNightLocalSideralTime_sec) {


			double bestAlpha = alphaHour_sec;


			double start = bestAlpha - exposureTime_lstSec / 2.0;
			if ((start - beginNightLocalSideralTime_sec) < 0)
				bestAlpha = beginNightLocalSideralTime_sec + exposureTime_lstSec / 2.0;

			double stop = bestAlpha + exposureTime_lstSec / 2.0;
			if ((stop - endNightLocalSideralTime_sec) > 0)
				bestAlpha = endNightLocalSideralTime_sec - exposureTime_lstSec / 2.0;


			return bestAlpha;
		}


		double distanceToLeftSide = Math.min(Math.abs(alphaHour_sec - beginNightLocalSideralTime_sec),
				Math.abs((alphaHour_sec + 24 * 3600.) - beginNightLocalSideralTime_sec));
		distanceToLeftSide = Math.min(distanceToLeftSide,
				Math.abs(alphaHour_sec - (beginNightLocalSideralTime_sec + 24 * 3600.)));

		double distanceToRightSide = Math.min(Math.abs(alphaHour_sec - endNightLocalSideralTime_sec),
				Math.abs((alphaHour_sec + 24 * 3600.) - endNightLocalSideralTime_sec));
		distanceToRightSide = Math.min(distanceToRightSide,
				Math.abs(alphaHour_sec - (endNightLocalSideralTime_sec + 24 * 3600.)));

		double bestAlpha = 0;
		if (distanceToLeftSide < distanceToRightSide)
			bestAlpha = beginNightLocalSideralTime_sec + exposureTime_lstSec / 2.0;
		else
			bestAlpha = endNightLocalSideralTime_sec - exposureTime_lstSec / 2.0;


		return bestAlpha;

	}

	/**
	 * Parses the equinox and returns it without storing it: 'J2000' gives 2000.0 and '1950' gives
	 * 1950.0.
	 */
	public Double setEquinox(String equinox) {
		if (equinox.startsWith("J") || equinox.startsWith("B"))
			return Double.valueOf(equinox.substring(1));
		else
			return Double.valueOf(equinox);
	}

	/**
	 * Serialises the templates in the layout createTplsFromParametersList reads. It writes
	 * INSTRUMENT_MODE from the first template, then, per template, TPLNAME, TPLMODE, TPLTYPE and
	 * the CRTVALUE of every param, constraint and automaticEtc entry. An empty list gives an empty
	 * string.
	 */
	public String configToString() {

		if (getTplList().size() <= 0)
			return "";

		String outString = "|INSTRUMENT_MODE|" + getTpl(0).getMode();

		for (Iterator<?> ite = getTplList().iterator(); ite.hasNext();) {

			TemplateEso template = (TemplateEso) ite.next();

			TsfNodeTemplate node = template;

			MyTreeMap tm = node.getTplTreeMap();

			outString = outString.concat("|TPLNAME|" + node.getTplName());
			outString = outString.concat("|TPLMODE|" + node.getMode());
			outString = outString.concat("|TPLTYPE|" + node.getType());

			try {

				for (String key : tm.getKeys("param"))
					outString = outString.concat("|" + key + "|" + tm.getContent("param/" + key, "CRTVALUE"));

				if (tm.containsKey("constraints")) {
					for (String key : tm.getKeys("constraints")) {
						// ACQ_CONSTRAINT entries are not written; when parsed back they would not
						// start with 'CONSTRAINT.' and would be set as plain parameters.
						if (key.startsWith("ACQ_CONSTRAINT"))
							continue;
						outString = outString.concat("|" + key + "|" + tm.getContent("constraints/" + key, "CRTVALUE"));
					}
				}

				if (tm.containsKey("automaticEtc")) {
					for (String key : tm.getKeys("automaticEtc"))
						outString = outString
						.concat("|" + key + "|" + tm.getContent("automaticEtc/" + key, "CRTVALUE"));
				}

			} catch (ExceptionIllegalTreeMapPath e) {
				LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
						"Bad TreeMapPath in ObEso.configToString(): Path=" + e.getTreeMapPath() + " illegal element="
								+ e.getElementPath());
				e.printStackTrace();
			}

		}

		return outString;
	}

	/**
	 * Gives every column except CONFIG and USERDATA, with defaults filled in, followed by
	 * configToString; fillDataMapFromConfig and createTplsFromParametersList can each read their
	 * part of the result.
	 */
	@Override
	public String toString() {
		String outString = "";

		for (EnumColumnNames symbolicName : EnumColumnNames.values()) {
			if (symbolicName.toString().equals("CONFIG") || symbolicName.toString().equals("USERDATA"))
				continue;
			outString = outString.concat("|" + symbolicName.toString() + "|" + getDataMapValue(symbolicName));

		}

		outString = outString.concat(configToString());
		return outString;
	}

	public void addTpl(TemplateEso tpl) {
		tplList.add(tpl);
	}

	public void removeTpl(int index) {
		tplList.remove(index);
	}

	public void removeTplList() {
		tplList.clear();
	}

	/**
	 * Returns the field itself, cast to the base template type, so changes made through the
	 * returned list change this unit.
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ArrayList<ch.nortetia.obs.tsfbasedops.data.TemplateEso> getTplList() {
		return (ArrayList) tplList;
	}

	public TemplateEso getTpl(int index) {
		return tplList.get(index);
	}

	public int getTplNumber() {
		if (tplList == null)
			return 0;
		return tplList.size();
	}

	/**
	 * The shallow clone shares every field, so the maps, coordinates, constraints and template
	 * list are replaced with copies. The list is cloned before removeTplList clears it, which
	 * keeps the original's list from being emptied. Each template is then cloned, so timing runs
	 * on the copy cannot alter this unit's templates. The editor, graphical object, rdbFile and
	 * curve arrays stay shared.
	 */
	@Override
	public ObEso clone() {
		ObEso obEso = new Cloner().shallowClone(this);

		obEso.dataMap = (HashMap<EnumColumnNames, String>) this.dataMap.clone();
		obEso.userDataMap = (HashMap<String, String>) this.userDataMap.clone();

		obEso.objectCode = new String(objectCode);
		obEso.tplList = (ArrayList<TemplateEso>) this.tplList.clone();
		obEso.obsConstraints = this.obsConstraints.clone();
		obEso.coordinates = this.coordinates.clone();

		obEso.removeTplList();
		for (int i = 0; i < tplList.size(); i++)
			obEso.addTpl(tplList.get(i).clone());

		return obEso;
	}

	@Override
	public double getOtuDuration_utcSec() {
		return otuDuration_utcSec;
	}

	/**
	 * Stores the start only; the caller must run computeOtuTiming itself, as
	 * computeLargeScoopConstraints does.
	 */
	@Override
	public void setOtuStartQuiet_lstSec(double otuStart_lstSec) {
		this.otuStart_lstSec = otuStart_lstSec;
	}

	/**
	 * Besides storing the start, recomputes timing and the full constraints and records the start
	 * in dataMap, so toString keeps it and setStartOfOtu reuses it.
	 */
	@Override
	public void setOtuStart_lstSec(double otuStart_lstSec) {
		this.otuStart_lstSec = otuStart_lstSec;
		updateLight();
		dataMap.put(EnumColumnNames.START_SIDERAL_TIME_SEC, "" + otuStart_lstSec);

	}

	/**
	 * Prints the current call stack, limited to frames whose text begins with ch.nortetia.obs,
	 * between two banner lines.
	 */
	public void showTrace(String text) {
		final Throwable t = new Throwable();
		final StackTraceElement[] traces = t.getStackTrace();
		System.out.println("+--------STACK-------------- " + text + " ----------------------------+");

		for (StackTraceElement trace : traces) {
			if (trace.toString().startsWith("ch.nortetia.obs"))
				System.out.println("| " + trace);
		}
		System.out.println("+---END--STACK------------------------------------------+");

	}


	@Override
	public double getOtuStart_lstSec() {
		return otuStart_lstSec;
	}

	@Override
	public int getPriority() {
		return priority;

	}

	/**
	 * Also mirrors the value into dataMap so that toString reports it.
	 */
	@Override
	public void setPriority(int priority) {
		this.priority = priority;
		dataMap.put(EnumColumnNames.PRIORITY, "" + priority);
	}

	public void setCompanionPA_deg(double doubleValue) {

		companionPA_deg = doubleValue;
	}

	public void setCompanionSep_asec(double doubleValue) {
		companionSep_asec = doubleValue;
	}


	@Override
	public String getObjectCode() {
		return objectCode;
	}

	public void setObjectCode(String objectCode) {
		this.objectCode = objectCode;
	}

	public Coordinates getCoordinates() {
		return coordinates;
	}
	public void setCoordinates(Coordinates coordinates) {
		this.coordinates = coordinates;
	}

	public void setAlpha_hour(double alpha_hour) {
		coordinates.setAlpha_hour(alpha_hour);
	}
	public void setDelta_deg(double delta_deg) {
		coordinates.setDelta_deg(delta_deg);
	}

	public void setAlphaPMMasPerYear(double AlphaPM_MasPerYear) {
		coordinates.setAlphaPm_mas( AlphaPM_MasPerYear );
	}

	public void setDeltaPMMasPerYear(double DeltaPM_MasPerYear) {
		coordinates.setDeltaPm_mas( DeltaPM_MasPerYear );
	}

	public void setInstrumentSetup(String instrumentSetup) {
		this.instrumentSetup = instrumentSetup;
	}

	public String getInstrumentSetup() {
		return this.instrumentSetup;
	}

	public String getInstrumentMode() {
		return instrumentMode;
	}

	public void setInstrumentMode(String instrumentMode) {
		this.instrumentMode = instrumentMode;
	}

	@Override
	public String getPanelNameOwner() {
		return panelNameOwner;
	}

	/**
	 * Also mirrors the value into dataMap so that toString reports it.
	 */
	@Override
	public void setPanelNameOwner(String panelNameOwner) {
		this.panelNameOwner = panelNameOwner;
		dataMap.put(EnumColumnNames.PANEL_OWNER, panelNameOwner);
	}

	@Override
	public int getGroup() {
		return group;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	@Override
	public OtuEditorDialog getOtuEditorId() {
		return otuEditorDialog;
	}

	/**
	 * The argument is cast, so anything other than an OtuEditorDialog or null throws
	 * ClassCastException.
	 */
	public void setOtuEditorId(Object otuEditorDialog) {
		this.otuEditorDialog = (OtuEditorDialog) otuEditorDialog;
	}

	@Override
	public Object getAssociatedGraphicalObject() {
		return associatedGraphicalObject;
	}

	@Override
	public void setAssociatedGraphicalObject(Object associatedGraphicalObject) {
		this.associatedGraphicalObject = associatedGraphicalObject;
	}

	public RdbFileSymbolic<EnumColumnNames> getRdbFile() {
		return rdbFile;
	}

	public int getLstMini_sec() {
		return lstMini_sec;
	}

	public void setLstMini_sec(int lstMini_sec) {
		this.lstMini_sec = lstMini_sec;
	}

	public int getLstMaxi_sec() {
		return lstMaxi_sec;
	}

	public void setLstMaxi_sec(int lstMaxi_sec) {
		this.lstMaxi_sec = lstMaxi_sec;
	}

	@Override
	public double getCompanionPA_deg() {
		return companionPA_deg;
	}

	@Override
	public double getCompanionSep_asec() {
		return companionSep_asec;
	}

	public ObsConstraints getObsConstraints() {
		return obsConstraints;
	}

	@Override
	public double getOverallAssessmentConstraint() {
		return obsConstraints.getOverallAssessmentConstraint();
	}

	public void setOverallAssessmentConstraint(double overallAssessmentConstraint) {
		obsConstraints.setOverallAssessmentConstraint(overallAssessmentConstraint);
	}

	public double getObsConstraint(EnumConstraints enumConstraints) {
		return obsConstraints.getObsConstraint(enumConstraints);
	}

	public void setObsConstraint(EnumConstraints enumConstraints, double value) {
		obsConstraints.setObsConstraint(enumConstraints, value);
	}

	@Override
	public double getOtuStartObs_lstSec() {
		return otuStartObs_lstSec;
	}

	@Override
	public double getOtuMiddleObs_lstSec() {
		return otuMiddleObs_lstSec;
	}

	@Override
	public double getOtuEndObs_lstSec() {
		return otuEndObs_lstSec;
	}

	@Override
	public double getOtuDurationObs_utcSec() {
		return otuDurationObs_utcSec;
	}

	@Override
	public double getOtuDurationObs_lstSec() {
		return otuDurationObs_lstSec;
	}

	public String getFormattedAlpha() {
		return TimeConversion.convertSecToFormattedHMSMilli(coordinates.getAlpha_hour() * 3600.);
	}

	public String getFormattedDelta() {
		return TimeConversion.convertSecToFormattedSimpleDMSMilli(coordinates.getDelta_deg() * 3600.);
	}

	public double getEpoch() {
		return coordinates.getEquinox();
	}

	public double getAlphaPMMasPerYear() {
		return coordinates.getAlphaPm_mas();
	}

	public double getDeltaPMMasPerYear() {
		return coordinates.getDeltaPm_mas();
	}

	/**
	 * Hours times 15 gives degrees, e.g. 6 h gives 90.
	 */
	@Override
	public double getAlpha_deg() {
		return coordinates.getAlpha_hour() * 15;
	}

	@Override
	public double getDelta_deg() {
		return coordinates.getDelta_deg();
	}


	@Override
	public boolean isReferenceForCloning() {
		return referenceForCloning;
	}

	@Override
	public void setReferenceForCloning(boolean flag) {
		referenceForCloning = flag;
	}

	/**
	 * Builds HTML with the object code and mode, edit and reference markers, then each template
	 * name without the text up to its first '_', e.g. 'INS_mode_name' shows 'mode_name'. The first
	 * name follows '<HR>' directly; each later one gets '<br>' before it because the text no
	 * longer ends with '>'.
	 */
	@Override
	public String getToolTip() {

		String tip = "<HTML><strong>" + objectCode + "<BR>" + instrumentMode.toString() + "</strong><HR>";
		if (getOtuEditorId() != null) {
			tip += "<strong>Unselectable, currently</strong><BR>";
			tip += "<strong>in Editing Mode</strong><HR>";
		}

		if (isReferenceForCloning()) {
			tip += "<strong>Choosen As Reference</strong><HR>";
		}

		for (Iterator<?> ite = getTplList().iterator(); ite.hasNext();) {
			TemplateEso tpl = (TemplateEso) ite.next();
			if (tip.endsWith(">") == false)
				tip += "<br>";
			tip += tpl.getTplName().substring((tpl.getTplName().indexOf("_") + 1));
		}

		return tip;
	}

	@Override
	public void computeLargeScoopConstraints() {
		computeLargeScoopConstraints(180);
	}

	/**
	 * Builds the night curve on a clone, so this unit's timing and constraints stay as they are.
	 * For each start from the civil night beginning, in steps of step seconds, the clone's timing
	 * and fast constraints are recomputed and its centre, start and overall value are recorded.
	 */
	public void computeLargeScoopConstraints(int step) {
		int tsid;

		double end = AstronomicalData.getLstEndCivilNight_sec();
		if (end < AstronomicalData.getLstBegCivilNight_sec())
			end += 24 * 3600;
		// Example: a civil night from 72000 to 100800 with step 180 gives 160 + 3 = 163 slots: two
		// leading zero entries plus one per start, with room for a partial last step when the
		// length is not a multiple of step.
		int dim = ((int) (end
				- AstronomicalData.getLstBegCivilNight_sec()) / step) + 3;
		System.out.println("computeLargeScoopConstraints Dimension = " + dim);
		sideralTimeCentered_sec = new int[dim];
		sideralTimeStartOtu_sec = new int[dim];
		normalizedValue = new double[dim];

		ObEso otuClone = this.clone();


		// A divisor of 1 leaves the overall value as computed.
		double normalisationValue = 1;


		int index = 0;

		int tstart = AstronomicalData.getLstBegCivilNight_sec();

		// Entry 0 pins the curve to zero at the night start, and entry 1, filled in the first
		// pass, pins it to zero at the first sample's centre, so the curve rises as a step there.
		sideralTimeCentered_sec[index] = tstart;
		sideralTimeStartOtu_sec[index] = tstart;
		normalizedValue[index] = 0;
		index++;

		for (tsid = tstart; tsid < end; tsid += step) {

			otuClone.setOtuStartQuiet_lstSec(tsid);
			otuClone.computeOtuTiming();
			ConstraintsManager.computeOtuConstraintsFast(otuClone);

			if (tsid == tstart) {
				sideralTimeCentered_sec[index] = (int) (otuClone.getOtuStart_lstSec()
						+ (otuClone.getOtuDuration_lstSec() / 2));

				sideralTimeStartOtu_sec[index] = tsid;
				normalizedValue[index] = 0;
				index++;
			}

			sideralTimeCentered_sec[index] = (int) (otuClone.getOtuStart_lstSec()
					+ (otuClone.getOtuDuration_lstSec() / 2));
			sideralTimeStartOtu_sec[index] = tsid;
			normalizedValue[index] = otuClone.getOverallAssessmentConstraint() / normalisationValue;


			index++;
		}

	}

	/**
	 * Returns the arrays themselves; each computeLargeScoopConstraints call allocates new ones
	 * rather than writing into these.
	 */
	public int[] getExternalCurveCenteredSideralTime_sidsec() {
		return sideralTimeCentered_sec;
	}

	@Override
	public int[] getExternalCurveStartOtuSideralTime_sidsec() {
		return sideralTimeStartOtu_sec;
	}

	@Override
	public double[] getExternalCurveNormalizedValue() {
		return normalizedValue;
	}

	@Override
	public double getOtuEnd_lstSec() {
		return otuEnd_lstSec;
	}

	@Override
	public double getOtuDuration_lstSec() {
		return otuDuration_lstSec;
	}

	public double getRotatorOffsetAngle() {
		return rotatorOffsetAngle;
	}

	/**
	 * Also mirrors the angle into dataMap and sets INS.CPRT.POSANG on every template through
	 * setTemplateParameterIfExists.
	 */
	public void setRotatorOffsetAngle(double value) {
		rotatorOffsetAngle = value;
		dataMap.put(EnumColumnNames.ROT_OFFANGLE, "" + rotatorOffsetAngle);

		for (int i = 0; i < tplList.size(); i++) {
			TemplateEso template = tplList.get(i);
			template.setTemplateParameterIfExists("INS.CPRT.POSANG", "" + rotatorOffsetAngle);
		}
	}

	@Override
	public boolean isHidden() {
		return hidden;
	}

	@Override
	public void setHidden(boolean flag) {
		this.hidden = flag;
	}
	public void setTexpoMin_s(int texpoMin_s) {
		this.texpoMin_s = texpoMin_s;
	}
	public void setTexpoMax_s(int texpoMax_s) {
		this.texpoMax_s = texpoMax_s;
	}
	public int getTexpoMin_s() {
		return texpoMin_s;
	}
	public int getTexpoMax_s() {
		return texpoMax_s;
	}

}
