package ch.nortetia.obs.stubs.sequencer;

import java.io.IOException;

/**
 * Stand-in for an instrument sequencer that NSTS feeds (the telescope software is not available):
 * it asks NSTS for the next OB, executes it (each template takes a given time) and reports the OB
 * and template states as status lines "ObsBlockStatus &lt;OBS.ID&gt; &lt;state&gt;" and
 * "TemplateStatus &lt;OBS.ID&gt; &lt;template number&gt; &lt;state&gt;".
 */
public abstract class Sequencer {

	/** Sequencers that report only whole OBs (SOPHIE) send no template status. */
	protected boolean reportsTemplates = true;

	/** @return the next OB text from NSTS, or null when NSTS sends none */
	public abstract String nextOb() throws IOException;

	public abstract void sendStatus(String statusLine) throws IOException;

	public void execute(String ob, long templateMillis) throws IOException, InterruptedException {
		String obId = keywordValue(ob, "OBS.ID");
		int templates = 0;
		for (String line : ob.split("\n")) {
			if (line.startsWith("TPL.ID ")) {
				templates++;
			}
		}
		sendStatus("ObsBlockStatus " + obId + " STARTED");
		for (int template = 1; template <= templates; template++) {
			if (reportsTemplates) {
				sendStatus("TemplateStatus " + obId + " " + template + " STARTED");
			}
			Thread.sleep(templateMillis);
			if (reportsTemplates) {
				sendStatus("TemplateStatus " + obId + " " + template + " TERMINATED");
			}
		}
		sendStatus("ObsBlockStatus " + obId + " TERMINATED");
	}

	/** Observes OBs until NSTS has none left. */
	public void observe(long templateMillis) throws IOException, InterruptedException {
		String ob;
		while ((ob = nextOb()) != null) {
			System.out.println("Received OB:\n" + ob);
			execute(ob, templateMillis);
		}
		System.out.println("No OB left");
	}

	/** Value of a line "KEY "value";" of an OB text, or null. */
	public static String keywordValue(String ob, String keyword) {
		for (String line : ob.split("\n")) {
			if (line.startsWith(keyword + " ")) {
				return line.substring(keyword.length()).replace("\"", "").replace(";", "").trim();
			}
		}
		return null;
	}
}
