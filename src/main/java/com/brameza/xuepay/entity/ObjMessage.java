/*
 * Holds one message record. Gson fills it from upper-case JSON keys, and Android can pass it
 * between components because it is a Parcelable. writeToParcel and the Parcel constructor handle
 * the same 17 strings in the same order. CREATOR is what the platform calls to rebuild an instance
 * from a Parcel. equals and hashCode cover all 17 fields. IntentLauncher.openMessage reads the
 * title, id, page and outer-URL getters to decide which screen and parameters to use.
 */
package com.brameza.xuepay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

public class ObjMessage implements Parcelable {
    /**
     * Android looks up this public static field by name to unparcel instances. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<ObjMessage> CREATOR = new Creator<ObjMessage>() {
        @Override
        public ObjMessage createFromParcel(Parcel source) {
            return new ObjMessage(source);
        }

        @Override
        public ObjMessage[] newArray(int size) {
            return new ObjMessage[size];
        }
    };

    @SerializedName("RO")
    private String ro;
    @SerializedName("ID")
    private String messageId;
    @SerializedName("TITLE")
    private String title;
    @SerializedName("ETITLE")
    private String eTitle;
    @SerializedName("NEWSDETAILSNAME")
    private String newsDetailsName;
    @SerializedName("PAGENAME")
    private String pageName;
    @SerializedName("MENUID")
    private String menuId;
    @SerializedName("FBTIME")
    private String fbTime;
    @SerializedName("NAME")
    private String name;
    @SerializedName("ENAME")
    private String eName;
    @SerializedName("CONNAME")
    private String conName;
    @SerializedName("PID")
    private String parentId;
    @SerializedName("AUTHOR")
    private String author;
    @SerializedName("PICURL")
    private String picUrl;
    @SerializedName("BIGPICURL")
    private String bigPicUrl;
    @SerializedName("CONNAME2")
    private String conName2;
    /**
     * When this is non-empty, openMessage loads it directly as the base URL instead of building a
     * portal detail page.
     */
    @SerializedName("OUTURL")
    private String outUrl;

    public String getTitle() {
        return this.title;
    }

    public String getETitle() {
        return this.eTitle;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getNewsDetailsName() {
        return newsDetailsName;
    }

    public String getPageName() {
        return pageName;
    }

    public String getFbTime() {
        return fbTime;
    }

    public String getBigPicUrl() {
        return bigPicUrl;
    }

    public String getOutUrl() {
        return outUrl;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order differs from the field declaration order, because title is written before
     * messageId. The Parcel constructor reads in exactly this order, so a field moved in one place
     * but not the other would shift every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ro);
        dest.writeString(this.title);
        dest.writeString(this.eTitle);
        dest.writeString(this.messageId);
        dest.writeString(this.newsDetailsName);
        dest.writeString(this.pageName);
        dest.writeString(this.menuId);
        dest.writeString(this.fbTime);
        dest.writeString(this.name);
        dest.writeString(this.eName);
        dest.writeString(this.conName);
        dest.writeString(this.parentId);
        dest.writeString(this.author);
        dest.writeString(this.picUrl);
        dest.writeString(this.bigPicUrl);
        dest.writeString(this.conName2);
        dest.writeString(this.outUrl);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one has to be written out to allow new ObjMessage().
     */
    public ObjMessage() {
    }

    /**
     * Reads the 17 strings in the same sequence that writeToParcel wrote them. Null strings
     * survive the round trip as null.
     */
    protected ObjMessage(Parcel in) {
        this.ro = in.readString();
        this.title = in.readString();
        this.eTitle = in.readString();
        this.messageId = in.readString();
        this.newsDetailsName = in.readString();
        this.pageName = in.readString();
        this.menuId = in.readString();
        this.fbTime = in.readString();
        this.name = in.readString();
        this.eName = in.readString();
        this.conName = in.readString();
        this.parentId = in.readString();
        this.author = in.readString();
        this.picUrl = in.readString();
        this.bigPicUrl = in.readString();
        this.conName2 = in.readString();
        this.outUrl = in.readString();
    }

    /**
     * Compares all 17 fields with Objects.equal, so null equals null. A subclass instance never
     * equals an ObjMessage because of the getClass check.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        ObjMessage that = (ObjMessage) other;
        return Objects.equal(ro, that.ro) &&
                Objects.equal(title, that.title) &&
                Objects.equal(eTitle, that.eTitle) &&
                Objects.equal(messageId, that.messageId) &&
                Objects.equal(newsDetailsName, that.newsDetailsName) &&
                Objects.equal(pageName, that.pageName) &&
                Objects.equal(menuId, that.menuId) &&
                Objects.equal(fbTime, that.fbTime) &&
                Objects.equal(name, that.name) &&
                Objects.equal(eName, that.eName) &&
                Objects.equal(conName, that.conName) &&
                Objects.equal(parentId, that.parentId) &&
                Objects.equal(author, that.author) &&
                Objects.equal(picUrl, that.picUrl) &&
                Objects.equal(bigPicUrl, that.bigPicUrl) &&
                Objects.equal(conName2, that.conName2) &&
                Objects.equal(outUrl, that.outUrl);
    }

    /**
     * Uses the same 17 values as equals, so equal messages always produce the same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(
                ro,
                title,
                eTitle,
                messageId,
                newsDetailsName,
                pageName,
                menuId,
                fbTime,
                name,
                eName,
                conName,
                parentId,
                author,
                picUrl,
                bigPicUrl,
                conName2,
                outUrl);
    }
}
