/*
 * Fills a PopButton titled "Input Display" with a single centred label, and keeps the CalveNia_2
 * it was built with.
 */
package CalveNia;

import java.awt.BorderLayout;

import javax.swing.JLabel;

import mas.swing.PopButton;

/**
 * The counterpart of TNCoutputDisplay, for what goes in to the TNC.
 */
public class TNCinputDisplay extends PopButton
{
   private static final long serialVersionUID = 1L;
   protected CalveNia_2 tnct;
   
   public TNCinputDisplay(CalveNia_2 tnct)
   {
      super(new BorderLayout(), "Input Display");
      this.tnct = tnct;
      // Put in filler text.
      add(new JLabel("This is a placeholder."), BorderLayout.CENTER);
   }
}
