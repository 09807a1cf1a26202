/*
 * Gates a call action behind the CALL_PHONE permission for AstroBaseActivity. showCallWithCheck
 * runs the action at once if the permission is held. Otherwise it saves the action in a static
 * pending request and asks the system. The activity's onRequestPermissionsResult forwards the
 * answer here: a grant runs the saved action, and a denial picks one of two dialogs. The pending
 * request is cleared after each answer.
 */
package com.velmeren.astrotv.activities;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class AstroBaseActivityPermissionsDispatcher {
  private static final String[] PERMISSION_SHOWCALL = new String[]{"android.permission.CALL_PHONE"};
  
  /**
   * onRequestPermissionsResult acts only on this code and ignores all others.
   */
  private static final int REQUEST_SHOWCALL = 0;
  
  /**
   * Static, so it holds at most one pending action. A second check before the answer replaces the
   * first runnable.
   */
  private static GrantableRequest PENDING_SHOWCALL;
  
  private AstroBaseActivityPermissionsDispatcher() {
  }
  
  static void showCallWithCheck(AstroBaseActivity target, Runnable runnable) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCALL)) {
      target.showCall(runnable);
    } else {
      PENDING_SHOWCALL = new ShowCallPermissionRequest(target, runnable);
      // The answer comes back through AstroBaseActivity.onRequestPermissionsResult, which calls
      // the method below.
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWCALL, REQUEST_SHOWCALL);
    }
  }
  
  static void onRequestPermissionsResult(AstroBaseActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCALL:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_SHOWCALL != null) {
           PENDING_SHOWCALL.grant();
         }
      } else {
        // If a denial comes with no rationale to show, it is treated as "never ask again" and gets
        // that dialog. Otherwise the plain denial dialog is shown.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCALL)) {
          target.showNeverAskForCall();
        } else {
          target.showDeniedPermissionForCall();
        }
      }
      // Cleared after every answer on this code, granted or not, so an old runnable cannot run on
      // a later grant.
      PENDING_SHOWCALL = null;
      break;
      default:
      break;
    }
  }
  
  private static final class ShowCallPermissionRequest implements GrantableRequest {
    /**
     * A weak reference keeps the static pending request from holding a destroyed activity. Each
     * method below does nothing once the activity has been collected.
     */
    private final WeakReference<AstroBaseActivity> weakTarget;
    
    private final Runnable runnable;
    
    private ShowCallPermissionRequest(AstroBaseActivity target, Runnable runnable) {
      this.weakTarget = new WeakReference<AstroBaseActivity>(target);
      this.runnable = runnable;
    }
    
    @Override
    public void proceed() {
      AstroBaseActivity target = weakTarget.get();
      if (target == null) return;
      //noinspection ConstantConditions
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWCALL, REQUEST_SHOWCALL);
    }
    
    @Override
    public void cancel() {
      AstroBaseActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedPermissionForCall();
    }
    
    @Override
    public void grant() {
      AstroBaseActivity target = weakTarget.get();
      if (target == null) return;
      target.showCall(runnable);
    }
  }
}
