/*
 * Reads and writes a Parcel as a run of keyed entries, each a length int, a key int and then the
 * payload. beginEntry writes entries and backfills their lengths, and findKey skips from entry to
 * entry by those lengths. copy opens a nested reader over the same Parcel and caches.
 */
package parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelSections extends ParcelBase {
	public final Parcel parcel;
	public final int start;
	public final int end;
	public int position;
	public final String prefix;
	public final SparseIntArray offsets = new SparseIntArray();
	public int currentKey = -1;
	public int entryKey = -1;

	/**
	 * Covers the Parcel from its current position to its data size, with an empty prefix and new
	 * caches.
	 */
	public ParcelSections(Parcel parcel) {
		this(parcel,
		     parcel.dataPosition(),
		     parcel.dataSize(),
		     "",
		     new n.b(),
		     new n.b(),
		     new n.b());
	}

	@Override
	public final ParcelSections copy() {
		Parcel p = this.parcel;
		int validatedStart = p.dataPosition();
		// The copy ends where this reader has reached, or at this reader's end if it has not
		// moved; it starts at the Parcel's current position and shares the caches.
		int validatedEnd = this.position == this.start ? this.end : this.position;
		// Each nesting level adds two spaces of prefix.
		String newPrefix = this.prefix + "  ";
		n.b stableSections = secondCache;
		n.b customFields = this.thirdCache;

		return new ParcelSections(p,
					  validatedStart,
					  validatedEnd,
					  newPrefix,
					  firstCache,
					  stableSections,
					  customFields);
	}

	// Walks the length-prefixed entries until the key is found or a larger key is reached.
	@Override
	public final boolean findKey(int version) {
		while (position < end) {
			// When the loop has just read the match, the Parcel is left right after its key, at
			// the payload.
			if (entryKey == version) {
				return true;
			}
			// Keys are compared as decimal strings, so 10 sorts before 9. The starting entryKey of
			// -1 sorts before any non-negative key.
			if (String.valueOf(entryKey).compareTo(String.valueOf(version)) > 0) {
				return false;
			}
			Parcel p = parcel;
			// The length counts from this header, so adding it to position lands on the next
			// entry.
			p.setDataPosition(position);
			int length = p.readInt();
			entryKey = p.readInt();
			position += length;
		}
		return entryKey == version;
	}

	// Backfills the length of the previous entry, then writes a placeholder length and the new key.
	@Override
	public final void beginEntry(int version) {
		int previousKey = this.currentKey;
		SparseIntArray offsets = this.offsets;
		Parcel parcel = this.parcel;

		// An entry begun at offset 100 whose payload ends at 120 gets length 20 written at 100,
		// header included.
		if (previousKey >= 0) {
			int startOffset = offsets.get(previousKey);
			int endOffset = parcel.dataPosition();

			parcel.setDataPosition(startOffset);
			parcel.writeInt(endOffset - startOffset);
			parcel.setDataPosition(endOffset);
		}

		this.currentKey = version;
		// A repeated key overwrites its recorded offset.
		offsets.put(version, parcel.dataPosition());

		parcel.writeInt(0);
		parcel.writeInt(version);
	}

	/**
	 * Reading begins at start, and findKey stops before end.
	 */
	public ParcelSections(Parcel parcel, int start, int end, String prefix, n.b firstCache, n.b secondCache, n.b thirdCache) {
		super(firstCache, secondCache, thirdCache);
		this.parcel = parcel;
		this.start = start;
		this.end = end;
		this.position = start;
		this.prefix = prefix;
	}
}
