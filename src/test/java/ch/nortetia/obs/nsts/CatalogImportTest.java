/*
 * Writes a two-line tab-separated catalog to a temporary file and opens it through the NSTS main
 * controller, with the file and column dialogs answered in advance by NstsFixture.answerDialogs.
 * It checks that each line becomes an OB whose first child is the acquisition and whose second is
 * the observation, carrying the coordinates, magnitude, exposure time and SNR.
 */
package ch.nortetia.obs.nsts;

import static org.junit.Assert.assertEquals;

import ch.nortetia.obs.nsts.controllers.MainFrameController;
import ch.nortetia.obs.nsts.enums.Parameter;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Open an .rdb catalogue: one science OB per line, with the acquisition the catalogue names.
 */
public class CatalogImportTest {

	@Rule
	public TestRule onEventThread = NstsFixture.onEventThread();

	@Test
	public void importsEveryTarget() throws Exception {
		MainFrameController controller = NstsFixture.start();
		File catalog = new File(Files.createTempDirectory("nsts-cat").toFile(), "targets.rdb");
		Files.write(catalog.toPath(), ("name\talpha\tdelta\tmv\tspectr\tradvel\texptime\tsnr\tacquisition\n"
				+ "----\t-----\t-----\t--\t------\t------\t-------\t---\t-----------\n"
				+ "HD10700\t01:44:04.08\t-15:56:14.9\t3.5\tG8V\t-16.7\t120\t150\tthosim\n"
				+ "HD3651\t00:39:21.8\t21:15:01.7\t5.9\tK0V\t-33.0\t600\t100\t\n").getBytes());

		// Answers are registered before openCatalog, which shows the dialogs during the call.
		NstsFixture.answerDialogs(catalog, "Ok to use defaults", "Validate");
		controller.openCatalog();

		assertEquals(2, NstsFixture.observations().size());
		AbstractObservationBloc first = NstsFixture.observations().get(0);
		AbstractTemplate acquisition = (AbstractTemplate) first.getChildAt(0);
		AbstractTemplate observation = (AbstractTemplate) first.getChildAt(1);
		assertEquals("HD10700", first.toString());
		assertEquals("HARPN_ech_acq_thosim", acquisition.getName());
		// Coordinates lose their separators and alpha is rounded to a tenth of a second:
		// 01:44:04.08 becomes 014404.1.
		assertEquals("014404.1", acquisition.getKeywordValue(Parameter.ALPHA.getKeywordMapping()));
		assertEquals("-155614.9", acquisition.getKeywordValue(Parameter.DELTA.getKeywordMapping()));
		assertEquals("3.5", acquisition.getKeywordValue(Parameter.MAGNITUDE.getKeywordMapping()));
		// An exposure time of 120 comes back as 120.0.
		assertEquals("120.0", observation.getKeywordValue(Parameter.TEXP.getKeywordMapping()));
		assertEquals(150.0, observation.getDesiredSnr(), 0);
		// HD3651 has an empty acquisition column and gets the objsky acquisition.
		assertEquals("HARPN_ech_acq_objsky", ((AbstractTemplate) NstsFixture.observations().get(1).getChildAt(0)).getName());
	}
}
