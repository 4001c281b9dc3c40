package ch.nortetia.obs.skops.scheduler;

import java.awt.Color;

/**
 * This class is an standalone class which offer access to the color of a priority.
 *
 */
public class Priority {
    
    /**
     * Five colours, white to deep blue, for priorities from startingPriorityNumber upward.
     */
    private static final Color[] arrayColorForPriority = {
        new Color(0xFF, 0xFF, 0xFF), 
        new Color(0x00, 0xFF, 0xFF), 
        new Color(0x00, 0xC8, 0xFF),
        new Color(0x00, 0x78, 0xFF),
        new Color(0x00, 0x3C, 0xFF)};

    /**
     * Not read anywhere in this class.
     */
    private static int maxPriority = arrayColorForPriority.length - 1; 
    
    private static int startingPriorityNumber = 0;      
    /**
     * By default priorities 0 to 4 map one to one onto the colour array.
     */
    private static int endingPriorityNumber = arrayColorForPriority.length - 1;
    
    /**
     * arrayColor[0] is used by priorities of number 'startingPriorityNumber'
     * arrayColor[1] is used by priorities of number 'startingPriorityNumber' + 1
     * ... etc
     * Priority < startingPriorityNumber  ==> treated as startingPriorityNumber
     * Priority > endingPriorityNumber    ==> treated as endingPriorityNumber
     *  
     * @param priority
     * @return Color associated to priority
     */
    public static Color getPriorityColor(int priority) {
        // Clamped first to the range, e.g. with defaults, priority 7 becomes 4 and -1 becomes 0.
        priority = Math.max(priority, startingPriorityNumber);
        priority = Math.min(priority, endingPriorityNumber);        
        // The index is valid only while endingPriorityNumber minus startingPriorityNumber stays
        // below 5; a wider range throws ArrayIndexOutOfBoundsException.
        return arrayColorForPriority[priority - startingPriorityNumber];
    }

    public static int getStartingPriorityNumber() {
        return startingPriorityNumber;
    }

    public static void setStartingPriorityNumber(int startingPriorityNumber) {
        // Static, so the change applies to every caller; the ending number is not moved with it.
        Priority.startingPriorityNumber = startingPriorityNumber;
    }

    public static int getEndingPriorityNumber() {
        return endingPriorityNumber;
    }

    public static void setEndingPriorityNumber(int endingPriorityNumber) {
        Priority.endingPriorityNumber = endingPriorityNumber;
    }
}
