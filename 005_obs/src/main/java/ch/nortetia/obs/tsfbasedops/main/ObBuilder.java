/*
 * Holds the single ObEso and single TemplateEso that observing blocks are built from, in one
 * lazily created shared instance. Code registers both through the setters and then calls check(),
 * which prints instructions to standard error and ends the JVM with status -1 if either is still
 * null; the getters just return what was registered.
 */
package ch.nortetia.obs.tsfbasedops.main;

import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.data.TemplateEso;

public class ObBuilder {

    private static ObBuilder instance;
    private ObEso obEso = null;
    private TemplateEso templateEso = null;

    /**
     * Created on the first call and reused afterwards; nothing resets it.
     */
    public static ObBuilder getInstance() {
        if (instance == null) {
            instance = new ObBuilder();
        }
        return instance;
    }

    /**
     * Only null is tested, not the registered types; System.exit(-1) stops the whole program, not
     * just this caller.
     */
    public void check() {
        if ((obEso == null) || templateEso == null) {
            System.err.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            System.err.println("ERROR: Message to the develloper:");
            System.err.println("This OPS can not be started because the ObBuilder does not have reference");
            System.err.println("to the classes extending ObEso and TemplateEso");
            System.err.println("You have to create these 2 classes and registrate them in ObBuilder");
            System.err.println("with:");
            System.err.println(" - ObBuilder.getInstance.setObEso(<my ObEso class>");
            System.err.println(" - ObBuilder.getInstance.setTemplaceEso(<my TemplateEso class>");
            System.err.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            System.exit(-1);
        }

    }

    /**
     * A Observing Block is based on 1 and only 1 ObEso
     *
     * @return An ObEso to be populated and associated to the Observing Block.
     */
    public ObEso getObEso() {
        return obEso;
    }

    public void setObEso(ObEso obEso) {
        this.obEso = obEso;
    }

    /**
     * An OB has 1 and only 1 template
     *
     * @return the registered TemplateEso
     */
    public TemplateEso getTemplateEso() {
        return templateEso;
    }

    public void setTemplateEso(TemplateEso templateEso) {
        this.templateEso = templateEso;
    }

}
