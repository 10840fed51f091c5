// Stand-in for androidx.appcompat.app.AppCompatActivity: the FragmentActivity the app's screens extend.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
