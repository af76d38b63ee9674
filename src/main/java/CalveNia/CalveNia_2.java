package CalveNia;

import quaneTro.BasicSocketPanel;
import quaneTro.QuaneTro;
import quaneTro.serialport.BasicArgParserSerialServer;
import quaneTro.serialport.QuaneTroSerialServer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**  Serial/client interface for TNC 
 * control interpreter.  */

public class CalveNia_2 extends QuaneTroSerialServer {
	private static final long serialVersionUID = 1L;

	public static final String version = "CalveNia 3.0 06/03/2014"; 
	public static String helpMessage = "Usage:  CalveNia [-s serialPortNum]";
	
	protected TNCinterpreter interpreter;   //Interpreter to deal with commands coming to/from
											//computer.  
	protected TNCinputDisplay tncInputDisplay;  //Components of the window where the 
	protected TNCoutputDisplay tncOutputDisplay;//interpreter stack can be monitored.

    public static void main(String[] args) throws IOException {
        BasicArgParserSerialServer bap = new BasicArgParserSerialServer(args);
        bap.parseAllArgs();
        // SELF_LAUNCH: closing the window ends the JVM through System.exit rather than only
        // disposing the frame.
        // The window is built on the event thread, which alone touches Swing.
        SwingUtilities.invokeLater(() -> {
        CalveNia_2 tnct = new CalveNia_2(bap.connectOnStart, bap.socketNum,SELF_LAUNCH,bap.portID);
        tnct.setSize(new Dimension(750,700));
        });
    }
	public CalveNia_2(boolean startSocket,int launcher) {  
		super(launcher,SERVER,startSocket,"203.0.113.10",4444,"noPort",new StringBuffer(""));
		// Runs after the superclass constructor, which has already built the log, menus and
		// panels. The interpreter therefore does not exist while those are being built.
		init();
	}
	
	public CalveNia_2(boolean startSocket,int newSocket,int launcher,String openWithThisPort) {
		super(launcher,SERVER,startSocket,"203.0.113.10",newSocket,openWithThisPort,new StringBuffer(""));
		init();
	}

	public CalveNia_2(boolean startSocket,String newHost,int newSocket,int launcher,int newType) {
		super(launcher,SERVER,startSocket,newHost,newSocket,"noPort",new StringBuffer(""));
		init();
	}

	
	@Override
	protected void addMenus() {     
		// Called from the QuaneTro constructor before this class's fields are set. Only
		// static values such as version are usable here.
		versionMenu.add(new JMenuItem(version));
	}
	
	private void init() {
		// Replaces the title set during base construction with this class's version.
		setTitle(version);   //Sets window title and version for 
		message(version);    //monitoring and bug report reasons
		interpreter = getInterpreter(this);  //Creates the interpreter that deals with commands to/from comPort
		// Relies on basicLog having been created during superclass construction.
		basicLog.setInterpreter(interpreter); //Gives the basicLog the interpreter to send to
		pack();
	}
	
	/**
	 * Overridable factory so subclasses can supply their own interpreter.
	 */
	protected TNCinterpreter getInterpreter(CalveNia_2 tnct) {
		return new TNCinterpreter(tnct);
	}
	
	@Override
	protected TNCcontrolPanel initInsetPanel(QuaneTro bt) {
		TNCcontrolPanel tcp = new TNCcontrolPanel(bt,getTNCCommandLabels(),getTNCCommandList(),
				getTNCCommandDefaults(),getTNCCheckboxDefaults());
                                               //Non-adjustable(base) controls
		JPanel remotesPanel = new JPanel();   //Panel to hold input and output areas
		tncInputDisplay = initInputDisplay();
		tncOutputDisplay = initOutputDisplay();
		remotesPanel.add(tncInputDisplay);
		remotesPanel.add(tncOutputDisplay);
		tcp.add(remotesPanel,BorderLayout.NORTH);
		return tcp;
	}
	
	protected String[] getTNCCommandDefaults() {
		// Returns the shared static array itself, so changes made through it affect every user.
		return TNCcontrolPanel.BASE_TNCCOMMANDDEFAULT;
	}
	
	protected boolean[] getTNCCheckboxDefaults() {
		return TNCcontrolPanel.BASE_TNCCHECKBOXDEFAULTS;
	}
	
	protected String[] getTNCCommandLabels() {
		return TNCcontrolPanel.BASE_TNCCOMMANDLABELS;
	}
	
	protected String[] getTNCCommandList() {
		return TNCcontrolPanel.BASE_TNCCOMMANDLIST;
	}
	
	protected TNCinputDisplay initInputDisplay() {
		TNCinputDisplay tin = new TNCinputDisplay(this);
		// Starts disabled, and nothing in this class enables it again.
		tin.setEnabled(false);
		return tin;
	}
	
	protected TNCoutputDisplay initOutputDisplay() {
		TNCoutputDisplay tout = new TNCoutputDisplay();
		tout.setEnabled(false);
		return tout;
	}
	
	/**
	 * Called from the QuaneTroServer constructor before init(), while interpreter and
	 * displays are still null.
	 */
	protected BasicSocketPanel initSocketPanel(String hostName, int socketNum) {
		return new TNCsocketPanel(this,hostName,socketNum);
	}
	

}
