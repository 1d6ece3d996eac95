package xmlObjekte;

import org.w3c.dom.Element;

/**
 * The team of a resource.
 */
public class XmlTeam extends XmlObjekt {

	public XmlTeam(Element element) {
		super(element);
	}

	public String getTeamToken() {
		return text("teamToken");
	}

}
