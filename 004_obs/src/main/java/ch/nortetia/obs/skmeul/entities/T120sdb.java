/*
 * Maps one row of the t120sdb table onto a plain mutable object through JPA annotations on its
 * fields, one column per status value, with columns grouped by name prefix (AZI, ELE, ROT, OPT,
 * REG, REP, SER, SRV). Because @Id sits on a field, the persistence provider reads and writes the
 * fields directly, so the getters and setters serve only application code and are not called when
 * rows are loaded or flushed. Each new row takes its id from the t120sdb_t120sdb_id_seq sequence,
 * and tunix is declared unique. The setters store any value unchecked, and a field never set is
 * written as its Java default: 0, 0.0f, false or null.
 */
package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Entity mapped to the t120sdb table, holding the azimuth, elevation, rotator,
 * optics and REG columns.
 */
@Entity()
@Table(name = "t120sdb")
public class T120sdb {
    @Id()
    @SequenceGenerator(name = "t120sdb_t120sdb_id_seq", sequenceName = "t120sdb_t120sdb_id_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "t120sdb_t120sdb_id_seq")
    @Column(name = "t120sdb_id", columnDefinition = "serial")
    private int t120sdb_id;
    /**
     * unique = true only adds a unique constraint when the schema is generated from this mapping.
     * With such a schema, flushing a second row whose tunix equals an existing one fails with a
     * constraint violation. The class itself never compares values. As an int, tunix is limited to
     * the range -2,147,483,648 to 2,147,483,647.
     */
    @Column(name = "tunix" , unique = true)
    private int tunix;
    @Column(name = "AZI_INITIALIZATION_POSITION_REFERENCE")
    private float AZI_INITIALIZATION_POSITION_REFERENCE;
    /**
     * This column is typed String here, while SRV_AZI_LIDA_EXE_DEFAULT further down is a boolean.
     * Code that relates the two cannot assign one to the other directly and has to convert
     * explicitly. A String field starts as null and is written as SQL NULL until something sets
     * it.
     */
    @Column(name = "AZI_LIDA_EXE_DEFAULT")
    private String AZI_LIDA_EXE_DEFAULT;
    @Column(name = "AZI_LIDA_INITIALIZATION")
    private boolean AZI_LIDA_INITIALIZATION;
    @Column(name = "AZI_LIDA_MEASURE_POSITION_MEAN")
    private float AZI_LIDA_MEASURE_POSITION_MEAN;
    /**
     * Four int position columns sit beside the float AZI_LIDA_POSITION_MEAN below. Nothing in this
     * class derives the mean from POSITION_0 to POSITION_3, so a writer who wants them to agree
     * must compute and set it itself. For example, the values 10, 11, 12 and 13 sum to 46, and 46
     * / 4 = 11.5 fits a float exactly. The sum must be taken in floating point, because int
     * division 46 / 4 gives 11.
     */
    @Column(name = "AZI_LIDA_POSITION_0")
    private int AZI_LIDA_POSITION_0;
    @Column(name = "AZI_LIDA_POSITION_1")
    private int AZI_LIDA_POSITION_1;
    @Column(name = "AZI_LIDA_POSITION_2")
    private int AZI_LIDA_POSITION_2;
    @Column(name = "AZI_LIDA_POSITION_3")
    private int AZI_LIDA_POSITION_3;
    @Column(name = "AZI_LIDA_POSITION_MEAN")
    private float AZI_LIDA_POSITION_MEAN;
    /**
     * The three REGULATOR values are independent float columns. A float keeps 24 significant bits,
     * so any magnitude between 256 and 512 is stored in steps of 2^-15, about 0.00003. Finer
     * detail is lost when a double is narrowed into these fields.
     */
    @Column(name = "AZI_REGULATOR_INTEGRALCONTRIBUTION")
    private float AZI_REGULATOR_INTEGRALCONTRIBUTION;
    @Column(name = "AZI_REGULATOR_SETPOINT_ACCELERATION")
    private float AZI_REGULATOR_SETPOINT_ACCELERATION;
    @Column(name = "AZI_REGULATOR_SETPOINT_VELOCITY")
    private float AZI_REGULATOR_SETPOINT_VELOCITY;
    /**
     * The safety inputs are kept as free text. The class does not parse or validate the string, so
     * any length limit or format rule comes only from the column definition in the database.
     */
    @Column(name = "AZI_SAFETY_INPUTS")
    private String AZI_SAFETY_INPUTS;
    @Column(name = "AZI_SETPOINT_ACCELERATION")
    private float AZI_SETPOINT_ACCELERATION;
    @Column(name = "AZI_SETPOINT_VELOCITY")
    private float AZI_SETPOINT_VELOCITY;
    /**
     * The ATJ group mixes one boolean error flag with six String columns. Temperature and torque
     * are stored as text here, so a caller that compares or averages them must parse the strings
     * first and handle null, which a String field holds until it is set or loaded.
     */
    @Column(name = "AZI_ST1_ATJ_ERROR")
    private boolean AZI_ST1_ATJ_ERROR;
    @Column(name = "AZI_ST1_ATJ_STATA")
    private String AZI_ST1_ATJ_STATA;
    @Column(name = "AZI_ST1_ATJ_STATB")
    private String AZI_ST1_ATJ_STATB;
    @Column(name = "AZI_ST1_ATJ_STATC")
    private String AZI_ST1_ATJ_STATC;
    @Column(name = "AZI_ST1_ATJ_STATD")
    private String AZI_ST1_ATJ_STATD;
    @Column(name = "AZI_ST1_ATJ_TEMPERATURE")
    private String AZI_ST1_ATJ_TEMPERATURE;
    @Column(name = "AZI_ST1_ATJ_TORQUE")
    private String AZI_ST1_ATJ_TORQUE;
    @Column(name = "AZI_ST1_CONNECTION")
    private boolean AZI_ST1_CONNECTION;
    @Column(name = "AZI_ST1_MOT_ACCELERATION")
    private float AZI_ST1_MOT_ACCELERATION;
    /**
     * CA1 and CA2 are int columns for the azimuth motor. ELE_ST1_CA1 and ELE_ST1_CA2 are also int,
     * but ROT_ST1_CA2 further down is a boolean. Code that handles the three axes generically
     * cannot assume one Java type for CA2.
     */
    @Column(name = "AZI_ST1_MOT_CA1")
    private int AZI_ST1_MOT_CA1;
    @Column(name = "AZI_ST1_MOT_CA2")
    private int AZI_ST1_MOT_CA2;
    @Column(name = "AZI_ST1_MOT_ERROR")
    private boolean AZI_ST1_MOT_ERROR;
    @Column(name = "AZI_ST1_MOT_FULLVELOCITY")
    private float AZI_ST1_MOT_FULLVELOCITY;
    /**
     * AZI_ST1_MOT_KV is a String, ELE_ST1_KV is a boolean and ROT_ST1_KV is an int. Each Java type
     * must match the column the provider reads, so a change to any one of them needs the column
     * type to change with it.
     */
    @Column(name = "AZI_ST1_MOT_KV")
    private String AZI_ST1_MOT_KV;
    @Column(name = "AZI_ST1_MOT_MEASURE_POSITION")
    private float AZI_ST1_MOT_MEASURE_POSITION;
    /**
     * The measured position in LU is an int, but AZI_ST1_MOT_SETPOINT_POSITION_LU a few lines down
     * is a String. Comparing setpoint and measure in LU therefore needs a parse of the setpoint
     * string first.
     */
    @Column(name = "AZI_ST1_MOT_MEASURE_POSITION_LU")
    private int AZI_ST1_MOT_MEASURE_POSITION_LU;
    @Column(name = "AZI_ST1_MOT_PALINS")
    private int AZI_ST1_MOT_PALINS;
    @Column(name = "AZI_ST1_MOT_SETPOINT_POSITION")
    private float AZI_ST1_MOT_SETPOINT_POSITION;
    @Column(name = "AZI_ST1_MOT_SETPOINT_POSITION_LU")
    private String AZI_ST1_MOT_SETPOINT_POSITION_LU;
    @Column(name = "AZI_ST1_MOT_STATA")
    private String AZI_ST1_MOT_STATA;
    @Column(name = "AZI_ST1_MOT_STATB")
    private String AZI_ST1_MOT_STATB;
    @Column(name = "AZI_ST1_MOT_STATC")
    private String AZI_ST1_MOT_STATC;
    @Column(name = "AZI_ST1_MOT_STATD")
    private String AZI_ST1_MOT_STATD;
    @Column(name = "AZI_ST1_MOT_TEMPERATURE")
    private String AZI_ST1_MOT_TEMPERATURE;
    @Column(name = "AZI_ST1_MOT_VELOCITY")
    private float AZI_ST1_MOT_VELOCITY;
    @Column(name = "AZI_ST1_POWER")
    private boolean AZI_ST1_POWER;
    /**
     * STATUS_CPUTIME and STATUS_DURATION are floats, while the TRACKING_CPUTIME and
     * TRACKING_DURATION columns below are Strings. Timing values from the two groups cannot be
     * combined arithmetically without a conversion step.
     */
    @Column(name = "AZI_STATUS_CPUTIME")
    private float AZI_STATUS_CPUTIME;
    @Column(name = "AZI_STATUS_DURATION")
    private float AZI_STATUS_DURATION;
    @Column(name = "AZI_TRACKING_ACCURACY")
    private float AZI_TRACKING_ACCURACY;
    @Column(name = "AZI_TRACKING_CPUTIME")
    private String AZI_TRACKING_CPUTIME;
    @Column(name = "AZI_TRACKING_DURATION")
    private String AZI_TRACKING_DURATION;
    /**
     * AZI_TRACKING_LOCKED is a primitive boolean, so an unset instance reports false and is
     * written as false, never NULL. A NULL in this column would make loading the row fail.
     */
    @Column(name = "AZI_TRACKING_LOCKED")
    private boolean AZI_TRACKING_LOCKED;
    /**
     * The measured acceleration, angle and velocity sit next to the setpoint angle and the last
     * setpoint. The class keeps no relation between them: any tracking error has to be computed by
     * the caller, for example setpoint minus measured angle.
     */
    @Column(name = "AZI_TRACKING_MEASURE_ACCELERATION")
    private float AZI_TRACKING_MEASURE_ACCELERATION;
    @Column(name = "AZI_TRACKING_MEASURE_ANGLE")
    private float AZI_TRACKING_MEASURE_ANGLE;
    @Column(name = "AZI_TRACKING_MEASURE_VELOCITY")
    private float AZI_TRACKING_MEASURE_VELOCITY;
    @Column(name = "AZI_TRACKING_SETPOINT_ANGLE")
    private float AZI_TRACKING_SETPOINT_ANGLE;
    @Column(name = "AZI_TRACKING_SETPOINT_LAST")
    private float AZI_TRACKING_SETPOINT_LAST;
    /**
     * The elevation columns mirror the azimuth ones, but with two LIDA position columns (0 and 1)
     * instead of four. The ST1 motor values also carry no MOT segment in their names, so code
     * generating column names per axis cannot use one naming pattern for both.
     */
    @Column(name = "ELE_INITIALIZATION_POSITION_REFERENCE")
    private float ELE_INITIALIZATION_POSITION_REFERENCE;
    @Column(name = "ELE_LIDA_EXE_DEFAULT")
    private String ELE_LIDA_EXE_DEFAULT;
    @Column(name = "ELE_LIDA_INITIALIZATION")
    private boolean ELE_LIDA_INITIALIZATION;
    @Column(name = "ELE_LIDA_MEASURE_POSITION_MEAN")
    private float ELE_LIDA_MEASURE_POSITION_MEAN;
    /**
     * If a caller derives ELE_LIDA_POSITION_MEAN from these two ints, it must add them in floating
     * point. For instance, 7 and 8 give 15 / 2.0f = 7.5, whereas int division would give 7.
     * Nothing in this class performs that step.
     */
    @Column(name = "ELE_LIDA_POSITION_0")
    private int ELE_LIDA_POSITION_0;
    @Column(name = "ELE_LIDA_POSITION_1")
    private int ELE_LIDA_POSITION_1;
    @Column(name = "ELE_LIDA_POSITION_MEAN")
    private float ELE_LIDA_POSITION_MEAN;
    @Column(name = "ELE_REGULATOR_INTEGRALCONTRIBUTION")
    private float ELE_REGULATOR_INTEGRALCONTRIBUTION;
    @Column(name = "ELE_REGULATOR_SETPOINT_ACCELERATION")
    private float ELE_REGULATOR_SETPOINT_ACCELERATION;
    @Column(name = "ELE_REGULATOR_SETPOINT_VELOCITY")
    private float ELE_REGULATOR_SETPOINT_VELOCITY;
    @Column(name = "ELE_SAFETY_INPUTS")
    private String ELE_SAFETY_INPUTS;
    @Column(name = "ELE_SETPOINT_ACCELERATION")
    private float ELE_SETPOINT_ACCELERATION;
    @Column(name = "ELE_SETPOINT_VELOCITY")
    private float ELE_SETPOINT_VELOCITY;
    /**
     * The elevation ST1 block holds acceleration, current, limits, positions and status words
     * under a shorter prefix than the azimuth MOT block. Like the azimuth block, its temperature
     * and STAT A to D values are Strings, while velocity and positions are floats.
     */
    @Column(name = "ELE_ST1_ACCELERATION")
    private float ELE_ST1_ACCELERATION;
    @Column(name = "ELE_ST1_CA1")
    private int ELE_ST1_CA1;
    @Column(name = "ELE_ST1_CA2")
    private int ELE_ST1_CA2;
    @Column(name = "ELE_ST1_CONNECTION")
    private boolean ELE_ST1_CONNECTION;
    @Column(name = "ELE_ST1_ERROR")
    private boolean ELE_ST1_ERROR;
    @Column(name = "ELE_ST1_FULLVELOCITY")
    private float ELE_ST1_FULLVELOCITY;
    /**
     * ELE_ST1_KV is a boolean here, unlike the String AZI_ST1_MOT_KV and the int ROT_ST1_KV. Tools
     * that copy values across axes by name must convert between these types themselves.
     */
    @Column(name = "ELE_ST1_KV")
    private boolean ELE_ST1_KV;
    @Column(name = "ELE_ST1_MEASURE_POSITION")
    private float ELE_ST1_MEASURE_POSITION;
    @Column(name = "ELE_ST1_MEASURE_POSITION_LU")
    private int ELE_ST1_MEASURE_POSITION_LU;
    @Column(name = "ELE_ST1_PALINS")
    private int ELE_ST1_PALINS;
    @Column(name = "ELE_ST1_POWER")
    private boolean ELE_ST1_POWER;
    /**
     * The elevation setpoint position is a float, while its LU counterpart on the line after the
     * next is a String, so the two are not directly comparable.
     */
    @Column(name = "ELE_ST1_SETPOINT_POSITION")
    private float ELE_ST1_SETPOINT_POSITION;
    @Column(name = "ELE_ST1_SETPOINT_POSITION_LU")
    private String ELE_ST1_SETPOINT_POSITION_LU;
    @Column(name = "ELE_ST1_STATA")
    private String ELE_ST1_STATA;
    @Column(name = "ELE_ST1_STATB")
    private String ELE_ST1_STATB;
    @Column(name = "ELE_ST1_STATC")
    private String ELE_ST1_STATC;
    @Column(name = "ELE_ST1_STATD")
    private String ELE_ST1_STATD;
    @Column(name = "ELE_ST1_TEMPERATURE")
    private String ELE_ST1_TEMPERATURE;
    @Column(name = "ELE_ST1_VELOCITY")
    private float ELE_ST1_VELOCITY;
    @Column(name = "ELE_STATUS_CPUTIME")
    private float ELE_STATUS_CPUTIME;
    @Column(name = "ELE_STATUS_DURATION")
    private float ELE_STATUS_DURATION;
    /**
     * The tracking accuracy is a float, while the tracking CPU time and duration below are
     * Strings, following the same split as the azimuth block.
     */
    @Column(name = "ELE_TRACKING_ACCURACY")
    private float ELE_TRACKING_ACCURACY;
    @Column(name = "ELE_TRACKING_CPUTIME")
    private String ELE_TRACKING_CPUTIME;
    @Column(name = "ELE_TRACKING_DURATION")
    private String ELE_TRACKING_DURATION;
    @Column(name = "ELE_TRACKING_LOCKED")
    private boolean ELE_TRACKING_LOCKED;
    @Column(name = "ELE_TRACKING_MEASURE_ACCELERATION")
    private float ELE_TRACKING_MEASURE_ACCELERATION;
    @Column(name = "ELE_TRACKING_MEASURE_ANGLE")
    private float ELE_TRACKING_MEASURE_ANGLE;
    @Column(name = "ELE_TRACKING_MEASURE_VELOCITY")
    private float ELE_TRACKING_MEASURE_VELOCITY;
    @Column(name = "ELE_TRACKING_SETPOINT_ANGLE")
    private float ELE_TRACKING_SETPOINT_ANGLE;
    @Column(name = "ELE_TRACKING_SETPOINT_LAST")
    private float ELE_TRACKING_SETPOINT_LAST;
    /**
     * The M1 pressures come as float measure and setpoint pairs. The class does not check that the
     * measure follows the setpoint, so any deviation check belongs to the reader. The MGC status
     * columns that follow are plain Strings.
     */
    @Column(name = "OPT_M1_DORSAL_PRESSURE_MEASURE")
    private float OPT_M1_DORSAL_PRESSURE_MEASURE;
    @Column(name = "OPT_M1_DORSAL_PRESSURE_SETPOINT")
    private float OPT_M1_DORSAL_PRESSURE_SETPOINT;
    @Column(name = "OPT_M1_MGC_ESR_STATUS")
    private String OPT_M1_MGC_ESR_STATUS;
    @Column(name = "OPT_M1_MGC_STB_STATUS")
    private String OPT_M1_MGC_STB_STATUS;
    @Column(name = "OPT_M1_RADIAL_PRESSURE_MEASURE")
    private float OPT_M1_RADIAL_PRESSURE_MEASURE;
    @Column(name = "OPT_M1_RADIAL_PRESSURE_SETPOINT")
    private float OPT_M1_RADIAL_PRESSURE_SETPOINT;
    @Column(name = "OPT_M1_TEMPERATURE")
    private float OPT_M1_TEMPERATURE;
    @Column(name = "OPT_M1_TUBE_TEMPERATURE")
    private float OPT_M1_TUBE_TEMPERATURE;
    /**
     * The M2MANUAL timing columns are Strings, whereas OPT_STATUS_CPUTIME and OPT_STATUS_DURATION
     * below are floats. Consumers summing timings across groups must convert these first.
     */
    @Column(name = "OPT_M2MANUAL_CPUTIME")
    private String OPT_M2MANUAL_CPUTIME;
    @Column(name = "OPT_M2MANUAL_DURATION")
    private String OPT_M2MANUAL_DURATION;
    @Column(name = "OPT_M2_ELECTRONICS_TEMPERATURE")
    private float OPT_M2_ELECTRONICS_TEMPERATURE;
    @Column(name = "OPT_M2_TEMPERATURE")
    private float OPT_M2_TEMPERATURE;
    /**
     * The M2 tilt and X, Y and Z measures are stored as Strings, not floats. Numeric use needs
     * parsing, and a null value must be expected until the field is set.
     */
    @Column(name = "OPT_M2_TILTX_POSITION_MEASURE")
    private String OPT_M2_TILTX_POSITION_MEASURE;
    @Column(name = "OPT_M2_TILTY_POSITION_MEASURE")
    private String OPT_M2_TILTY_POSITION_MEASURE;
    @Column(name = "OPT_M2_TUBE_TEMPERATURE")
    private float OPT_M2_TUBE_TEMPERATURE;
    @Column(name = "OPT_M2_X_POSITION_MEASURE")
    private String OPT_M2_X_POSITION_MEASURE;
    @Column(name = "OPT_M2_Y_POSITION_MEASURE")
    private String OPT_M2_Y_POSITION_MEASURE;
    @Column(name = "OPT_M2_Z_POSITION_MEASURE")
    private String OPT_M2_Z_POSITION_MEASURE;
    /**
     * CASSEGRAIN and NASMYTH are two independent boolean columns. Nothing in this class stops both
     * being true or both false, so any rule that exactly one holds is up to whoever writes them.
     */
    @Column(name = "OPT_M3_POSITION_CASSEGRAIN")
    private boolean OPT_M3_POSITION_CASSEGRAIN;
    @Column(name = "OPT_M3_POSITION_FOCUS")
    private String OPT_M3_POSITION_FOCUS;
    @Column(name = "OPT_M3_POSITION_FOCUS_SETTING")
    private String OPT_M3_POSITION_FOCUS_SETTING;
    @Column(name = "OPT_M3_POSITION_NASMYTH")
    private boolean OPT_M3_POSITION_NASMYTH;
    @Column(name = "OPT_STATUS_CPUTIME")
    private float OPT_STATUS_CPUTIME;
    @Column(name = "OPT_STATUS_DURATION")
    private float OPT_STATUS_DURATION;
    /**
     * Nine float columns hold acceleration, angle and velocity for each of the AZI, ELE and ROT
     * axes. They are kept separately from the per-axis TRACKING fields above, and the class does
     * not copy values between the two groups.
     */
    @Column(name = "REG_CINEMATICS_AZI_ACCELERATION")
    private float REG_CINEMATICS_AZI_ACCELERATION;
    @Column(name = "REG_CINEMATICS_AZI_ANGLE")
    private float REG_CINEMATICS_AZI_ANGLE;
    @Column(name = "REG_CINEMATICS_AZI_VELOCITY")
    private float REG_CINEMATICS_AZI_VELOCITY;
    @Column(name = "REG_CINEMATICS_ELE_ACCELERATION")
    private float REG_CINEMATICS_ELE_ACCELERATION;
    @Column(name = "REG_CINEMATICS_ELE_ANGLE")
    private float REG_CINEMATICS_ELE_ANGLE;
    @Column(name = "REG_CINEMATICS_ELE_VELOCITY")
    private float REG_CINEMATICS_ELE_VELOCITY;
    @Column(name = "REG_CINEMATICS_ROT_ACCELERATION")
    private float REG_CINEMATICS_ROT_ACCELERATION;
    @Column(name = "REG_CINEMATICS_ROT_ANGLE")
    private float REG_CINEMATICS_ROT_ANGLE;
    @Column(name = "REG_CINEMATICS_ROT_VELOCITY")
    private float REG_CINEMATICS_ROT_VELOCITY;
    /**
     * Day, month and year are separate int columns with no range check. A setter accepts 0,
     * negative values or a month of 13, and the database receives them as given unless a column
     * constraint rejects them.
     */
    @Column(name = "REG_DATE_DAY")
    private int REG_DATE_DAY;
    /**
     * A float keeps 24 significant bits. Any value between 2,097,152 and 4,194,304 is therefore
     * stored in steps of 0.25, so a fractional part such as .1 or .6 in that range cannot survive
     * a round trip through this field.
     */
    @Column(name = "REG_DATE_JULIAN")
    private float REG_DATE_JULIAN;
    @Column(name = "REG_DATE_MONTH")
    private int REG_DATE_MONTH;
    @Column(name = "REG_DATE_YEAR")
    private int REG_DATE_YEAR;
    /**
     * The two manual controller flags are primitive booleans and default to false on a new
     * instance.
     */
    @Column(name = "REG_MANUALCONTROLLER_AXES_CONNECTED")
    private boolean REG_MANUALCONTROLLER_AXES_CONNECTED;
    @Column(name = "REG_MANUALCONTROLLER_M2_CONNECTED")
    private boolean REG_MANUALCONTROLLER_M2_CONNECTED;
    /**
     * The alpha and delta values come as current and setpoint pairs, with per-axis offsets
     * alongside. No method here relates them, so differences or corrected targets must be computed
     * by the caller.
     */
    @Column(name = "REG_OBJECT_ALPHA_CURRENT")
    private float REG_OBJECT_ALPHA_CURRENT;
    @Column(name = "REG_OBJECT_ALPHA_SETPOINT")
    private float REG_OBJECT_ALPHA_SETPOINT;
    @Column(name = "REG_OBJECT_AZI_OFFSET")
    private float REG_OBJECT_AZI_OFFSET;
    @Column(name = "REG_OBJECT_DELTA_CURRENT")
    private float REG_OBJECT_DELTA_CURRENT;
    @Column(name = "REG_OBJECT_DELTA_SETPOINT")
    private float REG_OBJECT_DELTA_SETPOINT;
    @Column(name = "REG_OBJECT_ELE_OFFSET")
    private float REG_OBJECT_ELE_OFFSET;
    @Column(name = "REG_OBJECT_ROT_OFFSET")
    private float REG_OBJECT_ROT_OFFSET;
    /**
     * The trajectory offsets and velocities are stored as given. Nothing here integrates a
     * velocity into an offset over time.
     */
    @Column(name = "REG_OBJECT_TRAJECTORY_ALPHA_OFFSET")
    private float REG_OBJECT_TRAJECTORY_ALPHA_OFFSET;
    @Column(name = "REG_OBJECT_TRAJECTORY_ALPHA_VELOCITY")
    private float REG_OBJECT_TRAJECTORY_ALPHA_VELOCITY;
    @Column(name = "REG_OBJECT_TRAJECTORY_DELTA_OFFSET")
    private float REG_OBJECT_TRAJECTORY_DELTA_OFFSET;
    @Column(name = "REG_OBJECT_TRAJECTORY_DELTA_VELOCITY")
    private float REG_OBJECT_TRAJECTORY_DELTA_VELOCITY;
    /**
     * The pointing offsets for azimuth and elevation and the refraction offset for elevation are
     * three separate float columns. Whatever combines them with the REG_CINEMATICS angles lives
     * outside this class.
     */
    @Column(name = "REG_POINTING_AZI_OFFSET")
    private float REG_POINTING_AZI_OFFSET;
    @Column(name = "REG_POINTING_ELE_OFFSET")
    private float REG_POINTING_ELE_OFFSET;
    @Column(name = "REG_REFRACTION_ELE_OFFSET")
    private float REG_REFRACTION_ELE_OFFSET;
    @Column(name = "REG_STATUS_CPUTIME")
    private float REG_STATUS_CPUTIME;
    @Column(name = "REG_STATUS_DURATION")
    private float REG_STATUS_DURATION;
    /**
     * The REG_TIME values are floats and share the 24-bit precision limit. For example, a value
     * between 4,096 and 8,192 is kept only in steps of 2^-11, about 0.0005.
     */
    @Column(name = "REG_TIME_EQUINOXES")
    private float REG_TIME_EQUINOXES;
    @Column(name = "REG_TIME_GMST")
    private float REG_TIME_GMST;
    @Column(name = "REG_TIME_HA_RAD")
    private float REG_TIME_HA_RAD;
    @Column(name = "REG_TIME_LAST")
    private float REG_TIME_LAST;
    @Column(name = "REG_TIME_UTC")
    private float REG_TIME_UTC;
    /**
     * The regulation tracking CPU time and duration are floats here, whereas the azimuth and
     * elevation tracking timings above are Strings.
     */
    @Column(name = "REG_TRACKING_CPUTIME")
    private float REG_TRACKING_CPUTIME;
    @Column(name = "REG_TRACKING_DURATION")
    private float REG_TRACKING_DURATION;
    @Column(name = "REG_TRACKING_LOCKED")
    private boolean REG_TRACKING_LOCKED;
    /**
     * REP_STATUS_CPUTIME is a String while REP_STATUS_DURATION is a float, so the two REP status
     * timings have different Java types.
     */
    @Column(name = "REP_STATUS_CPUTIME")
    private String REP_STATUS_CPUTIME;
    @Column(name = "REP_STATUS_DURATION")
    private float REP_STATUS_DURATION;
    /**
     * ROT_INITIALIZATION_POSITION_REFERENCE is a String, while the azimuth and elevation
     * initialization references are floats.
     */
    @Column(name = "ROT_INITIALIZATION_POSITION_REFERENCE")
    private String ROT_INITIALIZATION_POSITION_REFERENCE;
    @Column(name = "ROT_REGULATOR_INTEGRALCONTRIBUTION")
    private float ROT_REGULATOR_INTEGRALCONTRIBUTION;
    @Column(name = "ROT_REGULATOR_SETPOINT_ACCELERATION")
    private float ROT_REGULATOR_SETPOINT_ACCELERATION;
    @Column(name = "ROT_REGULATOR_SETPOINT_VELOCITY")
    private float ROT_REGULATOR_SETPOINT_VELOCITY;
    @Column(name = "ROT_SAFETY_INPUTS")
    private String ROT_SAFETY_INPUTS;
    @Column(name = "ROT_SETPOINT_ACCELERATION")
    private float ROT_SETPOINT_ACCELERATION;
    @Column(name = "ROT_SETPOINT_VELOCITY")
    private float ROT_SETPOINT_VELOCITY;
    /**
     * Only the first rotator ST1 columns are declared here. The remaining ROT_ST1 fields, from
     * MEASURE_POSITION_LU onward, are declared further down among the accessors. The mapping is
     * the same in both places, because field access picks up every annotated field wherever it
     * stands.
     */
    @Column(name = "ROT_ST1_ACCELERATION")
    private float ROT_ST1_ACCELERATION;
    @Column(name = "ROT_ST1_CA1")
    private int ROT_ST1_CA1;
    /**
     * ROT_ST1_CA2 is a boolean while ROT_ST1_CA1 is an int, unlike the azimuth and elevation
     * pairs, where both are ints.
     */
    @Column(name = "ROT_ST1_CA2")
    private boolean ROT_ST1_CA2;
    @Column(name = "ROT_ST1_CONNECTION")
    private boolean ROT_ST1_CONNECTION;
    @Column(name = "ROT_ST1_ERROR")
    private boolean ROT_ST1_ERROR;
    @Column(name = "ROT_ST1_FULLVELOCITY")
    private float ROT_ST1_FULLVELOCITY;
    /**
     * ROT_ST1_KV is an int column, compared with a String for azimuth and a boolean for elevation.
     */
    @Column(name = "ROT_ST1_KV")
    private int ROT_ST1_KV;
    @Column(name = "ROT_ST1_MEASURE_POSITION")
    private float ROT_ST1_MEASURE_POSITION;
    /**
     * The bottom shutter has separate columns for the close command, closed, open, open command
     * and pump power. The class keeps no invariant between them: CLOSED and OPEN can both be true
     * or both false if written that way.
     */
    @Column(name = "SER_CUPOLA_SHUTTER_BOTTOM_CLOSECOMMAND")
    private boolean SER_CUPOLA_SHUTTER_BOTTOM_CLOSECOMMAND;
    @Column(name = "SER_CUPOLA_SHUTTER_BOTTOM_CLOSED")
    private boolean SER_CUPOLA_SHUTTER_BOTTOM_CLOSED;
    @Column(name = "SER_CUPOLA_SHUTTER_BOTTOM_OPEN")
    private boolean SER_CUPOLA_SHUTTER_BOTTOM_OPEN;
    @Column(name = "SER_CUPOLA_SHUTTER_BOTTOM_OPENCOMMAND")
    private boolean SER_CUPOLA_SHUTTER_BOTTOM_OPENCOMMAND;
    @Column(name = "SER_CUPOLA_SHUTTER_BOTTOM_PUMP_POWERON")
    private boolean SER_CUPOLA_SHUTTER_BOTTOM_PUMP_POWERON;
    /**
     * The shutter CPU time and duration are Strings, whereas SER_CUPOLA_CPUTIME further down is a
     * float.
     */
    @Column(name = "SER_CUPOLA_SHUTTER_CPUTIME")
    private String SER_CUPOLA_SHUTTER_CPUTIME;
    @Column(name = "SER_CUPOLA_SHUTTER_DURATION")
    private String SER_CUPOLA_SHUTTER_DURATION;
    @Column(name = "SER_CUPOLA_SHUTTER_MODEMERROR")
    private boolean SER_CUPOLA_SHUTTER_MODEMERROR;
    /**
     * The top shutter columns declared here are the close command and the closed state, each an
     * independent boolean.
     */
    @Column(name = "SER_CUPOLA_SHUTTER_TOP_CLOSECOMMAND")
    private boolean SER_CUPOLA_SHUTTER_TOP_CLOSECOMMAND;
    @Column(name = "SER_CUPOLA_SHUTTER_TOP_CLOSED")
    private boolean SER_CUPOLA_SHUTTER_TOP_CLOSED;
    /**
     * Each named bit of the hydraulic CUFI PARAMETER68 word is its own boolean column. This class
     * neither packs nor unpacks an integer word, so the bits reach it already split by whoever
     * calls the setters.
     */
    @Column(name = "SRV_HYDRAULIC_CUFI_PARAMETER68_BIT10")
    private boolean SRV_HYDRAULIC_CUFI_PARAMETER68_BIT10;
    @Column(name = "SRV_HYDRAULIC_CUFI_PARAMETER68_BIT11")
    private boolean SRV_HYDRAULIC_CUFI_PARAMETER68_BIT11;
    @Column(name = "SRV_HYDRAULIC_CUFI_PARAMETER68_BIT12")
    private boolean SRV_HYDRAULIC_CUFI_PARAMETER68_BIT12;
    @Column(name = "SRV_HYDRAULIC_CUFI_PARAMETER68_BIT13")
    private boolean SRV_HYDRAULIC_CUFI_PARAMETER68_BIT13;
    @Column(name = "SRV_HYDRAULIC_CUFI_PARAMETER68_BIT15")
    private boolean SRV_HYDRAULIC_CUFI_PARAMETER68_BIT15;
    @Column(name = "SRV_HYDRAULIC_CUFI_PARAMETER68_BIT8")
    private boolean SRV_HYDRAULIC_CUFI_PARAMETER68_BIT8;
    @Column(name = "SRV_HYDRAULIC_CUFI_PARAMETER68_BIT9")
    private boolean SRV_HYDRAULIC_CUFI_PARAMETER68_BIT9;
    /**
     * COMFAULT sits beside the bit columns as one more independent boolean, set and read on its
     * own.
     */
    @Column(name = "SRV_HYDRAULIC_CUFI_PARAMETER68_COMFAULT")
    private boolean SRV_HYDRAULIC_CUFI_PARAMETER68_COMFAULT;
    /**
     * BP2 to BP8 are declared here, while BP1 and the overall SRV_HYDRAULIC_SAFETY flag are
     * declared further down. None of them is derived from the others, so an overall safety state
     * is not recomputed when a single BP flag changes.
     */
    @Column(name = "SRV_HYDRAULIC_SAFETY_BP2")
    private boolean SRV_HYDRAULIC_SAFETY_BP2;
    @Column(name = "SRV_HYDRAULIC_SAFETY_BP3")
    private boolean SRV_HYDRAULIC_SAFETY_BP3;
    @Column(name = "SRV_HYDRAULIC_SAFETY_BP4")
    private boolean SRV_HYDRAULIC_SAFETY_BP4;
    @Column(name = "SRV_HYDRAULIC_SAFETY_BP5")
    private boolean SRV_HYDRAULIC_SAFETY_BP5;
    @Column(name = "SRV_HYDRAULIC_SAFETY_BP6")
    private boolean SRV_HYDRAULIC_SAFETY_BP6;
    @Column(name = "SRV_HYDRAULIC_SAFETY_BP7")
    private boolean SRV_HYDRAULIC_SAFETY_BP7;
    @Column(name = "SRV_HYDRAULIC_SAFETY_BP8")
    private boolean SRV_HYDRAULIC_SAFETY_BP8;
    /**
     * SBP, SFP and SFR are declared here, while SFRH, SHPI, SHPS and SNIV are declared later next
     * to their accessors.
     */
    @Column(name = "SRV_HYDRAULIC_SAFETY_SBP")
    private boolean SRV_HYDRAULIC_SAFETY_SBP;
    @Column(name = "SRV_HYDRAULIC_SAFETY_SFP")
    private boolean SRV_HYDRAULIC_SAFETY_SFP;
    @Column(name = "SRV_HYDRAULIC_SAFETY_SFR")
    private boolean SRV_HYDRAULIC_SAFETY_SFR;
    /**
     * The azimuth LIDA EXE DEFAULT flags for 1, 2, 3 and the unnumbered one are declared here. The
     * flag for 0 and SRV_AZI_SAFETY are declared in the "Azimuth Servo Status" block further down.
     */
    @Column(name = "SRV_AZI_LIDA_EXE_1_DEFAULT")
    private boolean SRV_AZI_LIDA_EXE_1_DEFAULT;
    @Column(name = "SRV_AZI_LIDA_EXE_2_DEFAULT")
    private boolean SRV_AZI_LIDA_EXE_2_DEFAULT;
    @Column(name = "SRV_AZI_LIDA_EXE_3_DEFAULT")
    private boolean SRV_AZI_LIDA_EXE_3_DEFAULT;
    @Column(name = "SRV_AZI_LIDA_EXE_DEFAULT")
    private boolean SRV_AZI_LIDA_EXE_DEFAULT;
    /**
     * The servo-side azimuth position and tracking error are floats kept apart from the AZI_ and
     * REG_ angles. The class does not compare them with those angles.
     */
    @Column(name = "SRV_AZI_MEASURE_POSITION")
    private float SRV_AZI_MEASURE_POSITION;
    /**
     * Brake, locker and both limit switches are independent booleans, so any combination can be
     * stored.
     */
    @Column(name = "SRV_AZI_SAFETY_BRAKE")
    private boolean SRV_AZI_SAFETY_BRAKE;
    @Column(name = "SRV_AZI_SAFETY_LOCKER")
    private boolean SRV_AZI_SAFETY_LOCKER;
    @Column(name = "SRV_AZI_SAFETY_NEGATIVELIMIT")
    private boolean SRV_AZI_SAFETY_NEGATIVELIMIT;
    @Column(name = "SRV_AZI_SAFETY_POSITIVELIMIT")
    private boolean SRV_AZI_SAFETY_POSITIVELIMIT;
    @Column(name = "SRV_AZI_TRACKING_ERROR")
    private float SRV_AZI_TRACKING_ERROR;
    /**
     * Only the elevation LIDA EXE flag 0 is declared here. Flag 1 and the unnumbered elevation
     * flag are declared further down next to the other SRV_ELE columns.
     */
    @Column(name = "SRV_ELE_LIDA_EXE_0_DEFAULT")
    private boolean SRV_ELE_LIDA_EXE_0_DEFAULT;
    /**
     * REG_SEN_TEMP1 to TEMP3 are declared here, while the other REG_SEN columns appear much later
     * in the class. All are Strings, so sensor readings arrive as text and need parsing for
     * numeric use.
     */
    @Column(name = "REG_SEN_TEMP1")
    private String REG_SEN_TEMP1;
    @Column(name = "REG_SEN_TEMP2")
    private String REG_SEN_TEMP2;
    @Column(name = "REG_SEN_TEMP3")
    private String REG_SEN_TEMP3;
    /**
     * The OPT_SEN columns hold core voltages, supply rails, battery, fans and temperatures, all as
     * Strings. The same fifteen-name pattern is repeated for the SER and REG prefixes further
     * down.
     */
    @Column(name = "OPT_SEN_VCORE_1")
    private String OPT_SEN_VCORE_1;
    @Column(name = "OPT_SEN_VCORE_2")
    private String OPT_SEN_VCORE_2;
    @Column(name = "OPT_SEN_PS3P3V")
    private String OPT_SEN_PS3P3V;
    @Column(name = "OPT_SEN_PS5V")
    private String OPT_SEN_PS5V;
    @Column(name = "OPT_SEN_PSM5V")
    private String OPT_SEN_PSM5V;
    @Column(name = "OPT_SEN_PS12V")
    private String OPT_SEN_PS12V;
    @Column(name = "OPT_SEN_PSM12V")
    private String OPT_SEN_PSM12V;
    @Column(name = "OPT_SEN_V5SB")
    private String OPT_SEN_V5SB;
    @Column(name = "OPT_SEN_VBAT")
    private String OPT_SEN_VBAT;
    @Column(name = "OPT_SEN_FAN1")
    private String OPT_SEN_FAN1;
    @Column(name = "OPT_SEN_FAN2")
    private String OPT_SEN_FAN2;
    @Column(name = "OPT_SEN_FAN3")
    private String OPT_SEN_FAN3;
    @Column(name = "OPT_SEN_TEMP1")
    private String OPT_SEN_TEMP1;
    @Column(name = "OPT_SEN_TEMP2")
    private String OPT_SEN_TEMP2;
    @Column(name = "OPT_SEN_TEMP3")
    private String OPT_SEN_TEMP3;


	/**
	 * java.beans.Introspector keeps a property name unchanged when its first two letters are both
	 * upper case. getELE_SETPOINT_VELOCITY therefore exposes a bean property named
	 * ELE_SETPOINT_VELOCITY, matching the field and column names exactly.
	 */
	public float getELE_SETPOINT_VELOCITY() {
		return ELE_SETPOINT_VELOCITY;
	}

	/**
	 * Getters return the primitive value itself, so a caller cannot change the entity through the
	 * returned number.
	 */
	public float getAZI_SETPOINT_ACCELERATION() {
		return AZI_SETPOINT_ACCELERATION;
	}

	/**
	 * The parameter is spelled aZI_SETPOINT_ACCELERATION, which differs from the field only in
	 * case. The plain assignment therefore writes the field without needing this. On a managed
	 * entity, the new value reaches the database at the next flush.
	 */
	public void setAZI_SETPOINT_ACCELERATION(float aZI_SETPOINT_ACCELERATION) {
		AZI_SETPOINT_ACCELERATION = aZI_SETPOINT_ACCELERATION;
	}

	public float getAZI_SETPOINT_VELOCITY() {
		return AZI_SETPOINT_VELOCITY;
	}

	public void setAZI_SETPOINT_VELOCITY(float aZI_SETPOINT_VELOCITY) {
		AZI_SETPOINT_VELOCITY = aZI_SETPOINT_VELOCITY;
	}

	/**
	 * JavaBeans recognises the is-prefix only for primitive boolean properties. This is why the
	 * boolean fields get isX accessors while every other type uses getX.
	 */
	public boolean isAZI_ST1_ATJ_ERROR() {
		return AZI_ST1_ATJ_ERROR;
	}

	public void setAZI_ST1_ATJ_ERROR(boolean aZI_ST1_ATJ_ERROR) {
		AZI_ST1_ATJ_ERROR = aZI_ST1_ATJ_ERROR;
	}

	/**
	 * String getters return the stored reference, which is null until the field is set or a NULL
	 * column is loaded. Strings are immutable, so the caller cannot alter the stored value through
	 * that reference.
	 */
	public String getAZI_ST1_ATJ_STATA() {
		return AZI_ST1_ATJ_STATA;
	}

	/**
	 * Any String is accepted, including null and the empty string, and it is stored without
	 * trimming or length checks. An oversized value is only rejected by the database at flush if
	 * the column has a length limit.
	 */
	public void setAZI_ST1_ATJ_STATA(String aZI_ST1_ATJ_STATA) {
		AZI_ST1_ATJ_STATA = aZI_ST1_ATJ_STATA;
	}

	public String getAZI_ST1_ATJ_STATB() {
		return AZI_ST1_ATJ_STATB;
	}

	public void setAZI_ST1_ATJ_STATB(String aZI_ST1_ATJ_STATB) {
		AZI_ST1_ATJ_STATB = aZI_ST1_ATJ_STATB;
	}

	public String getAZI_ST1_ATJ_STATC() {
		return AZI_ST1_ATJ_STATC;
	}

	public void setAZI_ST1_ATJ_STATC(String aZI_ST1_ATJ_STATC) {
		AZI_ST1_ATJ_STATC = aZI_ST1_ATJ_STATC;
	}

	public String getAZI_ST1_ATJ_STATD() {
		return AZI_ST1_ATJ_STATD;
	}

	public void setAZI_ST1_ATJ_STATD(String aZI_ST1_ATJ_STATD) {
		AZI_ST1_ATJ_STATD = aZI_ST1_ATJ_STATD;
	}

	/**
	 * The ATJ temperature accessor passes text through unchanged, so callers needing a number must
	 * parse it and handle null and malformed input.
	 */
	public String getAZI_ST1_ATJ_TEMPERATURE() {
		return AZI_ST1_ATJ_TEMPERATURE;
	}

	public void setAZI_ST1_ATJ_TEMPERATURE(String aZI_ST1_ATJ_TEMPERATURE) {
		AZI_ST1_ATJ_TEMPERATURE = aZI_ST1_ATJ_TEMPERATURE;
	}

	public String getAZI_ST1_ATJ_TORQUE() {
		return AZI_ST1_ATJ_TORQUE;
	}

	public void setAZI_ST1_ATJ_TORQUE(String aZI_ST1_ATJ_TORQUE) {
		AZI_ST1_ATJ_TORQUE = aZI_ST1_ATJ_TORQUE;
	}

	/**
	 * The connection flag accessors read and write a primitive boolean, so a new instance reports
	 * false here.
	 */
	public boolean isAZI_ST1_CONNECTION() {
		return AZI_ST1_CONNECTION;
	}

	public void setAZI_ST1_CONNECTION(boolean aZI_ST1_CONNECTION) {
		AZI_ST1_CONNECTION = aZI_ST1_CONNECTION;
	}

	public float getAZI_ST1_MOT_ACCELERATION() {
		return AZI_ST1_MOT_ACCELERATION;
	}

	public void setAZI_ST1_MOT_ACCELERATION(float aZI_ST1_MOT_ACCELERATION) {
		AZI_ST1_MOT_ACCELERATION = aZI_ST1_MOT_ACCELERATION;
	}

	/**
	 * The motor CA1 and CA2 accessors use int, matching their fields. The rotator CA2 accessor
	 * further down uses boolean instead.
	 */
	public int getAZI_ST1_MOT_CA1() {
		return AZI_ST1_MOT_CA1;
	}

	public void setAZI_ST1_MOT_CA1(int aZI_ST1_MOT_CA1) {
		AZI_ST1_MOT_CA1 = aZI_ST1_MOT_CA1;
	}

	public int getAZI_ST1_MOT_CA2() {
		return AZI_ST1_MOT_CA2;
	}

	public void setAZI_ST1_MOT_CA2(int aZI_ST1_MOT_CA2) {
		AZI_ST1_MOT_CA2 = aZI_ST1_MOT_CA2;
	}

	public boolean isAZI_ST1_MOT_ERROR() {
		return AZI_ST1_MOT_ERROR;
	}

	public void setAZI_ST1_MOT_ERROR(boolean aZI_ST1_MOT_ERROR) {
		AZI_ST1_MOT_ERROR = aZI_ST1_MOT_ERROR;
	}

	public float getAZI_ST1_MOT_FULLVELOCITY() {
		return AZI_ST1_MOT_FULLVELOCITY;
	}

	public void setAZI_ST1_MOT_FULLVELOCITY(float aZI_ST1_MOT_FULLVELOCITY) {
		AZI_ST1_MOT_FULLVELOCITY = aZI_ST1_MOT_FULLVELOCITY;
	}

	/**
	 * The KV accessor for azimuth takes and returns a String, because the field is typed that way.
	 */
	public String getAZI_ST1_MOT_KV() {
		return AZI_ST1_MOT_KV;
	}

	public void setAZI_ST1_MOT_KV(String aZI_ST1_MOT_KV) {
		AZI_ST1_MOT_KV = aZI_ST1_MOT_KV;
	}

	public float getAZI_ST1_MOT_MEASURE_POSITION() {
		return AZI_ST1_MOT_MEASURE_POSITION;
	}

	public void setAZI_ST1_MOT_MEASURE_POSITION(float aZI_ST1_MOT_MEASURE_POSITION) {
		AZI_ST1_MOT_MEASURE_POSITION = aZI_ST1_MOT_MEASURE_POSITION;
	}

	/**
	 * The measured LU position is returned as an int, while the setpoint LU accessor below returns
	 * a String. Comparing the two needs an explicit parse.
	 */
	public int getAZI_ST1_MOT_MEASURE_POSITION_LU() {
		return AZI_ST1_MOT_MEASURE_POSITION_LU;
	}

	public void setAZI_ST1_MOT_MEASURE_POSITION_LU(int aZI_ST1_MOT_MEASURE_POSITION_LU) {
		AZI_ST1_MOT_MEASURE_POSITION_LU = aZI_ST1_MOT_MEASURE_POSITION_LU;
	}

	public int getAZI_ST1_MOT_PALINS() {
		return AZI_ST1_MOT_PALINS;
	}

	public void setAZI_ST1_MOT_PALINS(int aZI_ST1_MOT_PALINS) {
		AZI_ST1_MOT_PALINS = aZI_ST1_MOT_PALINS;
	}

	public float getAZI_ST1_MOT_SETPOINT_POSITION() {
		return AZI_ST1_MOT_SETPOINT_POSITION;
	}

	public void setAZI_ST1_MOT_SETPOINT_POSITION(float aZI_ST1_MOT_SETPOINT_POSITION) {
		AZI_ST1_MOT_SETPOINT_POSITION = aZI_ST1_MOT_SETPOINT_POSITION;
	}

	/**
	 * This accessor pair carries the setpoint LU value as text, which is unlike the int measure
	 * accessor above.
	 */
	public String getAZI_ST1_MOT_SETPOINT_POSITION_LU() {
		return AZI_ST1_MOT_SETPOINT_POSITION_LU;
	}

	public void setAZI_ST1_MOT_SETPOINT_POSITION_LU(String aZI_ST1_MOT_SETPOINT_POSITION_LU) {
		AZI_ST1_MOT_SETPOINT_POSITION_LU = aZI_ST1_MOT_SETPOINT_POSITION_LU;
	}

	/**
	 * The four STAT accessors for the motor mirror the ATJ ones above, one String each, with no
	 * decoding of the status content.
	 */
	public String getAZI_ST1_MOT_STATA() {
		return AZI_ST1_MOT_STATA;
	}

	public void setAZI_ST1_MOT_STATA(String aZI_ST1_MOT_STATA) {
		AZI_ST1_MOT_STATA = aZI_ST1_MOT_STATA;
	}

	public String getAZI_ST1_MOT_STATB() {
		return AZI_ST1_MOT_STATB;
	}

	public void setAZI_ST1_MOT_STATB(String aZI_ST1_MOT_STATB) {
		AZI_ST1_MOT_STATB = aZI_ST1_MOT_STATB;
	}

	public String getAZI_ST1_MOT_STATC() {
		return AZI_ST1_MOT_STATC;
	}

	public void setAZI_ST1_MOT_STATC(String aZI_ST1_MOT_STATC) {
		AZI_ST1_MOT_STATC = aZI_ST1_MOT_STATC;
	}

	public String getAZI_ST1_MOT_STATD() {
		return AZI_ST1_MOT_STATD;
	}

	public void setAZI_ST1_MOT_STATD(String aZI_ST1_MOT_STATD) {
		AZI_ST1_MOT_STATD = aZI_ST1_MOT_STATD;
	}

	public String getAZI_ST1_MOT_TEMPERATURE() {
		return AZI_ST1_MOT_TEMPERATURE;
	}

	public void setAZI_ST1_MOT_TEMPERATURE(String aZI_ST1_MOT_TEMPERATURE) {
		AZI_ST1_MOT_TEMPERATURE = aZI_ST1_MOT_TEMPERATURE;
	}

	public float getAZI_ST1_MOT_VELOCITY() {
		return AZI_ST1_MOT_VELOCITY;
	}

	public void setAZI_ST1_MOT_VELOCITY(float aZI_ST1_MOT_VELOCITY) {
		AZI_ST1_MOT_VELOCITY = aZI_ST1_MOT_VELOCITY;
	}

	public boolean isAZI_ST1_POWER() {
		return AZI_ST1_POWER;
	}

	public void setAZI_ST1_POWER(boolean aZI_ST1_POWER) {
		AZI_ST1_POWER = aZI_ST1_POWER;
	}

	/**
	 * The status CPU time and duration accessors use float, while the tracking CPU time and
	 * duration accessors just below use String.
	 */
	public float getAZI_STATUS_CPUTIME() {
		return AZI_STATUS_CPUTIME;
	}

	public void setAZI_STATUS_CPUTIME(float aZI_STATUS_CPUTIME) {
		AZI_STATUS_CPUTIME = aZI_STATUS_CPUTIME;
	}

	public float getAZI_STATUS_DURATION() {
		return AZI_STATUS_DURATION;
	}

	public void setAZI_STATUS_DURATION(float aZI_STATUS_DURATION) {
		AZI_STATUS_DURATION = aZI_STATUS_DURATION;
	}

	public float getAZI_TRACKING_ACCURACY() {
		return AZI_TRACKING_ACCURACY;
	}

	public void setAZI_TRACKING_ACCURACY(float aZI_TRACKING_ACCURACY) {
		// The assignment writes the float exactly as passed. NaN and infinities are accepted and
		// stored as well.
		AZI_TRACKING_ACCURACY  = aZI_TRACKING_ACCURACY;
	}

	/**
	 * The tracking CPU time is exposed as a String, matching its field.
	 */
	public String getAZI_TRACKING_CPUTIME() {
		return AZI_TRACKING_CPUTIME;
	}

	public void setAZI_TRACKING_CPUTIME(String aZI_TRACKING_CPUTIME) {
		AZI_TRACKING_CPUTIME = aZI_TRACKING_CPUTIME;
	}

	public String getAZI_TRACKING_DURATION() {
		return AZI_TRACKING_DURATION;
	}

	public void setAZI_TRACKING_DURATION(String aZI_TRACKING_DURATION) {
		AZI_TRACKING_DURATION = aZI_TRACKING_DURATION;
	}

	public boolean isAZI_TRACKING_LOCKED() {
		return AZI_TRACKING_LOCKED;
	}

	/**
	 * The setter stores the flag as given. Nothing here ties AZI_TRACKING_LOCKED to
	 * AZI_TRACKING_ACTIVE, which is declared further down.
	 */
	public void setAZI_TRACKING_LOCKED(boolean aZI_TRACKING_LOCKED) {
		AZI_TRACKING_LOCKED  = aZI_TRACKING_LOCKED ;
	}

	public float getAZI_TRACKING_MEASURE_ACCELERATION() {
		return AZI_TRACKING_MEASURE_ACCELERATION;
	}

	/**
	 * The measured kinematics setters store each value independently. Calling one does not update
	 * the setpoint fields or the regulator fields.
	 */
	public void setAZI_TRACKING_MEASURE_ACCELERATION(float aZI_TRACKING_MEASURE_ACCELERATION) {
		AZI_TRACKING_MEASURE_ACCELERATION  = aZI_TRACKING_MEASURE_ACCELERATION ;
	}

	public float getAZI_TRACKING_MEASURE_ANGLE() {
		return AZI_TRACKING_MEASURE_ANGLE;
	}

	public void setAZI_TRACKING_MEASURE_ANGLE(float aZI_TRACKING_MEASURE_ANGLE) {
		AZI_TRACKING_MEASURE_ANGLE  = aZI_TRACKING_MEASURE_ANGLE ;
	}

	public float getAZI_TRACKING_MEASURE_VELOCITY() {
		return AZI_TRACKING_MEASURE_VELOCITY;
	}

	public void setAZI_TRACKING_MEASURE_VELOCITY(float aZI_TRACKING_MEASURE_VELOCITY) {
		AZI_TRACKING_MEASURE_VELOCITY  = aZI_TRACKING_MEASURE_VELOCITY ;
	}

	public float getAZI_TRACKING_SETPOINT_ANGLE() {
		return AZI_TRACKING_SETPOINT_ANGLE;
	}

	public void setAZI_TRACKING_SETPOINT_ANGLE(float aZI_TRACKING_SETPOINT_ANGLE) {
		AZI_TRACKING_SETPOINT_ANGLE  = aZI_TRACKING_SETPOINT_ANGLE ;
	}

	/**
	 * The last tracking setpoint is a separate field from the current setpoint angle above.
	 * Setting one leaves the other untouched.
	 */
	public float getAZI_TRACKING_SETPOINT_LAST() {
		return AZI_TRACKING_SETPOINT_LAST;
	}

	public void setAZI_TRACKING_SETPOINT_LAST(float aZI_TRACKING_SETPOINT_LAST) {
		AZI_TRACKING_SETPOINT_LAST  = aZI_TRACKING_SETPOINT_LAST ;
	}

	/**
	 * The elevation accessors from here to ELE_SETPOINT_ACCELERATION follow the same plain
	 * read-and-assign pattern as the azimuth ones.
	 */
	public float getELE_INITIALIZATION_POSITION_REFERENCE() {
		return ELE_INITIALIZATION_POSITION_REFERENCE;
	}

	public void setELE_INITIALIZATION_POSITION_REFERENCE(float eLE_INITIALIZATION_POSITION_REFERENCE) {
		ELE_INITIALIZATION_POSITION_REFERENCE = eLE_INITIALIZATION_POSITION_REFERENCE;
	}

	/**
	 * The elevation LIDA EXE DEFAULT accessor is String-typed, like its azimuth counterpart, while
	 * the SRV_ELE_LIDA_EXE flags are booleans.
	 */
	public String getELE_LIDA_EXE_DEFAULT() {
		return ELE_LIDA_EXE_DEFAULT;
	}

	public void setELE_LIDA_EXE_DEFAULT(String eLE_LIDA_EXE_DEFAULT) {
		ELE_LIDA_EXE_DEFAULT = eLE_LIDA_EXE_DEFAULT;
	}

	public boolean isELE_LIDA_INITIALIZATION() {
		return ELE_LIDA_INITIALIZATION;
	}

	public void setELE_LIDA_INITIALIZATION(boolean eLE_LIDA_INITIALIZATION) {
		ELE_LIDA_INITIALIZATION = eLE_LIDA_INITIALIZATION;
	}

	public float getELE_LIDA_MEASURE_POSITION_MEAN() {
		return ELE_LIDA_MEASURE_POSITION_MEAN;
	}

	public void setELE_LIDA_MEASURE_POSITION_MEAN(float eLE_LIDA_MEASURE_POSITION_MEAN) {
		ELE_LIDA_MEASURE_POSITION_MEAN = eLE_LIDA_MEASURE_POSITION_MEAN;
	}

	/**
	 * The two elevation LIDA position accessors are int, and the mean accessor below is float. The
	 * class never computes the mean from them.
	 */
	public int getELE_LIDA_POSITION_0() {
		return ELE_LIDA_POSITION_0;
	}

	public void setELE_LIDA_POSITION_0(int eLE_LIDA_POSITION_0) {
		ELE_LIDA_POSITION_0 = eLE_LIDA_POSITION_0;
	}

	public int getELE_LIDA_POSITION_1() {
		return ELE_LIDA_POSITION_1;
	}

	public void setELE_LIDA_POSITION_1(int eLE_LIDA_POSITION_1) {
		ELE_LIDA_POSITION_1 = eLE_LIDA_POSITION_1;
	}

	public float getELE_LIDA_POSITION_MEAN() {
		return ELE_LIDA_POSITION_MEAN;
	}

	public void setELE_LIDA_POSITION_MEAN(float eLE_LIDA_POSITION_MEAN) {
		ELE_LIDA_POSITION_MEAN = eLE_LIDA_POSITION_MEAN;
	}

	public float getELE_REGULATOR_INTEGRALCONTRIBUTION() {
		return ELE_REGULATOR_INTEGRALCONTRIBUTION;
	}

	public void setELE_REGULATOR_INTEGRALCONTRIBUTION(float eLE_REGULATOR_INTEGRALCONTRIBUTION) {
		ELE_REGULATOR_INTEGRALCONTRIBUTION = eLE_REGULATOR_INTEGRALCONTRIBUTION;
	}

	public float getELE_REGULATOR_SETPOINT_ACCELERATION() {
		return ELE_REGULATOR_SETPOINT_ACCELERATION;
	}

	public void setELE_REGULATOR_SETPOINT_ACCELERATION(float eLE_REGULATOR_SETPOINT_ACCELERATION) {
		ELE_REGULATOR_SETPOINT_ACCELERATION = eLE_REGULATOR_SETPOINT_ACCELERATION;
	}

	public float getELE_REGULATOR_SETPOINT_VELOCITY() {
		return ELE_REGULATOR_SETPOINT_VELOCITY;
	}

	public void setELE_REGULATOR_SETPOINT_VELOCITY(float eLE_REGULATOR_SETPOINT_VELOCITY) {
		ELE_REGULATOR_SETPOINT_VELOCITY = eLE_REGULATOR_SETPOINT_VELOCITY;
	}

	/**
	 * The elevation safety inputs pass through as text without parsing.
	 */
	public String getELE_SAFETY_INPUTS() {
		return ELE_SAFETY_INPUTS;
	}

	public void setELE_SAFETY_INPUTS(String eLE_SAFETY_INPUTS) {
		ELE_SAFETY_INPUTS = eLE_SAFETY_INPUTS;
	}

	/**
	 * The setter below writes ELE_SETPOINT_ACCELERATION directly. Under field access, the provider
	 * would persist the field the same way without calling this method.
	 */
	public float getELE_SETPOINT_ACCELERATION() {
		return ELE_SETPOINT_ACCELERATION;
	}

	public void setELE_SETPOINT_ACCELERATION(float eLE_SETPOINT_ACCELERATION) {
		ELE_SETPOINT_ACCELERATION = eLE_SETPOINT_ACCELERATION;
	}

    
    
    
    








































	/**
	 * @return the OPT_STATUS_DURATION
	 */
	public float getOPT_STATUS_DURATION() {
		// The this. prefix is used throughout this Javadoc-documented block because each setter's
		// parameter has exactly the same name as its field.
		return this.OPT_STATUS_DURATION;
	}

	/**
	 * @param OPT_STATUS_DURATION the OPT_STATUS_DURATION to set
	 */
	public void setOPT_STATUS_DURATION(float OPT_STATUS_DURATION) {
		// The parameter has the same name as the field and hides it, so this. is what makes the
		// assignment reach the field. Without it, the parameter would be assigned to itself and
		// the entity would keep its old value.
		this.OPT_STATUS_DURATION = OPT_STATUS_DURATION;
	}

	/**
	 * @return the REG_CINEMATICS_AZI_ACCELERATION
	 */
	public float getREG_CINEMATICS_AZI_ACCELERATION() {
		// The REG_CINEMATICS getters return each axis value independently, with no unit
		// conversion.
		return this.REG_CINEMATICS_AZI_ACCELERATION;
	}

	/**
	 * @param REG_CINEMATICS_AZI_ACCELERATION the REG_CINEMATICS_AZI_ACCELERATION to set
	 */
	public void setREG_CINEMATICS_AZI_ACCELERATION(float REG_CINEMATICS_AZI_ACCELERATION) {
		this.REG_CINEMATICS_AZI_ACCELERATION = REG_CINEMATICS_AZI_ACCELERATION;
	}

	/**
	 * @return the REG_CINEMATICS_AZI_ANGLE
	 */
	public float getREG_CINEMATICS_AZI_ANGLE() {
		return this.REG_CINEMATICS_AZI_ANGLE;
	}

	/**
	 * @param REG_CINEMATICS_AZI_ANGLE the REG_CINEMATICS_AZI_ANGLE to set
	 */
	public void setREG_CINEMATICS_AZI_ANGLE(float REG_CINEMATICS_AZI_ANGLE) {
		this.REG_CINEMATICS_AZI_ANGLE = REG_CINEMATICS_AZI_ANGLE;
	}

	/**
	 * @return the REG_CINEMATICS_AZI_VELOCITY
	 */
	public float getREG_CINEMATICS_AZI_VELOCITY() {
		return this.REG_CINEMATICS_AZI_VELOCITY;
	}

	/**
	 * @param REG_CINEMATICS_AZI_VELOCITY the REG_CINEMATICS_AZI_VELOCITY to set
	 */
	public void setREG_CINEMATICS_AZI_VELOCITY(float REG_CINEMATICS_AZI_VELOCITY) {
		this.REG_CINEMATICS_AZI_VELOCITY = REG_CINEMATICS_AZI_VELOCITY;
	}

	/**
	 * @return the REG_CINEMATICS_ELE_ACCELERATION
	 */
	public float getREG_CINEMATICS_ELE_ACCELERATION() {
		return this.REG_CINEMATICS_ELE_ACCELERATION;
	}

	/**
	 * @param REG_CINEMATICS_ELE_ACCELERATION the REG_CINEMATICS_ELE_ACCELERATION to set
	 */
	public void setREG_CINEMATICS_ELE_ACCELERATION(float REG_CINEMATICS_ELE_ACCELERATION) {
		this.REG_CINEMATICS_ELE_ACCELERATION = REG_CINEMATICS_ELE_ACCELERATION;
	}

	/**
	 * @return the REG_CINEMATICS_ELE_ANGLE
	 */
	public float getREG_CINEMATICS_ELE_ANGLE() {
		return this.REG_CINEMATICS_ELE_ANGLE;
	}

	/**
	 * @param REG_CINEMATICS_ELE_ANGLE the REG_CINEMATICS_ELE_ANGLE to set
	 */
	public void setREG_CINEMATICS_ELE_ANGLE(float REG_CINEMATICS_ELE_ANGLE) {
		this.REG_CINEMATICS_ELE_ANGLE = REG_CINEMATICS_ELE_ANGLE;
	}

	/**
	 * @return the REG_CINEMATICS_ELE_VELOCITY
	 */
	public float getREG_CINEMATICS_ELE_VELOCITY() {
		return this.REG_CINEMATICS_ELE_VELOCITY;
	}

	/**
	 * @param REG_CINEMATICS_ELE_VELOCITY the REG_CINEMATICS_ELE_VELOCITY to set
	 */
	public void setREG_CINEMATICS_ELE_VELOCITY(float REG_CINEMATICS_ELE_VELOCITY) {
		this.REG_CINEMATICS_ELE_VELOCITY = REG_CINEMATICS_ELE_VELOCITY;
	}

	/**
	 * @return the REG_CINEMATICS_ROT_ACCELERATION
	 */
	public float getREG_CINEMATICS_ROT_ACCELERATION() {
		return this.REG_CINEMATICS_ROT_ACCELERATION;
	}

	/**
	 * @param REG_CINEMATICS_ROT_ACCELERATION the REG_CINEMATICS_ROT_ACCELERATION to set
	 */
	public void setREG_CINEMATICS_ROT_ACCELERATION(float REG_CINEMATICS_ROT_ACCELERATION) {
		this.REG_CINEMATICS_ROT_ACCELERATION = REG_CINEMATICS_ROT_ACCELERATION;
	}

	/**
	 * @return the REG_CINEMATICS_ROT_ANGLE
	 */
	public float getREG_CINEMATICS_ROT_ANGLE() {
		return this.REG_CINEMATICS_ROT_ANGLE;
	}

	/**
	 * @param REG_CINEMATICS_ROT_ANGLE the REG_CINEMATICS_ROT_ANGLE to set
	 */
	public void setREG_CINEMATICS_ROT_ANGLE(float REG_CINEMATICS_ROT_ANGLE) {
		this.REG_CINEMATICS_ROT_ANGLE = REG_CINEMATICS_ROT_ANGLE;
	}

	/**
	 * @return the REG_CINEMATICS_ROT_VELOCITY
	 */
	public float getREG_CINEMATICS_ROT_VELOCITY() {
		return this.REG_CINEMATICS_ROT_VELOCITY;
	}

	/**
	 * @param REG_CINEMATICS_ROT_VELOCITY the REG_CINEMATICS_ROT_VELOCITY to set
	 */
	public void setREG_CINEMATICS_ROT_VELOCITY(float REG_CINEMATICS_ROT_VELOCITY) {
		this.REG_CINEMATICS_ROT_VELOCITY = REG_CINEMATICS_ROT_VELOCITY;
	}

	/**
	 * @return the REG_DATE_DAY
	 */
	public int getREG_DATE_DAY() {
		// The date getters return the raw ints as stored, with no validation or assembly into a
		// date object.
		return this.REG_DATE_DAY;
	}

	/**
	 * @param REG_DATE_DAY the REG_DATE_DAY to set
	 */
	public void setREG_DATE_DAY(int REG_DATE_DAY) {
		this.REG_DATE_DAY = REG_DATE_DAY;
	}

	/**
	 * @return the REG_DATE_JULIAN
	 */
	public float getREG_DATE_JULIAN() {
		// The getter returns the float as stored, so precision lost on the way in is not
		// recovered. For example, a value such as 2,451,545.6 stored here reads back as
		// 2,451,545.5.
		return this.REG_DATE_JULIAN;
	}

	/**
	 * @param REG_DATE_JULIAN the REG_DATE_JULIAN to set
	 */
	public void setREG_DATE_JULIAN(float REG_DATE_JULIAN) {
		this.REG_DATE_JULIAN = REG_DATE_JULIAN;
	}

	/**
	 * @return the REG_DATE_MONTH
	 */
	public int getREG_DATE_MONTH() {
		return this.REG_DATE_MONTH;
	}

	/**
	 * @param REG_DATE_MONTH the REG_DATE_MONTH to set
	 */
	public void setREG_DATE_MONTH(int REG_DATE_MONTH) {
		this.REG_DATE_MONTH = REG_DATE_MONTH;
	}

	/**
	 * @return the REG_DATE_YEAR
	 */
	public int getREG_DATE_YEAR() {
		return this.REG_DATE_YEAR;
	}

	/**
	 * @param REG_DATE_YEAR the REG_DATE_YEAR to set
	 */
	public void setREG_DATE_YEAR(int REG_DATE_YEAR) {
		this.REG_DATE_YEAR = REG_DATE_YEAR;
	}

	/**
	 * @return the REG_MANUALCONTROLLER_AXES_CONNECTED
	 */
	public boolean isREG_MANUALCONTROLLER_AXES_CONNECTED() {
		// The manual controller getters use the is-prefix because the fields are primitive
		// booleans.
		return this.REG_MANUALCONTROLLER_AXES_CONNECTED;
	}

	/**
	 * @param REG_MANUALCONTROLLER_AXES_CONNECTED the REG_MANUALCONTROLLER_AXES_CONNECTED to set
	 */
	public void setREG_MANUALCONTROLLER_AXES_CONNECTED(boolean REG_MANUALCONTROLLER_AXES_CONNECTED) {
		this.REG_MANUALCONTROLLER_AXES_CONNECTED = REG_MANUALCONTROLLER_AXES_CONNECTED;
	}

	/**
	 * @return the REG_MANUALCONTROLLER_M2_CONNECTED
	 */
	public boolean isREG_MANUALCONTROLLER_M2_CONNECTED() {
		return this.REG_MANUALCONTROLLER_M2_CONNECTED;
	}

	/**
	 * @param REG_MANUALCONTROLLER_M2_CONNECTED the REG_MANUALCONTROLLER_M2_CONNECTED to set
	 */
	public void setREG_MANUALCONTROLLER_M2_CONNECTED(boolean REG_MANUALCONTROLLER_M2_CONNECTED) {
		this.REG_MANUALCONTROLLER_M2_CONNECTED = REG_MANUALCONTROLLER_M2_CONNECTED;
	}

	/**
	 * @return the REG_OBJECT_ALPHA_CURRENT
	 */
	public float getREG_OBJECT_ALPHA_CURRENT() {
		// The REG_OBJECT getters and setters expose current, setpoint and offset values one by
		// one. No accessor combines them.
		return this.REG_OBJECT_ALPHA_CURRENT;
	}

	/**
	 * @param REG_OBJECT_ALPHA_CURRENT the REG_OBJECT_ALPHA_CURRENT to set
	 */
	public void setREG_OBJECT_ALPHA_CURRENT(float REG_OBJECT_ALPHA_CURRENT) {
		this.REG_OBJECT_ALPHA_CURRENT = REG_OBJECT_ALPHA_CURRENT;
	}

	/**
	 * @return the REG_OBJECT_ALPHA_SETPOINT
	 */
	public float getREG_OBJECT_ALPHA_SETPOINT() {
		return this.REG_OBJECT_ALPHA_SETPOINT;
	}

	/**
	 * @param REG_OBJECT_ALPHA_SETPOINT the REG_OBJECT_ALPHA_SETPOINT to set
	 */
	public void setREG_OBJECT_ALPHA_SETPOINT(float REG_OBJECT_ALPHA_SETPOINT) {
		this.REG_OBJECT_ALPHA_SETPOINT = REG_OBJECT_ALPHA_SETPOINT;
	}

	/**
	 * @return the REG_OBJECT_AZI_OFFSET
	 */
	public float getREG_OBJECT_AZI_OFFSET() {
		return this.REG_OBJECT_AZI_OFFSET;
	}

	/**
	 * @param REG_OBJECT_AZI_OFFSET the REG_OBJECT_AZI_OFFSET to set
	 */
	public void setREG_OBJECT_AZI_OFFSET(float REG_OBJECT_AZI_OFFSET) {
		this.REG_OBJECT_AZI_OFFSET = REG_OBJECT_AZI_OFFSET;
	}

	/**
	 * @return the REG_OBJECT_DELTA_CURRENT
	 */
	public float getREG_OBJECT_DELTA_CURRENT() {
		return this.REG_OBJECT_DELTA_CURRENT;
	}

	/**
	 * @param REG_OBJECT_DELTA_CURRENT the REG_OBJECT_DELTA_CURRENT to set
	 */
	public void setREG_OBJECT_DELTA_CURRENT(float REG_OBJECT_DELTA_CURRENT) {
		this.REG_OBJECT_DELTA_CURRENT = REG_OBJECT_DELTA_CURRENT;
	}

	/**
	 * @return the REG_OBJECT_DELTA_SETPOINT
	 */
	public float getREG_OBJECT_DELTA_SETPOINT() {
		return this.REG_OBJECT_DELTA_SETPOINT;
	}

	/**
	 * @param REG_OBJECT_DELTA_SETPOINT the REG_OBJECT_DELTA_SETPOINT to set
	 */
	public void setREG_OBJECT_DELTA_SETPOINT(float REG_OBJECT_DELTA_SETPOINT) {
		this.REG_OBJECT_DELTA_SETPOINT = REG_OBJECT_DELTA_SETPOINT;
	}

	/**
	 * @return the REG_OBJECT_ELE_OFFSET
	 */
	public float getREG_OBJECT_ELE_OFFSET() {
		return this.REG_OBJECT_ELE_OFFSET;
	}

	/**
	 * @param REG_OBJECT_ELE_OFFSET the REG_OBJECT_ELE_OFFSET to set
	 */
	public void setREG_OBJECT_ELE_OFFSET(float REG_OBJECT_ELE_OFFSET) {
		this.REG_OBJECT_ELE_OFFSET = REG_OBJECT_ELE_OFFSET;
	}

	/**
	 * @return the REG_OBJECT_ROT_OFFSET
	 */
	public float getREG_OBJECT_ROT_OFFSET() {
		return this.REG_OBJECT_ROT_OFFSET;
	}

	/**
	 * @param REG_OBJECT_ROT_OFFSET the REG_OBJECT_ROT_OFFSET to set
	 */
	public void setREG_OBJECT_ROT_OFFSET(float REG_OBJECT_ROT_OFFSET) {
		this.REG_OBJECT_ROT_OFFSET = REG_OBJECT_ROT_OFFSET;
	}

	/**
	 * @return the REG_OBJECT_TRAJECTORY_ALPHA_OFFSET
	 */
	public float getREG_OBJECT_TRAJECTORY_ALPHA_OFFSET() {
		// The trajectory accessors hand the stored offset and velocity back and forth as floats,
		// with no scaling.
		return this.REG_OBJECT_TRAJECTORY_ALPHA_OFFSET;
	}

	/**
	 * @param REG_OBJECT_TRAJECTORY_ALPHA_OFFSET the REG_OBJECT_TRAJECTORY_ALPHA_OFFSET to set
	 */
	public void setREG_OBJECT_TRAJECTORY_ALPHA_OFFSET(float REG_OBJECT_TRAJECTORY_ALPHA_OFFSET) {
		this.REG_OBJECT_TRAJECTORY_ALPHA_OFFSET = REG_OBJECT_TRAJECTORY_ALPHA_OFFSET;
	}

	/**
	 * @return the REG_OBJECT_TRAJECTORY_ALPHA_VELOCITY
	 */
	public float getREG_OBJECT_TRAJECTORY_ALPHA_VELOCITY() {
		return this.REG_OBJECT_TRAJECTORY_ALPHA_VELOCITY;
	}

	/**
	 * @param REG_OBJECT_TRAJECTORY_ALPHA_VELOCITY the REG_OBJECT_TRAJECTORY_ALPHA_VELOCITY to set
	 */
	public void setREG_OBJECT_TRAJECTORY_ALPHA_VELOCITY(float REG_OBJECT_TRAJECTORY_ALPHA_VELOCITY) {
		this.REG_OBJECT_TRAJECTORY_ALPHA_VELOCITY = REG_OBJECT_TRAJECTORY_ALPHA_VELOCITY;
	}

	/**
	 * @return the REG_OBJECT_TRAJECTORY_DELTA_OFFSET
	 */
	public float getREG_OBJECT_TRAJECTORY_DELTA_OFFSET() {
		return this.REG_OBJECT_TRAJECTORY_DELTA_OFFSET;
	}

	/**
	 * @param REG_OBJECT_TRAJECTORY_DELTA_OFFSET the REG_OBJECT_TRAJECTORY_DELTA_OFFSET to set
	 */
	public void setREG_OBJECT_TRAJECTORY_DELTA_OFFSET(float REG_OBJECT_TRAJECTORY_DELTA_OFFSET) {
		this.REG_OBJECT_TRAJECTORY_DELTA_OFFSET = REG_OBJECT_TRAJECTORY_DELTA_OFFSET;
	}

	/**
	 * @return the REG_OBJECT_TRAJECTORY_DELTA_VELOCITY
	 */
	public float getREG_OBJECT_TRAJECTORY_DELTA_VELOCITY() {
		return this.REG_OBJECT_TRAJECTORY_DELTA_VELOCITY;
	}

	/**
	 * @param REG_OBJECT_TRAJECTORY_DELTA_VELOCITY the REG_OBJECT_TRAJECTORY_DELTA_VELOCITY to set
	 */
	public void setREG_OBJECT_TRAJECTORY_DELTA_VELOCITY(float REG_OBJECT_TRAJECTORY_DELTA_VELOCITY) {
		this.REG_OBJECT_TRAJECTORY_DELTA_VELOCITY = REG_OBJECT_TRAJECTORY_DELTA_VELOCITY;
	}

	/**
	 * @return the REG_POINTING_AZI_OFFSET
	 */
	public float getREG_POINTING_AZI_OFFSET() {
		// The pointing and refraction offset accessors are plain float passthroughs.
		return this.REG_POINTING_AZI_OFFSET;
	}

	/**
	 * @param REG_POINTING_AZI_OFFSET the REG_POINTING_AZI_OFFSET to set
	 */
	public void setREG_POINTING_AZI_OFFSET(float REG_POINTING_AZI_OFFSET) {
		this.REG_POINTING_AZI_OFFSET = REG_POINTING_AZI_OFFSET;
	}

	/**
	 * @return the REG_POINTING_ELE_OFFSET
	 */
	public float getREG_POINTING_ELE_OFFSET() {
		return this.REG_POINTING_ELE_OFFSET;
	}

	/**
	 * @param REG_POINTING_ELE_OFFSET the REG_POINTING_ELE_OFFSET to set
	 */
	public void setREG_POINTING_ELE_OFFSET(float REG_POINTING_ELE_OFFSET) {
		this.REG_POINTING_ELE_OFFSET = REG_POINTING_ELE_OFFSET;
	}

	/**
	 * @return the REG_REFRACTION_ELE_OFFSET
	 */
	public float getREG_REFRACTION_ELE_OFFSET() {
		return this.REG_REFRACTION_ELE_OFFSET;
	}

	/**
	 * @param REG_REFRACTION_ELE_OFFSET the REG_REFRACTION_ELE_OFFSET to set
	 */
	public void setREG_REFRACTION_ELE_OFFSET(float REG_REFRACTION_ELE_OFFSET) {
		this.REG_REFRACTION_ELE_OFFSET = REG_REFRACTION_ELE_OFFSET;
	}

	/**
	 * @return the REG_STATUS_CPUTIME
	 */
	public float getREG_STATUS_CPUTIME() {
		return this.REG_STATUS_CPUTIME;
	}

	/**
	 * @param REG_STATUS_CPUTIME the REG_STATUS_CPUTIME to set
	 */
	public void setREG_STATUS_CPUTIME(float REG_STATUS_CPUTIME) {
		this.REG_STATUS_CPUTIME = REG_STATUS_CPUTIME;
	}

	/**
	 * @return the REG_STATUS_DURATION
	 */
	public float getREG_STATUS_DURATION() {
		return this.REG_STATUS_DURATION;
	}

	/**
	 * @param REG_STATUS_DURATION the REG_STATUS_DURATION to set
	 */
	public void setREG_STATUS_DURATION(float REG_STATUS_DURATION) {
		this.REG_STATUS_DURATION = REG_STATUS_DURATION;
	}

	/**
	 * @return the REG_TIME_EQUINOXES
	 */
	public float getREG_TIME_EQUINOXES() {
		// The REG_TIME accessors return floats, so each carries the 24-bit precision limit
		// described at the field declarations.
		return this.REG_TIME_EQUINOXES;
	}

	/**
	 * @param REG_TIME_EQUINOXES the REG_TIME_EQUINOXES to set
	 */
	public void setREG_TIME_EQUINOXES(float REG_TIME_EQUINOXES) {
		this.REG_TIME_EQUINOXES = REG_TIME_EQUINOXES;
	}

	/**
	 * @return the REG_TIME_GMST
	 */
	public float getREG_TIME_GMST() {
		return this.REG_TIME_GMST;
	}

	/**
	 * @param REG_TIME_GMST the REG_TIME_GMST to set
	 */
	public void setREG_TIME_GMST(float REG_TIME_GMST) {
		this.REG_TIME_GMST = REG_TIME_GMST;
	}

	/**
	 * @return the REG_TIME_HA_RAD
	 */
	public float getREG_TIME_HA_RAD() {
		return this.REG_TIME_HA_RAD;
	}

	/**
	 * @param REG_TIME_HA_RAD the REG_TIME_HA_RAD to set
	 */
	public void setREG_TIME_HA_RAD(float REG_TIME_HA_RAD) {
		this.REG_TIME_HA_RAD = REG_TIME_HA_RAD;
	}

	/**
	 * @return the REG_TIME_LAST
	 */
	public float getREG_TIME_LAST() {
		return this.REG_TIME_LAST;
	}

	/**
	 * @param REG_TIME_LAST the REG_TIME_LAST to set
	 */
	public void setREG_TIME_LAST(float REG_TIME_LAST) {
		this.REG_TIME_LAST = REG_TIME_LAST;
	}

	/**
	 * @return the REG_TIME_UTC
	 */
	public float getREG_TIME_UTC() {
		return this.REG_TIME_UTC;
	}

	/**
	 * @param REG_TIME_UTC the REG_TIME_UTC to set
	 */
	public void setREG_TIME_UTC(float REG_TIME_UTC) {
		this.REG_TIME_UTC = REG_TIME_UTC;
	}

	/**
	 * @return the REG_TRACKING_CPUTIME
	 */
	public float getREG_TRACKING_CPUTIME() {
		return this.REG_TRACKING_CPUTIME;
	}

	/**
	 * @param REG_TRACKING_CPUTIME the REG_TRACKING_CPUTIME to set
	 */
	public void setREG_TRACKING_CPUTIME(float REG_TRACKING_CPUTIME) {
		this.REG_TRACKING_CPUTIME = REG_TRACKING_CPUTIME;
	}

	/**
	 * @return the REG_TRACKING_DURATION
	 */
	public float getREG_TRACKING_DURATION() {
		return this.REG_TRACKING_DURATION;
	}

	/**
	 * @param REG_TRACKING_DURATION the REG_TRACKING_DURATION to set
	 */
	public void setREG_TRACKING_DURATION(float REG_TRACKING_DURATION) {
		this.REG_TRACKING_DURATION = REG_TRACKING_DURATION;
	}

	/**
	 * @return the REG_TRACKING_LOCKED
	 */
	public boolean isREG_TRACKING_LOCKED() {
		// The regulation tracking lock getter reports false on a new instance, because the field
		// is a primitive boolean.
		return this.REG_TRACKING_LOCKED;
	}

	/**
	 * @param REG_TRACKING_LOCKED the REG_TRACKING_LOCKED to set
	 */
	public void setREG_TRACKING_LOCKED(boolean REG_TRACKING_LOCKED) {
		this.REG_TRACKING_LOCKED = REG_TRACKING_LOCKED;
	}

	/**
	 * @return the REP_STATUS_CPUTIME
	 */
	public String getREP_STATUS_CPUTIME() {
		// The REP status CPU time is a String, while the REP status duration accessor just below
		// is a float.
		return this.REP_STATUS_CPUTIME;
	}

	/**
	 * @param REP_STATUS_CPUTIME the REP_STATUS_CPUTIME to set
	 */
	public void setREP_STATUS_CPUTIME(String REP_STATUS_CPUTIME) {
		this.REP_STATUS_CPUTIME = REP_STATUS_CPUTIME;
	}

	/**
	 * @return the REP_STATUS_DURATION
	 */
	public float getREP_STATUS_DURATION() {
		return this.REP_STATUS_DURATION;
	}

	/**
	 * @param REP_STATUS_DURATION the REP_STATUS_DURATION to set
	 */
	public void setREP_STATUS_DURATION(float REP_STATUS_DURATION) {
		this.REP_STATUS_DURATION = REP_STATUS_DURATION;
	}

	/**
	 * @return the ROT_INITIALIZATION_POSITION_REFERENCE
	 */
	public String getROT_INITIALIZATION_POSITION_REFERENCE() {
		// The rotator initialization reference is read and written as a String, unlike the float
		// azimuth and elevation references.
		return this.ROT_INITIALIZATION_POSITION_REFERENCE;
	}

	/**
	 * @param ROT_INITIALIZATION_POSITION_REFERENCE the ROT_INITIALIZATION_POSITION_REFERENCE to set
	 */
	public void setROT_INITIALIZATION_POSITION_REFERENCE(String ROT_INITIALIZATION_POSITION_REFERENCE) {
		this.ROT_INITIALIZATION_POSITION_REFERENCE = ROT_INITIALIZATION_POSITION_REFERENCE;
	}

	/**
	 * @return the ROT_REGULATOR_INTEGRALCONTRIBUTION
	 */
	public float getROT_REGULATOR_INTEGRALCONTRIBUTION() {
		// The rotator regulator and setpoint accessors are plain float passthroughs, in the same
		// form as those for azimuth and elevation.
		return this.ROT_REGULATOR_INTEGRALCONTRIBUTION;
	}

	/**
	 * @param ROT_REGULATOR_INTEGRALCONTRIBUTION the ROT_REGULATOR_INTEGRALCONTRIBUTION to set
	 */
	public void setROT_REGULATOR_INTEGRALCONTRIBUTION(float ROT_REGULATOR_INTEGRALCONTRIBUTION) {
		this.ROT_REGULATOR_INTEGRALCONTRIBUTION = ROT_REGULATOR_INTEGRALCONTRIBUTION;
	}

	/**
	 * @return the ROT_REGULATOR_SETPOINT_ACCELERATION
	 */
	public float getROT_REGULATOR_SETPOINT_ACCELERATION() {
		return this.ROT_REGULATOR_SETPOINT_ACCELERATION;
	}

	/**
	 * @param ROT_REGULATOR_SETPOINT_ACCELERATION the ROT_REGULATOR_SETPOINT_ACCELERATION to set
	 */
	public void setROT_REGULATOR_SETPOINT_ACCELERATION(float ROT_REGULATOR_SETPOINT_ACCELERATION) {
		this.ROT_REGULATOR_SETPOINT_ACCELERATION = ROT_REGULATOR_SETPOINT_ACCELERATION;
	}

	/**
	 * @return the ROT_REGULATOR_SETPOINT_VELOCITY
	 */
	public float getROT_REGULATOR_SETPOINT_VELOCITY() {
		return this.ROT_REGULATOR_SETPOINT_VELOCITY;
	}

	/**
	 * @param ROT_REGULATOR_SETPOINT_VELOCITY the ROT_REGULATOR_SETPOINT_VELOCITY to set
	 */
	public void setROT_REGULATOR_SETPOINT_VELOCITY(float ROT_REGULATOR_SETPOINT_VELOCITY) {
		this.ROT_REGULATOR_SETPOINT_VELOCITY = ROT_REGULATOR_SETPOINT_VELOCITY;
	}

	/**
	 * @return the ROT_SAFETY_INPUTS
	 */
	public String getROT_SAFETY_INPUTS() {
		return this.ROT_SAFETY_INPUTS;
	}

	/**
	 * @param ROT_SAFETY_INPUTS the ROT_SAFETY_INPUTS to set
	 */
	public void setROT_SAFETY_INPUTS(String ROT_SAFETY_INPUTS) {
		this.ROT_SAFETY_INPUTS = ROT_SAFETY_INPUTS;
	}

	/**
	 * @return the ROT_SETPOINT_ACCELERATION
	 */
	public float getROT_SETPOINT_ACCELERATION() {
		return this.ROT_SETPOINT_ACCELERATION;
	}

	/**
	 * @param ROT_SETPOINT_ACCELERATION the ROT_SETPOINT_ACCELERATION to set
	 */
	public void setROT_SETPOINT_ACCELERATION(float ROT_SETPOINT_ACCELERATION) {
		this.ROT_SETPOINT_ACCELERATION = ROT_SETPOINT_ACCELERATION;
	}

	/**
	 * @return the ROT_SETPOINT_VELOCITY
	 */
	public float getROT_SETPOINT_VELOCITY() {
		return this.ROT_SETPOINT_VELOCITY;
	}

	/**
	 * @param ROT_SETPOINT_VELOCITY the ROT_SETPOINT_VELOCITY to set
	 */
	public void setROT_SETPOINT_VELOCITY(float ROT_SETPOINT_VELOCITY) {
		this.ROT_SETPOINT_VELOCITY = ROT_SETPOINT_VELOCITY;
	}

	/**
	 * @return the ROT_ST1_ACCELERATION
	 */
	public float getROT_ST1_ACCELERATION() {
		return this.ROT_ST1_ACCELERATION;
	}

	/**
	 * @param ROT_ST1_ACCELERATION the ROT_ST1_ACCELERATION to set
	 */
	public void setROT_ST1_ACCELERATION(float ROT_ST1_ACCELERATION) {
		this.ROT_ST1_ACCELERATION = ROT_ST1_ACCELERATION;
	}

	/**
	 * @return the ROT_ST1_CA1
	 */
	public int getROT_ST1_CA1() {
		// ROT_ST1_CA1 is an int, while the CA2 accessors that follow use boolean.
		return this.ROT_ST1_CA1;
	}

	/**
	 * @param ROT_ST1_CA1 the ROT_ST1_CA1 to set
	 */
	public void setROT_ST1_CA1(int ROT_ST1_CA1) {
		this.ROT_ST1_CA1 = ROT_ST1_CA1;
	}

	/**
	 * @return the ROT_ST1_CA2
	 */
	public boolean isROT_ST1_CA2() {
		// The getter returns a primitive boolean, so a rotator CA2 value is only ever true or
		// false, never the integer the other axes store.
		return this.ROT_ST1_CA2;
	}



	/**
	 * From this setter on, parameters are spelled with a lower-case first letter (rOT_…), so the
	 * assignment needs no this. to reach the field.
	 */
	public void setROT_ST1_CA2(boolean rOT_ST1_CA2) {
		ROT_ST1_CA2 = rOT_ST1_CA2;
	}

	/**
	 * The connection and error flags for the rotator are independent booleans. Setting an error
	 * does not clear the connection flag, and the reverse does not happen either.
	 */
	public boolean isROT_ST1_CONNECTION() {
		return ROT_ST1_CONNECTION;
	}
	public void setROT_ST1_CONNECTION(boolean rOT_ST1_CONNECTION) {
		ROT_ST1_CONNECTION = rOT_ST1_CONNECTION;
	}

	public boolean isROT_ST1_ERROR() {
		return ROT_ST1_ERROR;
	}
	public void setROT_ST1_ERROR(boolean rOT_ST1_ERROR) {
		ROT_ST1_ERROR = rOT_ST1_ERROR;
	}

	public float getROT_ST1_FULLVELOCITY() {
		return ROT_ST1_FULLVELOCITY;
	}
	public void setROT_ST1_FULLVELOCITY(float rOT_ST1_FULLVELOCITY) {
		ROT_ST1_FULLVELOCITY = rOT_ST1_FULLVELOCITY;
	}

	/**
	 * The rotator KV accessors are int-typed, matching the field.
	 */
	public int getROT_ST1_KV() {
		return ROT_ST1_KV;
	}
	public void setROT_ST1_KV(int rOT_ST1_KV) {
		ROT_ST1_KV = rOT_ST1_KV;
	}

	public float getROT_ST1_MEASURE_POSITION() {
		return ROT_ST1_MEASURE_POSITION;
	}
	public void setROT_ST1_MEASURE_POSITION(float rOT_ST1_MEASURE_POSITION) {
		ROT_ST1_MEASURE_POSITION = rOT_ST1_MEASURE_POSITION;
	}

	/**
	 * This field and the ROT_ST1 and ROT_TRACKING fields that follow are declared between methods.
	 * The provider maps them exactly like the fields at the top, since field access finds every
	 * annotated field in the class body.
	 */
	@Column(name="ROT_ST1_MEASURE_POSITION_LU")
	private int ROT_ST1_MEASURE_POSITION_LU;
	public int getROT_ST1_MEASURE_POSITION_LU() {
		return ROT_ST1_MEASURE_POSITION_LU;
	}
	public void setROT_ST1_MEASURE_POSITION_LU(int rOT_ST1_MEASURE_POSITION_LU) {
		ROT_ST1_MEASURE_POSITION_LU = rOT_ST1_MEASURE_POSITION_LU;
	}

	@Column(name="ROT_ST1_PALINS")
	private int ROT_ST1_PALINS;
	public int getROT_ST1_PALINS() {
		return ROT_ST1_PALINS;
	}
	public void setROT_ST1_PALINS(int rOT_ST1_PALINS) {
		ROT_ST1_PALINS = rOT_ST1_PALINS;
	}

	@Column(name="ROT_ST1_POWER")
	private boolean ROT_ST1_POWER;
	public boolean isROT_ST1_POWER() {
		return ROT_ST1_POWER;
	}
	public void setROT_ST1_POWER(boolean rOT_ST1_POWER) {
		ROT_ST1_POWER = rOT_ST1_POWER;
	}

	/**
	 * The resolver initialization flag exists for the rotator ST1 block, and its accessors follow
	 * the same boolean pattern as the others.
	 */
	@Column(name="ROT_ST1_RESOLVER_INITIALIZATION")
	private boolean ROT_ST1_RESOLVER_INITIALIZATION;
	public boolean isROT_ST1_RESOLVER_INITIALIZATION() {
		return ROT_ST1_RESOLVER_INITIALIZATION;
	}
	public void setROT_ST1_RESOLVER_INITIALIZATION(
			boolean rOT_ST1_RESOLVER_INITIALIZATION) {
		ROT_ST1_RESOLVER_INITIALIZATION = rOT_ST1_RESOLVER_INITIALIZATION;
	}

	@Column(name="ROT_ST1_SETPOINT_POSITION")
	private float ROT_ST1_SETPOINT_POSITION;
	public float getROT_ST1_SETPOINT_POSITION() {
		return ROT_ST1_SETPOINT_POSITION;
	}
	public void setROT_ST1_SETPOINT_POSITION(float rOT_ST1_SETPOINT_POSITION) {
		ROT_ST1_SETPOINT_POSITION = rOT_ST1_SETPOINT_POSITION;
	}

	/**
	 * The rotator setpoint LU is a String, like the azimuth and elevation setpoint LU values,
	 * while the measured LU just above is an int.
	 */
	@Column(name="ROT_ST1_SETPOINT_POSITION_LU")
	private String ROT_ST1_SETPOINT_POSITION_LU;
	public String getROT_ST1_SETPOINT_POSITION_LU() {
		return ROT_ST1_SETPOINT_POSITION_LU;
	}
	public void setROT_ST1_SETPOINT_POSITION_LU(String rOT_ST1_SETPOINT_POSITION_LU) {
		ROT_ST1_SETPOINT_POSITION_LU = rOT_ST1_SETPOINT_POSITION_LU;
	}

	@Column(name="ROT_ST1_STATA")
	private String ROT_ST1_STATA;
	public String getROT_ST1_STATA() {
		return ROT_ST1_STATA;
	}
	public void setROT_ST1_STATA(String rOT_ST1_STATA) {
		ROT_ST1_STATA = rOT_ST1_STATA;
	}

	@Column(name="ROT_ST1_STATB")
	private String ROT_ST1_STATB;
	public String getROT_ST1_STATB() {
		return ROT_ST1_STATB;
	}
	public void setROT_ST1_STATB(String rOT_ST1_STATB) {
		ROT_ST1_STATB = rOT_ST1_STATB;
	}

	@Column(name="ROT_ST1_STATC")
	private String ROT_ST1_STATC;
	public String getROT_ST1_STATC() {
		return ROT_ST1_STATC;
	}
	public void setROT_ST1_STATC(String rOT_ST1_STATC) {
		ROT_ST1_STATC = rOT_ST1_STATC;
	}

	@Column(name="ROT_ST1_STATD")
	private String ROT_ST1_STATD;
	public String getROT_ST1_STATD() {
		return ROT_ST1_STATD;
	}
	public void setROT_ST1_STATD(String rOT_ST1_STATD) {
		ROT_ST1_STATD = rOT_ST1_STATD;
	}

	/**
	 * The rotator temperature is text, and it needs parsing and a null check before numeric use.
	 */
	@Column(name="ROT_ST1_TEMPERATURE")
	private String ROT_ST1_TEMPERATURE;
	public String getROT_ST1_TEMPERATURE() {
		return ROT_ST1_TEMPERATURE;
	}
	public void setROT_ST1_TEMPERATURE(String rOT_ST1_TEMPERATURE) {
		ROT_ST1_TEMPERATURE = rOT_ST1_TEMPERATURE;
	}

	@Column(name="ROT_ST1_VELOCITY")
	private float ROT_ST1_VELOCITY;
	public float getROT_ST1_VELOCITY() {
		return ROT_ST1_VELOCITY;
	}
	public void setROT_ST1_VELOCITY(float rOT_ST1_VELOCITY) {
		ROT_ST1_VELOCITY = rOT_ST1_VELOCITY;
	}

	/**
	 * The rotator status CPU time and duration are floats, while its tracking CPU time and
	 * duration further down are Strings, the same split as the other axes.
	 */
	@Column(name="ROT_STATUS_CPUTIME")
	private float ROT_STATUS_CPUTIME;
	public float getROT_STATUS_CPUTIME() {
		return ROT_STATUS_CPUTIME;
	}
	public void setROT_STATUS_CPUTIME(float rOT_STATUS_CPUTIME) {
		ROT_STATUS_CPUTIME = rOT_STATUS_CPUTIME;
	}

	@Column(name="ROT_STATUS_DURATION")
	private float ROT_STATUS_DURATION;
	public float getROT_STATUS_DURATION() {
		return ROT_STATUS_DURATION;
	}
	public void setROT_STATUS_DURATION(float rOT_STATUS_DURATION) {
		ROT_STATUS_DURATION = rOT_STATUS_DURATION;
	}

	@Column(name="ROT_TRACKING_ACCURACY")
	private float ROT_TRACKING_ACCURACY;
	public float getROT_TRACKING_ACCURACY() {
		return ROT_TRACKING_ACCURACY;
	}
	public void setROT_TRACKING_ACCURACY(float rOT_TRACKING_ACCURACY) {
		ROT_TRACKING_ACCURACY = rOT_TRACKING_ACCURACY;
	}

	@Column(name="ROT_TRACKING_CPUTIME")
	private String ROT_TRACKING_CPUTIME;
	public String getROT_TRACKING_CPUTIME() {
		return ROT_TRACKING_CPUTIME;
	}
	public void setROT_TRACKING_CPUTIME(String rOT_TRACKING_CPUTIME) {
		ROT_TRACKING_CPUTIME = rOT_TRACKING_CPUTIME;
	}

	@Column(name="ROT_TRACKING_DURATION")
	private String ROT_TRACKING_DURATION;
	public String getROT_TRACKING_DURATION() {
		return ROT_TRACKING_DURATION;
	}
	public void setROT_TRACKING_DURATION(String rOT_TRACKING_DURATION) {
		ROT_TRACKING_DURATION = rOT_TRACKING_DURATION;
	}

	/**
	 * The rotator tracking lock flag is independent of ROT_TRACKING_ACTIVE, which is declared
	 * further down.
	 */
	@Column(name="ROT_TRACKING_LOCKED")
	private boolean ROT_TRACKING_LOCKED;
	public boolean isROT_TRACKING_LOCKED() {
		return ROT_TRACKING_LOCKED;
	}
	public void setROT_TRACKING_LOCKED(boolean rOT_TRACKING_LOCKED) {
		ROT_TRACKING_LOCKED = rOT_TRACKING_LOCKED;
	}

	@Column(name="ROT_TRACKING_MEASURE_ACCELERATION")
	private float ROT_TRACKING_MEASURE_ACCELERATION;
	public float getROT_TRACKING_MEASURE_ACCELERATION() {
		return ROT_TRACKING_MEASURE_ACCELERATION;
	}
	public void setROT_TRACKING_MEASURE_ACCELERATION(
			float rOT_TRACKING_MEASURE_ACCELERATION) {
		ROT_TRACKING_MEASURE_ACCELERATION = rOT_TRACKING_MEASURE_ACCELERATION;
	}

	@Column(name="ROT_TRACKING_MEASURE_ANGLE")
	private float ROT_TRACKING_MEASURE_ANGLE;
	public float getROT_TRACKING_MEASURE_ANGLE() {
		return ROT_TRACKING_MEASURE_ANGLE;
	}
	public void setROT_TRACKING_MEASURE_ANGLE(float rOT_TRACKING_MEASURE_ANGLE) {
		ROT_TRACKING_MEASURE_ANGLE = rOT_TRACKING_MEASURE_ANGLE;
	}

	@Column(name="ROT_TRACKING_MEASURE_VELOCITY")
	private float ROT_TRACKING_MEASURE_VELOCITY;
	public float getROT_TRACKING_MEASURE_VELOCITY() {
		return ROT_TRACKING_MEASURE_VELOCITY;
	}
	public void setROT_TRACKING_MEASURE_VELOCITY(float rOT_TRACKING_MEASURE_VELOCITY) {
		ROT_TRACKING_MEASURE_VELOCITY = rOT_TRACKING_MEASURE_VELOCITY;
	}

	@Column(name="ROT_TRACKING_SETPOINT_ANGLE")
	private float ROT_TRACKING_SETPOINT_ANGLE;
	public float getROT_TRACKING_SETPOINT_ANGLE() {
		return ROT_TRACKING_SETPOINT_ANGLE;
	}
	public void setROT_TRACKING_SETPOINT_ANGLE(float rOT_TRACKING_SETPOINT_ANGLE) {
		ROT_TRACKING_SETPOINT_ANGLE = rOT_TRACKING_SETPOINT_ANGLE;
	}

	/**
	 * The last tracking setpoint is kept apart from the current setpoint angle, and each accessor
	 * touches only its own field.
	 */
	@Column(name="ROT_TRACKING_SETPOINT_LAST")
	private float ROT_TRACKING_SETPOINT_LAST;
	public float getROT_TRACKING_SETPOINT_LAST() {
		return ROT_TRACKING_SETPOINT_LAST;
	}
	public void setROT_TRACKING_SETPOINT_LAST(float rOT_TRACKING_SETPOINT_LAST) {
		ROT_TRACKING_SETPOINT_LAST = rOT_TRACKING_SETPOINT_LAST;
	}
	
	
	/**
	 * The cooler fault, manual and power flags are three independent booleans. The temperature
	 * below them is a float.
	 */
	@Column(name="SER_COOLER_FAULT")
	private boolean SER_COOLER_FAULT;
	public boolean isSER_COOLER_FAULT() {
		return SER_COOLER_FAULT;
	}
	public void setSER_COOLER_FAULT(boolean sER_COOLER_FAULT) {
		SER_COOLER_FAULT = sER_COOLER_FAULT;
	}

	@Column(name="SER_COOLER_MANUAL")
	private boolean SER_COOLER_MANUAL;
	public boolean isSER_COOLER_MANUAL() {
		return SER_COOLER_MANUAL;
	}
	public void setSER_COOLER_MANUAL(boolean sER_COOLER_MANUAL) {
		SER_COOLER_MANUAL = sER_COOLER_MANUAL;
	}

	@Column(name="SER_COOLER_POWER")
	private boolean SER_COOLER_POWER;
	public boolean isSER_COOLER_POWER() {
		return SER_COOLER_POWER;
	}
	public void setSER_COOLER_POWER(boolean sER_COOLER_POWER) {
		SER_COOLER_POWER = sER_COOLER_POWER;
	}

	@Column(name="SER_COOLER_TEMPERATURE")
	private float SER_COOLER_TEMPERATURE;
	public float getSER_COOLER_TEMPERATURE() {
		return SER_COOLER_TEMPERATURE;
	}
	public void setSER_COOLER_TEMPERATURE(float sER_COOLER_TEMPERATURE) {
		SER_COOLER_TEMPERATURE = sER_COOLER_TEMPERATURE;
	}

	/**
	 * SER_CUPOLA_CPUTIME is a float, while SER_CUPOLA_DURATION and the shutter CPU time and
	 * duration are Strings.
	 */
	@Column(name="SER_CUPOLA_CPUTIME")
	private float SER_CUPOLA_CPUTIME;
	public float getSER_CUPOLA_CPUTIME() {
		return SER_CUPOLA_CPUTIME;
	}
	public void setSER_CUPOLA_CPUTIME(float sER_CUPOLA_CPUTIME) {
		SER_CUPOLA_CPUTIME = sER_CUPOLA_CPUTIME;
	}

	/**
	 * The raw CUFD PARAMETER150 and PARAMETER68 values are stored as Strings. They sit alongside
	 * the split SRV_CUPOLA_CUFD bit columns further down, and nothing here keeps the raw strings
	 * and the bit columns in agreement.
	 */
	@Column(name="SER_CUPOLA_CUFD_PARAMETER150")
	private String SER_CUPOLA_CUFD_PARAMETER150;
	public String getSER_CUPOLA_CUFD_PARAMETER150() {
		return SER_CUPOLA_CUFD_PARAMETER150;
	}
	public void setSER_CUPOLA_CUFD_PARAMETER150(String sER_CUPOLA_CUFD_PARAMETER150) {
		SER_CUPOLA_CUFD_PARAMETER150 = sER_CUPOLA_CUFD_PARAMETER150;
	}

	@Column(name="SER_CUPOLA_CUFD_PARAMETER68")
	private String SER_CUPOLA_CUFD_PARAMETER68;
	public String getSER_CUPOLA_CUFD_PARAMETER68() {
		return SER_CUPOLA_CUFD_PARAMETER68;
	}
	public void setSER_CUPOLA_CUFD_PARAMETER68(String sER_CUPOLA_CUFD_PARAMETER68) {
		SER_CUPOLA_CUFD_PARAMETER68 = sER_CUPOLA_CUFD_PARAMETER68;
	}

	@Column(name="SER_CUPOLA_DURATION")
	private String SER_CUPOLA_DURATION;
	public String getSER_CUPOLA_DURATION() {
		return SER_CUPOLA_DURATION;
	}
	public void setSER_CUPOLA_DURATION(String sER_CUPOLA_DURATION) {
		SER_CUPOLA_DURATION = sER_CUPOLA_DURATION;
	}

	@Column(name="SER_CUPOLA_MANUAL")
	private boolean SER_CUPOLA_MANUAL;
	public boolean isSER_CUPOLA_MANUAL() {
		return SER_CUPOLA_MANUAL;
	}
	public void setSER_CUPOLA_MANUAL(boolean sER_CUPOLA_MANUAL) {
		SER_CUPOLA_MANUAL = sER_CUPOLA_MANUAL;
	}

	/**
	 * The position-locked flag is independent of the measured and setpoint positions below.
	 * Setting a position does not change it.
	 */
	@Column(name="SER_CUPOLA_POSITION_LOCKED")
	private boolean SER_CUPOLA_POSITION_LOCKED;
	public boolean isSER_CUPOLA_POSITION_LOCKED() {
		return SER_CUPOLA_POSITION_LOCKED;
	}
	public void setSER_CUPOLA_POSITION_LOCKED(boolean sER_CUPOLA_POSITION_LOCKED) {
		SER_CUPOLA_POSITION_LOCKED = sER_CUPOLA_POSITION_LOCKED;
	}

	/**
	 * The measured and setpoint cupola positions are separate floats, and any difference between
	 * them is computed by the caller.
	 */
	@Column(name="SER_CUPOLA_POSITION_MEASURE")
	private float SER_CUPOLA_POSITION_MEASURE;
	public float getSER_CUPOLA_POSITION_MEASURE() {
		return SER_CUPOLA_POSITION_MEASURE;
	}
	public void setSER_CUPOLA_POSITION_MEASURE(float sER_CUPOLA_POSITION_MEASURE) {
		SER_CUPOLA_POSITION_MEASURE = sER_CUPOLA_POSITION_MEASURE;
	}

	@Column(name="SER_CUPOLA_POSITION_SETPOINT")
	private float SER_CUPOLA_POSITION_SETPOINT;
	public float getSER_CUPOLA_POSITION_SETPOINT() {
		return SER_CUPOLA_POSITION_SETPOINT;
	}
	public void setSER_CUPOLA_POSITION_SETPOINT(float sER_CUPOLA_POSITION_SETPOINT) {
		SER_CUPOLA_POSITION_SETPOINT = sER_CUPOLA_POSITION_SETPOINT;
	}

	/**
	 * These shutter accessors serve fields declared near the top of the class. Where a field sits
	 * makes no difference to either the accessors or the mapping.
	 */
	public boolean isSER_CUPOLA_SHUTTER_BOTTOM_CLOSECOMMAND() {
		return SER_CUPOLA_SHUTTER_BOTTOM_CLOSECOMMAND;
	}
	public void setSER_CUPOLA_SHUTTER_BOTTOM_CLOSECOMMAND(
			boolean sER_CUPOLA_SHUTTER_BOTTOM_CLOSECOMMAND) {
		SER_CUPOLA_SHUTTER_BOTTOM_CLOSECOMMAND = sER_CUPOLA_SHUTTER_BOTTOM_CLOSECOMMAND;
	}

	public boolean isSER_CUPOLA_SHUTTER_BOTTOM_CLOSED() {
		return SER_CUPOLA_SHUTTER_BOTTOM_CLOSED;
	}
	public void setSER_CUPOLA_SHUTTER_BOTTOM_CLOSED(
			boolean sER_CUPOLA_SHUTTER_BOTTOM_CLOSED) {
		SER_CUPOLA_SHUTTER_BOTTOM_CLOSED = sER_CUPOLA_SHUTTER_BOTTOM_CLOSED;
	}

	public boolean isSER_CUPOLA_SHUTTER_BOTTOM_OPEN() {
		return SER_CUPOLA_SHUTTER_BOTTOM_OPEN;
	}
	public void setSER_CUPOLA_SHUTTER_BOTTOM_OPEN(
			boolean sER_CUPOLA_SHUTTER_BOTTOM_OPEN) {
		SER_CUPOLA_SHUTTER_BOTTOM_OPEN = sER_CUPOLA_SHUTTER_BOTTOM_OPEN;
	}

	public boolean isSER_CUPOLA_SHUTTER_BOTTOM_OPENCOMMAND() {
		return SER_CUPOLA_SHUTTER_BOTTOM_OPENCOMMAND;
	}
	public void setSER_CUPOLA_SHUTTER_BOTTOM_OPENCOMMAND(
			boolean sER_CUPOLA_SHUTTER_BOTTOM_OPENCOMMAND) {
		SER_CUPOLA_SHUTTER_BOTTOM_OPENCOMMAND = sER_CUPOLA_SHUTTER_BOTTOM_OPENCOMMAND;
	}

	public boolean isSER_CUPOLA_SHUTTER_BOTTOM_PUMP_POWERON() {
		return SER_CUPOLA_SHUTTER_BOTTOM_PUMP_POWERON;
	}
	public void setSER_CUPOLA_SHUTTER_BOTTOM_PUMP_POWERON(
			boolean sER_CUPOLA_SHUTTER_BOTTOM_PUMP_POWERON) {
		SER_CUPOLA_SHUTTER_BOTTOM_PUMP_POWERON = sER_CUPOLA_SHUTTER_BOTTOM_PUMP_POWERON;
	}

	/**
	 * The shutter timing accessors pass Strings through, unlike the float SER_CUPOLA_CPUTIME
	 * accessors above.
	 */
	public String getSER_CUPOLA_SHUTTER_CPUTIME() {
		return SER_CUPOLA_SHUTTER_CPUTIME;
	}
	public void setSER_CUPOLA_SHUTTER_CPUTIME(String sER_CUPOLA_SHUTTER_CPUTIME) {
		SER_CUPOLA_SHUTTER_CPUTIME = sER_CUPOLA_SHUTTER_CPUTIME;
	}

	public String getSER_CUPOLA_SHUTTER_DURATION() {
		return SER_CUPOLA_SHUTTER_DURATION;
	}
	public void setSER_CUPOLA_SHUTTER_DURATION(String sER_CUPOLA_SHUTTER_DURATION) {
		SER_CUPOLA_SHUTTER_DURATION = sER_CUPOLA_SHUTTER_DURATION;
	}

	/**
	 * The modem error flag is a single boolean. No other shutter field is cleared or set when it
	 * changes.
	 */
	public boolean isSER_CUPOLA_SHUTTER_MODEMERROR() {
		return SER_CUPOLA_SHUTTER_MODEMERROR;
	}
	public void setSER_CUPOLA_SHUTTER_MODEMERROR(
			boolean sER_CUPOLA_SHUTTER_MODEMERROR) {
		SER_CUPOLA_SHUTTER_MODEMERROR = sER_CUPOLA_SHUTTER_MODEMERROR;
	}

	public boolean isSER_CUPOLA_SHUTTER_TOP_CLOSECOMMAND() {
		return SER_CUPOLA_SHUTTER_TOP_CLOSECOMMAND;
	}
	public void setSER_CUPOLA_SHUTTER_TOP_CLOSECOMMAND(
			boolean sER_CUPOLA_SHUTTER_TOP_CLOSECOMMAND) {
		SER_CUPOLA_SHUTTER_TOP_CLOSECOMMAND = sER_CUPOLA_SHUTTER_TOP_CLOSECOMMAND;
	}

	public boolean isSER_CUPOLA_SHUTTER_TOP_CLOSED() {
		return SER_CUPOLA_SHUTTER_TOP_CLOSED;
	}
	public void setSER_CUPOLA_SHUTTER_TOP_CLOSED(
			boolean sER_CUPOLA_SHUTTER_TOP_CLOSED) {
		SER_CUPOLA_SHUTTER_TOP_CLOSED = sER_CUPOLA_SHUTTER_TOP_CLOSED;
	}


    /**
     * The REP command history and number are ints, limited to the range up to 2,147,483,647. The
     * status period is a float.
     */
    @Column(name="REP_COMMAND_HISTORY")
    private int REP_COMMAND_HISTORY;
    @Column(name="REP_COMMAND_NUMBER")
    private int REP_COMMAND_NUMBER;
    @Column(name="REP_STATUS_ACTIVE")
    private boolean REP_STATUS_ACTIVE;
    @Column(name="REP_STATUS_PERIOD")
    private float REP_STATUS_PERIOD;

    /**
     * Each named bit of the cupola CUFD PARAMETER150 word is its own boolean column. UNITSTATUS at
     * the end of this group is an int, and nothing here derives the bit columns from it or from
     * the raw String.
     */
    @Column(name="SRV_CUPOLA_CUFD_PARAMETER150_BIT0")
    private boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT0;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER150_BIT1")
    private boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT1;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER150_BIT12")
    private boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT12;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER150_BIT13")
    private boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT13;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER150_BIT14")
    private boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT14;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER150_BIT15")
    private boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT15;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER150_BIT2")
    private boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT2;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER150_BIT3")
    private boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT3;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER150_BIT4")
    private boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT4;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER150_BIT5")
    private boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT5;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER150_BIT6")
    private boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT6;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER150_BIT7")
    private boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT7;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER150_UNITSTATUS")
    private int SRV_CUPOLA_CUFD_PARAMETER150_UNITSTATUS;


    /**
     * The PARAMETER68 bits and the communication and operating fault flags for the cupola are
     * stored as independent booleans, set one by one through their accessors.
     */
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER68_BIT10")
    private boolean SRV_CUPOLA_CUFD_PARAMETER68_BIT10;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER68_BIT11")
    private boolean SRV_CUPOLA_CUFD_PARAMETER68_BIT11;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER68_BIT12")
    private boolean SRV_CUPOLA_CUFD_PARAMETER68_BIT12;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER68_BIT13")
    private boolean SRV_CUPOLA_CUFD_PARAMETER68_BIT13;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER68_BIT14")
    private boolean SRV_CUPOLA_CUFD_PARAMETER68_BIT14;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER68_BIT15")
    private boolean SRV_CUPOLA_CUFD_PARAMETER68_BIT15;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER68_BIT8")
    private boolean SRV_CUPOLA_CUFD_PARAMETER68_BIT8;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER68_BIT9")
    private boolean SRV_CUPOLA_CUFD_PARAMETER68_BIT9;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER68_COMFAULT")
    private boolean SRV_CUPOLA_CUFD_PARAMETER68_COMFAULT;
    @Column(name = "SRV_CUPOLA_CUFD_PARAMETER68_OPERATINGFAULT")
    private boolean SRV_CUPOLA_CUFD_PARAMETER68_OPERATINGFAULT;
    /**
     * SRV_CUPOLA_SHUTTER_CLOSED is a separate column from the SER_CUPOLA_SHUTTER closed flags
     * above. Setting one does not update the other.
     */
    @Column(name = "SRV_CUPOLA_SHUTTER_CLOSED")
    private boolean SRV_CUPOLA_SHUTTER_CLOSED;

    /**
     * From here the accessors use this. because each parameter has exactly the same name as its
     * field.
     */
    public int getREP_COMMAND_HISTORY() {
        return REP_COMMAND_HISTORY;
    }

    public void setREP_COMMAND_HISTORY(int REP_COMMAND_HISTORY) {
        this.REP_COMMAND_HISTORY = REP_COMMAND_HISTORY;
    }


    public int getREP_COMMAND_NUMBER() {
        return REP_COMMAND_NUMBER;
    }

    public void setREP_COMMAND_NUMBER(int REP_COMMAND_NUMBER) {
        this.REP_COMMAND_NUMBER = REP_COMMAND_NUMBER;
    }

    public boolean isREP_STATUS_ACTIVE() {
        return REP_STATUS_ACTIVE;
    }

    public void setREP_STATUS_ACTIVE(boolean REP_STATUS_ACTIVE) {
        this.REP_STATUS_ACTIVE = REP_STATUS_ACTIVE;
    }

    public float getREP_STATUS_PERIOD() {
        return REP_STATUS_PERIOD;
    }

    public void setREP_STATUS_PERIOD(float REP_STATUS_PERIOD) {
        this.REP_STATUS_PERIOD = REP_STATUS_PERIOD;
    }

    /**
     * Each bit accessor reads or writes one boolean field only. Setting a bit does not touch the
     * raw SER_CUPOLA_CUFD_PARAMETER150 string or UNITSTATUS.
     */
    public boolean isSRV_CUPOLA_CUFD_PARAMETER150_BIT0() {
        return SRV_CUPOLA_CUFD_PARAMETER150_BIT0;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER150_BIT0(boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT0) {
        this.SRV_CUPOLA_CUFD_PARAMETER150_BIT0 = SRV_CUPOLA_CUFD_PARAMETER150_BIT0;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER150_BIT1() {
        return SRV_CUPOLA_CUFD_PARAMETER150_BIT1;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER150_BIT1(boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT1) {
        this.SRV_CUPOLA_CUFD_PARAMETER150_BIT1 = SRV_CUPOLA_CUFD_PARAMETER150_BIT1;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER150_BIT12() {
        return SRV_CUPOLA_CUFD_PARAMETER150_BIT12;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER150_BIT12(boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT12) {
        this.SRV_CUPOLA_CUFD_PARAMETER150_BIT12 = SRV_CUPOLA_CUFD_PARAMETER150_BIT12;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER150_BIT13() {
        return SRV_CUPOLA_CUFD_PARAMETER150_BIT13;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER150_BIT13(boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT13) {
        this.SRV_CUPOLA_CUFD_PARAMETER150_BIT13 = SRV_CUPOLA_CUFD_PARAMETER150_BIT13;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER150_BIT14() {
        return SRV_CUPOLA_CUFD_PARAMETER150_BIT14;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER150_BIT14(boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT14) {
        this.SRV_CUPOLA_CUFD_PARAMETER150_BIT14 = SRV_CUPOLA_CUFD_PARAMETER150_BIT14;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER150_BIT15() {
        return SRV_CUPOLA_CUFD_PARAMETER150_BIT15;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER150_BIT15(boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT15) {
        this.SRV_CUPOLA_CUFD_PARAMETER150_BIT15 = SRV_CUPOLA_CUFD_PARAMETER150_BIT15;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER150_BIT2() {
        return SRV_CUPOLA_CUFD_PARAMETER150_BIT2;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER150_BIT2(boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT2) {
        this.SRV_CUPOLA_CUFD_PARAMETER150_BIT2 = SRV_CUPOLA_CUFD_PARAMETER150_BIT2;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER150_BIT3() {
        return SRV_CUPOLA_CUFD_PARAMETER150_BIT3;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER150_BIT3(boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT3) {
        this.SRV_CUPOLA_CUFD_PARAMETER150_BIT3 = SRV_CUPOLA_CUFD_PARAMETER150_BIT3;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER150_BIT4() {
        return SRV_CUPOLA_CUFD_PARAMETER150_BIT4;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER150_BIT4(boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT4) {
        this.SRV_CUPOLA_CUFD_PARAMETER150_BIT4 = SRV_CUPOLA_CUFD_PARAMETER150_BIT4;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER150_BIT5() {
        return SRV_CUPOLA_CUFD_PARAMETER150_BIT5;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER150_BIT5(boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT5) {
        this.SRV_CUPOLA_CUFD_PARAMETER150_BIT5 = SRV_CUPOLA_CUFD_PARAMETER150_BIT5;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER150_BIT6() {
        return SRV_CUPOLA_CUFD_PARAMETER150_BIT6;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER150_BIT6(boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT6) {
        this.SRV_CUPOLA_CUFD_PARAMETER150_BIT6 = SRV_CUPOLA_CUFD_PARAMETER150_BIT6;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER150_BIT7() {
        return SRV_CUPOLA_CUFD_PARAMETER150_BIT7;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER150_BIT7(boolean SRV_CUPOLA_CUFD_PARAMETER150_BIT7) {
        this.SRV_CUPOLA_CUFD_PARAMETER150_BIT7 = SRV_CUPOLA_CUFD_PARAMETER150_BIT7;
    }


    /**
     * UNITSTATUS is exposed as an int, not as split bits, and its value is stored unchecked.
     */
    public int getSRV_CUPOLA_CUFD_PARAMETER150_UNITSTATUS() {
        return SRV_CUPOLA_CUFD_PARAMETER150_UNITSTATUS;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER150_UNITSTATUS(int SRV_CUPOLA_CUFD_PARAMETER150_UNITSTATUS) {
        this.SRV_CUPOLA_CUFD_PARAMETER150_UNITSTATUS = SRV_CUPOLA_CUFD_PARAMETER150_UNITSTATUS;
    }

    /**
     * The PARAMETER68 bit accessors for the cupola follow the same one-field-per-method pattern as
     * the PARAMETER150 ones.
     */
    public boolean isSRV_CUPOLA_CUFD_PARAMETER68_BIT10() {
        return SRV_CUPOLA_CUFD_PARAMETER68_BIT10;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER68_BIT10(boolean SRV_CUPOLA_CUFD_PARAMETER68_BIT10) {
        this.SRV_CUPOLA_CUFD_PARAMETER68_BIT10 = SRV_CUPOLA_CUFD_PARAMETER68_BIT10;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER68_BIT11() {
        return SRV_CUPOLA_CUFD_PARAMETER68_BIT11;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER68_BIT11(boolean SRV_CUPOLA_CUFD_PARAMETER68_BIT11) {
        this.SRV_CUPOLA_CUFD_PARAMETER68_BIT11 = SRV_CUPOLA_CUFD_PARAMETER68_BIT11;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER68_BIT12() {
        return SRV_CUPOLA_CUFD_PARAMETER68_BIT12;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER68_BIT12(boolean SRV_CUPOLA_CUFD_PARAMETER68_BIT12) {
        this.SRV_CUPOLA_CUFD_PARAMETER68_BIT12 = SRV_CUPOLA_CUFD_PARAMETER68_BIT12;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER68_BIT13() {
        return SRV_CUPOLA_CUFD_PARAMETER68_BIT13;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER68_BIT13(boolean SRV_CUPOLA_CUFD_PARAMETER68_BIT13) {
        this.SRV_CUPOLA_CUFD_PARAMETER68_BIT13 = SRV_CUPOLA_CUFD_PARAMETER68_BIT13;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER68_BIT14() {
        return SRV_CUPOLA_CUFD_PARAMETER68_BIT14;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER68_BIT14(boolean SRV_CUPOLA_CUFD_PARAMETER68_BIT14) {
        this.SRV_CUPOLA_CUFD_PARAMETER68_BIT14 = SRV_CUPOLA_CUFD_PARAMETER68_BIT14;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER68_BIT15() {
        return SRV_CUPOLA_CUFD_PARAMETER68_BIT15;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER68_BIT15(boolean SRV_CUPOLA_CUFD_PARAMETER68_BIT15) {
        this.SRV_CUPOLA_CUFD_PARAMETER68_BIT15 = SRV_CUPOLA_CUFD_PARAMETER68_BIT15;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER68_BIT8() {
        return SRV_CUPOLA_CUFD_PARAMETER68_BIT8;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER68_BIT8(boolean SRV_CUPOLA_CUFD_PARAMETER68_BIT8) {
        this.SRV_CUPOLA_CUFD_PARAMETER68_BIT8 = SRV_CUPOLA_CUFD_PARAMETER68_BIT8;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER68_BIT9() {
        return SRV_CUPOLA_CUFD_PARAMETER68_BIT9;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER68_BIT9(boolean SRV_CUPOLA_CUFD_PARAMETER68_BIT9) {
        this.SRV_CUPOLA_CUFD_PARAMETER68_BIT9 = SRV_CUPOLA_CUFD_PARAMETER68_BIT9;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER68_COMFAULT() {
        return SRV_CUPOLA_CUFD_PARAMETER68_COMFAULT;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER68_COMFAULT(boolean SRV_CUPOLA_CUFD_PARAMETER68_COMFAULT) {
        this.SRV_CUPOLA_CUFD_PARAMETER68_COMFAULT = SRV_CUPOLA_CUFD_PARAMETER68_COMFAULT;
    }

    public boolean isSRV_CUPOLA_CUFD_PARAMETER68_OPERATINGFAULT() {
        return SRV_CUPOLA_CUFD_PARAMETER68_OPERATINGFAULT;
    }

    public void setSRV_CUPOLA_CUFD_PARAMETER68_OPERATINGFAULT(boolean SRV_CUPOLA_CUFD_PARAMETER68_OPERATINGFAULT) {
        this.SRV_CUPOLA_CUFD_PARAMETER68_OPERATINGFAULT = SRV_CUPOLA_CUFD_PARAMETER68_OPERATINGFAULT;
    }

    /**
     * This accessor pair is for the servo-side shutter flag, which is separate from the
     * SER_CUPOLA_SHUTTER fields.
     */
    public boolean isSRV_CUPOLA_SHUTTER_CLOSED() {
        return SRV_CUPOLA_SHUTTER_CLOSED;
    }

    public void setSRV_CUPOLA_SHUTTER_CLOSED(boolean SRV_CUPOLA_SHUTTER_CLOSED) {
        this.SRV_CUPOLA_SHUTTER_CLOSED = SRV_CUPOLA_SHUTTER_CLOSED;
    }

    /**
     * The hydraulic CUFI PARAMETER68 accessors serve fields declared near the top of the class.
     * Each one touches only its own bit.
     */
    public boolean isSRV_HYDRAULIC_CUFI_PARAMETER68_BIT10() {
        return SRV_HYDRAULIC_CUFI_PARAMETER68_BIT10;
    }

    public void setSRV_HYDRAULIC_CUFI_PARAMETER68_BIT10(boolean SRV_HYDRAULIC_CUFI_PARAMETER68_BIT10) {
        this.SRV_HYDRAULIC_CUFI_PARAMETER68_BIT10 = SRV_HYDRAULIC_CUFI_PARAMETER68_BIT10;
    }

    public boolean isSRV_HYDRAULIC_CUFI_PARAMETER68_BIT11() {
        return SRV_HYDRAULIC_CUFI_PARAMETER68_BIT11;
    }

    public void setSRV_HYDRAULIC_CUFI_PARAMETER68_BIT11(boolean SRV_HYDRAULIC_CUFI_PARAMETER68_BIT11) {
        this.SRV_HYDRAULIC_CUFI_PARAMETER68_BIT11 = SRV_HYDRAULIC_CUFI_PARAMETER68_BIT11;
    }

    public boolean isSRV_HYDRAULIC_CUFI_PARAMETER68_BIT12() {
        return SRV_HYDRAULIC_CUFI_PARAMETER68_BIT12;
    }

    public void setSRV_HYDRAULIC_CUFI_PARAMETER68_BIT12(boolean SRV_HYDRAULIC_CUFI_PARAMETER68_BIT12) {
        this.SRV_HYDRAULIC_CUFI_PARAMETER68_BIT12 = SRV_HYDRAULIC_CUFI_PARAMETER68_BIT12;
    }

    public boolean isSRV_HYDRAULIC_CUFI_PARAMETER68_BIT13() {
        return SRV_HYDRAULIC_CUFI_PARAMETER68_BIT13;
    }

    public void setSRV_HYDRAULIC_CUFI_PARAMETER68_BIT13(boolean SRV_HYDRAULIC_CUFI_PARAMETER68_BIT13) {
        this.SRV_HYDRAULIC_CUFI_PARAMETER68_BIT13 = SRV_HYDRAULIC_CUFI_PARAMETER68_BIT13;
    }

    public boolean isSRV_HYDRAULIC_CUFI_PARAMETER68_BIT15() {
        return SRV_HYDRAULIC_CUFI_PARAMETER68_BIT15;
    }

    public void setSRV_HYDRAULIC_CUFI_PARAMETER68_BIT15(boolean SRV_HYDRAULIC_CUFI_PARAMETER68_BIT15) {
        this.SRV_HYDRAULIC_CUFI_PARAMETER68_BIT15 = SRV_HYDRAULIC_CUFI_PARAMETER68_BIT15;
    }

    public boolean isSRV_HYDRAULIC_CUFI_PARAMETER68_BIT8() {
        return SRV_HYDRAULIC_CUFI_PARAMETER68_BIT8;
    }

    public void setSRV_HYDRAULIC_CUFI_PARAMETER68_BIT8(boolean SRV_HYDRAULIC_CUFI_PARAMETER68_BIT8) {
        this.SRV_HYDRAULIC_CUFI_PARAMETER68_BIT8 = SRV_HYDRAULIC_CUFI_PARAMETER68_BIT8;
    }

    public boolean isSRV_HYDRAULIC_CUFI_PARAMETER68_BIT9() {
        return SRV_HYDRAULIC_CUFI_PARAMETER68_BIT9;
    }

    public void setSRV_HYDRAULIC_CUFI_PARAMETER68_BIT9(boolean SRV_HYDRAULIC_CUFI_PARAMETER68_BIT9) {
        this.SRV_HYDRAULIC_CUFI_PARAMETER68_BIT9 = SRV_HYDRAULIC_CUFI_PARAMETER68_BIT9;
    }

    public boolean isSRV_HYDRAULIC_CUFI_PARAMETER68_COMFAULT() {
        return SRV_HYDRAULIC_CUFI_PARAMETER68_COMFAULT;
    }

    public void setSRV_HYDRAULIC_CUFI_PARAMETER68_COMFAULT(boolean SRV_HYDRAULIC_CUFI_PARAMETER68_COMFAULT) {
        this.SRV_HYDRAULIC_CUFI_PARAMETER68_COMFAULT = SRV_HYDRAULIC_CUFI_PARAMETER68_COMFAULT;
    }

    /**
     * The field this getter returns is declared further down. Java resolves fields anywhere in the
     * class body, and the provider maps it the same way.
     */
    public boolean isSRV_HYDRAULIC_CUFI_PARAMETER68_DEVICEFAULT() {
        return SRV_HYDRAULIC_CUFI_PARAMETER68_DEVICEFAULT;
    }


	/**
	 * The CUFI and CUFS PARAMETER68 and PARAMETER69 bit columns below are declared in no
	 * particular order. Each stands alone, and reordering them changes neither the mapping nor the
	 * accessors.
	 */
	@Column(name="SRV_HYDRAULIC_CUFI_PARAMETER69_BIT1")
	private boolean SRV_HYDRAULIC_CUFI_PARAMETER69_BIT1;

	@Column(name="SRV_HYDRAULIC_CUFS_PARAMETER68_BIT15")
	private boolean SRV_HYDRAULIC_CUFS_PARAMETER68_BIT15;

	@Column(name="SRV_HYDRAULIC_CUFS_PARAMETER68_COMFAULT")
	private boolean SRV_HYDRAULIC_CUFS_PARAMETER68_COMFAULT;

	@Column(name="SRV_HYDRAULIC_CUFI_PARAMETER69_BIT3")
	private boolean SRV_HYDRAULIC_CUFI_PARAMETER69_BIT3;

	@Column(name="SRV_HYDRAULIC_CUFS_PARAMETER69_BIT7")
	private boolean SRV_HYDRAULIC_CUFS_PARAMETER69_BIT7;

	/**
	 * SRV_HYDRAULIC_SAFETY is a column of its own and is not computed from BP1 to BP8 or the other
	 * safety flags.
	 */
	@Column(name="SRV_HYDRAULIC_SAFETY")
	private boolean SRV_HYDRAULIC_SAFETY;
	@Column(name="SRV_HYDRAULIC_SAFETY_BP1")
	private boolean SRV_HYDRAULIC_SAFETY_BP1;

	@Column(name="SRV_HYDRAULIC_CUFS_PARAMETER68_BIT9")
	private boolean SRV_HYDRAULIC_CUFS_PARAMETER68_BIT9;

	@Column(name="SRV_HYDRAULIC_CUFS_PARAMETER68_BIT8")
	private boolean SRV_HYDRAULIC_CUFS_PARAMETER68_BIT8;

	@Column(name="SRV_HYDRAULIC_CUFS_PARAMETER68_BIT10")
	private boolean SRV_HYDRAULIC_CUFS_PARAMETER68_BIT10;

	@Column(name="SRV_HYDRAULIC_CUFS_PARAMETER68_BIT11")
	private boolean SRV_HYDRAULIC_CUFS_PARAMETER68_BIT11;

	@Column(name="SRV_HYDRAULIC_CUFS_PARAMETER68_BIT12")
	private boolean SRV_HYDRAULIC_CUFS_PARAMETER68_BIT12;

	@Column(name="SRV_HYDRAULIC_CUFS_PARAMETER68_DEVICEFAULT")
	private boolean SRV_HYDRAULIC_CUFS_PARAMETER68_DEVICEFAULT;

	@Column(name="SRV_HYDRAULIC_CUFS_PARAMETER69_BIT0")
	private boolean SRV_HYDRAULIC_CUFS_PARAMETER69_BIT0;

	@Column(name="SRV_HYDRAULIC_CUFI_PARAMETER68_DEVICEFAULT")
	private boolean SRV_HYDRAULIC_CUFI_PARAMETER68_DEVICEFAULT;

	@Column(name="SRV_HYDRAULIC_CUFI_PARAMETER69_BIT2")
	private boolean SRV_HYDRAULIC_CUFI_PARAMETER69_BIT2;

	@Column(name="SRV_HYDRAULIC_CUFS_PARAMETER69_BIT2")
	private boolean SRV_HYDRAULIC_CUFS_PARAMETER69_BIT2;

	@Column(name="SRV_HYDRAULIC_CUFS_PARAMETER68_BIT13")
	private boolean SRV_HYDRAULIC_CUFS_PARAMETER68_BIT13;

	@Column(name="SRV_HYDRAULIC_CUFI_PARAMETER69_BIT0")
	private boolean SRV_HYDRAULIC_CUFI_PARAMETER69_BIT0;

	@Column(name="SRV_HYDRAULIC_CUFI_PARAMETER69_BIT7")
	private boolean SRV_HYDRAULIC_CUFI_PARAMETER69_BIT7;

	@Column(name="SRV_HYDRAULIC_CUFI_PARAMETER69_BIT5")
	private boolean SRV_HYDRAULIC_CUFI_PARAMETER69_BIT5;

	@Column(name="SRV_HYDRAULIC_CUFS_PARAMETER69_BIT5")
	private boolean SRV_HYDRAULIC_CUFS_PARAMETER69_BIT5;

	@Column(name="SRV_HYDRAULIC_CUFS_PARAMETER69_BIT1")
	private boolean SRV_HYDRAULIC_CUFS_PARAMETER69_BIT1;

	@Column(name="SRV_HYDRAULIC_CUFI_PARAMETER69_BIT4")
	private boolean SRV_HYDRAULIC_CUFI_PARAMETER69_BIT4;

	@Column(name="SRV_HYDRAULIC_CUFS_PARAMETER69_BIT4")
	private boolean SRV_HYDRAULIC_CUFS_PARAMETER69_BIT4;

	@Column(name="SRV_HYDRAULIC_CUFS_PARAMETER69_BIT3")
	private boolean SRV_HYDRAULIC_CUFS_PARAMETER69_BIT3;

	/**
	 * This setter pairs with the getter declared above the field block. JavaBeans matches the two
	 * by name, not by where they stand in the file.
	 */
	public void setSRV_HYDRAULIC_CUFI_PARAMETER68_DEVICEFAULT(
			boolean sRV_HYDRAULIC_CUFI_PARAMETER68_DEVICEFAULT) {
		SRV_HYDRAULIC_CUFI_PARAMETER68_DEVICEFAULT = sRV_HYDRAULIC_CUFI_PARAMETER68_DEVICEFAULT;
	}

	public boolean isSRV_HYDRAULIC_CUFI_PARAMETER69_BIT0() {
		return SRV_HYDRAULIC_CUFI_PARAMETER69_BIT0;
	}

	public void setSRV_HYDRAULIC_CUFI_PARAMETER69_BIT0(boolean sRV_HYDRAULIC_CUFI_PARAMETER69_BIT0) {
		SRV_HYDRAULIC_CUFI_PARAMETER69_BIT0 = sRV_HYDRAULIC_CUFI_PARAMETER69_BIT0;
	}

	public boolean isSRV_HYDRAULIC_CUFI_PARAMETER69_BIT1() {
		return SRV_HYDRAULIC_CUFI_PARAMETER69_BIT1;
	}

	public void setSRV_HYDRAULIC_CUFI_PARAMETER69_BIT1(boolean sRV_HYDRAULIC_CUFI_PARAMETER69_BIT1) {
		SRV_HYDRAULIC_CUFI_PARAMETER69_BIT1 = sRV_HYDRAULIC_CUFI_PARAMETER69_BIT1;
	}

	public boolean isSRV_HYDRAULIC_CUFI_PARAMETER69_BIT2() {
		return SRV_HYDRAULIC_CUFI_PARAMETER69_BIT2;
	}

	public void setSRV_HYDRAULIC_CUFI_PARAMETER69_BIT2(boolean sRV_HYDRAULIC_CUFI_PARAMETER69_BIT2) {
		SRV_HYDRAULIC_CUFI_PARAMETER69_BIT2 = sRV_HYDRAULIC_CUFI_PARAMETER69_BIT2;
	}

	public boolean isSRV_HYDRAULIC_CUFI_PARAMETER69_BIT3() {
		return SRV_HYDRAULIC_CUFI_PARAMETER69_BIT3;
	}

	public void setSRV_HYDRAULIC_CUFI_PARAMETER69_BIT3(boolean sRV_HYDRAULIC_CUFI_PARAMETER69_BIT3) {
		SRV_HYDRAULIC_CUFI_PARAMETER69_BIT3 = sRV_HYDRAULIC_CUFI_PARAMETER69_BIT3;
	}

	public boolean isSRV_HYDRAULIC_CUFI_PARAMETER69_BIT4() {
		return SRV_HYDRAULIC_CUFI_PARAMETER69_BIT4;
	}

	public void setSRV_HYDRAULIC_CUFI_PARAMETER69_BIT4(boolean sRV_HYDRAULIC_CUFI_PARAMETER69_BIT4) {
		SRV_HYDRAULIC_CUFI_PARAMETER69_BIT4 = sRV_HYDRAULIC_CUFI_PARAMETER69_BIT4;
	}

	public boolean isSRV_HYDRAULIC_CUFI_PARAMETER69_BIT5() {
		return SRV_HYDRAULIC_CUFI_PARAMETER69_BIT5;
	}

	public void setSRV_HYDRAULIC_CUFI_PARAMETER69_BIT5(boolean sRV_HYDRAULIC_CUFI_PARAMETER69_BIT5) {
		SRV_HYDRAULIC_CUFI_PARAMETER69_BIT5 = sRV_HYDRAULIC_CUFI_PARAMETER69_BIT5;
	}

	public boolean isSRV_HYDRAULIC_CUFI_PARAMETER69_BIT7() {
		return SRV_HYDRAULIC_CUFI_PARAMETER69_BIT7;
	}

	public void setSRV_HYDRAULIC_CUFI_PARAMETER69_BIT7(boolean sRV_HYDRAULIC_CUFI_PARAMETER69_BIT7) {
		SRV_HYDRAULIC_CUFI_PARAMETER69_BIT7 = sRV_HYDRAULIC_CUFI_PARAMETER69_BIT7;
	}

	/**
	 * The CUFS PARAMETER68 accessors use the lower-case parameter spelling, so they assign without
	 * this., the same as the CUFI ones above.
	 */
	public boolean isSRV_HYDRAULIC_CUFS_PARAMETER68_BIT10() {
		return SRV_HYDRAULIC_CUFS_PARAMETER68_BIT10;
	}

	public void setSRV_HYDRAULIC_CUFS_PARAMETER68_BIT10(boolean sRV_HYDRAULIC_CUFS_PARAMETER68_BIT10) {
		SRV_HYDRAULIC_CUFS_PARAMETER68_BIT10 = sRV_HYDRAULIC_CUFS_PARAMETER68_BIT10;
	}

	public boolean isSRV_HYDRAULIC_CUFS_PARAMETER68_BIT11() {
		return SRV_HYDRAULIC_CUFS_PARAMETER68_BIT11;
	}

	public void setSRV_HYDRAULIC_CUFS_PARAMETER68_BIT11(boolean sRV_HYDRAULIC_CUFS_PARAMETER68_BIT11) {
		SRV_HYDRAULIC_CUFS_PARAMETER68_BIT11 = sRV_HYDRAULIC_CUFS_PARAMETER68_BIT11;
	}

	public boolean isSRV_HYDRAULIC_CUFS_PARAMETER68_BIT12() {
		return SRV_HYDRAULIC_CUFS_PARAMETER68_BIT12;
	}

	public void setSRV_HYDRAULIC_CUFS_PARAMETER68_BIT12(boolean sRV_HYDRAULIC_CUFS_PARAMETER68_BIT12) {
		SRV_HYDRAULIC_CUFS_PARAMETER68_BIT12 = sRV_HYDRAULIC_CUFS_PARAMETER68_BIT12;
	}

	public boolean isSRV_HYDRAULIC_CUFS_PARAMETER68_BIT13() {
		return SRV_HYDRAULIC_CUFS_PARAMETER68_BIT13;
	}

	public void setSRV_HYDRAULIC_CUFS_PARAMETER68_BIT13(boolean sRV_HYDRAULIC_CUFS_PARAMETER68_BIT13) {
		SRV_HYDRAULIC_CUFS_PARAMETER68_BIT13 = sRV_HYDRAULIC_CUFS_PARAMETER68_BIT13;
	}

	public boolean isSRV_HYDRAULIC_CUFS_PARAMETER68_BIT15() {
		return SRV_HYDRAULIC_CUFS_PARAMETER68_BIT15;
	}

	public void setSRV_HYDRAULIC_CUFS_PARAMETER68_BIT15(boolean sRV_HYDRAULIC_CUFS_PARAMETER68_BIT15) {
		SRV_HYDRAULIC_CUFS_PARAMETER68_BIT15 = sRV_HYDRAULIC_CUFS_PARAMETER68_BIT15;
	}

	public boolean isSRV_HYDRAULIC_CUFS_PARAMETER68_BIT8() {
		return SRV_HYDRAULIC_CUFS_PARAMETER68_BIT8;
	}

	public void setSRV_HYDRAULIC_CUFS_PARAMETER68_BIT8(boolean sRV_HYDRAULIC_CUFS_PARAMETER68_BIT8) {
		SRV_HYDRAULIC_CUFS_PARAMETER68_BIT8 = sRV_HYDRAULIC_CUFS_PARAMETER68_BIT8;
	}

	public boolean isSRV_HYDRAULIC_CUFS_PARAMETER68_BIT9() {
		return SRV_HYDRAULIC_CUFS_PARAMETER68_BIT9;
	}

	public void setSRV_HYDRAULIC_CUFS_PARAMETER68_BIT9(boolean sRV_HYDRAULIC_CUFS_PARAMETER68_BIT9) {
		SRV_HYDRAULIC_CUFS_PARAMETER68_BIT9 = sRV_HYDRAULIC_CUFS_PARAMETER68_BIT9;
	}

	public boolean isSRV_HYDRAULIC_CUFS_PARAMETER68_COMFAULT() {
		return SRV_HYDRAULIC_CUFS_PARAMETER68_COMFAULT;
	}

	public void setSRV_HYDRAULIC_CUFS_PARAMETER68_COMFAULT(boolean sRV_HYDRAULIC_CUFS_PARAMETER68_COMFAULT) {
		SRV_HYDRAULIC_CUFS_PARAMETER68_COMFAULT = sRV_HYDRAULIC_CUFS_PARAMETER68_COMFAULT;
	}

	public boolean isSRV_HYDRAULIC_CUFS_PARAMETER68_DEVICEFAULT() {
		return SRV_HYDRAULIC_CUFS_PARAMETER68_DEVICEFAULT;
	}

	public void setSRV_HYDRAULIC_CUFS_PARAMETER68_DEVICEFAULT(boolean sRV_HYDRAULIC_CUFS_PARAMETER68_DEVICEFAULT) {
		SRV_HYDRAULIC_CUFS_PARAMETER68_DEVICEFAULT = sRV_HYDRAULIC_CUFS_PARAMETER68_DEVICEFAULT;
	}

	/**
	 * The CUFS PARAMETER69 bit accessors each read or write a single boolean, and no word value is
	 * reconstructed.
	 */
	public boolean isSRV_HYDRAULIC_CUFS_PARAMETER69_BIT0() {
		return SRV_HYDRAULIC_CUFS_PARAMETER69_BIT0;
	}

	public void setSRV_HYDRAULIC_CUFS_PARAMETER69_BIT0(boolean sRV_HYDRAULIC_CUFS_PARAMETER69_BIT0) {
		SRV_HYDRAULIC_CUFS_PARAMETER69_BIT0 = sRV_HYDRAULIC_CUFS_PARAMETER69_BIT0;
	}

	public boolean isSRV_HYDRAULIC_CUFS_PARAMETER69_BIT1() {
		return SRV_HYDRAULIC_CUFS_PARAMETER69_BIT1;
	}

	public void setSRV_HYDRAULIC_CUFS_PARAMETER69_BIT1(boolean sRV_HYDRAULIC_CUFS_PARAMETER69_BIT1) {
		SRV_HYDRAULIC_CUFS_PARAMETER69_BIT1 = sRV_HYDRAULIC_CUFS_PARAMETER69_BIT1;
	}

	public boolean isSRV_HYDRAULIC_CUFS_PARAMETER69_BIT2() {
		return SRV_HYDRAULIC_CUFS_PARAMETER69_BIT2;
	}

	public void setSRV_HYDRAULIC_CUFS_PARAMETER69_BIT2(boolean sRV_HYDRAULIC_CUFS_PARAMETER69_BIT2) {
		SRV_HYDRAULIC_CUFS_PARAMETER69_BIT2 = sRV_HYDRAULIC_CUFS_PARAMETER69_BIT2;
	}

	public boolean isSRV_HYDRAULIC_CUFS_PARAMETER69_BIT3() {
		return SRV_HYDRAULIC_CUFS_PARAMETER69_BIT3;
	}

	public void setSRV_HYDRAULIC_CUFS_PARAMETER69_BIT3(boolean sRV_HYDRAULIC_CUFS_PARAMETER69_BIT3) {
		SRV_HYDRAULIC_CUFS_PARAMETER69_BIT3 = sRV_HYDRAULIC_CUFS_PARAMETER69_BIT3;
	}

	public boolean isSRV_HYDRAULIC_CUFS_PARAMETER69_BIT4() {
		return SRV_HYDRAULIC_CUFS_PARAMETER69_BIT4;
	}

	public void setSRV_HYDRAULIC_CUFS_PARAMETER69_BIT4(boolean sRV_HYDRAULIC_CUFS_PARAMETER69_BIT4) {
		SRV_HYDRAULIC_CUFS_PARAMETER69_BIT4 = sRV_HYDRAULIC_CUFS_PARAMETER69_BIT4;
	}

	public boolean isSRV_HYDRAULIC_CUFS_PARAMETER69_BIT5() {
		return SRV_HYDRAULIC_CUFS_PARAMETER69_BIT5;
	}

	public void setSRV_HYDRAULIC_CUFS_PARAMETER69_BIT5(boolean sRV_HYDRAULIC_CUFS_PARAMETER69_BIT5) {
		SRV_HYDRAULIC_CUFS_PARAMETER69_BIT5 = sRV_HYDRAULIC_CUFS_PARAMETER69_BIT5;
	}

	public boolean isSRV_HYDRAULIC_CUFS_PARAMETER69_BIT7() {
		return SRV_HYDRAULIC_CUFS_PARAMETER69_BIT7;
	}

	public void setSRV_HYDRAULIC_CUFS_PARAMETER69_BIT7(boolean sRV_HYDRAULIC_CUFS_PARAMETER69_BIT7) {
		SRV_HYDRAULIC_CUFS_PARAMETER69_BIT7 = sRV_HYDRAULIC_CUFS_PARAMETER69_BIT7;
	}

	/**
	 * The overall hydraulic safety flag is set on its own. Changing a BP flag through the setters
	 * below does not update it.
	 */
	public boolean isSRV_HYDRAULIC_SAFETY() {
		return SRV_HYDRAULIC_SAFETY;
	}

	public void setSRV_HYDRAULIC_SAFETY(boolean sRV_HYDRAULIC_SAFETY) {
		SRV_HYDRAULIC_SAFETY = sRV_HYDRAULIC_SAFETY;
	}

	public boolean isSRV_HYDRAULIC_SAFETY_BP1() {
		return SRV_HYDRAULIC_SAFETY_BP1;
	}

	public void setSRV_HYDRAULIC_SAFETY_BP1(boolean sRV_HYDRAULIC_SAFETY_BP1) {
		SRV_HYDRAULIC_SAFETY_BP1 = sRV_HYDRAULIC_SAFETY_BP1;
	}

	public boolean isSRV_HYDRAULIC_SAFETY_BP2() {
		return SRV_HYDRAULIC_SAFETY_BP2;
	}

	public void setSRV_HYDRAULIC_SAFETY_BP2(boolean sRV_HYDRAULIC_SAFETY_BP2) {
		SRV_HYDRAULIC_SAFETY_BP2 = sRV_HYDRAULIC_SAFETY_BP2;
	}

	public boolean isSRV_HYDRAULIC_SAFETY_BP3() {
		return SRV_HYDRAULIC_SAFETY_BP3;
	}

	public void setSRV_HYDRAULIC_SAFETY_BP3(boolean sRV_HYDRAULIC_SAFETY_BP3) {
		SRV_HYDRAULIC_SAFETY_BP3 = sRV_HYDRAULIC_SAFETY_BP3;
	}

	public boolean isSRV_HYDRAULIC_SAFETY_BP4() {
		return SRV_HYDRAULIC_SAFETY_BP4;
	}

	public void setSRV_HYDRAULIC_SAFETY_BP4(boolean sRV_HYDRAULIC_SAFETY_BP4) {
		SRV_HYDRAULIC_SAFETY_BP4 = sRV_HYDRAULIC_SAFETY_BP4;
	}

	public boolean isSRV_HYDRAULIC_SAFETY_BP5() {
		return SRV_HYDRAULIC_SAFETY_BP5;
	}

	public void setSRV_HYDRAULIC_SAFETY_BP5(boolean sRV_HYDRAULIC_SAFETY_BP5) {
		SRV_HYDRAULIC_SAFETY_BP5 = sRV_HYDRAULIC_SAFETY_BP5;
	}

	public boolean isSRV_HYDRAULIC_SAFETY_BP6() {
		return SRV_HYDRAULIC_SAFETY_BP6;
	}

	public void setSRV_HYDRAULIC_SAFETY_BP6(boolean sRV_HYDRAULIC_SAFETY_BP6) {
		SRV_HYDRAULIC_SAFETY_BP6 = sRV_HYDRAULIC_SAFETY_BP6;
	}

	public boolean isSRV_HYDRAULIC_SAFETY_BP7() {
		return SRV_HYDRAULIC_SAFETY_BP7;
	}

	public void setSRV_HYDRAULIC_SAFETY_BP7(boolean sRV_HYDRAULIC_SAFETY_BP7) {
		SRV_HYDRAULIC_SAFETY_BP7 = sRV_HYDRAULIC_SAFETY_BP7;
	}

	public boolean isSRV_HYDRAULIC_SAFETY_BP8() {
		return SRV_HYDRAULIC_SAFETY_BP8;
	}

	public void setSRV_HYDRAULIC_SAFETY_BP8(boolean sRV_HYDRAULIC_SAFETY_BP8) {
		SRV_HYDRAULIC_SAFETY_BP8 = sRV_HYDRAULIC_SAFETY_BP8;
	}

	public boolean isSRV_HYDRAULIC_SAFETY_SBP() {
		return SRV_HYDRAULIC_SAFETY_SBP;
	}

	public void setSRV_HYDRAULIC_SAFETY_SBP(boolean sRV_HYDRAULIC_SAFETY_SBP) {
		SRV_HYDRAULIC_SAFETY_SBP = sRV_HYDRAULIC_SAFETY_SBP;
	}

	public boolean isSRV_HYDRAULIC_SAFETY_SFP() {
		return SRV_HYDRAULIC_SAFETY_SFP;
	}

	public void setSRV_HYDRAULIC_SAFETY_SFP(boolean sRV_HYDRAULIC_SAFETY_SFP) {
		SRV_HYDRAULIC_SAFETY_SFP = sRV_HYDRAULIC_SAFETY_SFP;
	}

	public boolean isSRV_HYDRAULIC_SAFETY_SFR() {
		return SRV_HYDRAULIC_SAFETY_SFR;
	}

	public void setSRV_HYDRAULIC_SAFETY_SFR(boolean sRV_HYDRAULIC_SAFETY_SFR) {
		SRV_HYDRAULIC_SAFETY_SFR = sRV_HYDRAULIC_SAFETY_SFR;
	}

	/**
	 * This getter reads SRV_HYDRAULIC_SAFETY_SFRH, which is declared right after it. Its setter
	 * comes after the field block.
	 */
	public boolean isSRV_HYDRAULIC_SAFETY_SFRH() {
		return SRV_HYDRAULIC_SAFETY_SFRH;
	}


	// Hydraulic Server Status
	@Column(name = "SRV_HYDRAULIC_SAFETY_SFRH")
    private boolean SRV_HYDRAULIC_SAFETY_SFRH;
    /**
     * SHPI, SHPS and SNIV complete the hydraulic safety flags declared here beside their
     * accessors, each an independent primitive boolean.
     */
    @Column(name = "SRV_HYDRAULIC_SAFETY_SHPI")
    private boolean SRV_HYDRAULIC_SAFETY_SHPI;
    @Column(name = "SRV_HYDRAULIC_SAFETY_SHPS")
    private boolean SRV_HYDRAULIC_SAFETY_SHPS;
    @Column(name = "SRV_HYDRAULIC_SAFETY_SNIV")
    private boolean SRV_HYDRAULIC_SAFETY_SNIV;
	
	
	/**
	 * The setter stores the flag as given. Under field access, the provider persists the field
	 * whether or not this method is called.
	 */
	public void setSRV_HYDRAULIC_SAFETY_SFRH(boolean sRV_HYDRAULIC_SAFETY_SFRH) {
		SRV_HYDRAULIC_SAFETY_SFRH = sRV_HYDRAULIC_SAFETY_SFRH;
	}

	public boolean isSRV_HYDRAULIC_SAFETY_SHPI() {
		return SRV_HYDRAULIC_SAFETY_SHPI;
	}

	public void setSRV_HYDRAULIC_SAFETY_SHPI(boolean sRV_HYDRAULIC_SAFETY_SHPI) {
		SRV_HYDRAULIC_SAFETY_SHPI = sRV_HYDRAULIC_SAFETY_SHPI;
	}

	public boolean isSRV_HYDRAULIC_SAFETY_SHPS() {
		return SRV_HYDRAULIC_SAFETY_SHPS;
	}

	public void setSRV_HYDRAULIC_SAFETY_SHPS(boolean sRV_HYDRAULIC_SAFETY_SHPS) {
		SRV_HYDRAULIC_SAFETY_SHPS = sRV_HYDRAULIC_SAFETY_SHPS;
	}

	public boolean isSRV_HYDRAULIC_SAFETY_SNIV() {
		return SRV_HYDRAULIC_SAFETY_SNIV;
	}

	public void setSRV_HYDRAULIC_SAFETY_SNIV(boolean sRV_HYDRAULIC_SAFETY_SNIV) {
		SRV_HYDRAULIC_SAFETY_SNIV = sRV_HYDRAULIC_SAFETY_SNIV;
	}

	// Azimuth Server Status
	@Column(name = "AZI_CLOCK_CPUTIME")
    private float AZI_CLOCK_CPUTIME;
    /**
     * AZI_COMMAND_CPUTIME is a String, while the ELE, ROT and REG COMMAND_CPUTIME fields below are
     * floats, so server timings cannot be collected across axes with one type.
     */
    @Column(name = "AZI_COMMAND_CPUTIME")
    private String AZI_COMMAND_CPUTIME;
    @Column(name = "AZI_COMMAND_DURATION")
    private float AZI_COMMAND_DURATION;
    @Column(name = "AZI_COMMAND_ERROR")
    private boolean AZI_COMMAND_ERROR;
    /**
     * The command history and number are ints, capped at 2,147,483,647. The class does not
     * increment them. They hold whatever the caller sets.
     */
    @Column(name = "AZI_COMMAND_HISTORY")
    private int AZI_COMMAND_HISTORY;
    @Column(name = "AZI_COMMAND_NUMBER")
    private int AZI_COMMAND_NUMBER;
    @Column(name = "AZI_STATUS_ACTIVE")
    private boolean AZI_STATUS_ACTIVE;
    @Column(name = "AZI_STATUS_PERIOD")
    private float AZI_STATUS_PERIOD;
    /**
     * AZI_TRACKING_ACTIVE is separate from AZI_TRACKING_LOCKED above, so active and locked can be
     * stored in any combination.
     */
    @Column(name = "AZI_TRACKING_ACTIVE")
    private boolean AZI_TRACKING_ACTIVE;
	
	
	public float getAZI_CLOCK_CPUTIME() {
		return AZI_CLOCK_CPUTIME;
	}

	public void setAZI_CLOCK_CPUTIME(float aZI_CLOCK_CPUTIME) {
		AZI_CLOCK_CPUTIME = aZI_CLOCK_CPUTIME;
	}

	/**
	 * The azimuth command CPU time accessors pass a String, unlike the float accessors of the
	 * other servers.
	 */
	public String getAZI_COMMAND_CPUTIME() {
		return AZI_COMMAND_CPUTIME;
	}

	public void setAZI_COMMAND_CPUTIME(String aZI_COMMAND_CPUTIME) {
		AZI_COMMAND_CPUTIME = aZI_COMMAND_CPUTIME;
	}

	public float getAZI_COMMAND_DURATION() {
		return AZI_COMMAND_DURATION;
	}

	public void setAZI_COMMAND_DURATION(float aZI_COMMAND_DURATION) {
		AZI_COMMAND_DURATION = aZI_COMMAND_DURATION;
	}

	public boolean isAZI_COMMAND_ERROR() {
		return AZI_COMMAND_ERROR;
	}

	public void setAZI_COMMAND_ERROR(boolean aZI_COMMAND_ERROR) {
		AZI_COMMAND_ERROR = aZI_COMMAND_ERROR;
	}

	/**
	 * The command counters are returned as stored, with no check that the history and the number
	 * agree.
	 */
	public int getAZI_COMMAND_HISTORY() {
		return AZI_COMMAND_HISTORY;
	}

	public void setAZI_COMMAND_HISTORY(int aZI_COMMAND_HISTORY) {
		AZI_COMMAND_HISTORY = aZI_COMMAND_HISTORY;
	}

	public int getAZI_COMMAND_NUMBER() {
		return AZI_COMMAND_NUMBER;
	}

	public void setAZI_COMMAND_NUMBER(int aZI_COMMAND_NUMBER) {
		AZI_COMMAND_NUMBER = aZI_COMMAND_NUMBER;
	}

	public boolean isAZI_STATUS_ACTIVE() {
		return AZI_STATUS_ACTIVE;
	}

	public void setAZI_STATUS_ACTIVE(boolean aZI_STATUS_ACTIVE) {
		AZI_STATUS_ACTIVE = aZI_STATUS_ACTIVE;
	}

	public float getAZI_STATUS_PERIOD() {
		return AZI_STATUS_PERIOD;
	}

	public void setAZI_STATUS_PERIOD(float aZI_STATUS_PERIOD) {
		AZI_STATUS_PERIOD = aZI_STATUS_PERIOD;
	}

	public boolean isAZI_TRACKING_ACTIVE() {
		return AZI_TRACKING_ACTIVE;
	}

	public void setAZI_TRACKING_ACTIVE(boolean aZI_TRACKING_ACTIVE) {
		AZI_TRACKING_ACTIVE = aZI_TRACKING_ACTIVE;
	}

	// Elevation Server Status
	
	@Column(name = "ELE_CLOCK_CPUTIME")
    private float ELE_CLOCK_CPUTIME;
    /**
     * The elevation server status fields repeat the azimuth set, except that COMMAND_CPUTIME is a
     * float here.
     */
    @Column(name = "ELE_COMMAND_CPUTIME")
    private float ELE_COMMAND_CPUTIME;
    @Column(name = "ELE_COMMAND_DURATION")
    private float ELE_COMMAND_DURATION;
    @Column(name = "ELE_COMMAND_ERROR")
    private boolean ELE_COMMAND_ERROR;
    @Column(name = "ELE_COMMAND_HISTORY")
    private int ELE_COMMAND_HISTORY;
    @Column(name = "ELE_COMMAND_NUMBER")
    private int ELE_COMMAND_NUMBER;
    @Column(name = "ELE_STATUS_ACTIVE")
    private boolean ELE_STATUS_ACTIVE;
    @Column(name = "ELE_STATUS_PERIOD")
    private float ELE_STATUS_PERIOD;
    @Column(name = "ELE_TRACKING_ACTIVE")
    private boolean ELE_TRACKING_ACTIVE;
	
	public float getELE_CLOCK_CPUTIME() {
		return ELE_CLOCK_CPUTIME;
	}

	public void setELE_CLOCK_CPUTIME(float eLE_CLOCK_CPUTIME) {
		ELE_CLOCK_CPUTIME = eLE_CLOCK_CPUTIME;
	}

	/**
	 * The elevation command CPU time accessors are float-typed, matching the field.
	 */
	public float getELE_COMMAND_CPUTIME() {
		return ELE_COMMAND_CPUTIME;
	}

	public void setELE_COMMAND_CPUTIME(float eLE_COMMAND_CPUTIME) {
		ELE_COMMAND_CPUTIME = eLE_COMMAND_CPUTIME;
	}

	public float getELE_COMMAND_DURATION() {
		return ELE_COMMAND_DURATION;
	}

	public void setELE_COMMAND_DURATION(float eLE_COMMAND_DURATION) {
		ELE_COMMAND_DURATION = eLE_COMMAND_DURATION;
	}

	public boolean isELE_COMMAND_ERROR() {
		return ELE_COMMAND_ERROR;
	}

	public void setELE_COMMAND_ERROR(boolean eLE_COMMAND_ERROR) {
		ELE_COMMAND_ERROR = eLE_COMMAND_ERROR;
	}

	public int getELE_COMMAND_HISTORY() {
		return ELE_COMMAND_HISTORY;
	}

	public void setELE_COMMAND_HISTORY(int eLE_COMMAND_HISTORY) {
		ELE_COMMAND_HISTORY = eLE_COMMAND_HISTORY;
	}

	public int getELE_COMMAND_NUMBER() {
		return ELE_COMMAND_NUMBER;
	}

	public void setELE_COMMAND_NUMBER(int eLE_COMMAND_NUMBER) {
		ELE_COMMAND_NUMBER = eLE_COMMAND_NUMBER;
	}

	public boolean isELE_STATUS_ACTIVE() {
		return ELE_STATUS_ACTIVE;
	}

	public void setELE_STATUS_ACTIVE(boolean eLE_STATUS_ACTIVE) {
		ELE_STATUS_ACTIVE = eLE_STATUS_ACTIVE;
	}

	public float getELE_STATUS_PERIOD() {
		return ELE_STATUS_PERIOD;
	}

	public void setELE_STATUS_PERIOD(float eLE_STATUS_PERIOD) {
		ELE_STATUS_PERIOD = eLE_STATUS_PERIOD;
	}

	public boolean isELE_TRACKING_ACTIVE() {
		return ELE_TRACKING_ACTIVE;
	}

	public void setELE_TRACKING_ACTIVE(boolean eLE_TRACKING_ACTIVE) {
		ELE_TRACKING_ACTIVE = eLE_TRACKING_ACTIVE;
	}

	// Rotation Server Status

	@Column(name = "ROT_CLOCK_CPUTIME")
    private float ROT_CLOCK_CPUTIME;
    /**
     * The rotator server status fields repeat the elevation set, including a float
     * COMMAND_CPUTIME.
     */
    @Column(name = "ROT_COMMAND_CPUTIME")
    private float ROT_COMMAND_CPUTIME;
    @Column(name = "ROT_COMMAND_DURATION")
    private float ROT_COMMAND_DURATION;
    @Column(name = "ROT_COMMAND_ERROR")
    private boolean ROT_COMMAND_ERROR;
    @Column(name = "ROT_COMMAND_HISTORY")
    private int ROT_COMMAND_HISTORY;
    @Column(name = "ROT_COMMAND_NUMBER")
    private int ROT_COMMAND_NUMBER;
    @Column(name = "ROT_STATUS_ACTIVE")
    private boolean ROT_STATUS_ACTIVE;
    @Column(name = "ROT_STATUS_PERIOD")
    private float ROT_STATUS_PERIOD;
    @Column(name = "ROT_TRACKING_ACTIVE")
    private boolean ROT_TRACKING_ACTIVE;
	
	
	/**
	 * The rotator server accessors are plain passthroughs, with ints for the counters, floats for
	 * the timings and booleans for the flags.
	 */
	public float getROT_CLOCK_CPUTIME() {
		return ROT_CLOCK_CPUTIME;
	}

	public void setROT_CLOCK_CPUTIME(float rOT_CLOCK_CPUTIME) {
		ROT_CLOCK_CPUTIME = rOT_CLOCK_CPUTIME;
	}

	public float getROT_COMMAND_CPUTIME() {
		return ROT_COMMAND_CPUTIME;
	}

	public void setROT_COMMAND_CPUTIME(float rOT_COMMAND_CPUTIME) {
		ROT_COMMAND_CPUTIME = rOT_COMMAND_CPUTIME;
	}

	public float getROT_COMMAND_DURATION() {
		return ROT_COMMAND_DURATION;
	}

	public void setROT_COMMAND_DURATION(float rOT_COMMAND_DURATION) {
		ROT_COMMAND_DURATION = rOT_COMMAND_DURATION;
	}

	public boolean isROT_COMMAND_ERROR() {
		return ROT_COMMAND_ERROR;
	}

	public void setROT_COMMAND_ERROR(boolean rOT_COMMAND_ERROR) {
		ROT_COMMAND_ERROR = rOT_COMMAND_ERROR;
	}

	public int getROT_COMMAND_HISTORY() {
		return ROT_COMMAND_HISTORY;
	}

	public void setROT_COMMAND_HISTORY(int rOT_COMMAND_HISTORY) {
		ROT_COMMAND_HISTORY = rOT_COMMAND_HISTORY;
	}

	public int getROT_COMMAND_NUMBER() {
		return ROT_COMMAND_NUMBER;
	}

	public void setROT_COMMAND_NUMBER(int rOT_COMMAND_NUMBER) {
		ROT_COMMAND_NUMBER = rOT_COMMAND_NUMBER;
	}

	public boolean isROT_STATUS_ACTIVE() {
		return ROT_STATUS_ACTIVE;
	}

	public void setROT_STATUS_ACTIVE(boolean rOT_STATUS_ACTIVE) {
		ROT_STATUS_ACTIVE = rOT_STATUS_ACTIVE;
	}

	public float getROT_STATUS_PERIOD() {
		return ROT_STATUS_PERIOD;
	}

	public void setROT_STATUS_PERIOD(float rOT_STATUS_PERIOD) {
		ROT_STATUS_PERIOD = rOT_STATUS_PERIOD;
	}

	public boolean isROT_TRACKING_ACTIVE() {
		return ROT_TRACKING_ACTIVE;
	}

	public void setROT_TRACKING_ACTIVE(boolean rOT_TRACKING_ACTIVE) {
		ROT_TRACKING_ACTIVE = rOT_TRACKING_ACTIVE;
	}
	
	// Regulation Server Status

	@Column(name = "REG_CLOCK_CPUTIME")
    private float REG_CLOCK_CPUTIME;
    /**
     * The regulation server status fields follow the same nine-column pattern as the other
     * servers, with a float COMMAND_CPUTIME.
     */
    @Column(name = "REG_COMMAND_CPUTIME")
    private float REG_COMMAND_CPUTIME;
    @Column(name = "REG_COMMAND_DURATION")
    private float REG_COMMAND_DURATION;
    @Column(name = "REG_COMMAND_ERROR")
    private boolean REG_COMMAND_ERROR;
    @Column(name = "REG_COMMAND_HISTORY")
    private int REG_COMMAND_HISTORY;
    @Column(name = "REG_COMMAND_NUMBER")
    private int REG_COMMAND_NUMBER;
    @Column(name = "REG_STATUS_ACTIVE")
    private boolean REG_STATUS_ACTIVE;
    @Column(name = "REG_STATUS_PERIOD")
    private float REG_STATUS_PERIOD;
    @Column(name = "REG_TRACKING_ACTIVE")
    private boolean REG_TRACKING_ACTIVE;
	
	
	/**
	 * The regulation server accessors store and return values unchecked, including negative
	 * periods or counters.
	 */
	public float getREG_CLOCK_CPUTIME() {
		return REG_CLOCK_CPUTIME;
	}

	public void setREG_CLOCK_CPUTIME(float rEG_CLOCK_CPUTIME) {
		REG_CLOCK_CPUTIME = rEG_CLOCK_CPUTIME;
	}

	public float getREG_COMMAND_CPUTIME() {
		return REG_COMMAND_CPUTIME;
	}

	public void setREG_COMMAND_CPUTIME(float rEG_COMMAND_CPUTIME) {
		REG_COMMAND_CPUTIME = rEG_COMMAND_CPUTIME;
	}

	public float getREG_COMMAND_DURATION() {
		return REG_COMMAND_DURATION;
	}

	public void setREG_COMMAND_DURATION(float rEG_COMMAND_DURATION) {
		REG_COMMAND_DURATION = rEG_COMMAND_DURATION;
	}

	public boolean isREG_COMMAND_ERROR() {
		return REG_COMMAND_ERROR;
	}

	public void setREG_COMMAND_ERROR(boolean rEG_COMMAND_ERROR) {
		REG_COMMAND_ERROR = rEG_COMMAND_ERROR;
	}

	public int getREG_COMMAND_HISTORY() {
		return REG_COMMAND_HISTORY;
	}

	public void setREG_COMMAND_HISTORY(int rEG_COMMAND_HISTORY) {
		REG_COMMAND_HISTORY = rEG_COMMAND_HISTORY;
	}

	public int getREG_COMMAND_NUMBER() {
		return REG_COMMAND_NUMBER;
	}

	public void setREG_COMMAND_NUMBER(int rEG_COMMAND_NUMBER) {
		REG_COMMAND_NUMBER = rEG_COMMAND_NUMBER;
	}

	public boolean isREG_STATUS_ACTIVE() {
		return REG_STATUS_ACTIVE;
	}

	public void setREG_STATUS_ACTIVE(boolean rEG_STATUS_ACTIVE) {
		REG_STATUS_ACTIVE = rEG_STATUS_ACTIVE;
	}

	public float getREG_STATUS_PERIOD() {
		return REG_STATUS_PERIOD;
	}

	public void setREG_STATUS_PERIOD(float rEG_STATUS_PERIOD) {
		REG_STATUS_PERIOD = rEG_STATUS_PERIOD;
	}

	public boolean isREG_TRACKING_ACTIVE() {
		return REG_TRACKING_ACTIVE;
	}

	public void setREG_TRACKING_ACTIVE(boolean rEG_TRACKING_ACTIVE) {
		REG_TRACKING_ACTIVE = rEG_TRACKING_ACTIVE;
	}

	// Azimuth Servo Status
	@Column(name = "SRV_AZI_LIDA_EXE_0_DEFAULT")
    private boolean SRV_AZI_LIDA_EXE_0_DEFAULT;
    /**
     * SRV_AZI_SAFETY is an independent column and is not derived from the brake, locker or limit
     * flags.
     */
    @Column(name = "SRV_AZI_SAFETY")
    private boolean SRV_AZI_SAFETY;
	
	
	/**
	 * The azimuth LIDA EXE flag 0 is declared just above, while flags 1 to 3 and the unnumbered
	 * flag are near the top. All five accessors behave the same way.
	 */
	public boolean isSRV_AZI_LIDA_EXE_0_DEFAULT() {
		return SRV_AZI_LIDA_EXE_0_DEFAULT;
	}

	public void setSRV_AZI_LIDA_EXE_0_DEFAULT(boolean sRV_AZI_LIDA_EXE_0_DEFAULT) {
		SRV_AZI_LIDA_EXE_0_DEFAULT = sRV_AZI_LIDA_EXE_0_DEFAULT;
	}

	public boolean isSRV_AZI_LIDA_EXE_1_DEFAULT() {
		return SRV_AZI_LIDA_EXE_1_DEFAULT;
	}

	public void setSRV_AZI_LIDA_EXE_1_DEFAULT(boolean sRV_AZI_LIDA_EXE_1_DEFAULT) {
		SRV_AZI_LIDA_EXE_1_DEFAULT = sRV_AZI_LIDA_EXE_1_DEFAULT;
	}

	public boolean isSRV_AZI_LIDA_EXE_2_DEFAULT() {
		return SRV_AZI_LIDA_EXE_2_DEFAULT;
	}

	public void setSRV_AZI_LIDA_EXE_2_DEFAULT(boolean sRV_AZI_LIDA_EXE_2_DEFAULT) {
		SRV_AZI_LIDA_EXE_2_DEFAULT = sRV_AZI_LIDA_EXE_2_DEFAULT;
	}

	public boolean isSRV_AZI_LIDA_EXE_3_DEFAULT() {
		return SRV_AZI_LIDA_EXE_3_DEFAULT;
	}

	public void setSRV_AZI_LIDA_EXE_3_DEFAULT(boolean sRV_AZI_LIDA_EXE_3_DEFAULT) {
		SRV_AZI_LIDA_EXE_3_DEFAULT = sRV_AZI_LIDA_EXE_3_DEFAULT;
	}

	public boolean isSRV_AZI_LIDA_EXE_DEFAULT() {
		return SRV_AZI_LIDA_EXE_DEFAULT;
	}

	public void setSRV_AZI_LIDA_EXE_DEFAULT(boolean sRV_AZI_LIDA_EXE_DEFAULT) {
		SRV_AZI_LIDA_EXE_DEFAULT = sRV_AZI_LIDA_EXE_DEFAULT;
	}

	/**
	 * The servo-side azimuth position is a float, separate from the azimuth tracking and
	 * REG_CINEMATICS angles.
	 */
	public float getSRV_AZI_MEASURE_POSITION() {
		return SRV_AZI_MEASURE_POSITION;
	}

	public void setSRV_AZI_MEASURE_POSITION(float sRV_AZI_MEASURE_POSITION) {
		SRV_AZI_MEASURE_POSITION = sRV_AZI_MEASURE_POSITION;
	}

	public boolean isSRV_AZI_SAFETY() {
		return SRV_AZI_SAFETY;
	}

	public void setSRV_AZI_SAFETY(boolean sRV_AZI_SAFETY) {
		SRV_AZI_SAFETY = sRV_AZI_SAFETY;
	}

	public boolean isSRV_AZI_SAFETY_BRAKE() {
		return SRV_AZI_SAFETY_BRAKE;
	}

	public void setSRV_AZI_SAFETY_BRAKE(boolean sRV_AZI_SAFETY_BRAKE) {
		SRV_AZI_SAFETY_BRAKE = sRV_AZI_SAFETY_BRAKE;
	}

	public boolean isSRV_AZI_SAFETY_LOCKER() {
		return SRV_AZI_SAFETY_LOCKER;
	}

	public void setSRV_AZI_SAFETY_LOCKER(boolean sRV_AZI_SAFETY_LOCKER) {
		SRV_AZI_SAFETY_LOCKER = sRV_AZI_SAFETY_LOCKER;
	}

	public boolean isSRV_AZI_SAFETY_NEGATIVELIMIT() {
		return SRV_AZI_SAFETY_NEGATIVELIMIT;
	}

	public void setSRV_AZI_SAFETY_NEGATIVELIMIT(boolean sRV_AZI_SAFETY_NEGATIVELIMIT) {
		SRV_AZI_SAFETY_NEGATIVELIMIT = sRV_AZI_SAFETY_NEGATIVELIMIT;
	}

	public boolean isSRV_AZI_SAFETY_POSITIVELIMIT() {
		return SRV_AZI_SAFETY_POSITIVELIMIT;
	}

	public void setSRV_AZI_SAFETY_POSITIVELIMIT(boolean sRV_AZI_SAFETY_POSITIVELIMIT) {
		SRV_AZI_SAFETY_POSITIVELIMIT = sRV_AZI_SAFETY_POSITIVELIMIT;
	}

	/**
	 * The servo tracking error is stored as given and is not recomputed from any setpoint or
	 * measure here.
	 */
	public float getSRV_AZI_TRACKING_ERROR() {
		return SRV_AZI_TRACKING_ERROR;
	}

	public void setSRV_AZI_TRACKING_ERROR(float sRV_AZI_TRACKING_ERROR) {
		SRV_AZI_TRACKING_ERROR = sRV_AZI_TRACKING_ERROR;
	}

	// Elevation Servo Status
	
	public boolean isSRV_ELE_LIDA_EXE_0_DEFAULT() {
		// This reads the elevation LIDA EXE flag 0, which is declared near the top of the class.
		return SRV_ELE_LIDA_EXE_0_DEFAULT;
	}

	public void setSRV_ELE_LIDA_EXE_0_DEFAULT(boolean sRV_ELE_LIDA_EXE_0_DEFAULT) {
		SRV_ELE_LIDA_EXE_0_DEFAULT = sRV_ELE_LIDA_EXE_0_DEFAULT;
	}

	/**
	 * The elevation flag-1 getter comes before its field, which is declared just below. Its setter
	 * is placed after the field block.
	 */
	public boolean isSRV_ELE_LIDA_EXE_1_DEFAULT() {
		return SRV_ELE_LIDA_EXE_1_DEFAULT;
	}


    /**
     * The elevation and rotator servo fields and the SER and REG sensor fields are declared here
     * in one block, and their accessors follow.
     */
    @Column(name = "SRV_ELE_LIDA_EXE_1_DEFAULT")
    private boolean SRV_ELE_LIDA_EXE_1_DEFAULT;
    @Column(name = "SRV_ELE_LIDA_EXE_DEFAULT")
    private boolean SRV_ELE_LIDA_EXE_DEFAULT;
    @Column(name = "SRV_ELE_MEASURE_POSITION")
    private float SRV_ELE_MEASURE_POSITION;
    @Column(name = "SRV_ELE_SAFETY")
    private boolean SRV_ELE_SAFETY;
    @Column(name = "SRV_ELE_SAFETY_BRAKE")
    private boolean SRV_ELE_SAFETY_BRAKE;
    @Column(name = "SRV_ELE_SAFETY_LOCKER")
    private boolean SRV_ELE_SAFETY_LOCKER;
    @Column(name = "SRV_ELE_SAFETY_NEGATIVELIMIT")
    private boolean SRV_ELE_SAFETY_NEGATIVELIMIT;
    @Column(name = "SRV_ELE_SAFETY_POSITIVELIMIT")
    private boolean SRV_ELE_SAFETY_POSITIVELIMIT;
    @Column(name = "SRV_ELE_TRACKING_ERROR")
    private float SRV_ELE_TRACKING_ERROR;
    /**
     * The rotator servo block holds position, safety, limits and tracking error. Its fields are
     * independent and are not tied to the ROT_ST1 values.
     */
    @Column(name = "SRV_ROT_MEASURE_POSITION")
    private float SRV_ROT_MEASURE_POSITION;
    @Column(name = "SRV_ROT_SAFETY")
    private boolean SRV_ROT_SAFETY;
    @Column(name = "SRV_ROT_SAFETY_NEGATIVELIMIT")
    private boolean SRV_ROT_SAFETY_NEGATIVELIMIT;
    @Column(name = "SRV_ROT_SAFETY_POSITIVELIMIT")
    private boolean SRV_ROT_SAFETY_POSITIVELIMIT;
    @Column(name = "SRV_ROT_TRACKING_ERROR")
    private float SRV_ROT_TRACKING_ERROR;
    /**
     * SRV_ST1_TEMPERATURE is a float, whereas the ST1 temperatures in the AZI, ELE and ROT blocks
     * are Strings.
     */
    @Column(name = "SRV_ST1_TEMPERATURE")
    private float SRV_ST1_TEMPERATURE;
    /**
     * The observation and telescope safety flags are standalone booleans, not aggregated from the
     * per-axis SRV safety flags.
     */
    @Column(name = "SRV_OBSERVATION_SAFETY")
    private boolean SRV_OBSERVATION_SAFETY;
    @Column(name = "SRV_TELESCOPE_SAFETY")
    private boolean SRV_TELESCOPE_SAFETY;
    /**
     * The SER_SEN columns repeat the OPT_SEN name pattern for the SER prefix. All are Strings and
     * are stored unparsed.
     */
    @Column(name = "SER_SEN_VCORE_1")
    private String SER_SEN_VCORE_1;
    @Column(name = "SER_SEN_VCORE_2")
    private String SER_SEN_VCORE_2;
    @Column(name = "SER_SEN_PS3P3V")
    private String SER_SEN_PS3P3V;
    @Column(name = "SER_SEN_PS5V")
    private String SER_SEN_PS5V;
    @Column(name = "SER_SEN_PSM5V")
    private String SER_SEN_PSM5V;
    @Column(name = "SER_SEN_PS12V")
    private String SER_SEN_PS12V;
    @Column(name = "SER_SEN_PSM12V")
    private String SER_SEN_PSM12V;
    @Column(name = "SER_SEN_V5SB")
    private String SER_SEN_V5SB;
    @Column(name = "SER_SEN_VBAT")
    private String SER_SEN_VBAT;
    @Column(name = "SER_SEN_FAN1")
    private String SER_SEN_FAN1;
    @Column(name = "SER_SEN_FAN2")
    private String SER_SEN_FAN2;
    @Column(name = "SER_SEN_FAN3")
    private String SER_SEN_FAN3;
    @Column(name = "SER_SEN_TEMP1")
    private String SER_SEN_TEMP1;
    @Column(name = "SER_SEN_TEMP2")
    private String SER_SEN_TEMP2;
    @Column(name = "SER_SEN_TEMP3")
    private String SER_SEN_TEMP3;
    /**
     * These REG_SEN columns complete the group whose TEMP1 to TEMP3 fields are declared near the
     * top. All are Strings.
     */
    @Column(name = "REG_SEN_VCORE_1")
    private String REG_SEN_VCORE_1;
    @Column(name = "REG_SEN_VCORE_2")
    private String REG_SEN_VCORE_2;
    @Column(name = "REG_SEN_PS3P3V")
    private String REG_SEN_PS3P3V;
    @Column(name = "REG_SEN_PS5V")
    private String REG_SEN_PS5V;
    @Column(name = "REG_SEN_PSM5V")
    private String REG_SEN_PSM5V;
    @Column(name = "REG_SEN_PS12V")
    private String REG_SEN_PS12V;
    @Column(name = "REG_SEN_PSM12V")
    private String REG_SEN_PSM12V;
    @Column(name = "REG_SEN_V5SB")
    private String REG_SEN_V5SB;
    @Column(name = "REG_SEN_VBAT")
    private String REG_SEN_VBAT;
    @Column(name = "REG_SEN_FAN1")
    private String REG_SEN_FAN1;
    @Column(name = "REG_SEN_FAN2")
    private String REG_SEN_FAN2;
    @Column(name = "REG_SEN_FAN3")
    private String REG_SEN_FAN3;

    /**
     * This setter writes through this. with a lower-case parameter spelling. Either form reaches
     * the field, because the names differ.
     */
    public void setSRV_ELE_LIDA_EXE_1_DEFAULT(boolean sRV_ELE_LIDA_EXE_1_DEFAULT) {
        this.SRV_ELE_LIDA_EXE_1_DEFAULT = sRV_ELE_LIDA_EXE_1_DEFAULT;
    }

    /**
     * From here on, each parameter has exactly the same name as its field, so this. is what keeps
     * each assignment from being a no-op.
     */
    public boolean isSRV_ELE_LIDA_EXE_DEFAULT() {
        return this.SRV_ELE_LIDA_EXE_DEFAULT;
    }

    public void setSRV_ELE_LIDA_EXE_DEFAULT(boolean SRV_ELE_LIDA_EXE_DEFAULT) {
        this.SRV_ELE_LIDA_EXE_DEFAULT = SRV_ELE_LIDA_EXE_DEFAULT;
    }

    public float getSRV_ELE_MEASURE_POSITION() {
        return this.SRV_ELE_MEASURE_POSITION;
    }

    public void setSRV_ELE_MEASURE_POSITION(float SRV_ELE_MEASURE_POSITION) {
        this.SRV_ELE_MEASURE_POSITION = SRV_ELE_MEASURE_POSITION;
    }

    public boolean isSRV_ELE_SAFETY() {
        return this.SRV_ELE_SAFETY;
    }

    public void setSRV_ELE_SAFETY(boolean SRV_ELE_SAFETY) {
        this.SRV_ELE_SAFETY = SRV_ELE_SAFETY;
    }

    public boolean isSRV_ELE_SAFETY_BRAKE() {
        return this.SRV_ELE_SAFETY_BRAKE;
    }

    public void setSRV_ELE_SAFETY_BRAKE(boolean SRV_ELE_SAFETY_BRAKE) {
        this.SRV_ELE_SAFETY_BRAKE = SRV_ELE_SAFETY_BRAKE;
    }

    public boolean isSRV_ELE_SAFETY_LOCKER() {
        return this.SRV_ELE_SAFETY_LOCKER;
    }

    public void setSRV_ELE_SAFETY_LOCKER(boolean SRV_ELE_SAFETY_LOCKER) {
        this.SRV_ELE_SAFETY_LOCKER = SRV_ELE_SAFETY_LOCKER;
    }

    public boolean isSRV_ELE_SAFETY_NEGATIVELIMIT() {
        return this.SRV_ELE_SAFETY_NEGATIVELIMIT;
    }

    public void setSRV_ELE_SAFETY_NEGATIVELIMIT(boolean SRV_ELE_SAFETY_NEGATIVELIMIT) {
        this.SRV_ELE_SAFETY_NEGATIVELIMIT = SRV_ELE_SAFETY_NEGATIVELIMIT;
    }

    public boolean isSRV_ELE_SAFETY_POSITIVELIMIT() {
        return this.SRV_ELE_SAFETY_POSITIVELIMIT;
    }

    public void setSRV_ELE_SAFETY_POSITIVELIMIT(boolean SRV_ELE_SAFETY_POSITIVELIMIT) {
        this.SRV_ELE_SAFETY_POSITIVELIMIT = SRV_ELE_SAFETY_POSITIVELIMIT;
    }

    public float getSRV_ELE_TRACKING_ERROR() {
        return this.SRV_ELE_TRACKING_ERROR;
    }

    public void setSRV_ELE_TRACKING_ERROR(float SRV_ELE_TRACKING_ERROR) {
        this.SRV_ELE_TRACKING_ERROR = SRV_ELE_TRACKING_ERROR;
    }

    /**
     * The rotator servo accessors mirror the azimuth and elevation ones, but no brake or locker
     * flag is declared for the rotator.
     */
    public float getSRV_ROT_MEASURE_POSITION() {
        return this.SRV_ROT_MEASURE_POSITION;
    }

    public void setSRV_ROT_MEASURE_POSITION(float SRV_ROT_MEASURE_POSITION) {
        this.SRV_ROT_MEASURE_POSITION = SRV_ROT_MEASURE_POSITION;
    }

    public boolean isSRV_ROT_SAFETY() {
        return this.SRV_ROT_SAFETY;
    }

    public void setSRV_ROT_SAFETY(boolean SRV_ROT_SAFETY) {
        this.SRV_ROT_SAFETY = SRV_ROT_SAFETY;
    }

    public boolean isSRV_ROT_SAFETY_NEGATIVELIMIT() {
        return this.SRV_ROT_SAFETY_NEGATIVELIMIT;
    }

    public void setSRV_ROT_SAFETY_NEGATIVELIMIT(boolean SRV_ROT_SAFETY_NEGATIVELIMIT) {
        this.SRV_ROT_SAFETY_NEGATIVELIMIT = SRV_ROT_SAFETY_NEGATIVELIMIT;
    }

    public boolean isSRV_ROT_SAFETY_POSITIVELIMIT() {
        return this.SRV_ROT_SAFETY_POSITIVELIMIT;
    }

    public void setSRV_ROT_SAFETY_POSITIVELIMIT(boolean SRV_ROT_SAFETY_POSITIVELIMIT) {
        this.SRV_ROT_SAFETY_POSITIVELIMIT = SRV_ROT_SAFETY_POSITIVELIMIT;
    }

    public float getSRV_ROT_TRACKING_ERROR() {
        return this.SRV_ROT_TRACKING_ERROR;
    }

    public void setSRV_ROT_TRACKING_ERROR(float SRV_ROT_TRACKING_ERROR) {
        this.SRV_ROT_TRACKING_ERROR = SRV_ROT_TRACKING_ERROR;
    }

    /**
     * This accessor pair carries SRV_ST1_TEMPERATURE as a float, so it can be compared numerically
     * without parsing.
     */
    public float getSRV_ST1_TEMPERATURE() {
        return this.SRV_ST1_TEMPERATURE;
    }

    public void setSRV_ST1_TEMPERATURE(float SRV_ST1_TEMPERATURE) {
        this.SRV_ST1_TEMPERATURE = SRV_ST1_TEMPERATURE;
    }

    public boolean isSRV_OBSERVATION_SAFETY() {
        return this.SRV_OBSERVATION_SAFETY;
    }

    public void setSRV_OBSERVATION_SAFETY(boolean SRV_OBSERVATION_SAFETY) {
        this.SRV_OBSERVATION_SAFETY = SRV_OBSERVATION_SAFETY;
    }

    public boolean isSRV_TELESCOPE_SAFETY() {
        return this.SRV_TELESCOPE_SAFETY;
    }

    public void setSRV_TELESCOPE_SAFETY(boolean SRV_TELESCOPE_SAFETY) {
        this.SRV_TELESCOPE_SAFETY = SRV_TELESCOPE_SAFETY;
    }

    /**
     * The SER_SEN accessors pass Strings through unchanged, so null, empty or malformed sensor
     * text is stored and returned exactly as set.
     */
    public String getSER_SEN_VCORE_1() {
        return this.SER_SEN_VCORE_1;
    }

    public void setSER_SEN_VCORE_1(String SER_SEN_VCORE_1) {
        this.SER_SEN_VCORE_1 = SER_SEN_VCORE_1;
    }

    public String getSER_SEN_VCORE_2() {
        return this.SER_SEN_VCORE_2;
    }

    public void setSER_SEN_VCORE_2(String SER_SEN_VCORE_2) {
        this.SER_SEN_VCORE_2 = SER_SEN_VCORE_2;
    }

    public String getSER_SEN_PS3P3V() {
        return this.SER_SEN_PS3P3V;
    }

    public void setSER_SEN_PS3P3V(String SER_SEN_PS3P3V) {
        this.SER_SEN_PS3P3V = SER_SEN_PS3P3V;
    }

    public String getSER_SEN_PS5V() {
        return this.SER_SEN_PS5V;
    }

    public void setSER_SEN_PS5V(String SER_SEN_PS5V) {
        this.SER_SEN_PS5V = SER_SEN_PS5V;
    }

    public String getSER_SEN_PSM5V() {
        return this.SER_SEN_PSM5V;
    }

    public void setSER_SEN_PSM5V(String SER_SEN_PSM5V) {
        this.SER_SEN_PSM5V = SER_SEN_PSM5V;
    }

    public String getSER_SEN_PS12V() {
        return this.SER_SEN_PS12V;
    }

    public void setSER_SEN_PS12V(String SER_SEN_PS12V) {
        this.SER_SEN_PS12V = SER_SEN_PS12V;
    }

    public String getSER_SEN_PSM12V() {
        return this.SER_SEN_PSM12V;
    }

    public void setSER_SEN_PSM12V(String SER_SEN_PSM12V) {
        this.SER_SEN_PSM12V = SER_SEN_PSM12V;
    }

    public String getSER_SEN_V5SB() {
        return this.SER_SEN_V5SB;
    }

    public void setSER_SEN_V5SB(String SER_SEN_V5SB) {
        this.SER_SEN_V5SB = SER_SEN_V5SB;
    }

    public String getSER_SEN_VBAT() {
        return this.SER_SEN_VBAT;
    }

    public void setSER_SEN_VBAT(String SER_SEN_VBAT) {
        this.SER_SEN_VBAT = SER_SEN_VBAT;
    }

    public String getSER_SEN_FAN1() {
        return this.SER_SEN_FAN1;
    }

    public void setSER_SEN_FAN1(String SER_SEN_FAN1) {
        this.SER_SEN_FAN1 = SER_SEN_FAN1;
    }

    public String getSER_SEN_FAN2() {
        return this.SER_SEN_FAN2;
    }

    public void setSER_SEN_FAN2(String SER_SEN_FAN2) {
        this.SER_SEN_FAN2 = SER_SEN_FAN2;
    }

    public String getSER_SEN_FAN3() {
        return this.SER_SEN_FAN3;
    }

    public void setSER_SEN_FAN3(String SER_SEN_FAN3) {
        this.SER_SEN_FAN3 = SER_SEN_FAN3;
    }

    public String getSER_SEN_TEMP1() {
        return this.SER_SEN_TEMP1;
    }

    public void setSER_SEN_TEMP1(String SER_SEN_TEMP1) {
        this.SER_SEN_TEMP1 = SER_SEN_TEMP1;
    }

    public String getSER_SEN_TEMP2() {
        return this.SER_SEN_TEMP2;
    }

    public void setSER_SEN_TEMP2(String SER_SEN_TEMP2) {
        this.SER_SEN_TEMP2 = SER_SEN_TEMP2;
    }

    public String getSER_SEN_TEMP3() {
        return this.SER_SEN_TEMP3;
    }

    public void setSER_SEN_TEMP3(String SER_SEN_TEMP3) {
        this.SER_SEN_TEMP3 = SER_SEN_TEMP3;
    }

    /**
     * The REG_SEN accessors cover both the fields declared near the top and those declared in the
     * block above. Position in the file does not matter to either the accessor or the mapping.
     */
    public String getREG_SEN_VCORE_1() {
        return this.REG_SEN_VCORE_1;
    }

    public void setREG_SEN_VCORE_1(String REG_SEN_VCORE_1) {
        this.REG_SEN_VCORE_1 = REG_SEN_VCORE_1;
    }

    public String getREG_SEN_VCORE_2() {
        return this.REG_SEN_VCORE_2;
    }

    public void setREG_SEN_VCORE_2(String REG_SEN_VCORE_2) {
        this.REG_SEN_VCORE_2 = REG_SEN_VCORE_2;
    }

    public String getREG_SEN_PS3P3V() {
        return this.REG_SEN_PS3P3V;
    }

    public void setREG_SEN_PS3P3V(String REG_SEN_PS3P3V) {
        this.REG_SEN_PS3P3V = REG_SEN_PS3P3V;
    }

    public String getREG_SEN_PS5V() {
        return this.REG_SEN_PS5V;
    }

    public void setREG_SEN_PS5V(String REG_SEN_PS5V) {
        this.REG_SEN_PS5V = REG_SEN_PS5V;
    }

    public String getREG_SEN_PSM5V() {
        return this.REG_SEN_PSM5V;
    }

    public void setREG_SEN_PSM5V(String REG_SEN_PSM5V) {
        this.REG_SEN_PSM5V = REG_SEN_PSM5V;
    }

    public String getREG_SEN_PS12V() {
        return this.REG_SEN_PS12V;
    }

    public void setREG_SEN_PS12V(String REG_SEN_PS12V) {
        this.REG_SEN_PS12V = REG_SEN_PS12V;
    }

    public String getREG_SEN_PSM12V() {
        return this.REG_SEN_PSM12V;
    }

    public void setREG_SEN_PSM12V(String REG_SEN_PSM12V) {
        this.REG_SEN_PSM12V = REG_SEN_PSM12V;
    }

    public String getREG_SEN_V5SB() {
        return this.REG_SEN_V5SB;
    }

    public void setREG_SEN_V5SB(String REG_SEN_V5SB) {
        this.REG_SEN_V5SB = REG_SEN_V5SB;
    }

    public String getREG_SEN_VBAT() {
        return this.REG_SEN_VBAT;
    }

    public void setREG_SEN_VBAT(String REG_SEN_VBAT) {
        this.REG_SEN_VBAT = REG_SEN_VBAT;
    }

    public String getREG_SEN_FAN1() {
        return this.REG_SEN_FAN1;
    }

    public void setREG_SEN_FAN1(String REG_SEN_FAN1) {
        this.REG_SEN_FAN1 = REG_SEN_FAN1;
    }

    public String getREG_SEN_FAN2() {
        return this.REG_SEN_FAN2;
    }

    public void setREG_SEN_FAN2(String REG_SEN_FAN2) {
        this.REG_SEN_FAN2 = REG_SEN_FAN2;
    }

    public String getREG_SEN_FAN3() {
        return this.REG_SEN_FAN3;
    }

    public void setREG_SEN_FAN3(String REG_SEN_FAN3) {
        this.REG_SEN_FAN3 = REG_SEN_FAN3;
    }

    public String getREG_SEN_TEMP1() {
        return this.REG_SEN_TEMP1;
    }

    public void setREG_SEN_TEMP1(String REG_SEN_TEMP1) {
        this.REG_SEN_TEMP1 = REG_SEN_TEMP1;
    }

    public String getREG_SEN_TEMP2() {
        return this.REG_SEN_TEMP2;
    }

    public void setREG_SEN_TEMP2(String REG_SEN_TEMP2) {
        this.REG_SEN_TEMP2 = REG_SEN_TEMP2;
    }

    public String getREG_SEN_TEMP3() {
        return this.REG_SEN_TEMP3;
    }

    public void setREG_SEN_TEMP3(String REG_SEN_TEMP3) {
        this.REG_SEN_TEMP3 = REG_SEN_TEMP3;
    }

    /**
     * The OPT_SEN accessors follow the same String passthrough pattern for fields declared near
     * the top of the class.
     */
    public String getOPT_SEN_VCORE_1() {
        return this.OPT_SEN_VCORE_1;
    }

    public void setOPT_SEN_VCORE_1(String OPT_SEN_VCORE_1) {
        this.OPT_SEN_VCORE_1 = OPT_SEN_VCORE_1;
    }

    public String getOPT_SEN_VCORE_2() {
        return this.OPT_SEN_VCORE_2;
    }

    public void setOPT_SEN_VCORE_2(String OPT_SEN_VCORE_2) {
        this.OPT_SEN_VCORE_2 = OPT_SEN_VCORE_2;
    }

    public String getOPT_SEN_PS3P3V() {
        return this.OPT_SEN_PS3P3V;
    }

    public void setOPT_SEN_PS3P3V(String OPT_SEN_PS3P3V) {
        this.OPT_SEN_PS3P3V = OPT_SEN_PS3P3V;
    }

    public String getOPT_SEN_PS5V() {
        return this.OPT_SEN_PS5V;
    }

    public void setOPT_SEN_PS5V(String OPT_SEN_PS5V) {
        this.OPT_SEN_PS5V = OPT_SEN_PS5V;
    }

    public String getOPT_SEN_PSM5V() {
        return this.OPT_SEN_PSM5V;
    }

    public void setOPT_SEN_PSM5V(String OPT_SEN_PSM5V) {
        this.OPT_SEN_PSM5V = OPT_SEN_PSM5V;
    }

    public String getOPT_SEN_PS12V() {
        return this.OPT_SEN_PS12V;
    }

    public void setOPT_SEN_PS12V(String OPT_SEN_PS12V) {
        this.OPT_SEN_PS12V = OPT_SEN_PS12V;
    }

    public String getOPT_SEN_PSM12V() {
        return this.OPT_SEN_PSM12V;
    }

    public void setOPT_SEN_PSM12V(String OPT_SEN_PSM12V) {
        this.OPT_SEN_PSM12V = OPT_SEN_PSM12V;
    }

    public String getOPT_SEN_V5SB() {
        return this.OPT_SEN_V5SB;
    }

    public void setOPT_SEN_V5SB(String OPT_SEN_V5SB) {
        this.OPT_SEN_V5SB = OPT_SEN_V5SB;
    }

    public String getOPT_SEN_VBAT() {
        return this.OPT_SEN_VBAT;
    }

    public void setOPT_SEN_VBAT(String OPT_SEN_VBAT) {
        this.OPT_SEN_VBAT = OPT_SEN_VBAT;
    }

    public String getOPT_SEN_FAN1() {
        return this.OPT_SEN_FAN1;
    }

    public void setOPT_SEN_FAN1(String OPT_SEN_FAN1) {
        this.OPT_SEN_FAN1 = OPT_SEN_FAN1;
    }

    public String getOPT_SEN_FAN2() {
        return this.OPT_SEN_FAN2;
    }

    public void setOPT_SEN_FAN2(String OPT_SEN_FAN2) {
        this.OPT_SEN_FAN2 = OPT_SEN_FAN2;
    }

    public String getOPT_SEN_FAN3() {
        return this.OPT_SEN_FAN3;
    }

    public void setOPT_SEN_FAN3(String OPT_SEN_FAN3) {
        this.OPT_SEN_FAN3 = OPT_SEN_FAN3;
    }

    public String getOPT_SEN_TEMP1() {
        return this.OPT_SEN_TEMP1;
    }

    public void setOPT_SEN_TEMP1(String OPT_SEN_TEMP1) {
        this.OPT_SEN_TEMP1 = OPT_SEN_TEMP1;
    }

    public String getOPT_SEN_TEMP2() {
        return this.OPT_SEN_TEMP2;
    }

    public void setOPT_SEN_TEMP2(String OPT_SEN_TEMP2) {
        this.OPT_SEN_TEMP2 = OPT_SEN_TEMP2;
    }

    public String getOPT_SEN_TEMP3() {
        return this.OPT_SEN_TEMP3;
    }

    /**
     * This last setter stores the reference as given. On a managed entity the change is written at
     * the next flush, and on a detached instance only once it is merged.
     */
    public void setOPT_SEN_TEMP3(String OPT_SEN_TEMP3) {
        this.OPT_SEN_TEMP3 = OPT_SEN_TEMP3;
    }
}
