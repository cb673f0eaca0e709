// Stand-in for androidx.activity.result.ActivityResultLauncher (obfuscated as androidx.activity.result.c_2),
// the one FragmentManager registers for Fragment.startActivityForResult.
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

public class c_2 {
	public final int a = 0xF0A1;                                             // the registry's request code
	public final ActivityResultContract b = new ActivityResultContract();   // StartActivityForResult
	public final androidx.activity.c_2 d;                                    // the registry

	public c_2(androidx.activity.c_2 registry) {
		d = registry;
	}
}
