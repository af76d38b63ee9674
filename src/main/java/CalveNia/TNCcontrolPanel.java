package CalveNia;

import quaneTro.QuaneTro;
import quaneTro.BasicUserControlPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import mas.swing.EditableTextPanel;
import mas.swing.NumberTextPanel;
import mas.swing.PopPanel;
import mas.utils.Utils;

/**
 * A control panel for a TNC.  Each text field and checkbox is tied to a
 * TNC text command; changing it sends that command, with its value, to
 * the radio.  Given that all devices use ASCII text commands, the panel
 * can be adapted to another TNC just by supplying different command lists.
 */
public class TNCcontrolPanel extends BasicUserControlPanel implements ActionListener
{
   public static final Font buttonFont = new Font(Utils.typewriterFont(), Font.PLAIN, 10);
   
   public static final String DEFAULT_CALLSIGN = "SLUGND";
   public static final String DEFAULT_UNPROTO = "CQ";
   public static final String TNCCOMMANDBASE = "tnc_";
   public static final String TNC_CONNECT = "K";
   public static final int DEFAULT_BAUD = 9600;
   /**
    * "#" shows the baud rate as a whole number with no grouping or decimals.
    */
   public static final DecimalFormat ndfFormat = new DecimalFormat("#");
      
   // Buffer to hold text to be sent.
   protected StringBuffer sendBuffer;
   
   // The objects in the TNC command panel.
   protected EditableTextPanel[] allETP;
   protected JCheckBox[] allJCB;
   
//  default commands list.
   public static final String[] BASE_TNCCOMMANDLABELS = {
         "Callsign", "Unproto", "Baud rate", "Echo", 
         "Monitor", "Monitor All Data", "Monitor Packet Commands"
      };   
      
   /**
    * Labels and commands share one index layout: text panels first, then the single number panel,
    * then the checkboxes. With the defaults that is 0-1 text (MYCALL, UNPROTO), 2 number (HBAUD)
    * and 3-6 checkboxes. Both arrays need defaults.length + checkboxDefaults.length entries.
    */
   public static final String[] BASE_TNCCOMMANDLIST = 
      { 
         "MYCALL", "UNPROTO", "HBAUD", "ECHO", 
         "MON", "MCOM", "MCON"
      };   

   /**
    * Text-panel defaults come first and the number panel's default comes last; that last entry
    * must be integer text, because buildNTP parses it.
    */
   public static final String[] BASE_TNCCOMMANDDEFAULT = 
      { 
         DEFAULT_CALLSIGN, DEFAULT_UNPROTO, Integer.toString(DEFAULT_BAUD)
      };   
      
      
      
   /**
    * One flag per checkbox, in command order: ECHO off; MON, MCOM and MCON on.
    */
   public static final boolean[] BASE_TNCCHECKBOXDEFAULTS = {false, true, true, true};   
  
   // Items associated with the TNC commands list.
   // Names to go with commands.
   private String[] tncCommandLabels = BASE_TNCCOMMANDLABELS;
   // Commands to be sent.
   private String[] tncCommandList = BASE_TNCCOMMANDLIST;
   private String[] tncCommandDefaults = BASE_TNCCOMMANDDEFAULT;
    
   // Which checkboxes are on when it is brought up first?
   private boolean[] tncCheckboxDefaults = BASE_TNCCHECKBOXDEFAULTS;
   
   // Overall numbers of the various objects.
   protected int numAllBoxes;
   protected int numNTP;   // Always one.
   protected int numETP;
   protected int numCheckBoxes;
   

   private static final long serialVersionUID = 1L;
   
   /**
    * Make the TNC control panel with the default command lists.
    */
   public TNCcontrolPanel(QuaneTro tnct)
   {
      super(tnct);
      init(BASE_TNCCOMMANDLABELS, BASE_TNCCOMMANDLIST, 
            BASE_TNCCOMMANDDEFAULT, BASE_TNCCHECKBOXDEFAULTS);
   }
   
   /**
    * Inherits from BasicUserControlPanel.  If you want things different 
    * than the default, make different Strings of
    * label names, commands, default values, and which checkboxes are on.
    */
   public TNCcontrolPanel(QuaneTro tnct, 
                          String[] commandLabels,
                          String[] commandList, 
                          String[] commandDefaults, 
                          boolean[] checkboxDefaults)
   {
      super(tnct);
      init(commandLabels, commandList, commandDefaults, checkboxDefaults);
   }

   // Set up the display and such.
   protected void init(  String[] commandLabels,
                         String[] commandList, 
                         String[] commandDefaults, 
                         boolean[] checkboxDefaults)
   {
      // Set the lists.
      tncCommandLabels = commandLabels;
      tncCommandList = commandList;
      tncCommandDefaults = commandDefaults;
      tncCheckboxDefaults = checkboxDefaults;
      
      // Find out how many of what kinds of objects there are.
      numAllBoxes = tncCommandLabels.length;
      numNTP = 1;    // Always just ONE...
      // With the defaults this gives 3 - 1 = 2 text panels, and numCheckBoxes is 4.
      numETP = tncCommandDefaults.length - numNTP;
      numCheckBoxes = tncCheckboxDefaults.length;
      
      // Add on the big buttons, and remember to give those actions here.
      sendBuffer = new StringBuffer();
      
      // The counts above must be set first, because makeTNCpanel sizes and indexes its arrays from
      // them.
      add(makeTNCpanel(), BorderLayout.CENTER);

      // Make a button to send the connect command to the TNC.
      JButton kButton = new JButton("Connect");
      kButton.addActionListener(this);
      kButton.setActionCommand(TNC_CONNECT);
      addToEnableList(kButton);
      addToInsetPanel(kButton);
   }

   /**
    * Box to hold the various TNC communication options.
    */
   protected PopPanel makeTNCpanel()
   {
      PopPanel pp = new PopPanel(new FlowLayout(FlowLayout.LEFT), "TNC Control Panel");
      JPanel callPanel = new JPanel(new GridLayout(2,1));
      callPanel.setBorder(BorderFactory.createRaisedBevelBorder());
      
      // Make space for all text locations.
      allETP = new EditableTextPanel[numETP+numNTP];
      
      // Go through and make the various text panels.
      // Only works the way it does because of the ordering.
      for(int i=0; i < numETP; i++) {
         allETP[i] = buildETP(tncCommandLabels[i], TNCCOMMANDBASE + tncCommandList[i], 
               tncCommandDefaults[i], this, buttonFont);
         // The ETPs go on the left.
         callPanel.add(allETP[i]);
      }
      pp.add(callPanel);
      for(int i=0; i < numNTP; i++)  {
         // count skips past the text panels, so the number panel takes the next label, command and
         // default.
         int count = numETP+i;
         allETP[count] = buildNTP(tncCommandLabels[count], TNCCOMMANDBASE + tncCommandList[count], 
               tncCommandDefaults[count], this, buttonFont);
         // and the NTPs on the right.
         pp.add(allETP[count]);
      }
      
      // Go through and make the list of checkboxes.
      JPanel checkBoxPanel = new JPanel(new GridLayout(2,2));
      checkBoxPanel.setBorder(BorderFactory.createRaisedBevelBorder());
      allJCB = new JCheckBox[numCheckBoxes];
      // Only works the way is does because of the ordering relative to allETP[].
      for(int i=0; i < numCheckBoxes; i++) {
         // Checkbox i uses entry i + numETP + numNTP of the labels and commands, but entry i of
         // tncCheckboxDefaults.
         int count = i + numETP + numNTP;
         allJCB[i] = buildCheckBox(tncCommandLabels[count],
               TNCCOMMANDBASE + tncCommandList[count], this, buttonFont);
         allJCB[i].setSelected(tncCheckboxDefaults[i]);
         checkBoxPanel.add(allJCB[i]);
      }
      // Add the line of checkboxes.
      pp.add(checkBoxPanel); 
       
      // Make buttons for controlling the text gets sent to the radio, and other radiohead stuff.
      JPanel buttonPanel = new JPanel(new GridLayout(3,1));
      buttonPanel.add( buildJB("Load All", "runall", 
            "Set all radio values to what is listed here.", this, buttonFont));
      buttonPanel.add( buildJB("Reset", "default", 
            "Reset all defaults, and load onto radio.", this, buttonFont));
      buttonPanel.add( buildJB("Check", "check", 
            "Read the values loaded on the radio.", this, buttonFont));
      pp.add(buttonPanel);
             
      return(pp);
   }
   
   /**
    * Used to help make buttons of a certain size with a certain font, etc.
    */
   public static JButton buildJB(String name, String actionC, 
                                 String toolTip, ActionListener al, Font font)
   {
      JButton jb = new JButton(name);
      jb.setActionCommand(actionC);
      jb.addActionListener(al);
      jb.setToolTipText(toolTip);
      jb.setFont(font);
      return(jb);
   }
      
   public static EditableTextPanel buildETP(String name, String actionC, 
         String defaultText,  ActionListener al, Font font)
   {
      EditableTextPanel etp = new EditableTextPanel(name, defaultText, font);
      etp.setEditable(true);
      etp.addActionListener(al);
      etp.setActionCommand(actionC);
      return(etp);
   }
   
   /**
    * Builds a NumberTextPanel used for control panels.
    */
   public static NumberTextPanel buildNTP(String name, String actionC, 
         String defaultValue, ActionListener al, Font font)
   {
      // Notice that I am over-riding the formatting, which is boring...but
      // is somewhat less typing.
      NumberTextPanel ntp = new NumberTextPanel(name, "", font);
      ntp.setDecimalFormat(ndfFormat);
      // Throws NumberFormatException if the default is not integer text, e.g. "9600.0".
      ntp.setValue(Integer.parseInt(defaultValue));
      ntp.addActionListener(al);
      ntp.setActionCommand(actionC);
      ntp.setEditable(true);
      return(ntp);
   }

   public static JCheckBox buildCheckBox(String name, String actionC,  ActionListener al,
         Font font)
   {
      JCheckBox jcb = new JCheckBox(name);
      jcb.addActionListener(al);
      jcb.setActionCommand(actionC);
      jcb.setFont(font);
      return(jcb);
   }
   
   /**
    * Handles the panel's actions.  A "tnc_" command is sent to the TNC with
    * the command name and the value of the field or checkbox that triggered
    * it; the other commands load, reset, check or connect.
    */
   @Override
   public void actionPerformed(ActionEvent aEvent)
   {
      // Every event, synthetic ones included, goes to super.actionPerformed before the branches
      // below.
      String actionC = aEvent.getActionCommand();
      
   // Let the parent handle the event first.
      super.actionPerformed(aEvent);
      
      // What to do with what has been put in the text fields.
      if(actionC.startsWith(TNCCOMMANDBASE) ) {
         // The buffer is cleared on every command. The check, reset and load paths call
         // actionPerformed again from inside, and each call builds and sends its own line.
         sendBuffer.setLength(0);
         // Cut off the "tnc_", and put the rest of the command in the buffer.
         sendBuffer.append( actionC.substring(TNCCOMMANDBASE.length()) );
      // Note..this is the way to tell if an object at hand is one of many objects in a 
      // list, specifically the list inside the parent.  Unfortunately, it assumes
      // that all objects inside are unique.
         // See if the sender is one of the ETPs or a checkbox,
         // and send that info into the stringbuffer.
         checkTriggerObject(aEvent.getSource());
         // With a field as the source, its value follows the command, e.g. "MYCALL SLUGND" or
         // "ECHO OFF". A check event has this panel as its source and matches no field, so only
         // "MYCALL" goes out and the radio reports its value.
         send(sendBuffer);
      }
    // Reset data on the radio to match whatever the defaults here say.
      else if (actionC.equals("runall") ) {
         runFakeEvents();
      }
    // Reset everything here to the default values, and reset the radio too.
      else if(actionC.equals("default") ) {
         // The number panel is also reset through setText, from its default string.
         for (int i=0; i<(numETP + numNTP); i++)
            allETP[i].setText(tncCommandDefaults[i]);
         for (int i=0; i<numCheckBoxes; i++)
            allJCB[i].setSelected(tncCheckboxDefaults[i]);
         runFakeEvents();
      }
    // Check all the values in the radio to make sure that they are as they are expected.
      else if (actionC.equals("check") ) {
      // Run through all the possible major objects, and ask for their values.
      // Talking only to the radio, and not to the change...we don't want
      // the text fields to change when we check, remember.
         for(int i = 0; i < numAllBoxes; i++) {
                  // uses a new actionevent to make how it works easier.
            actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, 
                  TNCCOMMANDBASE + tncCommandList[i])); 
         }
      }
    // Send the connect command to the TNC.
      else if(actionC.equals(TNC_CONNECT) ) {
         sendBuffer.setLength(0);
         sendBuffer.append(TNC_CONNECT);
         send(sendBuffer);
      }
   }
  
  /**
   * Fires an event for every text panel and checkbox, so that all of the
   * values listed here are sent to the radio.
   */
   protected void runFakeEvents()
   {
      for (int i=0; i < (numETP + numNTP); i++) {
         // The source is the data field, not the panel, because checkTriggerObject compares
         // against getDataField().
         actionPerformed(new ActionEvent(allETP[i].getDataField(), 
               ActionEvent.ACTION_PERFORMED, TNCCOMMANDBASE + tncCommandList[i]));
      }
      for (int i=0; i < numCheckBoxes; i++) {
         // Checkbox events carry the box itself as the source; the box's current state decides ON
         // or OFF.
         actionPerformed(new ActionEvent(allJCB[i], ActionEvent.ACTION_PERFORMED,
            TNCCOMMANDBASE + tncCommandList[i+numETP+numNTP]));
      }
   }
   
   /**
    * Checks whether the object that triggered the action is one of the text
    * panels or checkboxes.  If so, its value is appended to the buffer sent
    * to the radio: the text, or ON/OFF for a checkbox.
    */
   protected void checkTriggerObject(Object triggerObj)
   {
   // Checks all EditableTextPanels to see if any of them sent the latest
   // command.
      for(int i=0; i<allETP.length; i++) 
         if( triggerObj.equals(allETP[i].getDataField()) )
            sendBuffer.append(" " + allETP[i].getText());
   // Goes through and checks all checkBoxes to see if any of them sent
   // the command.
      for(int i=0; i<allJCB.length; i++)
         if(triggerObj.equals(allJCB[i]))   {
            // Swing toggles the box before firing its action event, so a click reads the new
            // state.
            if(allJCB[i].isSelected())
               sendBuffer.append(" ON");
            else
               sendBuffer.append(" OFF");
         }
      
   }
}
