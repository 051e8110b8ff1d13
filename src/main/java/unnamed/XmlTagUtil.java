/*
 * Removes one enclosing pair of plain XML tags from a string.
 */
package unnamed;

public final class XmlTagUtil {

	public static String unwrapTag(String in, String tagName) {

		String rez = in;

		String p1 = "<" + tagName + ">";
		String p2 = "</" + tagName + ">";

		// The opening and closing tags are stripped independently. "<a>x" with tag "a" gives "x".
		// Tags with attributes are never matched.
		if (rez.startsWith(p1)) {
			rez = rez.substring(p1.length());
		}
		if (rez.endsWith(p2)) {
			rez = rez.substring(0, rez.lastIndexOf(p2));
		}

		return rez;
	}

}
