/*
 * Contract for an elevation plot view that callers drive with sidereal time, observatory site,
 * date, target and exposure settings, plus an optional external curve. It extends EventListener,
 * so an implementation can be passed wherever that marker type is expected.
 */
package ch.nortetia.obs.skops.elevationPlot;

import java.util.EventListener;

public abstract interface InterfaceElevationPlot extends EventListener {

	public abstract void setLocalSideralTime(double localSideralTime);

	public abstract void setBaseline(String firstAtName, String secondAtName);

	public abstract void setExpositionParameters(double integrationTime,
			double limitUtmin);

	public void setExpositionParameters(double integrationTime,
			double limitUtmin, double[] startTpl, double[] stopTpl);

	public abstract void setExpositionParameters(int shutterOpen,
			double limitUtgri, double limitUtegr, int shutterClose,
			int nbTplPerFilter);

	public void setExpositionParameters(int shutterOpen, double limitUtgri,
			double limitUtegr, int shutterClose, int nbTplPerFilter,
			double[] startTpl, double[] stopTpl);

	public void setExpositionParameters(double alpha, double delta,
			int shutterOpen, int shutterClose);

	/**
	 * The overloads differ only in parameter types: setExpositionParameters(1, 2) resolves to this
	 * int version, while (1.0, 2.0) resolves to the two-double version.
	 */
	public void setExpositionParameters(int shutterOpen, int shutterClose);

	public abstract void setObservatoryLocation(double longitude,
			double latitude, double altitude);

	public void setDate(int year, int month, int day);

	/**
	 * In the same way, three integer arguments select the int setDate, and any decimal argument
	 * selects this double version.
	 */
	public void setDate(double year, double month, double day);

	public void removeTrajectory();

	public void setExternalCurve(final int[] time_sec,
			final double[] airmassValue);

	public void externalCurveRemoved();

	public abstract void setTargetParameters(double alpha, double delta);

	public void setTargetParameters(double alpha, double delta,
			double dAlphaCosDeltaDt, double dDeltaDt, double alphaRefDt,
			double dAlphaDtRef);

}
