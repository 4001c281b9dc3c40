/*
 * Loads the template library for one instrument into two tree maps and prints parts of the
 * resulting tree to standard output. TplLib.initTplLib must run before readTemplates, which fills
 * isf and tsf; only tsf is queried afterwards. Every lookup goes under
 * "irdifs/acquisition/SPHERE_irdifs_acq", reading its param, paf and tpl subnodes. An illegal tree
 * path stops the remaining output and is logged quietly.
 */
package ch.nortetia.obs.otutsfeditor.tpllib;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.myTreeMap.ExceptionIllegalTreeMapPath;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;
import ch.nortetia.obs.tpllib.templates.Distrib;

import java.io.IOException;

/**
 * Test the TplLibrary
 */
public class TestTplLib {

	static private String instrumentName = "SPHERE";
	/**
	 * Resource path given both to initTplLib and to readTemplates, so both calls look in the same
	 * place.
	 */
	static private String tplLibPath  = "ch/nortetia/obs/tpllib/templates/sources/";
	public static void main(String[] args) {

		MyTreeMap isf = new MyTreeMap();
		MyTreeMap tsf = new MyTreeMap();
		
		String testKey;

		// Read the Template

		TplLib.initTplLib(Distrib.class, tplLibPath);
		try {
			// An IOException only prints its stack trace, so the printing sections below still
			// run.
			TplLib.readTemplates(instrumentName, tplLibPath, isf, tsf,"default.isf","tsf");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		testKey = "SEQ.DO.FOCUS";
		
		try {
			System.out.println("====test==plotTreeMap=====================================================");
			tsf.plotTreeMap( tsf, instrumentName );
			
			
			System.out.println("====test==printTreeMap=Maxdepth = 3 ======================================");
			tsf.printTreeMap(tsf, instrumentName + " TreeMap",3);
			
			System.out.println("====test==getContent======================================================");
			// The path resolves to "irdifs/acquisition/SPHERE_irdifs_acq/param/SEQ.DO.FOCUS", and
			// the LABEL attribute of that node is read.
			System.out.println("Label of " 					+ testKey + " = >" + tsf.getContent("irdifs/acquisition/" + instrumentName + "_irdifs_acq/param/" + testKey, "LABEL")     + "<");
			System.out.println("Keys  of " 					+ testKey + " = >" + tsf.getKeys("irdifs/acquisition/" + instrumentName + "_irdifs_acq/param/" + testKey)                + "<");
			for (String key : tsf.getKeys("irdifs/acquisition/" + instrumentName + "_irdifs_acq/param/" + testKey)){
				System.out.println("All Keys contents of " 	+ testKey + " "+ key + " = >" + tsf.getContent("irdifs/acquisition/" + instrumentName + "_irdifs_acq/param/" + testKey, key)+ "<");
			}
			
			System.out.println("====test==print Header====================================================");
			for (String key : tsf.getKeys("irdifs/acquisition/" + instrumentName + "_irdifs_acq" + "/paf")){
				// Each header key is padded to 20 columns and its content to 30, followed by the
				// node's comment after '#'.
				System.out.printf("%-20s == %-30s  # " + tsf.getContent("irdifs/acquisition/" + instrumentName + "_irdifs_acq" + "/paf/"+key, "comment")+ "\n", key, tsf.getContent("irdifs/acquisition/" + instrumentName + "_irdifs_acq" + "/paf/"+key, "content"));
			}
			
			System.out.println("====test==print Template Info=============================================");
			for (String key : tsf.getKeys("irdifs/acquisition/" + instrumentName + "_irdifs_acq" + "/tpl")){
				System.out.printf("%-20s == %-30s  # " + tsf.getContent("irdifs/acquisition/" + instrumentName + "_irdifs_acq" + "/tpl/"+key, "comment")+ "\n", key, tsf.getContent("irdifs/acquisition/" + instrumentName + "_irdifs_acq" + "/tpl/"+key, "content"));
			}

			System.out.println("====test==print All parameter for P2PP=for="+ instrumentName + "_irdifs_acq" + "==============");
			for (String key : tsf.getKeys("irdifs/acquisition/" + instrumentName + "_irdifs_acq" + "/param")){
				// Each parameter key is padded to 25 columns and followed by its LABEL.
				System.out.printf("%-25s # %s\n", key, tsf.getContent("irdifs/acquisition/" + instrumentName + "_irdifs_acq" + "/param/"+key, "LABEL"));
			}
			
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in Main: Path="+e.getTreeMapPath()+" illegal element="+e.getElementPath());
			e.printStackTrace();
			// Returning here skips the END banner, so a missing banner shows that a lookup failed.
			return;			
		}
		
		System.out.println("============== END ==============");
		
	}

}
