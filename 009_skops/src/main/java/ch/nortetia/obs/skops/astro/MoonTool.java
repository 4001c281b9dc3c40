package ch.nortetia.obs.skops.astro;

import java.util.Calendar;
import java.util.TimeZone;

import uk.ac.starlink.pal.AngleDR;
import uk.ac.starlink.pal.Pal;

/**
 * Moon phase details for an instant: the Moon's position comes from Moon, the Sun's from PAL
 * (Evp), the Moon's distance from the main periodic terms of the lunar distance (Meeus,
 * Astronomical Algorithms, chap. 47).
 */
public class MoonTool {

    /**
     * Mean length of one cycle of elongation, in days; it converts an angle to a time: pi rad
     * gives 14.765 days.
     */
    private static final double SYNODIC_MONTH_DAYS = 29.530588853;
    private static final double AU_KM = 149597870.7;
    private static final double SUN_RADIUS_KM = 695700.0;
    private static final double MOON_RADIUS_KM = 1737.4;

    private Pal pal = new Pal();
    // positions at the instant of the last call to computePositions
    private double moonAlpha_rad, moonDelta_rad, sunAlpha_rad, sunDelta_rad, sunDistance_km, t;

    /**
     * @param timeInMillis instant in milliseconds since 1970-01-01 00:00 UTC
     */
    public PhaseDetails getMoonPhaseDetails(long timeInMillis) {
        // age: time since the elongation was last 0, found by stepping back at the mean synodic rate
        double moonAge = SYNODIC_MONTH_DAYS * computePositions(timeInMillis) / (2 * Math.PI);
        // Steps back to the estimated new moon and measures the elongation left there. Above pi it
        // is taken as negative, so an overshoot moves forward again. It stops below 1e-6 rad or
        // after 20 steps, keeping the last estimate.
        for (int i = 0; i < 20; i++) {
            double elongation_rad = computePositions(timeInMillis - Math.round(moonAge * 86400000.0));
            if (elongation_rad > Math.PI)
                elongation_rad -= 2 * Math.PI;
            moonAge += SYNODIC_MONTH_DAYS * elongation_rad / (2 * Math.PI);
            if (Math.abs(elongation_rad) < 1e-6)
                break;
        }

        // The loop left the fields at the new-moon estimate, so they are set again for the
        // requested instant; this also sets t for the next line.
        computePositions(timeInMillis);
        double moonDistance_km = moonDistance_km(t);
        // angle Sun-Earth-Moon, then the phase angle at the Moon
        double cosPsi = Math.sin(moonDelta_rad) * Math.sin(sunDelta_rad)
                + Math.cos(moonDelta_rad) * Math.cos(sunDelta_rad) * Math.cos(moonAlpha_rad - sunAlpha_rad);
        // Rounding can push cosPsi just past -1 or 1, where acos returns NaN.
        double psi = Math.acos(Math.max(-1, Math.min(1, cosPsi)));
        // Angle Sun-Moon-Earth seen from the Moon: 0 at full moon, pi at new moon, so (1 + cos)/2
        // runs from 1 down to 0.
        double phaseAngle = Math.atan2(sunDistance_km * Math.sin(psi), moonDistance_km - sunDistance_km * Math.cos(psi));

        // Angular diameter is 2 asin(radius/distance): the Moon at 384400 km gives about 0.518
        // deg, the Sun at 1 AU about 0.533 deg.
        return new PhaseDetails(moonAge, (1 + Math.cos(phaseAngle)) / 2, moonDistance_km,
                Math.toDegrees(2 * Math.asin(MOON_RADIUS_KM / moonDistance_km)), sunDistance_km,
                Math.toDegrees(2 * Math.asin(SUN_RADIUS_KM / sunDistance_km)));
    }

    /**
     * Sets the Moon's and the Sun's positions at the instant and returns the elongation of the Moon
     * (its ecliptic longitude minus the Sun's), 0..2 pi.
     */
    private double computePositions(long timeInMillis) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(timeInMillis);
        // Calendar.MONTH counts from 0, hence +1. Seconds and milliseconds are not passed, so the
        // Moon is placed at the whole minute.
        Moon.computeMoonPosition(utc.get(Calendar.DAY_OF_MONTH), utc.get(Calendar.MONTH) + 1, utc.get(Calendar.YEAR),
                utc.get(Calendar.HOUR_OF_DAY), utc.get(Calendar.MINUTE));
        moonAlpha_rad = Math.toRadians(Moon.getAlphaDegre());
        moonDelta_rad = Math.toRadians(Moon.getDeltaDegre());

        // The Unix epoch is MJD 40587, so timeInMillis 0 gives mjd 40587.0.
        double mjd = timeInMillis / 86400000.0 + 40587.0;
        // Dtt gives TT-UTC in seconds; dividing by 86400 turns it into days before it is added to
        // the MJD.
        double tdb = mjd + pal.Dtt(mjd) / 86400.0;
        double[] dvb = new double[3], dpb = new double[3], dvh = new double[3], dph = new double[3];
        pal.Evp(tdb, pal.Epj(tdb), dvb, dpb, dvh, dph);  // Earth heliocentric, mean equinox of date, AU
        // dph is the Earth seen from the Sun, so its negation is the Sun seen from the Earth.
        AngleDR sun = pal.Dcc2s(new double[] { -dph[0], -dph[1], -dph[2] });
        sunAlpha_rad = sun.getAlpha();
        sunDelta_rad = sun.getDelta();
        sunDistance_km = Math.sqrt(dph[0] * dph[0] + dph[1] * dph[1] + dph[2] * dph[2]) * AU_KM;

        // MJD 51544.5 is J2000.0 and a Julian century is 36525 days.
        t = (tdb - 51544.5) / 36525.0;  // Julian centuries since J2000
        double obliquity_rad = Math.toRadians(23.439291 - 0.0130042 * t);
        double elongation_rad = eclipticLongitude(moonAlpha_rad, moonDelta_rad, obliquity_rad)
                - eclipticLongitude(sunAlpha_rad, sunDelta_rad, obliquity_rad);
        // Reduces the difference into 0..2 pi: -0.5 rad becomes 2 pi - 0.5.
        return elongation_rad - 2 * Math.PI * Math.floor(elongation_rad / (2 * Math.PI));
    }

    /**
     * Equatorial to ecliptic longitude at the given obliquity; atan2 returns -pi..pi, and the
     * caller reduces the difference.
     */
    private static double eclipticLongitude(double alpha_rad, double delta_rad, double obliquity_rad) {
        return Math.atan2(Math.sin(alpha_rad) * Math.cos(obliquity_rad) + Math.tan(delta_rad) * Math.sin(obliquity_rad),
                Math.cos(alpha_rad));
    }

    /** Geocentric distance of the Moon, km, from its mean elements at t Julian centuries since J2000. */
    private static double moonDistance_km(double t) {
        double d = Math.toRadians(297.8501921 + 445267.1114034 * t);   // mean elongation
        double m = Math.toRadians(357.5291092 + 35999.0502909 * t);    // Sun's mean anomaly
        double mp = Math.toRadians(134.9633964 + 477198.8675055 * t);  // Moon's mean anomaly
        double f = Math.toRadians(93.2720950 + 483202.0175233 * t);    // argument of latitude
        // Factor for the eccentricity of the Earth's orbit, applied to each term that contains m.
        double e = 1 - 0.002516 * t;
        return 385000.56 - 20905.355 * Math.cos(mp) - 3699.111 * Math.cos(2 * d - mp) - 2955.968 * Math.cos(2 * d)
                - 569.925 * Math.cos(2 * mp) + 48.888 * e * Math.cos(m) - 3.149 * Math.cos(2 * f)
                + 246.158 * Math.cos(2 * d - 2 * mp) - 152.138 * e * Math.cos(2 * d - m - mp)
                - 170.733 * Math.cos(2 * d + mp) - 204.586 * e * Math.cos(2 * d - m)
                - 129.620 * e * Math.cos(m - mp) + 108.743 * Math.cos(d) + 104.755 * e * Math.cos(m + mp);
    }
}
