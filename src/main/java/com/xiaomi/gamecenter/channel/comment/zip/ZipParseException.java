/*
 * Checked exception for a zip file whose structure cannot be parsed.
 */
package com.xiaomi.gamecenter.channel.comment.zip;

public class ZipParseException extends Exception {
    public ZipParseException(String message) {
        super(message);
    }
}
