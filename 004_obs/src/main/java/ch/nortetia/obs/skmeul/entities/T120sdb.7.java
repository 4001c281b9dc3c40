package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t120sdb")
public class T120sdb
{

	// Hydraulic Server Status
	@Column(name = "SRV_HYDRAULIC_SAFETY_SFRH")
    private boolean SRV_HYDRAULIC_SAFETY_SFRH;
    @Column(name = "SRV_HYDRAULIC_SAFETY_SHPI")
    private boolean SRV_HYDRAULIC_SAFETY_SHPI;
    @Column(name = "SRV_HYDRAULIC_SAFETY_SHPS")
    private boolean SRV_HYDRAULIC_SAFETY_SHPS;
    @Column(name = "SRV_HYDRAULIC_SAFETY_SNIV")
    private boolean SRV_HYDRAULIC_SAFETY_SNIV;
	
	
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
    @Column(name = "AZI_COMMAND_CPUTIME")
    private String AZI_COMMAND_CPUTIME;
    @Column(name = "AZI_COMMAND_DURATION")
    private float AZI_COMMAND_DURATION;
    @Column(name = "AZI_COMMAND_ERROR")
    private boolean AZI_COMMAND_ERROR;
    @Column(name = "AZI_COMMAND_HISTORY")
    private int AZI_COMMAND_HISTORY;
    @Column(name = "AZI_COMMAND_NUMBER")
    private int AZI_COMMAND_NUMBER;
    @Column(name = "AZI_STATUS_ACTIVE")
    private boolean AZI_STATUS_ACTIVE;
    @Column(name = "AZI_STATUS_PERIOD")
    private float AZI_STATUS_PERIOD;
    @Column(name = "AZI_TRACKING_ACTIVE")
    private boolean AZI_TRACKING_ACTIVE;
	
	
	public float getAZI_CLOCK_CPUTIME() {
		return AZI_CLOCK_CPUTIME;
	}

	public void setAZI_CLOCK_CPUTIME(float aZI_CLOCK_CPUTIME) {
		AZI_CLOCK_CPUTIME = aZI_CLOCK_CPUTIME;
	}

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
    @Column(name = "SRV_AZI_SAFETY")
    private boolean SRV_AZI_SAFETY;
	
	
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

	public float getSRV_AZI_TRACKING_ERROR() {
		return SRV_AZI_TRACKING_ERROR;
	}

	public void setSRV_AZI_TRACKING_ERROR(float sRV_AZI_TRACKING_ERROR) {
		SRV_AZI_TRACKING_ERROR = sRV_AZI_TRACKING_ERROR;
	}

	// Elevation Servo Status
	
	public boolean isSRV_ELE_LIDA_EXE_0_DEFAULT() {
		return SRV_ELE_LIDA_EXE_0_DEFAULT;
	}

	public void setSRV_ELE_LIDA_EXE_0_DEFAULT(boolean sRV_ELE_LIDA_EXE_0_DEFAULT) {
		SRV_ELE_LIDA_EXE_0_DEFAULT = sRV_ELE_LIDA_EXE_0_DEFAULT;
	}

	public boolean isSRV_ELE_LIDA_EXE_1_DEFAULT() {
		return SRV_ELE_LIDA_EXE_1_DEFAULT;
	}
}
