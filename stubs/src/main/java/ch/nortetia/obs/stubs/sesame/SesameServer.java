package ch.nortetia.obs.stubs.sesame;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stands for the CDS Sesame name resolver (SIMBAD) that the programs query over HTTP
 * (".../nph-sesame/-oF/?<name>" and ".../nph-sesame/-o/?<name>").
 * Local replacement: an HTTP server on localhost that resolves names from a catalog file
 * (tab separated: name, ra_deg, dec_deg, pmra_mas, pmdec_mas, K, H, R, spectral type; '#' comments)
 * and answers in the Sesame text form (%J, %P, %M.K, %M.H, %M.R, %S lines, "Nothing found").
 * The programs take its URL from the system property "sesame.url" (default http://localhost:8097/cgi-bin/nph-sesame).
 * Start: java ch.nortetia.obs.stubs.sesame.SesameServer [port] [catalogFile]
 */
public class SesameServer {

	public static final int DEFAULT_PORT = 8097;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		InputStream catalog = args.length > 1 ? Files.newInputStream(Paths.get(args[1]))
				: SesameServer.class.getResourceAsStream("sesame_catalog.tsv");
		start(port, catalog);
		System.out.println("Sesame stand-in listening on http://localhost:" + port + "/cgi-bin/nph-sesame");
	}

	public static HttpServer start(int port, InputStream catalog) throws IOException {
		Map<String, String[]> entries = readCatalog(catalog);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String path = exchange.getRequestURI().getPath();
			String name = query == null ? "" : URLDecoder.decode(query, StandardCharsets.UTF_8.name());
			byte[] body = answer(name, entries.get(key(name)), path.contains("-oF")).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "text/plain");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	private static String key(String name) {
		return name.replaceAll("\\s+", "").toUpperCase(Locale.ROOT);
	}

	private static Map<String, String[]> readCatalog(InputStream catalog) throws IOException {
		Map<String, String[]> entries = new HashMap<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(catalog, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().isEmpty() || line.startsWith("#"))
					continue;
				String[] fields = line.split("\t");
				entries.put(key(fields[0]), fields);
			}
		}
		return entries;
	}

	/** Sesame text answer; spaced sexagesimal fields for the -oF form, ':'-joined for the -o form */
	static String answer(String name, String[] fields, boolean spaced) {
		StringBuilder sb = new StringBuilder("# " + name + "\n");
		if (fields == null) {
			sb.append("#! *** Nothing found *** \n#====Done====\n");
			return sb.toString();
		}
		double ra = Double.parseDouble(fields[1]);
		double dec = Double.parseDouble(fields[2]);
		String sep = spaced ? " " : ":";
		// Only the identifier, position, proper motion, magnitudes and spectral type are written;
		// real Sesame answers from SIMBAD also carry other lines, such as the object type (%C).
		sb.append("#=S=Simbad (local stand-in)\n");
		sb.append("%I.0 ").append(fields[0]).append('\n');
		sb.append(String.format(Locale.US, "%%J %.7f %+.7f = %s %s%n", ra, dec, sexagesimal(ra / 15.0, 2, false, sep),
				sexagesimal(dec, 1, true, sep)));
		sb.append("%P ").append(fields[3]).append(' ').append(fields[4]).append('\n');
		String[] bands = { "K", "H", "R" };
		for (int i = 0; i < bands.length; i++)
			if (fields.length > 5 + i && !fields[5 + i].isEmpty())
				sb.append("%M.").append(bands[i]).append(' ').append(fields[5 + i]).append('\n');
		if (fields.length > 8 && !fields[8].isEmpty())
			sb.append("%S ").append(fields[8]).append('\n');
		sb.append("#====Done====\n");
		return sb.toString();
	}

	private static String sexagesimal(double value, int decimals, boolean signed, String sep) {
		String sign = value < 0 ? "-" : "+";
		long scale = (long) Math.pow(10, decimals);
		long units = Math.round(Math.abs(value) * 3600 * scale);
		long d = units / (3600 * scale);
		long m = units / (60 * scale) % 60;
		double s = (units % (60 * scale)) / (double) scale;
		String text = String.format(Locale.US, "%02d%s%02d%s%0" + (3 + decimals) + "." + decimals + "f", d, sep, m, sep, s);
		return signed ? sign + text : text;
	}
}
