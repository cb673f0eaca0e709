package app.callback;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import app.security.AppConfig;

/**
 * key -> String 표 (assets/images.xml, messages.xml, config.xml, sqlite.xml).
 * 형식: 아무 요소에 name(또는 key) 속성, 값은 요소의 글; lang 속성이 있으면 AppConfig.language와 같을 때만 쓴다.
 *   &lt;table&gt;&lt;item name="text_ok"&gt;확인&lt;/item&gt;&lt;item name="text_ok" lang="en"&gt;OK&lt;/item&gt;&lt;/table&gt;
 */
public abstract class KeyTable {
	public final HashMap<String, String> entries;

	protected KeyTable(boolean table) {
		this.entries = table ? new HashMap<String, String>() : null;
	}

	/** merge=false: 표를 비우고 다시 읽는다, true: 읽은 값으로 덮어쓴다. 읽다 실패하면 표는 그대로 둔다. */
	public final synchronized void load(InputStream in, boolean merge) {
		final HashMap<String, String> read = new HashMap<String, String>();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				private String key;
				private StringBuilder value;

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attrs) {
					String name = attrs.getValue("name");
					if (name == null) {
						name = attrs.getValue("key");
					}
					String lang = attrs.getValue("lang");
					if (name != null && (lang == null || lang.equals(AppConfig.language))) {
						key = name;
						value = new StringBuilder();
					} else {
						key = null;
					}
				}

				@Override
				public void characters(char[] ch, int start, int length) {
					if (key != null) {
						value.append(ch, start, length);
					}
				}

				@Override
				public void endElement(String uri, String localName, String qName) {
					if (key != null) {
						read.put(key, value.toString().replace("\\n", "\n"));
						key = null;
					}
				}
			});
			if (!merge) {
				this.entries.clear();
			}
			this.entries.putAll(read);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}

	public final synchronized void put(String key, String value) {
		this.entries.put(key, value);
	}

	/** 없는 키는 "" */
	protected final synchronized String lookup(String key) {
		String value = this.entries == null ? null : this.entries.get(key);
		return value == null ? "" : value;
	}
}
