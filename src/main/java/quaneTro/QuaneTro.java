package quaneTro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.text.DateFormat;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import mas.swing.ClockPanel;
import mas.swing.ClosingJFrame;
import mas.swing.DisabledJMenuItem;
import mas.swing.MessageWindow;
import mas.swing.SimpleHelp;
import mas.swing.TextClock;
import mas.utils.Utils;

/** Abstract class to be used for basic terminals communicating with
 *   some device.
 *   Creates menu, version identifiers, user control panel,
 *   basic log and messages window.
 */

public abstract class QuaneTro extends ClosingJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	//Make sure that all classes that extend QuaneTro have their
	//version set.
	public static String version = "QuaneTro 6.2 07/21/2008";
	
	protected MessageWindow messageWindow;   //Messages display
	
	protected ClockPanel clock;      	 //Clock for entering log info
	
	protected JMenuBar menuBar;			 //Menu bar
	protected JMenu helpMenu;            //Help menu for JMenuBar
	protected JMenu versionMenu;         //Version menu for JMenuBar
	
	protected BasicUserControlPanel basicUCP;  //Controls sending to device
	
    public int osType;                 //Type of operating system: Win,Mac,Unix;
                                        //Change for compatibility with computer.  
	
	protected BasicLog basicLog;         //Window to display terminal i/o    
	
	/**
	 * These values index terminalTypeNames: TERMINAL 0 gives "Terminal", SERVER 1 gives "Server",
	 * CLIENT 2 gives "Client".
	 */
	public static final int CLIENT = 2;   //Client-server types
	public static final int SERVER = 1;   
	public static final int TERMINAL = 0;
	protected int connectType = TERMINAL; //Type: SERVER, CLIENT, or TERMINAL
	
	//Used to tell if program is started from Matlab, client, or other
	//function.  Affects closure properties.  
	public static final int MATLAB_LAUNCH = 0;
	/**
	 * Only MATLAB_LAUNCH and APPLET_LAUNCH keep the JVM running on quit. All other values call
	 * System.exit.
	 */
	public static final int OTHER_LAUNCH = 1;
	public static final int SELF_LAUNCH = 2;
	public static final int APPLET_LAUNCH = 3;
	protected int launcher = OTHER_LAUNCH;
	public static final String[] terminalTypeNames = {"Terminal","Server","Client"}; 
	public static final String logoFile = "slu_logo.png"; //image to display in bottom right hand corner
	public static final String helpFile = "QuaneTro";  //base name of the html help file for this class
	protected ImageIcon wuLogo; //image to display
	

	protected SimpleHelp help;
	
	/**
	 * The control panel built by initControlPanel may use members that subclasses must create
	 * before init() runs. The key listener is added last because it needs both the log and
	 * basicUCP.
	 */
	protected JPanel addFrontEnd() {
		JPanel frontEndPanel = new JPanel();
		frontEndPanel.setLayout(new BorderLayout(1,1));
		basicLog = initLog();
		basicLog.setConnectType(connectType);
		frontEndPanel.add(basicLog, BorderLayout.CENTER);
		basicUCP = initInsetPanel(this);
		frontEndPanel.add(basicUCP,BorderLayout.NORTH);
		frontEndPanel.add(initControlPanel(),BorderLayout.SOUTH);
		getContentPane().add(frontEndPanel,BorderLayout.CENTER);
		// Keys typed in the log are forwarded to the control panel's keyTyped.
		basicLog.addKeyListener(basicUCP);
		return frontEndPanel;
	}

    //Method called for classes extending this one, need to define
    //the addMenus method dependent on their version.
    protected abstract void addMenus();
    
    protected JPanel initControlPanel() {
    	return new JPanel();
    }
    
	//arguments for systems where the method is called from Matlab,
	//client, or application
	public QuaneTro(int launcher) {
	    // Calls overridable methods (addMenus, setVersion) while subclass fields are still
	    // uninitialized. The frame is shown here before the front end exists.
	    super();
	    
	    Utils.setDefaultLookAndFeel();
		this.launcher = launcher;  //Tells if called from matlab, server/client, or other 
		osType = Utils.getOStype();   //Set osType retrieved from OSdetector
						//type of OS that affects com port initialization
		help = new SimpleHelp(Utils.findFilePathInPackage(helpFile+"Help.html",QuaneTro.class),helpFile);
		initMenu();  //Method to add menu to JFrame
		getContentPane().setBackground(Color.lightGray);  //Set background	
	    
        messageWindow = new MessageWindow();
	    getContentPane().add(messageWindow,BorderLayout.NORTH);  //message window for debugging 
		                                      //   or important notices while using program 
	    clock = new ClockPanel();
	    JPanel bottomPanel = new JPanel(new BorderLayout(5,0));
	    bottomPanel.add(clock,BorderLayout.CENTER);
	    wuLogo = Utils.loadImageFromPackage(logoFile, QuaneTro.class);
	    JLabel logo = new JLabel(wuLogo);
	    logo.setHorizontalAlignment(JLabel.RIGHT);
	    bottomPanel.add(logo,BorderLayout.EAST);
	    getContentPane().add(bottomPanel,BorderLayout.SOUTH);
	    
		// Must stay after messageWindow is created. message() falls back to basicLog, which is
		// still null during the constructor.
		setVersion(version);
	    
	    validate();
	    setVisible(true);

	}  	// constructor
	
	// methods

	protected void setVersion(String vers) { //runs on construction but may be overriden
		displayVersion(vers);
	}
	
	protected final void displayVersion(String vers) {  //used to send out version information
		setTitle(vers);
		message(vers);
	}
	
	//Runs on end of construction, puts components in window after launching
	protected void init(int connectType, StringBuffer wakeupMessage) {
		// Set before addFrontEnd, which hands connectType to the new log.
		this.connectType = connectType;
		addFrontEnd();
		validate();
		setVisible(true);   //Sets the JFrame visible on screen
		// Packs after the components are added so the frame sizes to them.
		pack();
		// wakeupMessage must not be null.
		log(wakeupMessage.toString());
	} 
	
	private void initMenu() {
		menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		helpMenu = new JMenu("Help");
		helpMenu.setMnemonic(KeyEvent.VK_H);
		JMenuItem jmi = new JMenuItem("Launch Help Window");
		jmi.setMnemonic(KeyEvent.VK_L);
		jmi.addActionListener(this);
		jmi.setActionCommand("launchHelp");
		helpMenu.add(jmi);
		
		versionMenu = new JMenu("About");
		versionMenu.setMnemonic(KeyEvent.VK_V);
		versionMenu.add(new DisabledJMenuItem("Versions of all base and sub classes"));
		versionMenu.addSeparator();
		// Adds the base class version. addMenus then appends each subclass version below it.
		versionMenu.add(new JMenuItem(version));
		menuBar.add(versionMenu);
		menuBar.add(helpMenu);
		// Runs inside the QuaneTro constructor, before subclass fields are initialized.
		addMenus();   //Adds version info for subclass for menu bar
	}

	protected BasicLog initLog() {
	   return new BasicLog("Log",this);
	}
	
	protected BasicUserControlPanel initInsetPanel(QuaneTro bt) {
		System.out.println("BT177: "+"Inset Panel");
		return new BasicUserControlPanel(this);
	}
	
	public void actionPerformed(ActionEvent ae) {
		String actionC = ae.getActionCommand();
		if (actionC.equals("launchHelp")) {
			help.setVisible(true);
		}
	}
	
	public int getConnectType()	{ return connectType; }
	public MessageWindow getMessageWindow() {return messageWindow; }
	public void log(String text, boolean endLine) {
		basicLog.log(text, endLine);
	}
	
	public void log(String text) {
		log(text,true);
	}
	
	public void message(String text) {
		message(text,false);
	}
	
	public void message(String text, boolean makeBold) {
		// Falls back to the log when there is no message window. This needs basicLog to exist,
		// which is only after init().
		if (messageWindow != null) {
			messageWindow.message(text,makeBold);
		} else {
			log(text);
		}
	}
	
	// Placeholder; normally overridden by subclasses.
	public StringBuffer send(StringBuffer command,boolean endOfLine) {
          return new StringBuffer("Error in send; BasicTerminals don't use this function. You need a serial/server.");
    }
    
    public StringBuffer send(StringBuffer command) {
    	return send(command, true);
    }
	
	protected void activateControls(boolean set) {
	}	
	
    protected TextClock getClock() {
    	return clock.getClock();
    }

  public void quit() {
	// Lets subclasses close connections before the window is disposed or the JVM exits.
	quitTerminal();   //Safely exit the terminal then close the window
	if (launcher == MATLAB_LAUNCH || launcher == APPLET_LAUNCH) dispose(); else System.exit(0);
  }

  public void quitTerminal() {
    
  }

  public void windowClosing(WindowEvent e) {
    quit();
  }

  //Getter for making logs
  public BasicLog getLog() {return basicLog;}

  public void addToHelpMenu(JMenu menu) {
    helpMenu.add(menu);
  }

  public void addToMenuBar(JMenu menu) {
    menuBar.add(menu);
  }

  public ImageIcon getWUlogo() {
    return wuLogo;
  }

public void addToHelpMenu(URL helpFileFullPath, String shortName) {
	help.addToHelpMenu(helpFileFullPath, shortName);
}

public String getTime() {
	return clock.getTime();
}

public String getTime(DateFormat df) {
	return clock.getTime(df);
}
public void sendBreak() {
	message("This version of BmsTerminal doesn't have a break.");
}
}
