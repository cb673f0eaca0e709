// Stand-in for androidx.activity.result.ActivityResult (obfuscated as androidx.activity.result.a_2).
package androidx.activity.result;

import android.content.Intent;

public class a_2 {
	public final int a;      // resultCode
	public final Intent b;   // data

	public a_2(int resultCode, Intent data) {
		a = resultCode;
		b = data;
	}
}
