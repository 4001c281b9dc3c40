/*
 * Holds one renderable template's descriptive fields (mode, type, name, status) together with a
 * MyTreeMap of its values, and reads or writes entries in that map under the "param",
 * "constraints" and "automaticEtc" branches, always under the "CRTVALUE" key. Each accessor builds
 * a path as branch + "/" + name and delegates to the tree map. An ExceptionIllegalTreeMapPath is
 * caught, logged quietly to LogMessagesFrame as BUG with its stack trace printed, and the call
 * then returns normally. The constructor stores the caller's tree map by reference, so the setters
 * change that shared map, while clone() gives an independent copy.
 */
package ch.nortetia.obs.otuTsfEditor;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.myTreeMap.ExceptionIllegalTreeMapPath;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;
import ch.nortetia.obs.tpllib.templates.TplLib;

import com.rits.cloning.Cloner;

/********************************************************
 *  Container class for a template that can be rendered.
 *  Besides de treemap representing the parameters and values, contains the other member which
 *          describe the template, some info
 *********************************************************/
public class TsfNodeTemplate {
    private String mode;
    private String type;
    private String tplName;
    /**
     * Not set by the constructor, so it stays 0 until setStatus is called.
     */
    private int status;
    /**
     * The constructor overwrites this initial null. Only ExceptionIllegalTreeMapPath is caught
     * below, so a null map passed in would surface as a NullPointerException from every parameter
     * accessor.
     */
    private MyTreeMap tplTreeMap = null;

    /*****************************************************************
     initialize the member
     ****************************************************************/
    public TsfNodeTemplate(String mode, String type, String tplName,  MyTreeMap tplTreeMap) {

        this.mode = mode;
        this.type = type;
        this.tplName = tplName;
        this.tplTreeMap = tplTreeMap;
        // Echoes the descriptive fields to standard output on every construction, including each
        // one made through clone().
        System.out.println("TsfNodeTemplate  mode=" + mode);
        System.out.println("TsfNodeTemplate  type=" + type);
        System.out.println("TsfNodeTemplate  tplName=" + tplName);
    }

    /*******************************************************
       Return a clone of itself
    ********************************************************/
    public TsfNodeTemplate clone () {

        Cloner cloner = new Cloner();
        // deepClone copies the whole object graph, tree map included, so parameter edits on the
        // returned copy leave this instance's map unchanged.
        return cloner.deepClone(this);
    }
    /********************************************************
     * status - of the template - not of the rows
     * @param status
     */
    public void setStatus(int status) {

        this.status = status;
    }
    /*******************************************************
    GETTER
    *******************************************************/
    public String getMode() {
        return(mode);
    }
    public String getType() { return(type); }
    public String getTplName() {
        return(tplName);
    }
    public MyTreeMap getTplTreeMap() {
        return(tplTreeMap);
    }
    public int getStatus() {
        return(status);
    }
    /*******************************************************
     return a parameter of the current template
     *******************************************************/
   public String getTemplateParameter(String name) {
       String returnValue = null;

       try {
           // For name "width" this reads key "CRTVALUE" at path "param/width". On an illegal path
           // the caller gets null, so callers must treat null as "unavailable".
           returnValue = tplTreeMap.getContent("param/" + name, "CRTVALUE");
       } catch (ExceptionIllegalTreeMapPath e) {
           LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in TsfNodeTemplate.getTemplateParameter(): Path=" + e.getTreeMapPath() + " illegal element=" + e.getElementPath());
           e.printStackTrace();
           returnValue = null;
       }

       return (returnValue);
   }
    /*******************************************************
     return a constraint parameter of the current template
    *******************************************************/
   public String getTemplateConstraintParameter(String name) {
       String returnValue = null;

       try {
           returnValue = tplTreeMap.getContent("constraints/" + name, "CRTVALUE");
       } catch (ExceptionIllegalTreeMapPath e) {
           // Dumps the whole tree map before logging to help diagnose the bad path; returnValue is
           // never assigned in this branch, so null is returned.
           TplLib.printTreeMap(tplTreeMap,"getTemplateParameter");
           LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in TsfNodeTemplate.getTemplateConstraintParameter(): Path=" + e.getTreeMapPath() + " illegal element=" + e.getElementPath());
           e.printStackTrace();
       }

       return (returnValue);
   }
    /*******************************************************
     check if a constraint exists in the current template
     *******************************************************/
   public boolean existsTemplateConstraintParameter(String name) {
       boolean returnValue = false;

       try {
           // Checks the top-level keys first so a template without a "constraints" branch answers
           // false without querying that branch.
           if (tplTreeMap.getKeys().contains("constraints")){
               // Only the presence of the name as a key is tested; it does not check whether a
               // "CRTVALUE" has been stored for it.
               returnValue = tplTreeMap.getKeys("constraints").contains(name);
           }

       } catch (ExceptionIllegalTreeMapPath e) {
           TplLib.printTreeMap(tplTreeMap,"getTemplateParameter");
           LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in TsfNodeTemplate.getTemplateConstraintParameter(): Path=" + e.getTreeMapPath() + " illegal element=" + e.getElementPath());
           e.printStackTrace();
       }

       return (returnValue);
   }
   /*******************************************************
    update (or add) a parameter of the current template
    *******************************************************/
   public void setTemplateParameter(String name, String content) {
       System.out.println("setTemplateParameter: name=" + name + " content=" + content);

       try {
           // No existence check is made, so an unknown name creates a new "param/<name>" entry;
           // use setTemplateParameterIfExists to avoid extending the parameter set.
           tplTreeMap.addTreeMapKeyContent("param/" + name, "CRTVALUE", content);

       } catch (ExceptionIllegalTreeMapPath e) {
           LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in TsfNodeTemplate.setTemplateParameter(): Path=" + e.getTreeMapPath() + " illegal element=" + e.getElementPath());
           e.printStackTrace();
       }
   }

    /*******************************************************
     setTemplateParameterIfExists
     Useful for the case a template does not have the same set of parameters of the basic template
    *******************************************************/
   public void setTemplateParameterIfExists(String name, String content) {

       try {
           // A name absent from the "param" branch is silently ignored, so no entry is added and
           // nothing is logged.
           if (tplTreeMap.getKeys("param").contains(name)) {
               tplTreeMap.addTreeMapKeyContent("param/" + name, "CRTVALUE", content);
           }
       } catch (ExceptionIllegalTreeMapPath e) {
           LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in TsfNodeTemplate.setTemplateParameterIfExists(): Path=" + e.getTreeMapPath() + " illegal element=" + e.getElementPath());
           e.printStackTrace();
       }
   }
    /*******************************************************
     update (or add) a constraint parameter of the current template
     *******************************************************/
   public void setTemplateConstraintParameter(String name, String content) {

       try {
           // Same write pattern as setTemplateParameter but under the "constraints" branch.
           // Afterwards existsTemplateConstraintParameter reports true for this name.
           tplTreeMap.addTreeMapKeyContent("constraints/" + name, "CRTVALUE", content);

       } catch (ExceptionIllegalTreeMapPath e) {
           LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in TsfNodeTemplate.setTemplateConstraintParameter(): Path=" + e.getTreeMapPath() + " illegal element=" + e.getElementPath());
           e.printStackTrace();
       }
   }

    /*******************************************************
     update (or add) a automaticEtc parameter of the current template
     *******************************************************/
   public void setTemplateAutomaticEtcParameter(String name, String content) {

       try {
           // Writes under the "automaticEtc" branch. No getter for this branch is defined here, so
           // the value is only reachable through getTplTreeMap().
           tplTreeMap.addTreeMapKeyContent("automaticEtc/" + name, "CRTVALUE", content);

       } catch (ExceptionIllegalTreeMapPath e) {
           LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in TsfNodeTemplate.setTemplateAutomaticEtcParameter(): Path=" + e.getTreeMapPath() + " illegal element=" + e.getElementPath());
           e.printStackTrace();
       }
   }
}
/* EOF */
