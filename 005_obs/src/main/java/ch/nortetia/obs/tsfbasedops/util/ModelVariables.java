package ch.nortetia.obs.tsfbasedops.util;

import javax.swing.JFrame;

/**
 * Holds the main frame of the application, the parent of the dialogs opened from the controllers.
 */
public class ModelVariables {

	/**
	 * Created when the class loads. The main frame stays null until setMainFrame is called.
	 */
	private static ModelVariables instance = new ModelVariables();

	private JFrame mainFrame;

	private ModelVariables() {
	}

	public static ModelVariables getInstance() {
		return instance;
	}

	public JFrame getMainFrame() {
		return mainFrame;
	}

	public void setMainFrame(JFrame mainFrame) {
		this.mainFrame = mainFrame;
	}
}
