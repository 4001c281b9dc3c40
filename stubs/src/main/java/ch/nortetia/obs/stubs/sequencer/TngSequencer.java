package ch.nortetia.obs.stubs.sequencer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the HARPS-N / GIANO sequencer at the TNG (not available): a client of the NSTS
 * server that sends one line per connection ("NextOB" or a status line) and reads the answer until
 * NSTS closes the connection ("NOOB" when there is no OB).
 * Usage: TngSequencer [host] [port] [millis per template], default localhost 2000 1000.
 */
public class TngSequencer extends Sequencer {

	private String host;
	private int port;

	public TngSequencer(String host, int port) {
		this.host = host;
		this.port = port;
	}

	private String exchange(String line) throws IOException {
		try (Socket socket = new Socket(host, port)) {
			Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			out.write(line + "\n");
			out.flush();
			Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
			StringBuilder answer = new StringBuilder();
			char[] buffer = new char[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				answer.append(buffer, 0, read);
			}
			return answer.toString();
		}
	}

	public String nextOb() throws IOException {
		String answer = exchange("NextOB");
		return answer.equals("NOOB\n") ? null : answer;
	}

	public void sendStatus(String statusLine) throws IOException {
		exchange(statusLine);
	}

	public static void main(String[] args) throws Exception {
		new TngSequencer(args.length > 0 ? args[0] : "localhost", args.length > 1 ? Integer.parseInt(args[1]) : 2000)
				.observe(args.length > 2 ? Long.parseLong(args[2]) : 1000);
	}
}
