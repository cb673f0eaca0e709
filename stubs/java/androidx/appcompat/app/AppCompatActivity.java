// Stand-in for androidx.appcompat.app.AppCompatActivity (obfuscated as e.g_2 in the decompiled build).
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
