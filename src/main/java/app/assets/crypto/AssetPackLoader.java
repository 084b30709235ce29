/*
 * Opens the named asset as a zip stream and reads every non-directory entry fully into memory,
 * decoding it as UTF-8. The list keeps the zip's entry order. loadConfigs and loadAssets both
 * delegate to listEntries, so they return the same content for the same name.
 */
package app.assets.crypto;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads an asset pack: the zip file of that name in the app's assets, each file in it handed back as text.
 * The plug-in and ad-source lists (AnalyticsHub, AdManager3, the bridge) come from these packs.
 */
public final class AssetPackLoader {

    public static List<String> listEntries(Context context, String name) throws IOException {
        List<String> entries = new ArrayList<>();
        // try-with-resources closes the zip and the asset stream beneath it even when a read
        // fails. The IOException still reaches the caller.
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(name))) {
            byte[] buffer = new byte[4096];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.isDirectory()) {
                    continue;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // read returns -1 at the end of the current entry, which ends this loop. The same
                // 4096-byte buffer is reused for every entry.
                for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                entries.add(new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
        }
        return entries;
    }

    public static List<String> loadConfigs(Context context, String name) throws IOException {
        return listEntries(context, name);
    }

    public static List<String> loadAssets(Context context, String name) throws IOException {
        return listEntries(context, name);
    }
}
