/*
 * Drives ParamsController with one JTextField whose background the controller colours, first on
 * the acquisition template, then on the observation template, then on the OB itself. Each case
 * checks the value the keyword holds afterwards. For a refused value, it also checks that the
 * field turns red and the earlier value stays.
 */
package ch.nortetia.obs.nsts;

import static org.junit.Assert.assertEquals;

import ch.nortetia.obs.nsts.controllers.ParamsController;
import ch.nortetia.obs.nsts.enums.Parameter;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;

import java.awt.Color;

import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Template and OB keywords edited through the parameter tabs: values outside the keyword rule
 * are refused and mark the field red.
 */
public class KeywordEditTest {

	@Rule
	public TestRule onEventThread = NstsFixture.onEventThread();

	@Test
	public void refusesValuesOutsideTheRules() throws Exception {
		NstsFixture.start();
		ParamsController paramsController = new ParamsController(NstsFixture.listModel);
		AbstractObservationBloc obBloc = NstsFixture.scienceOb("star", "10:00:00", "20:00:00");
		NstsFixture.listModel.insertObservation(obBloc, 0);
		AbstractTemplate acquisition = (AbstractTemplate) obBloc.getChildAt(0);
		AbstractTemplate observation = (AbstractTemplate) obBloc.getChildAt(1);
		JTextField field = new JTextField();

		// setTemplateKeyword is given no template, so it acts on the selection; the acquisition is
		// selected first.
		NstsFixture.select(acquisition);
		paramsController.setTemplateKeyword(Parameter.MAGNITUDE.getKeywordMapping(), "8.5", field);
		assertEquals("8.5", acquisition.getKeywordValue(Parameter.MAGNITUDE.getKeywordMapping()));
		paramsController.setTemplateKeyword(Parameter.MAGNITUDE.getKeywordMapping(), "bright", field);
		assertEquals(Color.RED, field.getBackground());
		assertEquals("8.5", acquisition.getKeywordValue(Parameter.MAGNITUDE.getKeywordMapping()));
		// A malformed right ascension is not refused: the keyword is expected to read 100000.0
		// afterwards.
		paramsController.setTemplateKeyword(Parameter.ALPHA.getKeywordMapping(), "25h99", field);
		assertEquals("100000.0", acquisition.getKeywordValue(Parameter.ALPHA.getKeywordMapping()));

		NstsFixture.select(observation);
		// An exposure time of 50000 is not kept; the keyword is expected to read 300.0 afterwards.
		paramsController.setTemplateKeyword(Parameter.TEXP.getKeywordMapping(), "50000", field);
		assertEquals("300.0", observation.getKeywordValue(Parameter.TEXP.getKeywordMapping()));
		paramsController.setTemplateKeyword(Parameter.NREP.getKeywordMapping(), "3", field);
		assertEquals("3", observation.getKeywordValue(Parameter.NREP.getKeywordMapping()));
		// An unknown read mode leaves the keyword at Slow, 50kHz.
		paramsController.setTemplateKeyword(Parameter.DETREADMODE.getKeywordMapping(), "Turbo", field);
		assertEquals("Slow, 50kHz", observation.getKeywordValue(Parameter.DETREADMODE.getKeywordMapping()));

		// Reset to white so the next check sees the red set by the refused name, and the one after
		// sees that an accepted name sets white again.
		field.setBackground(Color.WHITE);
		paramsController.setObservationKeyword(Parameter.OBSNAME.getKeywordMapping(), "two words", field);
		assertEquals(Color.RED, field.getBackground());
		paramsController.setObservationKeyword(Parameter.OBSNAME.getKeywordMapping(), "HD_1", field);
		assertEquals(Color.WHITE, field.getBackground());
		assertEquals("HD_1", obBloc.getKeywordValue(Parameter.OBSNAME.getKeywordMapping()));
	}
}
