/*
 * Queries a content provider whose URI comes from Dispatcher.dispatch and returns one column of
 * its first row as a string. The column name also comes from Dispatcher.dispatch.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ProviderReader {

    public final Context context;

    public ProviderReader(Context context) {
        this.context = context;
    }

    public String readProviderValue() {
        String uriText = (String) Dispatcher.dispatch(16777217, 0, 0, "", new byte[]{});
        Uri uri = Uri.parse(uriText);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        String result = null;
        try {
            // result stays null when there is no cursor, no row, or the column read throws; a
            // non-null cursor is closed in the finally block.
            if (cursor != null && cursor.moveToNext()) {
                String columnName = (String) Dispatcher.dispatch(16777217, 0, 0, "", new byte[]{});
                int index = cursor.getColumnIndex(columnName);
                result = cursor.getString(index);
            }
        } catch (Throwable ignored) {
            String value = (String) Dispatcher.dispatch(16777217, 0, 0, "", new byte[]{});
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return result;
    }
}
