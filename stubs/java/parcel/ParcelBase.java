// Stand-in for androidx.versionedparcelable.VersionedParcel (base of VersionedParcelParcel = ParcelSections);
// the three caches are the ArrayMaps (n.b) of read/write methods and parcelizer classes.
package parcel;

public abstract class ParcelBase {
	public final n.b firstCache;
	public final n.b secondCache;
	public final n.b thirdCache;

	public ParcelBase(n.b firstCache, n.b secondCache, n.b thirdCache) {
		this.firstCache = firstCache;
		this.secondCache = secondCache;
		this.thirdCache = thirdCache;
	}

	public abstract ParcelBase copy();

	public abstract boolean findKey(int fieldId);

	public abstract void beginEntry(int fieldId);
}
