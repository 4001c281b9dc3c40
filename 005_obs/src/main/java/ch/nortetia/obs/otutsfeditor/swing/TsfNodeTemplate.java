/*
 * Holds one template of a given mode and type together with its tree map, and gives named access
 * to the CRTVALUE entries under its param, constraints and automaticEtc branches. Getters read
 * CRTVALUE and setters write it. Path errors are logged as bugs instead of thrown, so a getter
 * then returns null. The constructor keeps the caller's tree map reference, so edits are seen by
 * whoever else holds that map; clone() gives an independent deep copy.
 */
package ch.nortetia.obs.otutsfeditor.swing;

import ch.nortetia.obs.otutsfeditor.tpllib.TplLib;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.myTreeMap.ExceptionIllegalTreeMapPath;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;

import com.rits.cloning.Cloner;

public class TsfNodeTemplate {

	private String mode;
	private String type;
	private String tplName;
	/**
	 * Stays null with the no-argument constructor; the parameter methods then throw
	 * NullPointerException.
	 */
	private MyTreeMap tplTreeMap = null;
	/**
	 * Not set anywhere in this class except setStatus, so it is 0 until that is called.
	 */
	private int status;

	public TsfNodeTemplate() {

	}

	public TsfNodeTemplate(String mode, String type, String tplName, MyTreeMap tplTreeMap) {
		this.mode = mode;
		this.type = type;
		this.tplName = tplName;
		this.tplTreeMap = tplTreeMap;
	}
	
	
	@Override
	public TsfNodeTemplate clone() {
		
		// Deep copy through the Cloner library, so the copy's tree map can be edited without
		// touching the original.
		Cloner cloner=new Cloner();
		return cloner.deepClone(this);
	}

	public String getMode() {
		return mode;
	}
	
	public String getType() {
		return type;
	}

	public String getTplName() {
		return tplName;
	}
	
	public MyTreeMap getTplTreeMap() {
		return tplTreeMap;
	}
	
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	// ======================= Template .PARAM =====================================
	
	public String getTemplateParameter(String name) {
		// Stays null when the path is illegal, after the bug has been logged.
		String returnValue = null;
		try {
			returnValue = tplTreeMap.getContent("param/" + name, "CRTVALUE");
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
					"Bad TreeMapPath in TsfNodeTemplate.getTemplateParameter(): Path=" + e.getTreeMapPath()
											 + " illegal element=" + e.getElementPath()
											);
			e.printStackTrace();
		}
		return returnValue;
	}

	public void setTemplateParameter(String name, String content) {
		try {
			tplTreeMap.addTreeMapKeyContent("param/" + name, "CRTVALUE", content);
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
					"Bad TreeMapPath in TsfNodeTemplate.setTemplateParameter(): Path=" + e.getTreeMapPath()
											 + " illegal element=" + e.getElementPath()
											);
			e.printStackTrace();
		}
	}
	
	public void setTemplateParameterIfExists(String name, String content) {
		try {
			// Unlike setTemplateParameter, writes nothing when the template has no parameter of
			// that name.
			if (tplTreeMap.getKeys("param").contains(name)) {
				tplTreeMap.addTreeMapKeyContent("param/" + name, "CRTVALUE", content);
			}
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
					"Bad TreeMapPath in TsfNodeTemplate.setTemplateParameterIfExists(): Path=" + e.getTreeMapPath()
											 + " illegal element=" + e.getElementPath()
											);
			e.printStackTrace();
		} 
	}
	
	// ======================= Template .CONSTRAINTS =====================================
	
	public String getTemplateConstraintParameter(String name) {
		String returnValue = null;
		try {
			returnValue = tplTreeMap.getContent("constraints/" + name, "CRTVALUE");
		} catch (ExceptionIllegalTreeMapPath e) {
			// Dumps the whole template map, labelled getTemplateParameter, before logging the bad
			// path.
			TplLib.printTreeMap(tplTreeMap, "getTemplateParameter");
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
					"Bad TreeMapPath in TsfNodeTemplate.getTemplateConstraintParameter(): Path=" + e.getTreeMapPath()
											 + " illegal element=" + e.getElementPath()
											);
			e.printStackTrace();
		}
		return returnValue;
	}
	
	public void setTemplateConstraintParameter(String name, String content) {
		try {
			tplTreeMap.addTreeMapKeyContent("constraints/" + name, "CRTVALUE", content);
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
					"Bad TreeMapPath in TsfNodeTemplate.setTemplateConstraintParameter(): Path=" + e.getTreeMapPath()
											 + " illegal element=" + e.getElementPath()
											);
			e.printStackTrace();
		}
	}
	
	public boolean existsTemplateConstraintParameter(String name) {
		boolean returnValue = false;
		try {
			// Checks that the constraints branch exists first, so a template without one gives
			// false instead of a path error.
			if (tplTreeMap.getKeys().contains("constraints")) {
				returnValue = tplTreeMap.getKeys("constraints").contains(name); 
			}
		} catch (ExceptionIllegalTreeMapPath e) {
			TplLib.printTreeMap(tplTreeMap, "getTemplateParameter");
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
					"Bad TreeMapPath in TsfNodeTemplate.existsTemplateConstraintParameter(): Path=" + e.getTreeMapPath()
											 + " illegal element=" + e.getElementPath()
											);
			e.printStackTrace();
		}
		return returnValue;
	}
	
	// ======================= Template .AUTOMATICETC =====================================
	
	public void setTemplateAutomaticEtcParameter(String name, String content) {
		try {
			tplTreeMap.addTreeMapKeyContent("automaticEtc/" + name, "CRTVALUE", content);
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
					"Bad TreeMapPath in TsfNodeTemplate.setTemplateAutomaticEtcParameter(): Path=" + e.getTreeMapPath()
											 + " illegal element=" + e.getElementPath()
											);
			e.printStackTrace();
		}
	}
	
	
}
