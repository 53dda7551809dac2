// Stand-in for androidx.appcompat (an AAR that Maven Central does not serve): the activity base
// class, with the platform Activity doing all the work the project calls.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
