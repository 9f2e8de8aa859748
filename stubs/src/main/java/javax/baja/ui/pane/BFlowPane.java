// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui.pane;

import java.awt.FlowLayout;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.swing.JPanel;

public class BFlowPane extends BWidget
{
  public BFlowPane(BHalign halign, int hgap, int vgap)
  {
    super(new JPanel(new FlowLayout(halign == BHalign.left ? FlowLayout.LEFT : FlowLayout.CENTER, hgap, vgap)));
  }

  public void add(String name, BWidget widget) { ((JPanel)getSwingComponent()).add(widget.getSwingComponent()); }

  public void setHgap(int hgap) { ((FlowLayout)((JPanel)getSwingComponent()).getLayout()).setHgap(hgap); }
}
