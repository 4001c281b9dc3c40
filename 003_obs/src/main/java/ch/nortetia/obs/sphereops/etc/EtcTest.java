package ch.nortetia.obs.sphereops.etc;

/**
 * Opens the calculator window on construction.
 */
public class EtcTest
{
    public EtcTest()
    {
        Etc etc = new Etc();
        
        etc.getEtcController().setEtcFrameVisible(true);
    }
}
