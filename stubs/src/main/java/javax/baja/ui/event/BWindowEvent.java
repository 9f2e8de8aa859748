// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui.event;

import javax.baja.ui.BWidget;

public class BWindowEvent
{
  public BWindowEvent(BWidget widget)
  {
  }
}
