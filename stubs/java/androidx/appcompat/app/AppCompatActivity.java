// Stand-in for androidx.appcompat.app.AppCompatActivity.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
