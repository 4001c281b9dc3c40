/*
 * Accepts TCP clients on its port one at a time and handles exactly one text command per
 * connection before closing it. run binds the ServerSocket and loops on accept until
 * closeServerSocket, called from another thread, closes that socket; accept then throws and the
 * loop test fails. A "NextOB" line is answered with the next observation from
 * CommunicationManager, or "NOOB" when there is none. A status line is handed to
 * CommunicationManager, and anything else is only logged.
 */
package ch.nortetia.obs.nsts.communication;

import ch.nortetia.obs.nsts.io.LogWriter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

public class GIANOHARPSCommunicationServer extends Thread {

	private ServerSocket serverSocket;
	private Socket clientSocket;
	private PrintWriter out;
	private BufferedReader in;
	private int listeningPort;

	/**
	 * Does not bind the port; binding happens in run once the thread is started.
	 */
	protected GIANOHARPSCommunicationServer(int listeningPort) {
		this.listeningPort = listeningPort;
	} 

	public void run() {
		try {
			serverSocket = new ServerSocket(listeningPort);
			LogWriter.getInstance().printInformationLog("Server listening on port "+listeningPort);
		} catch (IOException e) {
			LogWriter.getInstance().printWarningLog("Server cannot listen on port "+ listeningPort+" because another process already listen.\nCheck that you haven't already start another NSTS");
		}		
		while(!serverSocket.isClosed()){
			try {
				clientSocket = serverSocket.accept();
				LogWriter.getInstance().printInformationLog("Server received connection...");
				out = new PrintWriter(clientSocket.getOutputStream(), true);
				in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
			} catch (SocketException e) {
				// closeServerSocket makes a blocked accept throw SocketException, so a closed
				// socket here means a requested shutdown rather than a failure.
				if(serverSocket.isClosed()){
					LogWriter.getInstance().printInformationLog("Socket closed on port " + listeningPort);
				}else{
					LogWriter.getInstance().printErrorLog("Server cannot initialize communication on port "+ listeningPort);
				}
			} catch (IOException e) {
				LogWriter.getInstance().printErrorLog("Server cannot initialize communication on port " + listeningPort);
			} catch (NullPointerException e){
				LogWriter.getInstance().printInformationLog("Server cannot initialize communication on port " + listeningPort);
			}
			if(!serverSocket.isClosed() && out != null && in != null){						

				String commandReceived;
				try {
					// Only one line is read per connection, so a client that sends several
					// commands must reconnect for each.
					commandReceived = in.readLine();
					LogWriter.getInstance().printInformationLog("Server received command: " + commandReceived);
					if ("NextOB".equals(commandReceived)){
						String dataStringToSend = CommunicationManager.getInstance().getNextObservation();
						if(dataStringToSend != null){					
							LogWriter.getInstance().printInformationLog("Send Next OB");
							// Send data back to client
							out.print(dataStringToSend);
							LogWriter.getInstance().printInformationLog("OB bloc sent.");
						}
						else{
							LogWriter.getInstance().printInformationLog("End of Observation list. Send noOB");	
							// Send "NOOB" back to client to inform him that no OB can be sent
							out.print("NOOB\n");
						}
					}
					else if(commandReceived != null && (commandReceived.contains("ABORTED") || commandReceived.contains("STARTED") || commandReceived.contains("PAUSED") || commandReceived.contains("CONTINUED") || commandReceived.contains("TERMINATED"))){
						LogWriter.getInstance().printInformationLog("Update status of block/template");	
						CommunicationManager.getInstance().setHarpsObStatusFromFeedback(commandReceived);
						LogWriter.getInstance().printInformationLog("Status updated!");	
					}
					else{
						LogWriter.getInstance().printInformationLog("Unknown command received. Server will close connection");					
					}
					LogWriter.getInstance().printInformationLog("Server close connection");
				} catch (IOException e1) {
					LogWriter.getInstance().printErrorLog("Error while trying to read command from client");
				}			
				// Reached for every handled connection, known command or not, so the next pass can
				// accept a new client.
				try {
					out.close();
					in.close();
					clientSocket.close();

				} catch (IOException e) {
					LogWriter.getInstance().printErrorLog("Error while trying to close sockets and streams");				
				}	
			}
		}
	}

	public void closeServerSocket(){
		try {
			serverSocket.close();
		} catch (Exception e) {
			LogWriter.getInstance().printErrorLog("Error while trying to close sockets and streams to restart server");		
			e.printStackTrace();
		}
	}

}
