// Stands in for the base library's Fragment (com.android.absbase, not served).
package com.android.absbase.ui;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
