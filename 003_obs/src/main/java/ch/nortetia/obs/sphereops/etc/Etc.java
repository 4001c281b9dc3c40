package ch.nortetia.obs.sphereops.etc;

/**
 * The exposure time calculator: its model, computed once so the window opens with the curves, and
 * the controller that owns the window.
 */
public class Etc
{
    private EtcController etcController;

    public Etc()
    {
        EtcModel etcModel = new EtcModel();
        // Must run before the controller is built, because the frame's constructor reads the
        // curves once.
        etcModel.runEtc();
        etcController = new EtcController(etcModel);
    }

    public EtcController getEtcController()
    {
        return etcController;
    }
}
