package com.velmeren.astrotv.tasks.events;

/**
 * Fired when application targeted for an update displays a notification to
 * the user, updates automatically or doesn't need to be updated at all
 */
public class ApplicationUpdateEvent extends BaseEvent {
    //This means that the app retrieved the app config and there is no need
    // to update
    public static final int DISABLED = 0x0;
    //The user was notified through a dialog that a new version is available
    public static final int SHOW_NOTIFICATION = 0x1;

    /**
     * -1 marks "no type set yet" and differs from both DISABLED (0) and SHOW_NOTIFICATION (1).
     */
    private int mUpdateType = (-1);
    /**
     * Defaults to an empty string, so getMessage never returns null unless null is set.
     */
    private String mMessage = "";

    public ApplicationUpdateEvent() {
        super(EventConstants.APPLICATION_UPDATE_EVENT);
    }

    public ApplicationUpdateEvent(int updateType) {
        super(EventConstants.APPLICATION_UPDATE_EVENT);
        mUpdateType = updateType;
    }

    public int getUpdateType() {
        return mUpdateType;
    }

    /**
     * Any int is accepted; it is not checked against the constants above.
     */
    public void setUpdateType(int updateType) {
        mUpdateType = updateType;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}
