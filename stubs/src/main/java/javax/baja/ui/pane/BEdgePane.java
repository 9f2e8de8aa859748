// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui.pane;

import java.awt.BorderLayout;
import javax.baja.ui.BWidget;
import javax.swing.JPanel;

public class BEdgePane extends BWidget
{
  public BEdgePane()
  {
    super(new JPanel(new BorderLayout()));
  }

  public void setTop(BWidget widget) { ((JPanel)getSwingComponent()).add(widget.getSwingComponent(), BorderLayout.NORTH); }

  public void setCenter(BWidget widget) { ((JPanel)getSwingComponent()).add(widget.getSwingComponent(), BorderLayout.CENTER); }

  public void setBottom(BWidget widget) { ((JPanel)getSwingComponent()).add(widget.getSwingComponent(), BorderLayout.SOUTH); }
}
