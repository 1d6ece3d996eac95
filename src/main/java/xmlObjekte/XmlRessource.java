/*
 * Wraps a ressource element. Hours and flags come through XmlAufwand, and its type, status and
 * dates come from attributes. Its person and team are taken once from nested elements.
 */
package xmlObjekte;

import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A resource of a work package, with at most one person or team.
 */
public class XmlRessource extends XmlAufwand {

	private final XmlPerson person;
	private final XmlTeam team;

	public XmlRessource(Element element) {
		super(element);
		final List<XmlPerson> personen = kinder("person", XmlPerson::new);
		// Only the first person element counts, and without one person stays null; the same holds
		// for team.
		person = personen.isEmpty() ? null : personen.get(0);
		final List<XmlTeam> teams = kinder("team", XmlTeam::new);
		team = teams.isEmpty() ? null : teams.get(0);
	}

	public XmlPerson getPerson() {
		return person;
	}

	public XmlTeam getTeam() {
		return team;
	}

	public String getRessourceType() {
		return text("ressourceType");
	}

	public String getRessourceTypeName() {
		return text("ressourceTypeName");
	}

	public Date getStartDate() {
		return datum("startDate");
	}

	public Date getEndDate() {
		return datum("endDate");
	}

	public String getRessoureStatus() {
		return text("ressoureStatus");
	}

}
