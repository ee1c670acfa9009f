/*
 * Makes a message category Parcelable by writing its id, name, ename and url as four strings.
 * CREATOR reads them back in that same order, so writeToParcel and createFromParcel must change
 * together.
 */
package brameza.commerce.views.message;

import android.os.Parcel;
import android.os.Parcelable;

import brameza.commerce.model.NewsItemModel;

/**
 * A message category (NewsItemModel) that can travel in a fragment's arguments.
 */
public final class MessageEntity extends NewsItemModel implements Parcelable {

    public static final Creator<MessageEntity> CREATOR = new Creator<MessageEntity>() {
        @Override
        public MessageEntity createFromParcel(Parcel source) {
            return new MessageEntity(source.readString(), source.readString(), source.readString(), source.readString());
        }

        @Override
        public MessageEntity[] newArray(int size) {
            return new MessageEntity[size];
        }
    };

    public MessageEntity(String id, String name, String ename, String url) {
        // Passes null to the parent constructor and then sets the four fields directly; only these
        // four fields go into the parcel.
        super(null);
        this.id = id;
        this.name = name;
        this.ename = ename;
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(ename);
        dest.writeString(url);
    }
}
