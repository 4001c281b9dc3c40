package ch.nortetia.obs.skops.scheduler;

/**
 * defines the attributes of a Template 
 * 
 */
public interface SchedulerTpl
{
	
	
	/** 
 * @return the execution duration
 */
public int getExposureDuration_lstSec();

/** 
 * @return the start of template observation (eg exposure start) in central sideral time.
 * This value should be coherent with the start of the OB.
 */
public int getExposureStart_lstSec();

/**
 * @return true if this is a science template
 */
public boolean isAScienceTemplate() ;
/**
 * Counterpart of isAScienceTemplate; an OB with no acquisition template gets its own warning icon.
 */
public boolean isAnAcquisitionTemplate() ;
/**
 * Since defining an OB could be complex, allow it to be archetype for other OB's
 * 
 * @return a cloned TemplateSegmentMember or null
 */
public SchedulerTpl clone() ;

// scheduler addition
public int getStatus() ;
/**
 * The three methods below are scheduler additions that feed the OB status icons.
 */
public double getGlobalObsConstraint() ;
/**
 * True when at least one constraint of this template is not met.
 */
public boolean unrespectedConstraintsExist();
/**
 * Reports whether the number of exposures is set automatically.
 */
public boolean isNexpoAutomaticMode() ;


}
