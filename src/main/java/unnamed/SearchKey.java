/*
 * Value object for a search: name, tag set, result limit (15 by default) and description. equals
 * and hashCode use the same four fields, so equal keys hash alike in sets and maps. toString shows
 * only the name, which may be null.
 */
package unnamed;

import java.util.Objects;
import java.util.Set;

public final class SearchKey {

	private String name = null;
	private Set tags = null;
	private int limit = 15;
	private String description = new String();

	@Override
	public boolean equals(Object key) {
		if (!(key instanceof SearchKey))
			return false;
		SearchKey tmp = (SearchKey) key;

		// Objects.equals allows the name and tags to be null on either side. The description is
		// compared with its own equals, so it must not be null on this object.
		if (!Objects.equals(name, tmp.getName()))
			return false;
		if (limit != tmp.getLimit())
			return false;
		if (!description.equals(tmp.getDescription()))
			return false;

		if (!Objects.equals(tags, tmp.getTags()))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, tags, limit, description);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public Set getTags() {
		return tags;
	}

	public void setTags(Set tags) {
		this.tags = tags;
	}

	@Override
	public String toString() {
		return name;
	}
}
