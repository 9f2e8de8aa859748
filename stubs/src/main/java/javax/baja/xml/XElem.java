// Stand-in for the host's javax.baja API: a plain replacement that does the real work locally.
package javax.baja.xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** An XML element: attributes in their order, and content that is child elements or non-blank text. */
public class XElem
{
  private final String name;
  private final List attrs = new ArrayList();
  private final List content = new ArrayList();

  public XElem(String name)
  {
    this.name = name;
  }

  public String name() { return name; }

  /** The attribute's value; throws when the element has no such attribute. */
  public String get(String attr)
  {
    String value = get(attr, null);
    if(value == null)
      throw new IllegalArgumentException("Missing attribute " + attr + " on " + name);
    return value;
  }

  public String get(String attr, String def)
  {
    for(int i = 0; i < attrs.size(); i++)
      if(((String[])attrs.get(i))[0].equals(attr))
        return ((String[])attrs.get(i))[1];
    return def;
  }

  /** Replaces the attribute's value, or adds the attribute. */
  public void setAttr(String attr, String value)
  {
    for(int i = 0; i < attrs.size(); i++)
      if(((String[])attrs.get(i))[0].equals(attr))
      {
        ((String[])attrs.get(i))[1] = value;
        return;
      }
    addAttr(attr, value);
  }

  public void addAttr(String attr, String value)
  {
    attrs.add(new String[] { attr, value });
  }

  /** The first child element of that name, or null. */
  public XElem elem(String name)
  {
    XElem elems[] = elems();
    for(int i = 0; i < elems.length; i++)
      if(elems[i].name.equals(name))
        return elems[i];
    return null;
  }

  public XElem[] elems()
  {
    List elems = new ArrayList();
    for(int i = 0; i < content.size(); i++)
      if(content.get(i) instanceof XElem)
        elems.add(content.get(i));
    return (XElem[])elems.toArray(new XElem[0]);
  }

  public void addContent(XElem elem)
  {
    content.add(elem);
  }

  void addText(String text)
  {
    content.add(text);
  }

  public void removeContent(int index)
  {
    content.remove(index);
  }

  public void write(XWriter out) throws IOException
  {
    out.write('<' + name);
    for(int i = 0; i < attrs.size(); i++)
      out.write(' ' + ((String[])attrs.get(i))[0] + "=\"" + escape(((String[])attrs.get(i))[1]) + '"');
    if(content.isEmpty())
    {
      out.write("/>\n");
      return;
    }
    out.write(content.get(0) instanceof XElem ? ">\n" : ">");
    for(int i = 0; i < content.size(); i++)
      if(content.get(i) instanceof XElem)
        ((XElem)content.get(i)).write(out);
      else
        out.write(escape((String)content.get(i)));
    out.write("</" + name + ">\n");
  }

  private static String escape(String s)
  {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
