// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui.pane;

import java.awt.BorderLayout;
import javax.baja.gx.BSize;
import javax.baja.ui.BWidget;
import javax.swing.JPanel;

/** A pane of its view size that its content fills. */
public class BCanvasPane extends BWidget
{
  public BCanvasPane()
  {
    super(new JPanel(new BorderLayout()));
  }

  public void setViewSize(BSize size) { getSwingComponent().setPreferredSize(size.toDimension()); }

  public void add(String name, BWidget widget) { ((JPanel)getSwingComponent()).add(widget.getSwingComponent(), BorderLayout.CENTER); }
}
