/*
 * Groups a ShareInfo with its list of ShareComment items and carries both across Parcels.
 * shareInfo goes through writeValue and readValue, which record the value's type. comments uses
 * the same presence byte followed by writeList that ShareComment uses for replays. Reading must
 * mirror the write order exactly.
 */
package com.mivavel.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShareCommentData implements Parcelable {

    public ShareInfo shareInfo;
    public List<ShareComment> comments;

    public ShareCommentData() {
    }

    protected ShareCommentData(Parcel in) {
        // The cast relies on readValue returning what writeValue stored, which may be null.
        shareInfo = (ShareInfo) in.readValue(ShareInfo.class.getClassLoader());
        if (in.readByte() == 0x01) {
            comments = new ArrayList();
            // ShareComment's class loader lets readList recreate each comment through its CREATOR.
            in.readList(comments, ShareComment.class.getClassLoader());
        } else {
            comments = null;
        }
    }


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(shareInfo);
        if (comments == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(comments);
        }
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ShareCommentData> CREATOR = new Parcelable.Creator<ShareCommentData>() {
        public ShareCommentData createFromParcel(Parcel in) {
            return new ShareCommentData(in);
        }

        public ShareCommentData[] newArray(int size) {
            return new ShareCommentData[size];
        }
    };
}
