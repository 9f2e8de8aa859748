// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui.pane;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BValign;
import javax.swing.JPanel;

/** Lays the widgets out in rows of the given number of columns. */
public class BGridPane extends BWidget
{
  private final GridBagLayout layout = new GridBagLayout();

  public BGridPane(int columns, BWidget widgets[])
  {
    super(new JPanel());
    ((JPanel)getSwingComponent()).setLayout(layout);
    for(int i = 0; i < widgets.length; i++)
    {
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = i % columns;
      constraints.gridy = i / columns;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = new Insets(2, 4, 2, 4);
      ((JPanel)getSwingComponent()).add(widgets[i].getSwingComponent(), constraints);
    }
  }

  public void setRowGap(double gap)
  {
    Component cells[] = ((JPanel)getSwingComponent()).getComponents();
    for(int i = 0; i < cells.length; i++)
    {
      GridBagConstraints constraints = layout.getConstraints(cells[i]);
      constraints.insets = new Insets((int)gap / 2, 4, (int)gap / 2, 4);
      layout.setConstraints(cells[i], constraints);
    }
  }

  public void setRowAlign(BValign valign)
  {
    Component cells[] = ((JPanel)getSwingComponent()).getComponents();
    for(int i = 0; i < cells.length; i++)
    {
      GridBagConstraints constraints = layout.getConstraints(cells[i]);
      constraints.anchor = valign == BValign.top ? GridBagConstraints.NORTHWEST : GridBagConstraints.WEST;
      layout.setConstraints(cells[i], constraints);
    }
  }
}
