package ch.nortetia.obs.stubs.sequencer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for BOB, the HARPS / ESPRESSO sequencer (not available): it sends CCS commands to the
 * NSTS process "sts" through the Ccs stand-in's command port (system property ccs.port, default
 * 5556): SCRIPT "NextObsBlocks" (the OB comes back as the last reply) and EVENT status buffers.
 * Usage: BobSequencer [millis per template], default 1000; or BobSequencer &lt;command&gt; &lt;buffer...&gt;
 * to send a single command and print its replies.
 */
public class BobSequencer extends Sequencer {

	private int port;

	public BobSequencer(int port) {
		this.port = port;
	}

	/** Sends the command and returns its last reply, null when none came; an error reply throws. */
	public String sendCommand(String command, String buffer) throws IOException {
		try (Socket socket = new Socket("localhost", port)) {
			Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			out.write("sts " + command + " " + buffer + "\n");
			out.flush();
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			String header;
			while ((header = in.readLine()) != null) {
				String[] parts = header.split(" ");
				char[] reply = new char[Integer.parseInt(parts[1])];
				for (int read = 0, count; read < reply.length; read += count) {
					if ((count = in.read(reply, read, reply.length - read)) < 0) {
						throw new IOException("reply cut short");
					}
				}
				if (parts[0].equals("ERRORREPLY")) {
					throw new IOException("error reply to " + command + " " + buffer + ": " + new String(reply));
				}
				if (parts[0].equals("LASTREPLY")) {
					return new String(reply);
				}
			}
			return null;
		}
	}

	public String nextOb() throws IOException {
		return sendCommand("SCRIPT", "NextObsBlocks");
	}

	public void sendStatus(String statusLine) throws IOException {
		sendCommand("EVENT", statusLine);
	}

	public static void main(String[] args) throws Exception {
		BobSequencer bob = new BobSequencer(Integer.getInteger("ccs.port", 5556));
		if (args.length > 1) {
			System.out.println(bob.sendCommand(args[0], String.join(" ", java.util.Arrays.copyOfRange(args, 1, args.length))));
		} else {
			bob.observe(args.length > 0 ? Long.parseLong(args[0]) : 1000);
		}
	}
}
