package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity. Glide 3.8 checks for it; as the stand-in
 * AppCompatActivity doesn't extend it, Glide takes its framework Activity path.
 */
public class FragmentActivity extends Activity {
}
