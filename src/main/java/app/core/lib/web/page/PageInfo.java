/*
 * Carries a page's url, title, label, icon and several integer fields between screens as an
 * Android Parcelable. The Parcel constructor must read fields in the same order that writeToParcel
 * writes them, because a Parcel holds values by position and not by name. Android uses CREATOR to
 * rebuild instances. The no-argument constructor sets defaults, and AppContext overrides only url
 * and title.
 */
package app.core.lib.web.page;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.text.codec.strings.internal.StringDecoder;

public class PageInfo implements Parcelable {

    public String keyName;
    public String label;
    public String description;
    public String title;
    public String url;

    public Bitmap icon;
    public String iconUrl;

    public int type;
    public int count;
    public int version;
    public int state;
    public int flags;
    public int position;

    /**
     * The no-argument constructor never assigns this field, so it stays an empty string there;
     * title is left null there.
     */
    public String detail = "";


    /**
     * Sets version, state, count and position to 1 and type and flags to 0; keyName and label come
     * from StringDecoder.
     */
    public PageInfo() {
        this.keyName = StringDecoder.decode(new byte[]{}, 213);
        this.type = 0;
        this.version = 1;
        this.flags = 0;
        this.state = 1;
        this.count = 1;
        this.label = StringDecoder.decode(new byte[]{}, 199);
        this.description = "";
        this.url = null;
        this.icon = null;
        this.iconUrl = null;
        this.position = 1;
    }

    /**
     * The read order mirrors writeToParcel: two strings, five ints, five strings, the icon, then
     * position. Adding or moving a field on only one side shifts every later read onto the wrong
     * value.
     */
    public PageInfo(Parcel in) {
        this.keyName = in.readString();
        this.label = in.readString();
        this.type = in.readInt();
        this.version = in.readInt();
        this.flags = in.readInt();
        this.count = in.readInt();
        this.state = in.readInt();
        this.description = in.readString();
        this.detail = in.readString();
        this.url = in.readString();
        this.title = in.readString();
        this.iconUrl = in.readString();
        // Reads with Bitmap's class loader; a null icon written by writeParcelable comes back as
        // null.
        this.icon = in.readParcelable(Bitmap.class.getClassLoader());
        this.position = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are declared among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(this.keyName);
        out.writeString(this.label);
        out.writeInt(this.type);
        out.writeInt(this.version);
        out.writeInt(this.flags);
        out.writeInt(this.count);
        out.writeInt(this.state);
        out.writeString(this.description);
        out.writeString(this.detail);
        out.writeString(this.url);
        out.writeString(this.title);
        out.writeString(this.iconUrl);
        // Flag 0 passes no write options.
        out.writeParcelable(this.icon, 0);
        out.writeInt(this.position);
    }

    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        public PageInfo createFromParcel(Parcel in) {
            return new PageInfo(in);
        }

        // Allocates an array of the requested size for Parcelable arrays, with every element null.
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };
}
