// Stand-in for androidx.activity.result.IntentSenderRequest (obfuscated as androidx.activity.result.f_2).
package androidx.activity.result;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public class f_2 implements Parcelable {
	public final IntentSender a;
	public final Intent b;     // fillInIntent
	public final int c;        // flagsMask
	public final int d;        // flagsValues

	public f_2(IntentSender sender, Intent fillIn, int mask, int values) {
		a = sender;
		b = fillIn;
		c = mask;
		d = values;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(a, flags);
		out.writeParcelable(b, flags);
		out.writeInt(c);
		out.writeInt(d);
	}

	public static final Creator<f_2> CREATOR = new Creator<f_2>() {
		public f_2 createFromParcel(Parcel in) {
			return new f_2((IntentSender) in.readParcelable(IntentSender.class.getClassLoader()),
					(Intent) in.readParcelable(Intent.class.getClassLoader()), in.readInt(), in.readInt());
		}

		public f_2[] newArray(int n) {
			return new f_2[n];
		}
	};
}
