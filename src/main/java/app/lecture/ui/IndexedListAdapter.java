/*
 * Builds a sectioned list from maps that each carry a name. setItems assigns each map a header,
 * keeps one LectureAdapter per header in first-seen order, and records header labels and
 * first-item positions. Every flat position runs through the sections in that same order. Each
 * section takes one header row followed by its item rows. getCount, getItem, getItemViewType and
 * getView all walk the sections this way, subtracting each section's size. The SectionIndexer
 * methods map index labels to header rows through positionBySection, so setItems has to run before
 * positions mean anything.
 */
package app.lecture.ui;

import app.security.AppConfig;
import app.security.BaseActivity;

import app.corefeature.HeaderAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kr.co.rennovel.lib.view.IndexView;

public final class IndexedListAdapter extends BaseAdapter implements SectionIndexer {

	final public BaseActivity context;
	/**
	 * Starts as the default index labels, and the constructor swaps it for the English set when
	 * the language is "en".
	 */
	public String[] sectionLabels = IndexView.defaultSections;
	final public String language = AppConfig.language;
	/**
	 * Holds 19 entries, one per Hangul initial-consonant index 0–18. Each tense double consonant
	 * maps to its plain form.
	 */
	final public String initials[] = { "ㄱ", "ㄱ", "ㄴ", "ㄷ", "ㄷ", "ㄹ", "ㅁ", "ㅂ", "ㅂ", "ㅅ", "ㅅ", "ㅇ", "ㅈ", "ㅈ", "ㅊ",
	                                    "ㅋ", "ㅌ", "ㅍ", "ㅎ" };
	final public HeaderAdapter headerAdapter;
	final public LinkedHashMap sectionAdapters = new LinkedHashMap();
	/**
	 * Copied when the field is initialized, before the constructor runs, so it keeps the default
	 * labels even when sectionLabels is later switched to English.
	 */
	final public String[] headers = sectionLabels;
	/**
	 * Maps a header to the zero-based index in the data list of the first item that got that
	 * header.
	 */
	final public HashMap positionBySection;
	public int viewType = 0;
	
	public IndexedListAdapter(BaseActivity context) {
		this.context = context;
		HeaderAdapter adapter = new HeaderAdapter(context, R.layout.header);
		adapter.activity = context;
		adapter.layoutId = R.layout.header;
		this.headerAdapter = adapter;
		this.positionBySection = new HashMap();
		if (language.equals("en")) sectionLabels = IndexView.englishSections;
	}

	public int getSectionIndex(char c) {
		int i = -1;

		final int headerLen = headers.length;

		// Hangul syllables start at U+AC00, and each initial consonant spans 21 vowels × 28 finals
		// = 588 code points. For example, '나' (U+B098) gives 1176 / 588 = 2, which is "ㄴ".
		if (c >= '가' && c <= '힣') {
			final int beginSyllable = 0xAC00;
			final int initialSyllable = (c - beginSyllable) / (21 * 28);
			String initialHangeulToken = String.valueOf(initials[initialSyllable]);
			// Returns -1 when the label is not among the headers.
			i = Arrays.asList(headers).indexOf(initialHangeulToken);
		} else if (c >= 'a' && c <= 'z') {
			i = Arrays.asList(headers).indexOf("a-z");
		} else {
			i = Arrays.asList(headers).indexOf("#");
		}
		return i;
	}
	
	/**
	 * Clears all three collections and rebuilds them. Each map is modified in place by adding a
	 * "header" key. Mode 8 puts every row into a single section keyed by null.
	 */
	public void setItems(List< Map<String, String> > m_dataList, int viewType) {
		this.headerAdapter.clear();
		this.sectionAdapters.clear();
		this.positionBySection.clear();
		this.viewType = viewType;
		
		if (viewType == 8) {
			int pos = 0;
			for (Map<String, String> m_data : m_dataList) {
				m_data.put("header", null);
				++pos;
				
				// Only the first row adds the null header, so the null section starts at data
				// index 0.
				if (headerAdapter.getPosition(null) < 0) {
					headerAdapter.add(null);
					positionBySection.put(null, pos - 1);
				}
				addToSection(null, m_data);
			}
			this.notifyDataSetChanged();
			return;
		}
		
		// Only Korean lists are sorted. Otherwise input order is kept, and positionBySection
		// records where each header first appears in that order.
		if (language.equals("ko")) Collections.sort(m_dataList, new HangulNameComparator(this));

		int pos = 0;
		for (Map<String, String> m_data : m_dataList) {
			// Lowercasing lets both upper and lower case letters fall into the a–z ranges.
			final char c = ((String) m_data.get("name")).toLowerCase().charAt(0);
			String header = "#";
			
			// In English, Latin letters are grouped in pairs such as "a-b", all Hangul goes under
			// "ㄱ-ㅎ", and anything else stays "#".
			if (language.equals("en")) {
				if (c >= '가' && c <= '힣') {
					header = "ㄱ-ㅎ";
				} else if (c >= 'a' && c <= 'b') {
					header = "a-b";
				} else if (c >= 'c' && c <= 'd') {
					header = "c-d";
				} else if (c >= 'e' && c <= 'f') {
					header = "e-f";
				} else if (c >= 'g' && c <= 'h') {
					header = "g-h";
				} else if (c >= 'i' && c <= 'j') {
					header = "i-j";
				} else if (c >= 'k' && c <= 'l') {
					header = "k-l";
				} else if (c >= 'm' && c <= 'n') {
					header = "m-n";
				} else if (c >= 'o' && c <= 'p') {
					header = "o-p";
				} else if (c >= 'q' && c <= 'r') {
					header = "q-r";
				} else if (c >= 's' && c <= 't') {
					header = "s-t";
				} else if (c >= 'u' && c <= 'v') {
					header = "u-v";
				} else if (c >= 'w' && c <= 'x') {
					header = "w-x";
				} else if (c >= 'y' && c <= 'z') {
					header = "y-z";
				}
			} else if (c >= '가' && c <= '힣') {
				final int beginSyllable = 0xAC00;
				final int initialSyllable = (c - beginSyllable) / (21 * 28);
				String initialHangeulToken = String.valueOf(initials[initialSyllable]);
				header = initialHangeulToken;
			} else if (c >= 'a' && c <= 'z') {
				header = "a-z";
			}
			
			m_data.put("header", header);
			++pos;
			
			if (headerAdapter.getPosition(header) < 0) {
				headerAdapter.add(header);
				// pos has already been incremented, so pos - 1 is this row's zero-based index in
				// m_dataList.
				positionBySection.put(header, pos - 1);
			}
			addToSection(header, m_data);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Creates a section adapter the first time a header is seen. Mode 8 uses the black row layout.
	 */
	public void addToSection(String header, Map m) {
		if (sectionAdapters.containsKey(header)) {
            ((LectureAdapter) sectionAdapters.get(header)).add(m);
        } else {
        	final LectureAdapter adapter;
        	if (viewType == 8) {
                adapter = new LectureAdapter(context, R.layout.simplelistview_black);
            } else {
                adapter = new LectureAdapter(context, R.layout.simplelistview);
            }
            adapter.add(m);

            sectionAdapters.put(header, adapter); 
        }
	}

	@Override
	public int getCount() {
		int total = 0;
        Iterator adapterIterator = sectionAdapters.values().iterator();
        while (adapterIterator.hasNext()) {
            ListAdapter adapter = (ListAdapter) adapterIterator.next();
            // Each section adds one header row. Sections with 3 and 2 items give 4 + 3 = 7 rows.
            total += adapter.getCount() + 1;
        }
        return total;
	}

	@Override
	public Object getItem(int position) {
		Iterator sectionIterator = sectionAdapters.keySet().iterator();
        while (sectionIterator.hasNext()) {
            String sectionName = (String) sectionIterator.next();
            ListAdapter adapter = (ListAdapter) sectionAdapters.get(sectionName);
            int size = adapter.getCount() + 1;
            
            // Position 0 within a section is its header, so the section name is returned, which is
            // null in mode 8.
            if (position == 0) { 
                return sectionName;
            }
            if (position < size) { 
                // With sections of 3 and 2 items, position 4 is not below 4, drops to 0 in the
                // next section, and returns that section's header name.
                return adapter.getItem(position - 1);
            }
            // otherwise jump into next section
            position -= size;
        }
        
        return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		//position 0 is header
		int type = 1;
		Iterator sectionIterator = sectionAdapters.keySet().iterator();
		while (sectionIterator.hasNext()) {
			String sectionName = (String) sectionIterator.next();
			ListAdapter adapter = (ListAdapter) sectionAdapters.get(sectionName);
			int size = adapter.getCount() + 1;

			if (position == 0) {
				return 0;
			}
			if (position < size) { 
				// Item types are offset past the header type 0 and past the types of earlier
				// sections. LectureAdapter keeps the single view type an ArrayAdapter reports, so
				// rows in the k-th section get 1 + k.
				return type + adapter.getItemViewType(position-1);
			}
			// otherwise jump into next section
			position -= size;
			// jump over the view types of the section adapter
			type += adapter.getViewTypeCount();
		}
		// Returned only for positions past the end of the list.
		return -1;
	}

	// the header, then one type for each section that can be shown (see getItemViewType)
	@Override
	public int getViewTypeCount() {
		return 1 + sectionLabels.length;
	}

	@Override
	public int getPositionForSection(int section) {
		if (positionBySection.get(sectionLabels[section]) == null) return -1;
		// Adds the first item's data index to the number of headers before this one, which gives
		// the header row's flat position when a section's items are contiguous. For example, with
		// 3 items in the first section, the second header is at 3 + 1 = 4. Labels with no items
		// give -1.
		return (Integer) positionBySection.get(sectionLabels[section]) + headerAdapter.getPosition(sectionLabels[section]);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Every position reports section 0.
		return 0;
	}

	@Override
	public Object[] getSections() {
		return sectionLabels;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = 0;
		Iterator sectionIterator = sectionAdapters.keySet().iterator();
		while (sectionIterator.hasNext()) {
			String sectionname = (String) sectionIterator.next();
			ListAdapter adapter = (ListAdapter) sectionAdapters.get(sectionname);
			int size = adapter.getCount() + 1;

			if (position == 0) {
				if (viewType == 8) {
					// type counts the sections already passed, which matches the header's index
					// because headers and sections are added together in the same order. In mode 8
					// the single header row is shrunk to 1 pixel.
					View headerView = headerAdapter.getView(type, convertView, parent);
					ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
			        layoutParams.height = 1;
					headerView.setLayoutParams(layoutParams);
					return headerView;
				} else {
					return headerAdapter.getView(type, convertView, parent);
				}
			}
			if (position < size) return adapter.getView(position - 1, convertView, parent);

			// otherwise jump into next section
			position -= size;
			type++;
		}
		return null;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows have type 0 and so cannot be clicked.
		return (getItemViewType(position) != 0);
	}
}
