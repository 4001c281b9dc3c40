/*
 * Feeds ReSample a ten-point reference grid and a seventeen-point source series whose values are
 * each time plus 100, then prints every target time with its value.
 */
package ch.nortetia.obs.meulplot.main;

import ch.nortetia.obs.skmeul.util.ReSample;

public class TestReSample {

    public static void main(String[] args) {

        int[] ref = new int[]{10,20,30,40,50,60,70,80,90,100};
        float[] yRef = new float[]{10,20,30,40,50,60,70,80,90,100};
        
        int[] src = new int[]{10,15,19,20,21,25,35,36,37,38,45,55,60,75,85,95,100};
        float[] ySrc = new float[]{110,115,119,120,121,125,135,136,137,138,145,155,160,175,185,195,200};
        
        ReSample reSample = new ReSample(ref, yRef, src, ySrc);
        
        for(int i=0 ; i < reSample.getTunixTarget().length ; i++){
            System.out.println(""+reSample.getTunixTarget()[i] + " " + reSample.getyTarget()[i]);
        }
        
        
        
    }

}
