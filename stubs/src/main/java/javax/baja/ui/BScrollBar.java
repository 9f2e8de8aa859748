// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui;

import javax.baja.ui.enums.BOrientation;
import javax.swing.JScrollBar;

public class BScrollBar extends BWidget
{
  public BScrollBar(BOrientation orientation)
  {
    super(new JScrollBar(orientation == BOrientation.vertical ? JScrollBar.VERTICAL : JScrollBar.HORIZONTAL));
  }
}
