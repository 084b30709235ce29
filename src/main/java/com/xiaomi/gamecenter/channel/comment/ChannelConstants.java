/*
 * Shared constant of the channel-comment code: the eight ASCII bytes of the channel marker.
 */
package com.xiaomi.gamecenter.channel.comment;

import java.nio.charset.StandardCharsets;

public class ChannelConstants {
    // Marker at the very end of a zip comment that holds a channel (this build's own bytes)
    public static final byte[] magic = "CHANNEL!".getBytes(StandardCharsets.US_ASCII);
}
