/*
 * Serves commands for the last attached process name. msgAttach opens a loopback server socket
 * once, and a daemon thread turns each connection into a CcsCommandEvent on a shared queue. A line
 * that is too short, or that names another process, gets an error reply instead. msgRecvMsgSpecial
 * polls that queue. Attribute values live in a synchronized in-memory map and are copied on both
 * read and write, while the other database calls throw.
 */
package org.renvivel.vlt.base.Ccs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the CCS middleware's native (JNI) layer (the vendor's library is not available).
 * Other processes on this machine send commands to the attached application through a local
 * socket, port = system property "ccs.port" (default 5556): one connection per command, one line
 * "&lt;process&gt; &lt;command&gt; &lt;buffer&gt;", e.g. "sts SCRIPT NextObsBlocks". Each reply comes back as a line
 * "REPLY|LASTREPLY|ERRORREPLY &lt;length&gt;" followed by that many characters; the connection is closed
 * once the command is handled. The online database is a table of attribute values in memory.
 */
final class CcsJni {

	/** A connected sender waiting for the replies to its command. */
	static class Sender {

		private Socket socket;
		private Writer out;
		private boolean lastReplySent;

		Sender(Socket socket) throws IOException {
			this.socket = socket;
			out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
		}

		synchronized void reply(String buffer, boolean lastReply, boolean ok) throws CcsException {
			if (lastReplySent || socket.isClosed()) {
				throw new CcsException("no reply expected any more by " + socket.getRemoteSocketAddress());
			}
			try {
				out.write((ok ? (lastReply ? "LASTREPLY " : "REPLY ") : "ERRORREPLY ") + buffer.length() + "\n" + buffer);
				out.flush();
			} catch (IOException e) {
				throw new CcsException("cannot send reply: " + e.getMessage());
			}
			lastReplySent = lastReply || !ok;
		}

		synchronized void close() {
			try {
				socket.close();
			} catch (IOException e) {
				CcsDebug.println(0, "CcsJni: " + e);
			}
		}

		public String toString() {
			return "sender " + socket.getRemoteSocketAddress();
		}
	}

	private static ServerSocket commandSocket;
	private static String appName;
	private static LinkedBlockingQueue<CcsMessageEvent> messages = new LinkedBlockingQueue<CcsMessageEvent>();
	private static HashMap<String, String[]> database = new HashMap<String, String[]>();

	private CcsJni() {
	}

	static synchronized void msgAttach(String name) throws CcsException {
		appName = name;
		if (commandSocket != null) {
			return;
		}
		int port = Integer.getInteger("ccs.port", 5556);
		try {
			commandSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			throw new CcsException("cannot attach " + name + " to CCS port " + port + ": " + e.getMessage());
		}
		final ServerSocket listening = commandSocket;
		Thread acceptor = new Thread("ccsCommandPort") {
			public void run() {
				while (!listening.isClosed()) {
					try {
						receiveCommand(listening.accept());
					} catch (IOException e) {
						CcsDebug.println(5, "CcsJni: command port: " + e);
					}
				}
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
	}

	private static void receiveCommand(Socket socket) throws IOException {
		Sender sender = new Sender(socket);
		String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
		String[] parts = line == null ? new String[0] : line.split(" ", 3);
		try {
			if (parts.length < 2) {
				sender.reply("expected: <process> <command> [<buffer>]", true, false);
				sender.close();
			} else if (!parts[0].equals(appName)) {
				sender.reply("process " + parts[0] + " not attached", true, false);
				sender.close();
			} else {
				messages.add(new CcsCommandEvent(sender, parts[1], parts.length > 2 ? parts[2] : ""));
			}
		} catch (CcsException e) {
			sender.close();
		}
	}

	static synchronized void msgDetach() throws CcsException {
		if (commandSocket != null) {
			try {
				commandSocket.close();
			} catch (IOException e) {
				throw new CcsException("cannot detach " + appName + ": " + e.getMessage());
			}
		}
	}

	/**
	 * Next message for the event loop; after a short wait without one, the internal JAVABR command
	 * lets other threads take the CCS lock. Null once the process is detached.
	 */
	static Object msgRecvMsgSpecial() throws CcsException {
		if (commandSocket == null || commandSocket.isClosed()) {
			return null;
		}
		try {
			CcsMessageEvent event = messages.poll(100, TimeUnit.MILLISECONDS);
			return event != null ? event : new CcsMessageEvent(CcsJni.class, CcsMessageType.COMMAND, "JAVABR", 0);
		} catch (InterruptedException e) {
			throw new CcsException("cannot get CCS messages");
		}
	}

	static void dbWriteSymbolic(String attrName, String[] values, CcsEventLoop evl) throws CcsException {
		synchronized (database) {
			database.put(attrName, values.clone());
		}
	}

	static String[] dbReadSymbolic(String attrName, CcsEventLoop evl) throws CcsException {
		synchronized (database) {
			if (!database.containsKey(attrName)) {
				throw new CcsException("attribute " + attrName + " not found");
			}
			return database.get(attrName).clone();
		}
	}

	private static CcsException notHeld(String what) {
		return new CcsException(what + ": the database structure is not held by this stand-in");
	}

	static String ccsGetMyEnvName() throws CcsException {
		throw notHeld("ccsGetMyEnvName");
	}

	static void dbOpen(String envName, CcsEventLoop evl) throws CcsException {
		throw notHeld("dbOpen " + envName);
	}

	static void dbExit(String envName) throws CcsException {
		throw notHeld("dbExit " + envName);
	}

	static String dbGetCwp(String envName, CcsEventLoop evl) throws CcsException {
		throw notHeld("dbGetCwp " + envName);
	}

	static String dbGetCe(String envName, CcsEventLoop evl) throws CcsException {
		throw notHeld("dbGetCe " + envName);
	}

	static void dbSetCe(String envName, String ce, CcsEventLoop evl) throws CcsException {
		throw notHeld("dbSetCe " + envName);
	}

	static void dbSetCwp(String cwp, CcsEventLoop evl) throws CcsException {
		throw notHeld("dbSetCwp " + cwp);
	}

	static String[] dbGetFamilyNames(String classNames, String ifStatePattern, CcsEventLoop evl) throws CcsException {
		throw notHeld("dbGetFamilyNames " + classNames);
	}

	static String[] dbGetAttrNames(String familyName, CcsEventLoop evl) throws CcsException {
		throw notHeld("dbGetAttrNames " + familyName);
	}

	static String[] dbGetFieldNames(String attrName, CcsEventLoop evl) throws CcsException {
		throw notHeld("dbGetFieldNames " + attrName);
	}

	static String dbGetAttrInfo(String attrName, CcsEventLoop evl) throws CcsException {
		throw notHeld("dbGetAttrInfo " + attrName);
	}

	static String dbGetAlias(String attrName, CcsEventLoop evl) throws CcsException {
		throw notHeld("dbGetAlias " + attrName);
	}
}
