/*
 * One reply under a comment, made Parcelable: an id, the author, the nickname it addresses, the
 * text and a time label. The Parcel constructor reads the int and then four strings in exactly the
 * order writeToParcel writes them.
 */
package com.mivavel.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareCommentReply implements Parcelable {

    public int replayId;
    public String nickName;
    public String atNickName;
    public String replayContent;
    public String replayTimeName;

    public ShareCommentReply() {
    }

    protected ShareCommentReply(Parcel in) {
        replayId = in.readInt();
        nickName = in.readString();
        atNickName = in.readString();
        replayContent = in.readString();
        replayTimeName = in.readString();
    }

    
    public int describeContents() {
        return 0;
    }

    
    /**
     * Adding a field means adding it at the same position here and in the Parcel constructor, or
     * later fields would read shifted values.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(replayId);
        dest.writeString(nickName);
        dest.writeString(atNickName);
        dest.writeString(replayContent);
        dest.writeString(replayTimeName);
    }

    /**
     * ShareComment's readList rebuilds each reply through this CREATOR.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ShareCommentReply> CREATOR = new Parcelable.Creator<ShareCommentReply>() {
        public ShareCommentReply createFromParcel(Parcel in) {
            return new ShareCommentReply(in);
        }

        public ShareCommentReply[] newArray(int size) {
            return new ShareCommentReply[size];
        }
    };
}
