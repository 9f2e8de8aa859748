// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.sys;

public class TypeSpec
{
  private final String typeName;

  TypeSpec(String typeName)
  {
    this.typeName = typeName;
  }

  public String getTypeName() { return typeName; }
}
