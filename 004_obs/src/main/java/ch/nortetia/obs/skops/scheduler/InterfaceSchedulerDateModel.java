package ch.nortetia.obs.skops.scheduler;

/**
 * This interface makes the link between the scheduler and the model knowing 
 * the date of the night.
 *
 */
public interface InterfaceSchedulerDateModel {
    
    /**
     * The date string format is set by the implementer.
     */
    public void setDate(String date);

    public String getFormattedDate();

}
