package xmlObjekte;

import org.w3c.dom.Element;

/**
 * A parent project of a work package.
 */
public class XmlProject extends XmlObjekt {

	public XmlProject(Element element) {
		super(element);
	}

	public String getNummer() {
		return text("nummer");
	}

	public String getName() {
		return text("name");
	}

	public String getProjekttyp() {
		return text("projekttyp");
	}

}
