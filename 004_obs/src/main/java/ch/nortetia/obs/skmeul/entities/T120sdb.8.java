package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "t120sdb")
public class T120sdb {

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
    @Column(name = "SRV_ST1_TEMPERATURE")
    private float SRV_ST1_TEMPERATURE;
    @Column(name = "SRV_OBSERVATION_SAFETY")
    private boolean SRV_OBSERVATION_SAFETY;
    @Column(name = "SRV_TELESCOPE_SAFETY")
    private boolean SRV_TELESCOPE_SAFETY;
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

    public void setSRV_ELE_LIDA_EXE_1_DEFAULT(boolean sRV_ELE_LIDA_EXE_1_DEFAULT) {
        this.SRV_ELE_LIDA_EXE_1_DEFAULT = sRV_ELE_LIDA_EXE_1_DEFAULT;
    }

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

    public void setOPT_SEN_TEMP3(String OPT_SEN_TEMP3) {
        this.OPT_SEN_TEMP3 = OPT_SEN_TEMP3;
    }
}
