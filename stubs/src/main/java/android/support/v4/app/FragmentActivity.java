// Stand-in for the Android support library's FragmentActivity (only used as a base class here).
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
