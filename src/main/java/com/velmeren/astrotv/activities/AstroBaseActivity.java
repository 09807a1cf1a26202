/*
 * Base activity that listens for app update events while it is in the foreground and routes
 * call-permission results. Each onResume registers sticky with the default EventBus, runs the
 * update check and starts conversion tracking. onPause unregisters again. An
 * ApplicationUpdateEvent with update type 0 replaces this screen with the disabled activity. Any
 * other update type shows a dialog offering the store.
 */
package com.velmeren.astrotv.activities;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseActivity;
import com.velmeren.astrotv.helper.UpdateNotificationHelper;
import com.velmeren.astrotv.tasks.events.ApplicationUpdateEvent;
import com.velmeren.astrotv.tasks.events.BaseEvent;
import com.velmeren.astrotv.util.Tracking;
import com.velmeren.astrotv.util.rate.RateAppManager;
import com.common.android.utils.ContextHelper;

import de.greenrobot.event.EventBus;

public class AstroBaseActivity extends BaseActivity {

    /**
     * Built on the first update event and reused after that, so later events show the message of
     * the first one.
     */
    private Dialog updateDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume can run many times, so registration is guarded against doubles. Registering
        // sticky also delivers sticky events posted while the activity was paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }

        UpdateNotificationHelper.fetchAndCheck(this);
        Tracking.startGoogleConversionIfEnabled(this);
    }

    @Override
    protected void onPause() {
        // Unregistered on every pause, so no dialog is shown on a paused activity. Sticky events
        // posted meanwhile arrive on the next onResume.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * EventBus finds this handler by its name and BaseEvent parameter. Events of any type other
     * than 0 are ignored.
     */
    public void onEvent(BaseEvent event) {
        // event type 0: application update event
        if (event.getEventType() == 0) {

            // The cast requires every type 0 event to be an ApplicationUpdateEvent. Any other
            // class with type 0 would throw ClassCastException here.
            ApplicationUpdateEvent applicationUpdateEvent = (ApplicationUpdateEvent) event;
            // update type 0: application disabled
            if (applicationUpdateEvent.getUpdateType() == 0) {
                // The sticky event is removed before finish, so it is not delivered again to the
                // next activity that registers sticky.
                EventBus.getDefault().removeStickyEvent(event);
                UpdateNotificationHelper.startDisabledActivity(this);
                finish();
            } else {
                // EventBus calls onEvent on the posting thread, so building and showing the dialog
                // is moved to the UI thread.
                runOnUiThread(() -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AstroBaseActivity.this);
                    if (updateDialog == null) {
                        builder.setMessage(applicationUpdateEvent.getMessage());
                        builder.setCancelable(false);
                        builder.setPositiveButton(getString(R.string.okay), (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = RateAppManager.getPlaystoreIntent();
                            startActivity(intent);
                        });
                        builder.setNegativeButton(getString(R.string.abort), (dialog, which) -> {
                            dialog.dismiss();
                        });
                        updateDialog = builder.create();
                    }
                    // Removed before showing, so the same event does not reopen the dialog on the
                    // next onResume.
                    EventBus.getDefault().removeStickyEvent(event);
                    updateDialog.show();
                });
            }
        }
    }

    /**
     * Runs the given call action once the call permission is granted.
     */
    void showCall(Runnable runnable) {
        // This method does no check of its own.
        // AstroBaseActivityPermissionsDispatcher.showCallWithCheck calls it only when CALL_PHONE
        // is already held or has just been granted.
        runnable.run();
    }

    void showDeniedPermissionForCall() {
        Utility.showCallOnPermissionDeniedDialog(ContextHelper.getContext());
    }

    void showNeverAskForCall() {
        Utility.showCallOnNeverAskAgainDialog(ContextHelper.getContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding the result lets the pending call action run, or shows the matching denial
        // dialog.
        AstroBaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
