// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.gx;

public class BBrush
{
  private final BColor color;

  private BBrush(BColor color)
  {
    this.color = color;
  }

  public static BBrush makeSolid(BColor color)
  {
    return new BBrush(color);
  }

  public BColor getColor() { return color; }
}
