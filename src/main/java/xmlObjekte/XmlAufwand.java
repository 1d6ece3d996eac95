package xmlObjekte;

import org.w3c.dom.Element;

/**
 * Hours, completion and plan flags, as a work package and a resource both have them.
 */
abstract class XmlAufwand extends XmlObjekt {

	XmlAufwand(Element element) {
		super(element);
	}

	public double getPlanUnit() {
		return zahl("planUnit");
	}

	public double getCurrentValueUnit() {
		return zahl("currentValueUnit");
	}

	public double getStillToAchiveUnit() {
		return zahl("stillToAchiveUnit");
	}

	public double getDegreeOfCompletionUnit() {
		return zahl("degreeOfCompletionUnit");
	}

	public boolean getKeinPlan() {
		return flag("keinPlan");
	}

	public boolean getUeberbucht() {
		return flag("ueberbucht");
	}

}
