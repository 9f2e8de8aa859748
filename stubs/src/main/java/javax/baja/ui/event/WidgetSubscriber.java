// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui.event;

import javax.baja.ui.BWidget;

/** Gets the events of the widgets it subscribes to; subclasses override what they need. */
public class WidgetSubscriber
{
  public void actionPerformed(BWidgetEvent event) { }

  public void mouseReleased(BMouseEvent event) { }

  public void subscribe(BWidget widget)
  {
    widget.subscribers.add(this);
  }
}
