/*
 * Launches the ETC window on its own: on the Swing event thread it builds an Etc and shows its
 * frame.
 */
package ch.nortetia.obs.sphereops.etc;

import javax.swing.SwingUtilities;

public class EtcTest
{
    public EtcTest()
    {
        Etc etc = new Etc();
        
        etc.getEtcController().setEtcFrameVisible(true);
    }

    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(() -> new EtcTest());
    }
}
