// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.gx;

import java.awt.Dimension;

public class BSize
{
  private final Dimension dimension;

  private BSize(double width, double height)
  {
    dimension = new Dimension((int)width, (int)height);
  }

  public static BSize make(double width, double height)
  {
    return new BSize(width, height);
  }

  public Dimension toDimension() { return new Dimension(dimension); }
}
