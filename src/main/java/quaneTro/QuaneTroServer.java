package quaneTro;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.Box;
import javax.swing.JPanel;

import mas.swing.HidePanel;

/**  Extension of Basic terminal that also handles server connection */

 public abstract class QuaneTroServer extends QuaneTro {
 		
	private static final long serialVersionUID = 1L;

	protected boolean deviceIsActive = false;
	
	protected BasicSocketPanel socketPanel;
	
	//Constructors need a socket number and type of connection
	//(server, client, or terminal), along with a wake-up message
	//to be run when the log is first constructed.
	public QuaneTroServer(int launcher, int cType, boolean startSocket, String hostName, int socketNum, StringBuffer wake) {

		super(launcher);
		// Must run before super.init(), because init builds the control panel that adds
		// socketPanel. Called during construction, so overrides cannot rely on subclass fields.
		socketPanel = initSocketPanel(hostName,socketNum);
		super.init(cType,wake);  //Builds and lays out the components
		// basicLog only exists after init(), so it is attached here.
		socketPanel.setLog(basicLog);
		// init() set the type only on the log. This call also passes it to the socket panel.
		setConnectType(cType);
		if (startSocket) {
			// Any type other than SERVER, TERMINAL included, connects as a client.
			if (cType == SERVER) openServerSocket(); else connectAsClient();
		}         
		
	}
	
	protected abstract BasicSocketPanel initSocketPanel(String hostName, int socketNum);

	//Extension of the super-class method; changes the color of the control
	//panel and adds some utility control panels such as socket and serial port.
	@Override
	protected JPanel initControlPanel() {
		HidePanel controlPanel = new HidePanel(new BorderLayout(3,1),"Socket/Serial Controls");
		Color cpBackground = Color.darkGray;
		controlPanel.setBackground(cpBackground);
		controlPanel.setNameForeground(Color.white);
		JPanel northControls = new JPanel(new BorderLayout(3,3));
		northControls.setBackground(cpBackground);
		northControls.add(socketPanel,BorderLayout.SOUTH);
		controlPanel.add(northControls,BorderLayout.CENTER);	
		controlPanel.add(Box.createVerticalStrut(3),BorderLayout.NORTH);
		controlPanel.add(Box.createHorizontalStrut(3),BorderLayout.EAST);
		controlPanel.add(Box.createHorizontalStrut(3),BorderLayout.WEST);
		return controlPanel;
	}	
			
	// Methods
	
	public boolean getDeviceActive() {
		return deviceIsActive;
	}

	//Closes the socket as if it had been terminated
	public void interruptSocket() { socketPanel.interruptSocket(); }
	
	public void openServerSocket() { socketPanel.openServerSocket(); }

	public void connectAsClient() { socketPanel.connectClient(); }
	
	/**
	 * Only a CLIENT sends through the socket and returns the same buffer. Other types send nothing
	 * and get an error text. sendToSocket has no such type check.
	 */
	public StringBuffer send(StringBuffer command, boolean endOfLine) {
		if (connectType == CLIENT) {
			socketPanel.send(command, endOfLine);
			return command;
		} else return new StringBuffer("Error in send; servers don't use this function.");
	}
	
    public StringBuffer send(StringBuffer command) {
    	return send(command,true);
    }
	
	//Used by sub-classes to send additional information that
	//does not go to the log.
	public void sendToSocket(StringBuffer text,boolean endLine) {
		socketPanel.send(text,endLine);
	}
	
	public void sendToSocket(StringBuffer text) {
		socketPanel.send(text);
	}
	
	public void sendToSocket(int byteToSend) {
		socketPanel.sendByte(byteToSend);
	}

	public void disconnectAsClient() {
		socketPanel.disconnectClient();
	} 

	public void socketServerLogoff() {
	    socketPanel.closeSocket(false);
	}

	public void setConnectType(int connectType) {
		this.connectType = connectType;
		basicLog.setConnectType(connectType);
		socketPanel.setConnectType(connectType);
	}
	
	@Override
	public void activateControls(boolean set) {
		super.activateControls(set);
		// Also toggles the user panel's enableList components.
		basicUCP.activateControls(set);
	}
	
	protected void testReceived() {
		// Any NullPointerException, whether from a null panel or from within testReceived, is
		// reported as a message instead of propagating.
		try {
			socketPanel.testReceived();
		} catch (NullPointerException npe) {
			message("Cannot send socket test; socket is null!",true);
		}
	}
	

	
	public void quitTerminal() {
		// Servers close their socket and clients disconnect. TERMINAL closes nothing.
		if (connectType == SERVER) {
			socketPanel.closeSocket(true);
		}
		else if (connectType == CLIENT) {
			disconnectAsClient();
		}
		super.quitTerminal();
	}

	/**
	 * Empty override, so a Break request does nothing and shows no message.
	 */
	@Override
	public void sendBreak() {
		
	}


	public BasicSocketPanel getSocketPanel() {
		return socketPanel;
	}

}
