/*
 * Connects to the SOPHIE host, announces that it is ready, then reads commands line by line on
 * that one link until the socket closes or any exception occurs. "NextOB" is answered with the
 * next observation from CommunicationManager, and "ObsBlockStatus" lines update SOPHIE status
 * there. Other lines are only logged. An exception in the loop also closes the streams and socket,
 * so the thread ends after one session.
 */
package ch.nortetia.obs.nsts.communication;

import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.io.LogWriter;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.Socket;

/**
 * This Communication server will start a connection with SOPHIE server
 */
public class SOPHIECommunicationServer extends Thread {
	
	/**
	 * Unlike the other servers, this one dials out to SOPHIE and then serves its commands over
	 * that single connection. The address is a preference.
	 */
	private String sophieIpAddress = PreferencesConfiguration.getInstance().getStringPreference(Preference.SOPHIE_ADDRESS);
	/**
	 * The port is fixed, while the host is read from preferences once, when the object is built.
	 */
	private int sophiePort = 5555;	
	
	private Socket sophieClientSocket;
	private BufferedReader inBufferedReader;
	private DataOutputStream outputStream;
	
	
	protected SOPHIECommunicationServer() {
	}


	public void run(){		
			 String commandReceived;
		     String dataStringToSend;
		 
		       
		        try {
		        	LogWriter.getInstance().printInformationLog("Try to connect to Sophie on address " + sophieIpAddress + " and port " + sophiePort);
					sophieClientSocket = new Socket(sophieIpAddress, sophiePort);
					inBufferedReader = new BufferedReader(new InputStreamReader(sophieClientSocket.getInputStream()));
					outputStream = new DataOutputStream(sophieClientSocket.getOutputStream());
					
					
					// SOPHIE is told the link is up before any command is read, encoded as UTF-8.
					outputStream.write("Ready for sending OBs\n".getBytes("UTF8"));
					
				} catch (Exception e) {
					LogWriter.getInstance().printErrorLog("Error while trying to connect to SOPHIE PC!");
				}
		        
		        boolean connectionError = false;
		        
				while(!sophieClientSocket.isClosed() && !connectionError){
					
					try {
						
						commandReceived = inBufferedReader.readLine();
						LogWriter.getInstance().printInformationLog("Received command: \"" + commandReceived+"\"");
						// When SOPHIE closes the link, readLine returns null and contains then
						// throws. The catch below ends the loop and closes the socket.
						if (commandReceived.contains("NextOB")){
							dataStringToSend = CommunicationManager.getInstance().getNextObservation();
							if(dataStringToSend != null){					
								LogWriter.getInstance().printInformationLog("Send Next OB");
								// Send data back to client								
								outputStream.write(dataStringToSend.getBytes("UTF8"));
								LogWriter.getInstance().printInformationLog("OB bloc sent.");
							}
							else{
								// Unlike the port server, nothing is sent back, so SOPHIE gets no
								// reply to this request.
								LogWriter.getInstance().printInformationLog("End of Observation list. Send noOB");	
							}
						}else if (commandReceived.contains("ObsBlockStatus")){
							LogWriter.getInstance().printInformationLog("Update status of block/template");	
							CommunicationManager.getInstance().setSophieObStatusFromFeedback(commandReceived);
							LogWriter.getInstance().printInformationLog("Status updated!");								
						}else{
							LogWriter.getInstance().printInformationLog("Unknown command received: " + commandReceived);
						}
					} catch (Exception e) {
						LogWriter.getInstance().printErrorLog("Connection error in protocol, check SOPHIE client!");		
						connectionError = true;
						closeSocket();				
					}					
				}		
  	      }


		/**
		 * Closes the reader, the output stream and then the socket; the first failure skips the
		 * remaining closes and is only logged.
		 */
		private void closeSocket()  {
	        try {
	        	inBufferedReader.close();
	        	outputStream.close();
	            sophieClientSocket.close();
	        } catch (Exception e) {
	        	LogWriter.getInstance().printErrorLog("Error while trying to close socket");		
	        }

		}

}
