/*
 * Provides byte-stream and ZIP helpers: hex encoding, quiet closing, reading whole streams into
 * arrays, and extracting archives or streams into a directory. Every public method first calls
 * PatchProxy.a with its own index, and returns the result's b value when its a flag is set;
 * otherwise it runs its own body. The three unzip variants handle each entry the same way: log its
 * name, check it against destDir with resolveEntry, create directories, then copy its data in
 * 1024-byte chunks. Any Exception during extraction is printed and reported by returning false.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import stringguard.runtime.runtime.decode.decode.StringDecoder;
import stringguard.runtime.runtime.decode.decode.StringDecoder2;

public class IOUtils {
    private static final String TAG = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null array yields an empty string. For example, byte -1 masks to 255 and gives "ff", while
     * byte 10 gives the single character "a", which the loop pads on the left.
     */
    public static String bytesToHex(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{bytes}, null, changeQuickRedirect, true, 1637, new Class[]{byte[].class}, String.class);
        if (proxy.a) {
            return (String) proxy.b;
        }
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 255 keeps negative bytes from rendering as eight hex digits such as
            // ffffffff.
            String hexString = Integer.toHexString(b & 255);
            while (hexString.length() < 2) {
                hexString = StringDecoder.decode(new byte[]{}, 211) + hexString;
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    /**
     * Ignores null, and prints and swallows any exception from close, so it can sit in finally
     * blocks without hiding an earlier error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (!PatchProxy.a(new Object[]{closeable}, null, changeQuickRedirect, true, 1643, new Class[]{Closeable.class}, Void.TYPE).a && closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins outputDir, a decoded separator and subDir into one path. mkdirs runs only when that
     * path is not already a directory, and its return value is not checked.
     */
    private static void createDirectory(String outputDir, String subDir) {
        if (!PatchProxy.a(new Object[]{outputDir, subDir}, null, changeQuickRedirect, true, 1638, new Class[]{String.class, String.class}, Void.TYPE).a) {
            File file = new File(outputDir + StringDecoder.decode(new byte[]{}, 209) + subDir);
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Creates the directories up to and including the last occurrence of the decoded separator in
     * the entry name. A null name, or a name without that separator, creates nothing.
     */
    private static void createParentDirectories(String outputDir, String entryName) {
        if (!PatchProxy.a(new Object[]{outputDir, entryName}, null, changeQuickRedirect, true, 1639, new Class[]{String.class, String.class}, Void.TYPE).a && entryName != null) {
            int lastIndex = entryName.lastIndexOf(StringDecoder.decode(new byte[]{}, 228));
            if (lastIndex >= 0) {
                String substring = entryName.substring(0, lastIndex + 1);
                File dirFile = new File(outputDir + StringDecoder.decode(new byte[]{}, 131) + substring);
                if (!dirFile.isDirectory()) {
                    dirFile.mkdirs();
                }
            }
        }
    }

    /**
     * Canonicalizes both paths, so ".." parts and links are resolved before comparing. target is
     * built by plain concatenation, which is why the unzip callers insist that destDir end with a
     * given suffix. For example, destDir "/data/out/" plus entry "../x" resolves to "/data/x",
     * fails the prefix test and throws IOException. Appending File.separator also keeps
     * "/data/outside" from passing as a path inside "/data/out".
     */
    private static File resolveEntry(String outputDir, String entryName) throws IOException {
        File base = new File(outputDir).getCanonicalFile();
        File target = new File(outputDir + entryName).getCanonicalFile();
        if (!target.equals(base) && !target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Entry is outside of the target dir: " + entryName);
        }
        return target;
    }

    public static byte[] readAll(InputStream is) throws IOException {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{is}, null, changeQuickRedirect, true, 1634, new Class[]{InputStream.class}, byte[].class);
        // Delegates with a 1024-byte buffer.
        return proxy.a ? (byte[]) proxy.b : readAllWithBufferSize(is, 1024);
    }

    /**
     * A null stream returns null, and a bufferSize below 1 is raised to 1. The method reads to end
     * of stream and then closes is, so callers cannot reuse the stream. An IOException from read
     * propagates to the caller.
     */
    public static byte[] readAllWithBufferSize(InputStream is, int bufferSize) throws IOException {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{is, bufferSize}, null, changeQuickRedirect, true, 1635, new Class[]{InputStream.class, Integer.TYPE}, byte[].class);
        if (proxy.a) {
            return (byte[]) proxy.b;
        }
        if (is == null) {
            return null;
        }
        OutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[bufferSize < 1 ? 1 : bufferSize];
        while (true) {
            int len = is.read(buffer);
            if (len == -1) {
                break;
            }
            out.write(buffer, 0, len);
        }
        out.close();
        is.close();
        return ((ByteArrayOutputStream) out).toByteArray();
    }

    /**
     * Unlike readAllWithBufferSize, this method does not throw. Any exception, including the
     * NullPointerException from a null stream, is printed and yields null. The finally block
     * closes both streams on every path.
     */
    public static byte[] readBytes(InputStream is) {
        byte[] bytes;
        PatchProxyResult proxy = PatchProxy.a(new Object[]{is}, null, changeQuickRedirect, true, 1636, new Class[]{InputStream.class}, byte[].class);
        if (proxy.a) {
            return (byte[]) proxy.b;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int read = is.read(buffer, 0, 8192);
                // A return of 0 ends the loop just as -1 does.
                if (read <= 0) {
                    break;
                }
                baos.write(buffer, 0, read);
            }
            bytes = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            bytes = null;
        } finally {
            closeQuietly(is);
            closeQuietly(baos);
        }
        return bytes;
    }

    /**
     * Returns true once every entry is extracted, even if closing the archive then fails. Any
     * Exception prints, closes zip and returns false; causes include a bad destDir, an unreadable
     * archive, or an entry resolving outside destDir. Entries written before the failure stay on
     * disk.
     */
    public static boolean unzip(File src, String destDir) {
        ZipFile zip = null;
        boolean success = true;
        PatchProxyResult proxy = PatchProxy.a(new Object[]{src, destDir}, null, changeQuickRedirect, true, 1641, new Class[]{File.class, String.class}, Boolean.TYPE);
        if (proxy.a) {
            return ((Boolean) proxy.b).booleanValue();
        }
        try {
            // destDir must be non-null and end with the decoded suffix. The
            // IllegalArgumentException is caught below and becomes a false result.
            if (destDir == null || !destDir.endsWith(StringDecoder.decode(new byte[]{}, 178))) {
                throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 193));
            }
            zip = new ZipFile(src);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                StringBuilder sb = new StringBuilder();
                Logger.e(StringDecoder2.decode(new byte[]{}, 139), sb.append(StringDecoder.decode(new byte[]{}, 184)).append(entry.getName()).toString());
                // Resolves the entry before checking whether it is a directory, so directory
                // entries are checked too. The first entry outside destDir ends the whole
                // extraction.
                File target = resolveEntry(destDir, entry.getName());
                if (entry.isDirectory()) {
                    createDirectory(destDir, entry.getName());
                } else {
                    createParentDirectories(destDir, entry.getName());
                    // FileOutputStream replaces any existing file at the target.
                    OutputStream ous = new FileOutputStream(target);
                    InputStream input = new BufferedInputStream(zip.getInputStream(entry));
                    // The finally block closes both streams even when copying fails partway
                    // through an entry.
                    try {
                        while (true) {
                            int readLen = input.read(buffer, 0, 1024);
                            if (readLen == -1) {
                                break;
                            }
                            ous.write(buffer, 0, readLen);
                        }
                    } finally {
                        closeQuietly(input);
                        closeQuietly(ous);
                    }
                }
            }
            try {
                zip.close();
                return success;
            } catch (Exception e) {
                e.printStackTrace();
                return success;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            success = false;
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            return success;
        } catch (Throwable th) {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Reads entries in stream order through ZipInputStream instead of a ZipFile, so src needs no
     * random access. The caller's stream is closed on every path, including success. Any Exception
     * returns false.
     */
    public static boolean unzipStream(InputStream src, String destDir) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{src, destDir}, null, changeQuickRedirect, true, 1640, new Class[]{InputStream.class, String.class}, Boolean.TYPE);
        if (proxy.a) {
            return ((Boolean) proxy.b).booleanValue();
        }
        ZipInputStream zis = null;
        try {
            if (destDir == null || !destDir.endsWith(StringDecoder2.decode(new byte[]{}, 91))) {
                throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 39));
            }
            byte[] buffer = new byte[1024];
            zis = new ZipInputStream(src);
            while (true) {
                // A null entry means the stream has no more entries.
                ZipEntry ze = zis.getNextEntry();
                if (ze == null) {
                    break;
                }
                StringBuilder sb = new StringBuilder();
                Logger.e(StringDecoder2.decode(new byte[]{}, 188), sb.append(StringDecoder2.decode(new byte[]{}, 60)).append(ze.getName()).toString());
                File target = resolveEntry(destDir, ze.getName());
                if (ze.isDirectory()) {
                    createDirectory(destDir, ze.getName());
                } else {
                    createParentDirectories(destDir, ze.getName());
                    OutputStream ous = new FileOutputStream(target);
                    while (true) {
                        // ZipInputStream.read returns -1 at the end of the current entry, not the
                        // end of the whole stream. closeEntry then moves on to the next entry.
                        int readLen = zis.read(buffer, 0, 1024);
                        if (readLen == -1) {
                            break;
                        }
                        ous.write(buffer, 0, readLen);
                    }
                    zis.closeEntry();
                    ous.close();
                }
            }
            zis.close();
        } catch (Exception e) {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            closeQuietly(src);
            return false;
        } catch (Throwable th) {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            closeQuietly(src);
            throw th;
        }
        try {
            zis.close();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        closeQuietly(src);
        return true;
    }

    /**
     * Works like unzip, but extracts only entries whose names match regex. matcher.find() accepts
     * a match anywhere in the name, so "lib/" also selects "assets/lib/x". An invalid regex throws
     * PatternSyntaxException, an IllegalArgumentException, which is caught and returns false.
     */
    public static boolean unzipMatching(File src, String destDir, String regex) {
        ZipFile zip = null;
        boolean success = true;
        PatchProxyResult proxy = PatchProxy.a(new Object[]{src, destDir, regex}, null, changeQuickRedirect, true, 1642, new Class[]{File.class, String.class, String.class}, Boolean.TYPE);
        if (proxy.a) {
            return ((Boolean) proxy.b).booleanValue();
        }
        try {
            if (destDir == null || !destDir.endsWith(StringDecoder.decode(new byte[]{}, 202))) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 58));
            }
            Pattern pattern = Pattern.compile(regex);
            zip = new ZipFile(src);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                StringBuilder sb = new StringBuilder();
                Logger.e(StringDecoder.decode(new byte[]{}, 170), sb.append(StringDecoder.decode(new byte[]{}, 147)).append(entry.getName()).toString());
                Matcher matcher = pattern.matcher(entry.getName());
                if (matcher != null && matcher.find()) {
                    // Non-matching entries are neither resolved nor written. For a matching file,
                    // the parent directories are still created even if their own directory entries
                    // did not match.
                    File target = resolveEntry(destDir, entry.getName());
                    if (entry.isDirectory()) {
                        createDirectory(destDir, entry.getName());
                    } else {
                        createParentDirectories(destDir, entry.getName());
                        OutputStream ous = new FileOutputStream(target);
                        InputStream input = new BufferedInputStream(zip.getInputStream(entry));
                        while (true) {
                            int readLen = input.read(buffer, 0, 1024);
                            if (readLen != -1) {
                                ous.write(buffer, 0, readLen);
                            } else {
                                // The streams are closed here, once the entry has been copied to
                                // its end.
                                closeQuietly(input);
                                closeQuietly(ous);
                                break;
                            }
                        }
                    }
                }
            }
            try {
                zip.close();
                return success;
            } catch (Exception e) {
                e.printStackTrace();
                return success;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            success = false;
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            return success;
        } catch (Throwable th) {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }
}
