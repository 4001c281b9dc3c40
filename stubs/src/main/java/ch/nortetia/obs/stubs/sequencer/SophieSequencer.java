package ch.nortetia.obs.stubs.sequencer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the SOPHIE sequencer at OHP (not available): a server that NSTS connects to
 * ("Ready for sending OBs"), then on that one connection it asks "NextOB" and reads the OB up to
 * its blank line (no answer within the timeout: no OB), and sends "ObsBlockStatus" lines.
 * Usage: SophieSequencer [port] [millis per template] [millis before the first request, NSTS
 * connects before its list is loaded], default 5555 1000 10000.
 */
public class SophieSequencer extends Sequencer {

	private ServerSocket serverSocket;
	private Socket socket;
	private BufferedReader in;
	private Writer out;
	private int answerTimeoutMillis = 2000;

	public SophieSequencer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
		reportsTemplates = false;
	}

	/** Waits for NSTS to connect and announce itself. */
	public void acceptNsts() throws IOException {
		socket = serverSocket.accept();
		in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
		String greeting = in.readLine();
		if (!"Ready for sending OBs".equals(greeting)) {
			throw new IOException("unexpected greeting from NSTS: " + greeting);
		}
	}

	public String nextOb() throws IOException {
		sendStatus("NextOB");
		socket.setSoTimeout(answerTimeoutMillis);
		StringBuilder ob = new StringBuilder();
		try {
			String line;
			while ((line = in.readLine()) != null && !line.isEmpty()) {
				ob.append(line).append("\n");
			}
		} catch (SocketTimeoutException e) {
			return null;
		}
		return ob.length() > 0 ? ob.toString() : null;
	}

	public void sendStatus(String statusLine) throws IOException {
		out.write(statusLine + "\n");
		out.flush();
	}

	public void close() throws IOException {
		if (socket != null) {
			socket.close();
		}
		serverSocket.close();
	}

	public static void main(String[] args) throws Exception {
		SophieSequencer sophie = new SophieSequencer(args.length > 0 ? Integer.parseInt(args[0]) : 5555);
		System.out.println("Waiting for NSTS...");
		sophie.acceptNsts();
		Thread.sleep(args.length > 2 ? Long.parseLong(args[2]) : 10000);
		sophie.observe(args.length > 1 ? Long.parseLong(args[1]) : 1000);
		sophie.close();
	}
}
