package CalveNia;

import java.awt.BorderLayout;
import java.text.DateFormat;

import javax.swing.JLabel;

import mas.swing.ClockPanel;
import mas.swing.PopButton;

public class TNCoutputDisplay extends PopButton
{
   
   private static final long serialVersionUID = 1L;
   protected ClockPanel clockPanel;
   
   /**
    * Makes the output display with placeholder text and a clock.
    */
   public TNCoutputDisplay()
   {
      // init runs inside this constructor, so a subclass override of init runs before that
      // subclass's own field initializers.
      super(new BorderLayout(), "Output Display");
      init();
   }
   
   protected void init()
   {
      // Put in filler text.
      JLabel jl = new JLabel("This is a placeholder.");
      add(jl, BorderLayout.CENTER);
      // Add the clock on the bottom.
      clockPanel = new ClockPanel();
      add(clockPanel, BorderLayout.SOUTH);
   }
   
   /**
    * Get the particulars from the clock panel.
    */
   public String getTime()
   {
      return (clockPanel.getTime());
   }
   
   /**
    * Return the current time with the DateFormat specified.
    */
   public String getTime(DateFormat df)
   {
      return (clockPanel.getTime(df));
   }

   /**
    * A place holder, actually.  Overwrite this method for displaying text.
    */
   public void receive(String text)
   {
      // Placeholder; over-ride to use.
   }

}
