/*
 * Computes a hex digest of an APK as though its channel block had been removed from the APK
 * Signing Block. computeDigest first locates the EOCD record and checks the central directory
 * offset and size against it. It then reads the signing block, validating it by its footer magic
 * and by matching header and footer sizes, and splits its ID-value pairs with parsePairs. If the
 * channel pair is present, it is dropped and encodePairs rebuilds a smaller block. The file is
 * then streamed through MessageDigest, substituting the rebuilt block and a recomputed central
 * directory offset in the EOCD.
 */
package com.xiaomi.gamecenter.channel.comment;

import com.xiaomi.gamecenter.channel.comment.util.HexUtils;
import com.xiaomi.gamecenter.channel.st.zip.EndOfCentralDirectory;
import com.xiaomi.gamecenter.channel.st.zip.ZipEocdLocator;
import com.xiaomi.gamecenter.channel.comment.zip.ZipParseException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import stringcodec.runtime.core.decoding.impl.SecondaryStringDecoder;
import stringcodec.runtime.core.decoding.impl.StringDecoder;

public class ApkSigningBlockDigest {
    private final ByteBuffer leadBuffer;
    private final long leadOffset;

    private final long centralOffset;
    private final long centralSize;

    private final ByteBuffer eocdBuffer;

    /**
     * Stores the given buffers and offsets as they are, with no checks on them.
     */
    public ApkSigningBlockDigest(
            ByteBuffer leadBuffer, long leadOffset,
            long centralOffset, long centralSize,
            ByteBuffer eocdBuffer) {
        this.leadBuffer = leadBuffer;
        this.leadOffset = leadOffset;
        this.centralOffset = centralOffset;
        this.centralSize = centralSize;
        this.eocdBuffer = eocdBuffer;
    }

    /**
     * 计算移除渠道块后 APK 的摘要
     *
     * @param filePath APK 路径
     * @param digestAlgorithm 摘要算法
     * @return 十六进制摘要, 文件不存在或没有渠道块时为 null
     */
    public static String computeDigest(
            String filePath, String digestAlgorithm
    ) throws ZipParseException, IOException, NoSuchAlgorithmException {
        File sourceApk = new File(filePath);
        // A missing file gives null rather than an exception.
        if (!sourceApk.exists()) {
            return null;
        }
        // read file
        RandomAccessFile apkFile = new RandomAccessFile(sourceApk, SecondaryStringDecoder.downloader(new byte[]{}, 118));
        try {
        CentralDirectory eocd = ZipEocdLocator.locate(apkFile);
        ByteBuffer eocdBuffer = eocd.getBuffer();
        long eocdOffset = eocd.getOffset();
        //Verify no zip64 required after EOCD record. These are not supported by this implementation.
        if (EndOfCentralDirectory.hasZip64EndLocator(apkFile, eocdOffset)) {
            throw new ZipParseException(StringDecoder.decode(new byte[]{}, 22));
        }
        //Find APK SigningBlock offset
        long centralDirOffset = EndOfCentralDirectory.readCentralDirectoryOffset(eocdBuffer);
        // A central directory that starts after the EOCD record cannot belong to this archive.
        if (centralDirOffset > eocdOffset) {
            throw new ZipParseException(SecondaryStringDecoder.downloader(new byte[]{}, 87) + centralDirOffset
                    + StringDecoder.decode(new byte[]{}, 156) + eocdOffset);
        }
        long centralDirSize = EndOfCentralDirectory.readCentralDirectorySize(eocdBuffer);
        // The central directory must end exactly where the EOCD starts; for example, offset 5000
        // with size 800 requires the EOCD at 5800.
        if (centralDirOffset + centralDirSize != eocdOffset) {
            throw new ZipParseException(StringDecoder.decode(new byte[]{}, 253));
        }
        // too small to hold an APK Signing Block
        if (centralDirOffset < 32L) {
            throw new ZipParseException(SecondaryStringDecoder.downloader(new byte[]{}, 153)
                    + centralDirOffset);
        }
        // checkBlock
        final ByteBuffer footer = ByteBuffer.allocate(24);
        footer.order(ByteOrder.LITTLE_ENDIAN);
        final int sizeFieldSize = 8;
        apkFile.seek(centralDirOffset - footer.capacity());
        apkFile.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
        // APK Signing Block magic
        if (footer.getLong(sizeFieldSize) != 2334950737559900225L
                || footer.getLong(sizeFieldSize + 8) != 3617552046287187010L) {
            throw new ZipParseException(StringDecoder.decode(new byte[]{}, 117));
        }
        //self-consistency
        long apkSigBlocksizeInFooter = footer.getLong(0);
        // The footer size counts everything after the leading size field, so it must at least
        // cover the 24-byte footer, and adding 8 to it must still fit in an int.
        if (apkSigBlocksizeInFooter < footer.capacity()
                || apkSigBlocksizeInFooter > Integer.MAX_VALUE - sizeFieldSize) {
            throw new ZipParseException(SecondaryStringDecoder.downloader(new byte[]{}, 151)
                    + apkSigBlocksizeInFooter);
        }
        // totalSize adds back the leading 8-byte size field; a footer value of 4088 gives 4096, so
        // the block starts 4096 bytes before the central directory.
        final int totalSize = (int) (sizeFieldSize + apkSigBlocksizeInFooter);
        //seekToBlocks
        long apkSigBlockOffset = centralDirOffset - totalSize;
        if (apkSigBlockOffset < 0) {
            throw new ZipParseException(StringDecoder.decode(new byte[]{}, 10)
                    + apkSigBlockOffset);
        }
        ByteBuffer apkSigningBlock = ByteBuffer.allocate(totalSize);
        apkSigningBlock.order(ByteOrder.LITTLE_ENDIAN);
        apkFile.seek(apkSigBlockOffset);
        apkFile.readFully(apkSigningBlock.array(), apkSigningBlock.arrayOffset(), apkSigningBlock.capacity());
        long apkSigBlocksizeInHeader = apkSigningBlock.getLong(0);
        // The size is stored twice, in the first 8 bytes and in the footer, and both copies must
        // agree.
        if (apkSigBlocksizeInHeader != apkSigBlocksizeInFooter) {
            throw new ZipParseException(SecondaryStringDecoder.downloader(new byte[]{}, 201)
                    + apkSigBlocksizeInHeader + SecondaryStringDecoder.downloader(new byte[]{}, 175)
                    + apkSigBlocksizeInFooter);
        }
        // signingBlock keeps the whole block with its file offset, and centralDir covers the bytes
        // up to the EOCD. leadBuffer holds every byte before the block; its remaining count later
        // marks where hashing switches to the rebuilt block.
        CentralDirectory signingBlock = CentralDirectory.of(apkSigningBlock, apkSigBlockOffset);
        CentralDirectory centralDir = CentralDirectory.of(readRegion(apkFile, centralDirOffset, (int) (eocdOffset - centralDirOffset)), centralDirOffset);
        ByteBuffer leadBuffer = readRegion(apkFile, 0, (int) signingBlock.getOffset());
        CentralDirectory contentEntry = CentralDirectory.of(leadBuffer, 0L);
        ChannelComment channelComment = new ChannelComment();
        channelComment.contentEntry = contentEntry;
        channelComment.signingBlock = signingBlock;
        channelComment.centralDir = centralDir;
        channelComment.eocd = eocd;
        Map<Integer, ByteBuffer> pairs = parsePairs(channelComment.signingBlock.getBuffer());
        // required signing block is missing
        if (!pairs.containsKey(-262969152)) {
            throw new ZipParseException(SecondaryStringDecoder.downloader(new byte[]{}, 75));
        }
        // no channel block
        if (!pairs.containsKey(1296648281)) {
            return null;
        }

        //delete channelBlocks
        pairs.remove(1296648281);
        ByteBuffer encoded = encodePairs(pairs);
        byte newSigningBlock[] = encoded.array();
        int contentSize = channelComment.contentEntry.getBuffer().remaining();

        long signingBlockSize = channelComment.signingBlock.getBuffer().remaining();

        long centralDirStart = channelComment.centralDir.getOffset();

        // The EOCD stores the central directory offset as 4 bytes at offset 16 of the record, so
        // this is that field's absolute position in the file.
        int centralDirOffsetField = (int) channelComment.eocd.getOffset() + 16;
        RandomAccessFile raf = new RandomAccessFile(filePath, SecondaryStringDecoder.downloader(new byte[]{}, 185));
        byte[] buffer = new byte[8192];
        int n;
        long length = raf.length();
        // An unknown algorithm name makes getInstance throw NoSuchAlgorithmException.
        MessageDigest md = MessageDigest.getInstance(digestAlgorithm);
        int pos = 0;
        // Each reached flag is set when a read was cut short to stop at a boundary; each replaced
        // flag makes the substitution at that boundary happen only once, on the next pass.
        boolean reachedSigningBlock = false;
        boolean blockReplaced = false;
        boolean offsetReplaced = false;
        boolean reachedOffsetField = false;
        while (pos < length) {
            // hash the signing block without the channel block instead of the original one
            if (reachedSigningBlock && !blockReplaced) {
                md.update(newSigningBlock);
                raf.seek(centralDirStart);
                pos += signingBlockSize;
                blockReplaced = true;
            }
            // central directory offset in EOCD, adjusted for the removed channel block
            if (reachedOffsetField && !offsetReplaced) {
                // The central directory moves earlier by the bytes removed; with it at 20000, an
                // old block of 4096 and a new block of 3072, the value 18976 is hashed in place of
                // the stored one.
                int newCentralDirOffset = (int) channelComment.centralDir.getOffset() - (int) (signingBlockSize - encoded.remaining());
                byte[] offsetBytes = new byte[4];
                // Written little-endian, like every ZIP field, so the bytes match what a rewritten
                // file would hold.
                offsetBytes[0] = (byte) newCentralDirOffset;
                offsetBytes[1] = (byte) (newCentralDirOffset >> 8);
                offsetBytes[2] = (byte) (newCentralDirOffset >> 16);
                offsetBytes[3] = (byte) (newCentralDirOffset >>> 24);
                md.update(offsetBytes);
                raf.skipBytes(offsetBytes.length);
                pos += offsetBytes.length;
                offsetReplaced = true;
            }
            // Reads are shortened to stop exactly at the signing block start and then exactly at
            // the EOCD offset field, in file order. With contentSize 10000, the first read takes
            // 8192 bytes and the next takes 1808.
            if (!reachedSigningBlock && (pos + buffer.length) > contentSize) {
                n = (int) (contentSize - pos);
                reachedSigningBlock = true;
            } else if (!reachedOffsetField && (pos + buffer.length) > centralDirOffsetField) {
                n = (int) (centralDirOffsetField - pos);
                reachedOffsetField = true;
            } else {
                // Away from both boundaries, a full buffer is read, or only the tail at the end of
                // the file.
                long remaining = length - pos;
                if (remaining > buffer.length) {
                    n = buffer.length;
                } else {
                    n = (int) remaining;
                }
            }
            n = raf.read(buffer, 0, n);
            // End of file ends the loop even if pos has not reached length.
            if (n == -1) {
                break;
            }
            md.update(buffer, 0, n);
            pos += n;
        }
        raf.close();
        byte[] digest = md.digest();
        return HexUtils.toHex(digest);
        } finally {
            apkFile.close();
        }
    }

    /**
     * Reads exactly length bytes starting at offset; readFully throws EOFException if the file
     * ends sooner.
     */
    private static ByteBuffer readRegion(RandomAccessFile apk, long offset, int length) throws IOException {
        ByteBuffer region = ByteBuffer.allocate(length);
        region.order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(offset);
        apk.readFully(region.array(), region.arrayOffset(), region.capacity());
        return region;
    }

    private static ByteBuffer encodePairs(Map<Integer, ByteBuffer> pairs) {
        if (pairs == null || pairs.isEmpty()) {
            throw new RuntimeException(SecondaryStringDecoder.downloader(new byte[]{}, 224));
        }
        // The base of 24 covers the trailing size copy and the 16 magic bytes, and each pair adds
        // 12 for its 8-byte length and 4-byte ID. One pair with a 10-byte value gives 46, in a
        // 54-byte buffer.
        long resultSize = 24;
        Set<Map.Entry<Integer, ByteBuffer>> sizeEntries = pairs.entrySet();
        for (Map.Entry<Integer, ByteBuffer> idValue : sizeEntries) {
            resultSize += 12 + idValue.getValue().remaining();
        }
        ByteBuffer result = ByteBuffer.allocate((int) (8 + resultSize));
        result.order(ByteOrder.LITTLE_ENDIAN);
        /// length[1]
        result.putLong(resultSize);
        Set<Map.Entry<Integer, ByteBuffer>> entries = pairs.entrySet();
        for (Map.Entry<Integer, ByteBuffer> idValue : entries) {
            ByteBuffer value = idValue.getValue();
            //// idValue +length
            result.putLong(4 + value.remaining());
            //// id
            result.putInt(idValue.getKey());
            //// value
            result.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
        }
        ///length2
        result.putLong(resultSize);
        ///MAGIC
        result.putLong(2334950737559900225L);
        result.putLong(3617552046287187010L);
        // Any unfilled byte means the size sum and the writes disagree.
        if (result.remaining() > 0) {
            throw new RuntimeException(SecondaryStringDecoder.downloader(new byte[]{}, 250));
        }
        ((Buffer) result).flip();
        return result;
    }


    private static Map<Integer/*id*/, ByteBuffer/*result*/> parsePairs(ByteBuffer signingBlock) throws ZipParseException {
        if (signingBlock.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 170));
        }
        int sizeFieldSize = 8;
        // The arguments skip the leading 8-byte size and the last 24 bytes of size and magic,
        // leaving only the pair sequence.
        ByteBuffer result = ZipEocdLocator.slice(signingBlock, sizeFieldSize, signingBlock.capacity() - sizeFieldSize * 3);
        Map<Integer, ByteBuffer> pairs = new LinkedHashMap<>();
        int entryCount = 0;
        while (result.hasRemaining()) {
            entryCount++;
            if (result.remaining() < sizeFieldSize) {
                throw new ZipParseException(SecondaryStringDecoder.downloader(new byte[]{}, 172) + entryCount);
            }
            long idValueLens = result.getLong();
            // A pair length must at least hold the 4-byte ID and must fit in an int.
            if (idValueLens < 4 || idValueLens > Integer.MAX_VALUE) {
                throw new ZipParseException(SecondaryStringDecoder.downloader(new byte[]{}, 202)
                        + entryCount + StringDecoder.decode(new byte[]{}, 171) + idValueLens);
            }
            int idValueLen = (int) idValueLens;
            // The next pair's position is computed before reading the ID, so the cursor lands
            // correctly whatever slice does to it.
            int nextPairValue = result.position() + idValueLen;
            if (idValueLen > result.remaining()) {
                throw new ZipParseException(SecondaryStringDecoder.downloader(new byte[]{}, 13)
                        + entryCount + StringDecoder.decode(new byte[]{}, 230)
                        + idValueLen + SecondaryStringDecoder.downloader(new byte[]{}, 217) + result.remaining());
            }
            int id = result.getInt();
            // The value is the idValueLen - 4 bytes that follow the ID.
            ByteBuffer pairValue = ZipEocdLocator.slice(result, idValueLen - 4);
            // With duplicate IDs, the later value replaces the earlier one while the key keeps its
            // first position in iteration order.
            pairs.put(id, pairValue);
            ((Buffer) result).position(nextPairValue);
        }
        // A signing block with no pairs at all is rejected.
        if (pairs.isEmpty()) {
            throw new ZipParseException(SecondaryStringDecoder.downloader(new byte[]{}, 133) + entryCount);
        }
        return pairs;
    }

}
