/*
 * Shows the notification body of each incoming push message as a dismissible alert dialog over the
 * current activity. Messages without a notification payload are only logged, and every message is
 * then passed on to the base service.
 */
package com.velmeren.astrotv.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.common.android.utils.ContextHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseIntentService extends FirebaseMessagingService
{

    private static final String TAG = FirebaseIntentService.class.getSimpleName();

    /**
     * The messaging library calls this on a worker thread, not the main thread, which is why the
     * dialog work below is posted to the main looper.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification()
                .getBody());
            String message = remoteMessage.getNotification()
                .getBody();

            // Show the notification body as a dialog on the current activity
            final Handler handler = new Handler(Looper.getMainLooper());
            // Dialogs must be built and shown on the main thread. The lambda captures the body
            // string, and if no activity is available when it runs, the message is dropped without
            // a dialog.
            handler.post(() -> {
                Activity activity = ContextHelper.getActivity();
                if(activity==null){
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(message);
                builder.setTitle("AstroTv");
                builder.setCancelable(true);
                builder.setPositiveButton("Ok", (dialog, which) -> dialog.cancel());
                builder.create().show();
            });

        }

        super.onMessageReceived(remoteMessage);
    }
}
