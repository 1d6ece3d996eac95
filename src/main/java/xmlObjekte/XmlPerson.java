/*
 * Reads a person's last and first name from its element's attributes, giving null where one is
 * missing.
 */
package xmlObjekte;

import org.w3c.dom.Element;

/**
 * The person of a resource.
 */
public class XmlPerson extends XmlObjekt {

	public XmlPerson(Element element) {
		super(element);
	}

	public String getNachname() {
		return text("nachname");
	}

	public String getVorname() {
		return text("vorname");
	}

}
