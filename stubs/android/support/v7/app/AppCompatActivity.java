// Stand-in for the support library's AppCompatActivity (no reachable registry serves the
// support library): a plain framework Activity.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
