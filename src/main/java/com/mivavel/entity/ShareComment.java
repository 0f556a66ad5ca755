/*
 * Represents one comment with its author, like count and replies, and can be passed through
 * Android Parcels. writeToParcel and the Parcel constructor handle the fields in the same order. A
 * marker byte comes before the replies list: 0x01 when present, 0x00 when null. A null list
 * therefore reads back as null rather than empty.
 */
package com.mivavel.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShareComment implements Parcelable {


    public int commentId;
    public String nickName;
    public String userLogo;
    public boolean hasClickGreat;
    public String commentContent;
    public String commentTimeName;
    public int clickGreat;
    public List<ShareCommentReply> replays;

    public ShareComment() {
    }

    protected ShareComment(Parcel in) {
        commentId = in.readInt();
        nickName = in.readString();
        userLogo = in.readString();
        // Booleans travel as one byte: written as 0x01 or 0x00 below, and any nonzero byte reads
        // back as true.
        hasClickGreat = in.readByte() != 0;
        commentContent = in.readString();
        commentTimeName = in.readString();
        clickGreat = in.readInt();
        if (in.readByte() == 0x01) {
            // readList fills the new list using ShareCommentReply's class loader so each element
            // is rebuilt as a ShareCommentReply.
            replays = new ArrayList();
            in.readList(replays, ShareCommentReply.class.getClassLoader());
        } else {
            replays = null;
        }
    }


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(commentId);
        dest.writeString(nickName);
        dest.writeString(userLogo);
        dest.writeByte((byte) (hasClickGreat ? 0x01 : 0x00));
        dest.writeString(commentContent);
        dest.writeString(commentTimeName);
        dest.writeInt(clickGreat);
        if (replays == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(replays);
        }
    }

    /**
     * Android finds CREATOR by name to rebuild instances, so it must stay public, static and named
     * exactly CREATOR.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ShareComment> CREATOR = new Parcelable.Creator<ShareComment>() {
        public ShareComment createFromParcel(Parcel in) {
            return new ShareComment(in);
        }

        public ShareComment[] newArray(int size) {
            return new ShareComment[size];
        }
    };
}
