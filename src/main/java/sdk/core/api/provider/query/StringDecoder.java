/*
 * Reads a single string value from a content provider: query picks a URI by type, appending ouid
 * for types 1 and 2, and returns the named column of the first row, or null when the cursor is
 * null or empty.
 */
package sdk.core.api.provider.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import codec.util.text.decode.strings.StringDecoder2;
import codec.util.text.decode.strings.TextDecoder;

public class StringDecoder {

    public Context appContext;

    public StringDecoder(Context context) {
        this.appContext = context;
    }

    //按类型查询内容提供者中的值
    public String query(int type, String ouid) {

        Uri uri = null;
        String value = null;
        switch (type) {
            case 0:
                uri = Uri.parse(TextDecoder.decode(new byte[]{}, 13));
                break;
            case 1:
                // For example, type 1 with ouid "abc" queries this type's base URI followed
                // directly by abc, with no separator added.
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 165) + ouid);
                break;
            case 2:
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 228) + ouid);
                break;
            case 4:
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 144));
                break;
        }

        Cursor cursor = appContext.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex(TextDecoder.decode(new byte[]{}, 58)));
            }
            // The cursor is closed whether or not a row was found; a null cursor is only logged.
            cursor.close();
        } else {
            Log.d(TextDecoder.decode(new byte[]{}, 108), TextDecoder.decode(new byte[]{}, 236));
        }
        return value;
    }
}
