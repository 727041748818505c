/*
 * Activity base that makes the status bar translucent for full-screen subclasses. It shows a
 * PromptManager prompt on the first resume after the app returns to the foreground, and routes
 * finish through AdPageManager so closing may wait for an ad. resumedOnce is cleared in onStop
 * once the app is no longer in the foreground, and finishCalled lets only the first finish call
 * act.
 */
package com.syneno.app;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.android.absbase.AbsBase;
import com.android.absbase.ui.BaseActivity;
import com.android.absbase.utils.AppUtils;
import com.android.absbase.utils.PriorityTask;
import com.syneno.core.AdPageManager;
import com.syneno.ui.ActivityFilter;
import com.services.prompt.PromptManager;

public class Base2Activity extends BaseActivity {

  /**
   * Subclasses that set this to false keep resumedOnce set, so the prompt shows at most once per
   * instance.
   */
  protected boolean checkForeground = true;

  private boolean resumedOnce;

  private boolean finishCalled;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (isFullScreen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().setFlags(
              WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
              WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    trackPageEnter();
  }

  protected boolean isFullScreen() {
    return false;
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();

    if (!resumedOnce) {
      resumedOnce = true;
      if (!ActivityFilter.isExcluded(this)) {
        PromptManager promptManager = PromptManager.getInstance();
        // Any pending prompt is cancelled before the showing check.
        promptManager.cancel();
        if (!promptManager.isShowing()) {
          promptManager.show(this);
        }
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (!checkForeground) return;
    if (!AppUtils.isForeground(AbsBase.getContext(),
            AbsBase.getPackageName())) resumedOnce = false;
  }

  @Override
  public void onBackPressed() {
    try {
      super.onBackPressed();
    } catch (Exception e) {
      // Any exception from the default back handling falls back to finish.
      finish();
    }
  }

  @Override
  public void finish() {
    // finishCalled is never reset, and the real super.finish runs inside the PriorityTask,
    // possibly after an ad.
    if (!finishCalled) {
      PromptManager.getInstance().cancel();
      finishCalled = true;
      finishWithAd();
    }
  }

  protected void finishWithAd() {
    runAfterAd(new PriorityTask(1) {
      @Override
      public void run() {
        Base2Activity.super.finish();
      }
    });
  }

  protected boolean shouldTrackPage() {
    return true;
  }

  private void trackPageEnter() {
    if (!shouldTrackPage()) {
      AdPageManager.getInstance().addPage(getClass().getSimpleName());
    } else {
      AdPageManager.getInstance().prepare();
    }
  }

  private void runAfterAd(PriorityTask uiTask) {
    if (!shouldTrackPage()) {
      AdPageManager.getInstance().removePage(getClass().getSimpleName());
      uiTask.execute();
      return;
    }

    String page = getClass().getSimpleName();
    // A false result means AdPageManager did not take the task, so it runs at once.
    if (!AdPageManager.getInstance().runAfterAd(uiTask, page)) {
      uiTask.execute();
    }
  }

}
