package jderead;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Stand-in for the jderead JPL ephemeris reader (not served by any registry). Instead of Chebyshev
 * coefficients, ascp2000.423 holds mean Keplerian elements and their rates per body (J2000 ecliptic,
 * per Julian century): "body a a' e e' I I' L L' perihelionLongitude' node node'", angles in degrees.
 * Position (AU) and velocity (AU/day) are computed from them for the date asked, in the J2000
 * equatorial frame, heliocentric (low precision: about 0.01 AU, 0.01 km/s).
 */
public class DEephem {

	private static final double OBLIQUITY = Math.toRadians(23.43928);

	/**
	 * @return the array [unused, x, y, z, vx, vy, vz] of the body (numbered as in the JPL files:
	 *         3 = Earth-Moon barycentre)
	 */
	public double[] getPlanetPosvel(DE423 header, double julianDay, int body) {
		double[] elements = readElements(header.getPathEph() + "ascp2000.423", body);
		double centuries = (julianDay - 2451545.0) / 36525.0;
		double a = elements[0] + elements[1] * centuries;
		double e = elements[2] + elements[3] * centuries;
		double inclination = Math.toRadians(elements[4] + elements[5] * centuries);
		double meanLongitude = elements[6] + elements[7] * centuries;
		double perihelion = elements[8] + elements[9] * centuries;
		double node = Math.toRadians(elements[10] + elements[11] * centuries);
		double argumentOfPerihelion = Math.toRadians(perihelion) - node;
		double meanAnomaly = Math.toRadians(meanLongitude - perihelion);
		// mean motion in radians per day
		double meanMotion = Math.toRadians(elements[7] - elements[9]) / 36525.0;

		double eccentricAnomaly = meanAnomaly;
		for (int iteration = 0; iteration < 20; iteration++) {
			eccentricAnomaly -= (eccentricAnomaly - e * Math.sin(eccentricAnomaly) - meanAnomaly) / (1 - e * Math.cos(eccentricAnomaly));
		}
		double cosE = Math.cos(eccentricAnomaly);
		double sinE = Math.sin(eccentricAnomaly);
		double rootOneMinusE2 = Math.sqrt(1 - e * e);
		double[] orbitalPosition = { a * (cosE - e), a * rootOneMinusE2 * sinE };
		double eccentricRate = meanMotion / (1 - e * cosE);
		double[] orbitalVelocity = { -a * sinE * eccentricRate, a * rootOneMinusE2 * cosE * eccentricRate };

		double[] result = new double[7];
		double[] position = toEquatorial(orbitalPosition, argumentOfPerihelion, node, inclination);
		double[] velocity = toEquatorial(orbitalVelocity, argumentOfPerihelion, node, inclination);
		System.arraycopy(position, 0, result, 1, 3);
		System.arraycopy(velocity, 0, result, 4, 3);
		return result;
	}

	/** Orbital plane (x toward perihelion) to ecliptic, then to equatorial coordinates. */
	private double[] toEquatorial(double[] orbital, double argumentOfPerihelion, double node, double inclination) {
		double cw = Math.cos(argumentOfPerihelion), sw = Math.sin(argumentOfPerihelion);
		double cn = Math.cos(node), sn = Math.sin(node);
		double ci = Math.cos(inclination), si = Math.sin(inclination);
		double x = orbital[0], y = orbital[1];
		double xEcliptic = (cw * cn - sw * sn * ci) * x + (-sw * cn - cw * sn * ci) * y;
		double yEcliptic = (cw * sn + sw * cn * ci) * x + (-sw * sn + cw * cn * ci) * y;
		double zEcliptic = (sw * si) * x + (cw * si) * y;
		return new double[] { xEcliptic, yEcliptic * Math.cos(OBLIQUITY) - zEcliptic * Math.sin(OBLIQUITY),
				yEcliptic * Math.sin(OBLIQUITY) + zEcliptic * Math.cos(OBLIQUITY) };
	}

	private double[] readElements(String fileName, int body) {
		try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.trim().split("\\s+");
				if (!line.startsWith("#") && fields.length == 13 && Integer.parseInt(fields[0]) == body) {
					double[] elements = new double[12];
					for (int index = 0; index < 12; index++) {
						elements[index] = Double.parseDouble(fields[index + 1]);
					}
					return elements;
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read ephemeris file " + fileName + ": " + e.getMessage());
		}
		throw new IllegalArgumentException("body " + body + " is not in ephemeris file " + fileName);
	}
}
