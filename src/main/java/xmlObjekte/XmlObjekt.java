package xmlObjekte;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * An object of the evaluation file, read from the attributes of its element. A left out attribute
 * reads as null, 0 or false.
 */
abstract class XmlObjekt {

	private final Element element;

	XmlObjekt(Element element) {
		this.element = element;
	}

	protected String text(String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	/**
	 * A date written as yyyy-MM-dd.
	 */
	protected Date datum(String name) {
		try {
			return text(name) == null ? null : new SimpleDateFormat("yyyy-MM-dd").parse(text(name));
		} catch (final ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	protected double zahl(String name) {
		return text(name) == null ? 0 : Double.parseDouble(text(name));
	}

	protected boolean flag(String name) {
		return Boolean.parseBoolean(text(name));
	}

	/**
	 * The objects of the elements named tag inside this one, in file order.
	 */
	protected <T> List<T> kinder(String tag, Function<Element, T> erzeuger) {
		final NodeList nodes = element.getElementsByTagName(tag);
		final List<T> kinder = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++)
			kinder.add(erzeuger.apply((Element) nodes.item(i)));
		return kinder;
	}

}
