// Stand-in for the Tuya cloud SDK (not served): a voice-assistant platform the account authorized.
package com.tuya.smart.social.auth.manager.api;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorityBean implements Parcelable {
    public static final int STATUS_AUTHORIZED = 1;

    /** "a" for Amazon Alexa, "g" for Google Assistant. */
    private String clientType;
    private int status;

    public AuthorityBean(String clientType, int status) {
        this.clientType = clientType;
        this.status = status;
    }

    protected AuthorityBean(Parcel in) {
        clientType = in.readString();
        status = in.readInt();
    }

    public String getClientType() {
        return clientType;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientType);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthorityBean> CREATOR = new Creator<AuthorityBean>() {
        @Override
        public AuthorityBean createFromParcel(Parcel in) {
            return new AuthorityBean(in);
        }

        @Override
        public AuthorityBean[] newArray(int size) {
            return new AuthorityBean[size];
        }
    };
}
