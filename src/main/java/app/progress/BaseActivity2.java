/*
 * Activity subclass that adds no members of its own.
 */
package app.progress;

import android.app.Activity;

public class BaseActivity2 extends Activity {
}
