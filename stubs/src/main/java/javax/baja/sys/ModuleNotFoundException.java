// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.sys;

/** Thrown for a module that is not installed; the message is the module name. */
public class ModuleNotFoundException extends RuntimeException
{
  public ModuleNotFoundException(String moduleName)
  {
    super(moduleName);
  }
}
