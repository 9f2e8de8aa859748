// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.util;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import javax.baja.sys.BModule;
import javax.baja.sys.ModuleNotFoundException;
import javax.baja.sys.Sys;

/** A module's texts, read from module.lexicon at the module's root (none means no texts). */
public class Lexicon
{
  private final Properties texts;

  private Lexicon(Properties texts)
  {
    this.texts = texts;
  }

  /** The lexicon of an installed module, or null when the module is not installed. */
  public static Lexicon make(String moduleName)
  {
    BModule module;
    try
    {
      module = Sys.getRegistry().getModule(moduleName);
    }
    catch(ModuleNotFoundException e)
    {
      return null;
    }
    Properties texts = new Properties();
    try
    {
      InputStream in = new URL(module.getRoot() + "module.lexicon").openStream();
      texts.load(in);
      in.close();
    }
    catch(Exception e) { }
    return new Lexicon(texts);
  }

  /** The text of key, or the key itself when the lexicon lacks it. */
  public String getText(String key)
  {
    return texts.getProperty(key, key);
  }

  /** The text of key with {0}, {1}.. replaced by the arguments. */
  public String getText(String key, Object args[])
  {
    String text = getText(key);
    for(int i = 0; i < args.length; i++)
      text = text.replace("{" + i + "}", String.valueOf(args[i]));
    return text;
  }
}
