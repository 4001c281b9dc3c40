package ch.nortetia.obs.sphereops.etc;

import ch.nortetia.obs.skops.mvc.Controller;

/**
 * Passes the window's edits to the EtcModel and shows the window, which listens to the model.
 */
public class EtcController extends Controller<EtcEnum>
{
    private EtcFrame etcFrame;

    public EtcController(EtcModel etcModel)
    {
        super(etcModel);
        etcFrame = new EtcFrame(this, etcModel);
        // The frame registers only after its constructor has drawn the curves. Later model changes
        // redraw it.
        addListenerToModel(etcFrame);
    }

    public void setEtcFrameVisible(boolean visible)
    {
        etcFrame.setVisible(visible);
    }
}
