/*
 * Holds exposure-time-calculator inputs in an enum-indexed value array, plus key=value settings
 * parsed from a config text, and derives three 100-point curves from them. Both setValue and
 * setConfig recompute all three curves before firing a change event, so listeners that read the
 * getters see results for the new inputs. The curve objects are refilled in place and never
 * replaced.
 */
package ch.nortetia.obs.sphereops.etc;

import ch.nortetia.obs.skops.mvc.MvcModelWithEnumAbstract;

import java.util.HashMap;

public class EtcModel extends MvcModelWithEnumAbstract<EtcEnum>
{
    private EtcArray contrastVsSeparation;
    private EtcArray perf2;
    private EtcArray perf3;
    private HashMap<String, String> mapConfig = new HashMap<String, String>();
    private String config;
    
    public EtcModel()
    {
        super();
        
        // Defaults are integration time 900, angle 45 and param1 10, all stored as Double because
        // the compute methods cast these slots to Double.
        values = new Object[EtcEnum.values().length];
        values[EtcEnum.getIndex(EtcEnum.INTEGRATIONTIME)] = 900.;
        values[EtcEnum.getIndex(EtcEnum.ANGLE)] = 45.;
        values[EtcEnum.getIndex(EtcEnum.PARAM1)] = 10.;

        contrastVsSeparation = new EtcArray();
        perf2 = new EtcArray();
        perf3 = new EtcArray();
    }

    public void runEtc()
    {
        computeContrastVsSeperation();
        computePerf2();
        computePerf3();
    };

    @Override
    public void setValue(EtcEnum id, Object value)
    {
        // A value equal to the stored one is ignored, with no recompute and no event. Any new
        // value must be a Double, since runEtc casts it.
        if (values[id.ordinal()] == null || !values[id.ordinal()].equals(value))
        {
            values[id.ordinal()] = value;
            runEtc();
            if (fireValueEnabled)
            {
                fireValueChanged(id, null);
            }
        }
    }
    
    public void setConfig(String config)
    {
        this.config = config;
        
        // An empty string is stored but triggers no parse, recompute or event. Keys from earlier
        // calls stay in mapConfig, and a repeated key keeps its last value.
        if (config.length() == 0) return;
        
        String separator = "#";
        String string = config;
        
        // Lines are flattened into one list of key=value entries;
        // "a=1\nb=2" gives [a=1,b=2].
        string = string.replaceAll("\n", separator);

        // Because '#' is also the split mark, 'a=1#b=2' on one line gives the same two entries.
        String[] keycontent = string.split(separator);
        
        for (int i=0; i<keycontent.length; i++)
        {
            // Each entry is split at its first equals sign; entries without one are skipped.
            int eq = keycontent[i].indexOf('=');
            if (eq < 0) continue;
            String userName = keycontent[i].substring(0, eq);
            String content = keycontent[i].substring(eq + 1);
            mapConfig.put(userName, content);
        }
        
        runEtc();
        
        if (fireValueEnabled)
        {
            fireValueChanged();
        }
    }
    
    private void computeContrastVsSeperation()
    {
        // A DET_IFS_READOUT of "fast" halves the integration time used; any other value or a
        // missing key keeps factor 1.
        double factor = 1.;
        String content;
        
        if ( (content = mapConfig.get("DET_IFS_READOUT")) != null)
        {
            if (content.equals("fast"))
            {
                factor = 2.;
            }
        }
    
        contrastVsSeparation.clear();

        for (int i=0; i<100; i++)
        {
            contrastVsSeparation.getX().add(i, (double)i);
            // Y is sqrt(i * max(1, integration time) / factor): with 900 and normal readout, i=4
            // gives sqrt(3600)=60; with fast readout it gives sqrt(1800)≈42.4.
            double value = Math.max(1., (Double)values[EtcEnum.getIndex(EtcEnum.INTEGRATIONTIME)]);
            
            value /= factor;
            contrastVsSeparation.getY().add(i, Math.sqrt((double)i * value));
        }
    }

    private void computePerf2()
    {
        perf2.clear();

        for (int i=0; i<100; i++)
        {
            perf2.getX().add(i, (double)i);
            // The argument is in radians, so angle 45 at i=50 gives 22.5; the sinc value is then
            // scaled by the integration time floored at 1.
            double value = (Double)values[EtcEnum.getIndex(EtcEnum.ANGLE)] * (double)i / 100.;
            value = Math.sin(value)/value;
            value *= Math.max(1., (Double)values[EtcEnum.getIndex(EtcEnum.INTEGRATIONTIME)]);
            perf2.getY().add(i, value);
        }
    }
    
    private void computePerf3()
    {
        perf3.clear();

        for (int i=0; i<100; i++)
        {
            perf3.getX().add(i, (double)i);
            // With param1 10 and angle 45, i=50 gives 5*sin(5)*45.
            double value = (Double)values[EtcEnum.getIndex(EtcEnum.PARAM1)] * (double)i / 100.;
            value = Math.sin(value) * value;
            value *= Math.max(1., (Double)values[EtcEnum.getIndex(EtcEnum.ANGLE)]);
            perf3.getY().add(i, value);
        }
    }
    
    public EtcArray getContrastVsSeparation()
    {
        return contrastVsSeparation;
    }

    public EtcArray getPerf2()
    {
        return perf2;
    }

    public EtcArray getPerf3()
    {
        return perf3;
    }
    
    public String getConfig()
    {
        return config;
    }
}
