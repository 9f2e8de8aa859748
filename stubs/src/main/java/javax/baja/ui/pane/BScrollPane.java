// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.swing.JScrollPane;

public class BScrollPane extends BWidget
{
  public BScrollPane(BWidget content)
  {
    super(new JScrollPane(content.getSwingComponent()));
  }

  private JScrollPane pane() { return (JScrollPane)getSwingComponent(); }

  // Swing numbers the policies as needed, never, always from 30 (horizontal) and 20 (vertical).
  public void setHpolicy(BScrollBarPolicy policy) { pane().setHorizontalScrollBarPolicy(30 + policy.ordinal()); }

  public void setVpolicy(BScrollBarPolicy policy) { pane().setVerticalScrollBarPolicy(20 + policy.ordinal()); }

  public void setViewportBackground(BBrush brush) { pane().getViewport().getView().setBackground(brush.getColor().toAwt()); }
}
