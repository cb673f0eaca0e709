/*
 * Orders name maps by the section index of each name's lowercased first character, then by the
 * full name, so entries group under the same headers the list shows.
 */
package app.lecture.ui;

import java.util.Comparator;
import java.util.Map;

public final class HangulNameComparator implements Comparator {

	final public IndexedListAdapter sectionIndex;
	
	public HangulNameComparator(IndexedListAdapter sectionIndex) {
		this.sectionIndex = sectionIndex;
	}

	@Override
	public int compare(Object object1, Object object2) {
		final Map m1 = (Map) object1;
		final Map m2 = (Map) object2;
		
		// A missing or empty "name" value makes this throw, so every map must carry a non-empty
		// name.
		final char c1 = ((String) m1.get("name")).toLowerCase().charAt(0);
		final char c2 = ((String) m2.get("name")).toLowerCase().charAt(0);
		
		final int res1 = sectionIndex.getSectionIndex(c1);
		final int res2 = sectionIndex.getSectionIndex(c2);
		
		// Padding to three digits makes string order match index order. For example, index 2 gives
		// "002", and index -1 gives "-01", which sorts before "000".
		return (String.format("%03d", res1) + (String) m1.get("name")).compareTo((String.format("%03d", res2) + (String) m2.get("name")));
	}
}
