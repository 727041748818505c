// Stands in for the prompt service (com.services.prompt, not served): a plain dialog, one manager per
// application.
package com.services.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.android.absbase.AbsBase;

/**
 * Rebuilds the manager whenever AbsBase's context changes; show keeps only the latest dialog,
 * which isShowing checks and cancel dismisses.
 */
public class PromptManager {

    private static PromptManager instance;

    private final Context application;

    private AlertDialog dialog;

    private PromptManager(Context application) {
        this.application = application;
    }

    public static PromptManager getInstance() {
        if (instance == null || instance.application != AbsBase.getContext()) {
            instance = new PromptManager(AbsBase.getContext());
        }
        return instance;
    }

    public void show(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void cancel() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
