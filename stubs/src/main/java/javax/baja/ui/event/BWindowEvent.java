// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui.event;

import javax.baja.ui.BWidget;

public class BWindowEvent
{
  private final BWidget widget;

  public BWindowEvent(BWidget widget)
  {
    this.widget = widget;
  }

  public BWidget getWidget() { return widget; }
}
