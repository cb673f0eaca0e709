// Stand-in for androidx.appcompat.app.AppCompatActivity (obfuscated as e.g_2 in the decompiled build).
package e;

import app.base.NetContext;

public class g_2 extends NetContext {
}
