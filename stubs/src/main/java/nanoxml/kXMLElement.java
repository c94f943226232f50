/*
 * Stand-in for NanoXML 1's kXMLElement (no registry serves it): NanoXML Lite's XMLElement
 * (be.cyberelf.nanoxml:lite), whose children are kXMLElements too. Names are read ignoring case
 * (getProperty("NAME") finds name="...").
 */
package nanoxml;

public class kXMLElement extends XMLElement
{
    protected XMLElement createAnotherElement()
    {
        return new kXMLElement();
    }
}
