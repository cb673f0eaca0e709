// Stand-in for androidx.appcompat.app.AppCompatActivity (obfuscated as e.g_2 in the decompiled build).
package androidx.appcompat.app;

import app.base.NetContext;

public class AppCompatActivity extends NetContext {
}
