/*
 * Wraps an arbeitspaket element. Hours and flags come from XmlAufwand, and the number, name and
 * status come from its own attributes. The project and resource lists are built once, in the
 * constructor.
 */
package xmlObjekte;

import java.util.List;

import org.w3c.dom.Element;

/**
 * A work package with its parent projects and its resources.
 */
public class XmlArbeitspaket extends XmlAufwand {

	private final List<XmlProject> parentProjekteList;
	private final List<XmlRessource> xmlRessourceList;

	public XmlArbeitspaket(Element element) {
		super(element);
		// Because the lists are built here, the getters return the same lists on every call.
		parentProjekteList = kinder("project", XmlProject::new);
		xmlRessourceList = kinder("ressource", XmlRessource::new);
	}

	public List<XmlProject> getParentProjekteList() {
		return parentProjekteList;
	}

	public List<XmlRessource> getXmlRessourceList() {
		return xmlRessourceList;
	}

	public String getArbeitspaketnummer() {
		return text("arbeitspaketnummer");
	}

	public String getName() {
		return text("name");
	}

	public String getArbeitspaketStatus() {
		return text("arbeitspaketStatus");
	}

}
