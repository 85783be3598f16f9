// Stand-in for the RongCloud push SDK's PushNotificationMessage: the data of one push notification, carried as a Parcelable in the push broadcast.
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One push notification: who it is from, the conversation it belongs to and the text to show.
 */
public class PushNotificationMessage implements Parcelable {

    private String pushId;
    private String targetId;
    private String targetUserName;
    private String pushTitle;
    private String pushContent;
    private String pushData;

    public PushNotificationMessage() {
    }

    protected PushNotificationMessage(Parcel in) {
        pushId = in.readString();
        targetId = in.readString();
        targetUserName = in.readString();
        pushTitle = in.readString();
        pushContent = in.readString();
        pushData = in.readString();
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    /** Id of the conversation's target (user or group). */
    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /** Display name of the conversation's target. */
    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    /** Extra data attached by the sender. */
    public String getPushData() {
        return pushData;
    }

    public void setPushData(String pushData) {
        this.pushData = pushData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pushId);
        dest.writeString(targetId);
        dest.writeString(targetUserName);
        dest.writeString(pushTitle);
        dest.writeString(pushContent);
        dest.writeString(pushData);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            return new PushNotificationMessage(in);
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
