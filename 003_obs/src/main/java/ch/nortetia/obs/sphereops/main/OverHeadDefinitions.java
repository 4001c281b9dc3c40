/*
 * Gives fixed overhead values for a template according to its kind. Acquisition templates get 0
 * before and after and 10 per single exposure, while science and all other templates get 10 for
 * each of the three. It also provides a name-shortening helper and a stack-trace printer for
 * debugging.
 */
package ch.nortetia.obs.sphereops.main;

import ch.nortetia.obs.sphereops.data.TemplateEso;

/**
 * Some utilities for the humans to build obeso programs
 */
public class OverHeadDefinitions {

    public static double getPreOverHead(TemplateEso template) {
        String symbolicName = template.getTplName();
        symbolicName=shortener(symbolicName);
        double value;
        if (template.isAnAcquisitionTemplate()) {
            value = 0.;
        } else if  (template.isAScienceTemplate()) {
            value = 10.;
        } else {
            value = 10.;
        }
        return value;
    }
    
    public static double getPostOverHead(TemplateEso template) {
        String symbolicName = template.getTplName();
        symbolicName=shortener(symbolicName);
        double value;
        if (template.isAnAcquisitionTemplate()) {
            value = 0.;
        } else if  (template.isAScienceTemplate()) {
            value = 10.;
        } else {
            value = 10.;
        }
        return value;
    }
    
    
    public static double getOverHeadSglExpo(TemplateEso template) {
        String symbolicName = template.getTplName();
        symbolicName=shortener(symbolicName);
        double value;
        if (template.isAnAcquisitionTemplate()) {
            value = 10.;
        } else if  (template.isAScienceTemplate()) {
            value = 10.;
        } else {
            value = 10.;
        }
        return value;
    }
    
    
    /**
     * Cuts the name at the first underscore found at index 7 or later and keeps any earlier
     * underscores: "ABCDEF_GHI_JK" becomes "ABCDEF_GHI". A name with no such underscore, including
     * one shorter than eight characters, comes back unchanged.
     */
    private static String shortener(String symbolicName) {
        int index = symbolicName.indexOf("_", 7);
        if (index != -1)        {
           symbolicName=symbolicName.substring(0, index);
        }
        return symbolicName;
    }
    
    
    
    
    /**
     * Prints the current call stack between banner lines, skipping frames whose text starts with
     * "java", which also drops javax frames; the first printed frame is showTrace itself.
     */
    public static void showTrace(String text) {
        Throwable t = new Throwable();
        StackTraceElement[] traces = t.getStackTrace();
        System.out.println("+--------STACK----" + text + "--------------------------------------+");
        for (int i = 0; i < traces.length; i++) {
            if (traces[i].toString().startsWith("java")) {
                continue;
            }
            System.out.println("| " + traces[i]);
        }
        System.out.println("+---END--STACK------------------------------------------+");
    }
    
}
