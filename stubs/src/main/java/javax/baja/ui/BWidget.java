// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BComplex;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** A widget over the Swing component that shows it. */
public class BWidget extends BComplex
{
  /** The subscribers that get this widget's events. */
  public final List subscribers = new ArrayList();
  private final Component component;

  protected BWidget(Component component)
  {
    this.component = component;
  }

  public Component getSwingComponent() { return component; }

  public void setEnabled(boolean enabled) { component.setEnabled(enabled); }

  public boolean getEnabled() { return component.isEnabled(); }

  public void setVisible(boolean visible) { component.setVisible(visible); }

  public void setBounds(double x, double y, double width, double height)
  {
    component.setBounds((int)x, (int)y, (int)width, (int)height);
  }

  public void relayout() { component.revalidate(); }

  public void repaint() { component.repaint(); }

  protected void fireActionPerformed()
  {
    for(int i = 0; i < subscribers.size(); i++)
      ((WidgetSubscriber)subscribers.get(i)).actionPerformed(new BWidgetEvent(this));
  }

  protected void fireMouseReleased()
  {
    for(int i = 0; i < subscribers.size(); i++)
      ((WidgetSubscriber)subscribers.get(i)).mouseReleased(new BMouseEvent(this));
  }
}
