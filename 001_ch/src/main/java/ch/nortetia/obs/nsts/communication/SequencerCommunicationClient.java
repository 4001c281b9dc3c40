/*
 * Asks the NSequencer for data over short-lived TCP connections. Each public call connects, sends
 * one command line, reads every reply line until the server closes the stream, then closes
 * everything. Lines are joined with no separator, so a reply of "a" and "b" on two lines comes
 * back as "ab". Any IOException, including one while closing, yields null, while a server that
 * closes without answering yields an empty string.
 */
package ch.nortetia.obs.nsts.communication;

import ch.nortetia.obs.nsts.io.LogWriter;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

public class SequencerCommunicationClient {

	private String sequencerIpAddress;
	private int sequencerPort;	
	private Socket sequencerClientSocket;
	private BufferedReader inBufferedReader;
	private DataOutputStream outputStream;
	
	/**
	 * Only stores the address; nothing is opened until a request method runs.
	 */
	public SequencerCommunicationClient(String ipAddress, int port) {
		this.sequencerIpAddress = ipAddress;
		this.sequencerPort = port;		
	}

	public String getTemplatesConfig(){
		
		String sequencerReply = "";
		String sequencerReplyLine = "";
		 
	       
        try {
        	LogWriter.getInstance().printInformationLog("Try to connect to NSequencer on address " + sequencerIpAddress + " and port " + sequencerPort);
			sequencerClientSocket = new Socket(sequencerIpAddress, sequencerPort);
			inBufferedReader = new BufferedReader(new InputStreamReader(sequencerClientSocket.getInputStream()));
			outputStream = new DataOutputStream(sequencerClientSocket.getOutputStream());
			LogWriter.getInstance().printInformationLog("Send GetTemplates to NSequencer");
			outputStream.writeBytes("GetTemplates\n");
			LogWriter.getInstance().printInformationLog("GetTemplates sent, wait for reply");
			// The starting value "" is not null, so the loop reads at least once. It ends only at
			// end of stream, so a server that keeps the connection open blocks this call.
			while (sequencerReplyLine != null) {
				sequencerReplyLine = inBufferedReader.readLine();
				if(sequencerReplyLine != null){
					sequencerReply += sequencerReplyLine;					
				}
			}
			LogWriter.getInstance().printInformationLog("Reply from NSequencer: "+sequencerReply);
			inBufferedReader.close();
        	outputStream.close();
            sequencerClientSocket.close();			
        		
			return sequencerReply;        	
			
		} catch (IOException e) {
			LogWriter.getInstance().printWarningLog("Problem while trying to get Templates from NSequencer!");
			return null;
		}
	}
	
	public String testAlive(){
		String sequencerReply = "";
		String sequencerReplyLine = "";

		try {
			LogWriter.getInstance().printInformationLog("Try to connect to NSequencer on address " + sequencerIpAddress + " and port " + sequencerPort);
			sequencerClientSocket = new Socket(sequencerIpAddress, sequencerPort);
			inBufferedReader = new BufferedReader(new InputStreamReader(sequencerClientSocket.getInputStream()));
			outputStream = new DataOutputStream(sequencerClientSocket.getOutputStream());
			LogWriter.getInstance().printInformationLog("Send Alive to NSequencer");
			outputStream.writeBytes("Alive\n");
			LogWriter.getInstance().printInformationLog("Alive sent, wait for reply");
			while (sequencerReplyLine != null) {
				sequencerReplyLine = inBufferedReader.readLine();
				if(sequencerReplyLine != null){
					sequencerReply += sequencerReplyLine;					
				}
			}
			LogWriter.getInstance().printInformationLog("Reply from NSequencer: "+sequencerReply);
			inBufferedReader.close();
			outputStream.close();
			sequencerClientSocket.close();
			return sequencerReply;	

		} catch (IOException e) {
			// Unlike getTemplatesConfig, a failure here is not logged; the null result alone
			// signals that the sequencer could not be reached.
			return null;
		}
	}
	
}
