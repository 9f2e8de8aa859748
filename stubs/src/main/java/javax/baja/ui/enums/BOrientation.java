// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.ui.enums;

public enum BOrientation
{
  horizontal, vertical
}
