// Stands in for the base library's Activity (com.android.absbase, not served).
package com.android.absbase.ui;

import android.app.Activity;

public class BaseActivity extends Activity {
}
