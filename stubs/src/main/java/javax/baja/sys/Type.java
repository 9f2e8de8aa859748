// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.sys;

public class Type
{
  private final BModule module;
  private final String typeName;

  Type(BModule module, String typeName)
  {
    this.module = module;
    this.typeName = typeName;
  }

  public BModule getModule() { return module; }

  public TypeSpec getTypeSpec() { return new TypeSpec(typeName); }
}
