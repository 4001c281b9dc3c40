package ch.nortetia.obs.sphereops.etc;

import ch.nortetia.obs.skops.mvc.InterfaceMvcListener;
import ch.nortetia.obs.skops.mvc.MvcChangeEvent;
import ch.nortetia.obs.skops.mvc.MvcTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * The calculator window: one field per EtcEnum value, committed with Enter, and the model's three
 * curves, redrawn on each change of the model.
 */
public class EtcFrame extends JFrame implements InterfaceMvcListener
{
    private static final long serialVersionUID = 1L;
    /**
     * Indexed by EtcEnum.getIndex, so the order must follow the constants. A new constant without
     * a title throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] TITLES = {"Integration time", "Angle", "Param1"};

    private EtcModel etcModel;
    /**
     * Same order as the curves read in valueChanged: contrast, perf2, perf3.
     */
    private XYSeries[] series = {new XYSeries("contrast"), new XYSeries("perf2"), new XYSeries("perf3")};

    public EtcFrame(final EtcController etcController, final EtcModel etcModel)
    {
        super("SPHERE Exposure Time Calculator");
        this.etcModel = etcModel;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // The fields are not model listeners: MvcTextField reads its value back as a String, and
        // the model's values are Doubles.
        JPanel fields = new JPanel();
        for (final EtcEnum id : EtcEnum.values())
        {
            MvcTextField<EtcEnum> field = new MvcTextField<EtcEnum>(id, etcController, TITLES[EtcEnum.getIndex(id)], etcModel.getValue(id).toString());
            final JTextField text = field.getJTextField();
            text.setColumns(10);
            text.addActionListener(e -> {
                try
                {
                    // Double.valueOf also accepts "NaN" and "Infinity", which reach the model as
                    // numbers.
                    etcController.notifyValueChanged(id, Double.valueOf(text.getText()));
                }
                catch (NumberFormatException ex)
                {
                    // Not a number: the model keeps its value, and the field shows it again.
                    text.setText(etcModel.getValue(id).toString());
                }
            });
            fields.add(field);
        }

        JPanel charts = new JPanel(new GridLayout(1, 3));
        charts.add(createChart("Contrast vs separation", "Separation", "Contrast", series[0]));
        charts.add(createChart("Perf2", null, null, series[1]));
        charts.add(createChart("Perf3", null, null, series[2]));

        getContentPane().add(fields, BorderLayout.NORTH);
        getContentPane().add(charts, BorderLayout.CENTER);
        // Fills the series before pack so the charts have data at their first layout. The null
        // event is accepted because valueChanged never reads it.
        valueChanged(null);
        pack();
    }

    private ChartPanel createChart(String title, String xLabel, String yLabel, XYSeries xySeries)
    {
        ChartPanel chartPanel = new ChartPanel(ChartFactory.createXYLineChart(title, xLabel, yLabel,
                new XYSeriesCollection(xySeries), PlotOrientation.VERTICAL, false, true, false));
        // Three charts side by side fit a 1400-pixel-wide screen.
        chartPanel.setPreferredSize(new Dimension(450, 350));
        return chartPanel;
    }

    @Override
    public void valueChanged(MvcChangeEvent event)
    {
        EtcArray[] curves = {etcModel.getContrastVsSeparation(), etcModel.getPerf2(), etcModel.getPerf3()};
        for (int c = 0; c < curves.length; c++)
        {
            // One redraw per curve, not one per point.
            series[c].setNotify(false);
            series[c].clear();
            // x and y are read at the same index, so each y list must be at least as long as its x
            // list.
            for (int i = 0; i < curves[c].getX().size(); i++)
            {
                series[c].add(curves[c].getX().get(i), curves[c].getY().get(i));
            }
            series[c].setNotify(true);
        }
    }
}
