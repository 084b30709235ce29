/*
 * Stores an encrypted channel ID in the comment of a zip archive's end-of-central-directory (EOCD)
 * record, and reads, digests and removes it again. The trailer written after any original comment
 * is the cipher text, then its 2-byte little-endian length, then the ChannelConstants.magic
 * marker. The EOCD comment-length field at offset 20 is raised to cover this trailer when writing
 * and lowered again when removing. Readers find the trailer by checking the magic at the very end
 * of the file and stepping back through the length field.
 */
package com.xiaomi.gamecenter.channel.comment;

import com.xiaomi.gamecenter.channel.st.zip.EndOfCentralDirectory;
import com.xiaomi.gamecenter.channel.st.zip.ZipEocdLocator;
import com.xiaomi.gamecenter.channel.comment.zip.ZipParseException;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stringcodec.runtime.internal.decode.text.StringDecoder;
import stringcodec.runtime.internal.decode.text.StringDecoder2;

/**
 * zip尾部comment 工具类
 */
public class ChannelComment {
	/**
	 * Instance fields describing archive sections; in this class they are read only by toString.
	 */
	public CentralDirectory contentEntry;
	public CentralDirectory signingBlock;
	public CentralDirectory centralDir;
	public CentralDirectory eocd;


	/**
	 * 读出文件中的channelcomment，返回字符串
	 */
	public static String readChannelId(File file) throws Exception {
        RandomAccessFile tail = null;
        try {
            // Checks for the magic in the last bytes first, so files without a channel trailer are
            // rejected before any length is trusted.
            tail = new RandomAccessFile(file, StringDecoder.timer(new byte[]{}, 165));

            // 获取magic值
            byte[] oldMagic = ChannelConstants.magic;

            // 读取文件末尾magic标记长度的内容
            long fileLength = tail.length();
            byte buffer[] = new byte[oldMagic.length];
            tail.seek(fileLength - oldMagic.length);
            tail.readFully(buffer);
            // 比较magic标记是否一致
            if (!hasMagic(buffer)) {
                throw new Exception(StringDecoder.timer(new byte[]{}, 97));
            }


            // 读取magic前2字节的长度,获取存储channel的byte值

            tail.seek(fileLength - oldMagic.length - 2);
            // The length is a signed short, so stored lengths above 32767 read as negative and are
            // rejected together with zero.
            short comment_length = readLittleEndianShort(tail);
            if ( comment_length <= 0 ) {
                throw new Exception(StringDecoder2.downloader(new byte[]{}, 214));
            }
            // The cipher text sits just before its length field, for example 32 bytes ending 2 +
            // magic-length bytes before the end of the file.
            tail.seek(fileLength - oldMagic.length - 2 - comment_length);
            byte[] comment = new byte[comment_length];
            tail.readFully(comment);
            // Decryption failure propagates as the wrapped exception from decrypt, and the file is
            // still closed by the finally block.
            byte[] comment_out = decrypt(comment);
            return new String(comment_out, StringDecoder2.downloader(new byte[]{},143));

        } finally {
            if (tail != null) {
                tail.close();
            }
        }
    }

	/**
	 * 计算文件去掉渠道comment、长度与magic标记部分后的摘要信息。
	 */
	public static String computeFileDigest(String filePath, String algorithm) throws IOException, NoSuchAlgorithmException {
		RandomAccessFile tail = new RandomAccessFile(filePath, StringDecoder2.downloader(new byte[]{}, 212));
		long fileLength = tail.length();

		// Unlike readChannelId, a missing marker or a non-positive length yields null here instead
		// of an exception.
		byte[] oldMagic = ChannelConstants.magic;
        byte buffer_formagic[] = new byte[oldMagic.length];
		tail.seek(fileLength - oldMagic.length);
		tail.readFully(buffer_formagic);

		if (!hasMagic(buffer_formagic)) {
			tail.close();
			return null;
		}

        tail.seek(fileLength - oldMagic.length - 2);
        short comment_length = readLittleEndianShort(tail);
        if ( comment_length <= 0 ) {
            tail.close();
            return null;
        }

        tail.seek(0);
		MessageDigest digest = MessageDigest.getInstance(algorithm);

		// 计算源文档的摘要信息
		byte[] buffer = new byte[8192];
		long len = tail.length();
		// Excludes the trailer plus 2 more bytes: cipher text, its 2-byte length, the magic, and
		// the 2 bytes before the cipher text. If the archive had no comment before writing, those
		// 2 bytes are the EOCD comment-length field. For example, a 32-byte cipher text and an
		// 8-byte magic leave out the last 44 bytes.
		for (long numRead = 0; numRead < len- (comment_length + oldMagic.length + 4); ) {
			long chunk = len - (comment_length + oldMagic.length + 4) - numRead;
			if (chunk > buffer.length)
				chunk = buffer.length;
			int read = tail.read(buffer, 0, (int) chunk);
			if (read == -1)
				break;
			numRead += read;
			digest.update(buffer, 0, read);
		}
		// Two zero bytes replace the excluded length field, so for an archive written through the
		// no-comment branch the digest equals the digest of the archive before writing.
		byte[] cbuf = new byte[2];
		cbuf[0] = 0;
		cbuf[1] = 0;
		digest.update(cbuf);

		tail.close();
		return com.xiaomi.gamecenter.channel.comment.util.HexUtils.toHex(digest.digest());
	}

	/**
	 * Reads exactly two bytes; readFully throws EOFException if fewer remain.
	 */
	private static short readLittleEndianShort(DataInput in) throws IOException {
        byte[] buffer = new byte[2];
        in.readFully(buffer);
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        return bb.order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * Only the low 16 bits of value are kept, so the caller must keep lengths within an unsigned
     * short.
     */
    private static void writeLittleEndianShort(int value , DataOutput out) throws IOException {
        ByteBuffer byteBuffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putShort( (short) value);
        out.write(byteBuffer.array());
    }

    // 定位zip的中央目录结束记录，不支持zip64
    // 原comment长度 = 记录中的comment长度 - (渠道comment + 2字节长度 + magic)
    private static void restoreCommentLength(RandomAccessFile tail, int removedLength) throws Exception {
        // The EOCD must be located before the file is truncated, while the record and its comment
        // are still intact.
        CentralDirectory eocd = ZipEocdLocator.locate(tail);
        tail.seek(eocd.getOffset() + 20);
        // Example: a field of 26 (16 cipher bytes + 2 + 8 magic bytes, no original comment) minus
        // a removed length of 26 becomes 0.
        writeLittleEndianShort(EndOfCentralDirectory.getUnsignedShort(eocd.getBuffer(), 20) - removedLength, tail);
    }

    /**
     * Returns null for a missing or non-regular file, and throws ZipParseException when a zip64
     * end locator precedes the EOCD. The file is always closed before returning, so callers reopen
     * it to write.
     */
    private static CentralDirectory getCentralDirectory(File file) throws Exception {
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }
        RandomAccessFile zipFile = new RandomAccessFile(file, StringDecoder.timer(new byte[]{}, 212));
        try {
            CentralDirectory eocd = ZipEocdLocator.locate(zipFile);
            if (EndOfCentralDirectory.hasZip64EndLocator(zipFile, eocd.getOffset())) {
                throw new ZipParseException(StringDecoder2.downloader(new byte[]{}, 74));
            }
            return eocd;
        } finally {
            zipFile.close();
        }
    }

    /**
	 * 修改文件的channelid
	 */
    //写channel
	public static void writeChannelId(File file, String channelID) throws Exception {

		if (file == null || !file.exists() || !file.isFile() || channelID == null || channelID.isEmpty()) {
			throw new Exception(StringDecoder.timer(new byte[]{}, 148) + file + StringDecoder.timer(new byte[]{}, 214) + channelID);
		}

		byte[] cipherText = encrypt(channelID);
        CentralDirectory eocd = getCentralDirectory(file);
		//获取zip文件的长度
		long fileLength = file.length();

		// An EOCD record is 22 bytes without its comment, so 22 remaining bytes means the archive
		// has no comment yet.
		if(eocd.getBuffer().remaining() == 22){//没有任何comment

	        RandomAccessFile tail = new RandomAccessFile(file, StringDecoder2.downloader(new byte[]{}, 122));
			// The last two bytes of such a file are the comment-length field. It is overwritten,
			// and the trailer is then appended after it.
			tail.seek(fileLength - 2);
			// Example: 16 cipher bytes and an 8-byte magic give a field value of 16 + 2 + 8 = 26.
			int len = cipherText.length + 2;
			byte[] oldMagic = ChannelConstants.magic;
			len = len + oldMagic.length;
			writeLittleEndianShort(len , tail);

			tail.write(cipherText);
			writeLittleEndianShort(cipherText.length , tail);
			tail.write(oldMagic);
			tail.close();
			return;
		}

		//判断是否已写入channel标记,true-已写入
		boolean isCipher = hasChannelMagic(file);
        if (!isCipher){
            int lastRawLength = EndOfCentralDirectory.getUnsignedShort(eocd.getBuffer(), 20);//原文本字节数
            // The field must cover the original comment, the cipher text, its length and the
            // magic, for example 10 + 16 + 2 + 8 = 36.
            int curRawLength = cipherText.length + lastRawLength + 2;     //加密后文本字节总数=原文本字节数+加密文本字节数+2字节长度
        	byte[] oldMagic = ChannelConstants.magic;

			RandomAccessFile tail = new RandomAccessFile(file, StringDecoder2.downloader(new byte[]{}, 186));
			// Offset 20 of the record is the comment-length field.
			tail.seek(eocd.getOffset()+22 - 2);
			writeLittleEndianShort(curRawLength + oldMagic.length, tail);
			// The trailer starts right after the original comment, overwriting whatever follows
			// and extending the file if needed.
			tail.seek(eocd.getOffset() + 22 + lastRawLength);
			tail.write(cipherText);
			writeLittleEndianShort(cipherText.length , tail);
			tail.write(oldMagic);
			tail.close();

        }
	}

	public static byte[] encrypt(String message) throws Exception {
		try {
            /*
             * Create a Secret Key Spec, it will encode message based on the key we provide.
             * Then init the cipher with the key, and encrypt the message.
             */
            byte[] key = hexToBytes(StringDecoder.timer(new byte[]{}, 43));
            // hexToBytes returns null only for an odd-length string. The key must then decode to
            // exactly 16 bytes.
            if (key == null) {
				System.out.print(StringDecoder2.downloader(new byte[]{}, 37));
				throw new Exception(StringDecoder2.downloader(new byte[]{}, 129));
			}
            if(key.length!=16)
        		{
            		throw new Exception(StringDecoder2.downloader(new byte[]{}, 7));
            		}
			SecretKeySpec keySpec = new SecretKeySpec(key, StringDecoder2.downloader(new byte[]{}, 216));
            Cipher cipher = Cipher.getInstance(StringDecoder.timer(new byte[]{}, 160));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return cipher.doFinal(message.getBytes(StringDecoder2.downloader(new byte[]{}, 207)));

        } catch (Exception e) {
            System.out.println(StringDecoder.timer(new byte[]{}, 136));
			throw new Exception(StringDecoder2.downloader(new byte[]{}, 20), e);
		}
	}

	public static byte[] decrypt(byte[] message) throws Exception {
		try {

			// Decryption uses the same key checks as encrypt. The cipher text must come from
			// encrypt with a matching key and algorithm for doFinal to succeed.
			byte[] key = hexToBytes(StringDecoder.timer(new byte[]{}, 116));
            if (key == null) {
				System.out.print(StringDecoder2.downloader(new byte[]{}, 216));
				throw new Exception(StringDecoder2.downloader(new byte[]{}, 112));
            }
			if(key.length!=16)
    		{
        		throw new Exception(StringDecoder2.downloader(new byte[]{}, 11));
        		}
			SecretKeySpec skeySpec = new SecretKeySpec(key, StringDecoder2.downloader(new byte[]{}, 75));
            Cipher cipher = Cipher.getInstance(StringDecoder.timer(new byte[]{}, 53));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            return cipher.doFinal(message);

		} catch (Exception e) {
			System.out.println(StringDecoder.timer(new byte[]{}, 100));
			throw new Exception(StringDecoder2.downloader(new byte[]{}, 21), e);
		}
	}

	/**
	 * 移除zip的渠道comment,并将comment长度恢复为原comment的长度
	 * @return true-表示删除完成
	 */
	public static boolean removeChannelComment(File file) throws Exception {
		if (file == null || !file.exists() || !file.isFile()) {
			throw new Exception(StringDecoder2.downloader(new byte[]{}, 227) + file);
		}

		RandomAccessFile tail = null;
        try {
            tail = new RandomAccessFile(file, StringDecoder2.downloader(new byte[]{}, 8));

            // 获取magic值
            byte[] oldMagic = ChannelConstants.magic;

            // 读取文件末尾magic标记长度的内容
            long fileLength = tail.length();
            byte buffer[] = new byte[oldMagic.length];
            tail.seek(fileLength - oldMagic.length);
            tail.readFully(buffer);
            // 比较magic标记是否一致
            if (!hasMagic(buffer)) {
                throw new Exception(StringDecoder2.downloader(new byte[]{}, 45));
            }
            // 读取magic前2字节的长度,获取存储channel的byte值
            tail.seek(fileLength - oldMagic.length - 2);
            short comment_length = readLittleEndianShort(tail);

            if ( comment_length <= 0 ) {
                throw new Exception(StringDecoder2.downloader(new byte[]{}, 120));
            }

            // The removed length is the cipher text plus its 2-byte length field plus the magic,
            // matching what writeChannelId added.
            restoreCommentLength(tail, oldMagic.length + comment_length + 2);
            // Truncation drops exactly the trailer, leaving any original comment in place.
            tail.setLength( file.length() - (oldMagic.length + comment_length + 2));
            return true;

        } finally {
            if (tail != null) {
                tail.close();
            }
        }
	}

    private static boolean hasMagic(byte[] buffer) {
        byte[] magic = ChannelConstants.magic;
        if (buffer.length != magic.length) {
            return false;
        }

        for (int i = 0; i < magic.length; i++) {
            if (buffer[i] != magic[i]) {
                return false;
            }
        }
        return true;
    }


    //十六进制字符串转化为byte数组
     public static byte[] hexToBytes(String hex){

    // m is only used to derive n, which equals i*2+2, the end of the current two-character pair.
    int m=0,n=0;
    int byteLen = hex.length()/2;
    // Odd-length input gives null. A non-hex character makes parseInt throw NumberFormatException.
    if(byteLen*2 !=  hex.length())
    	return null;
    byte[] ret = new byte[byteLen];
    for(int i=0;i!=byteLen;i++){
    	m=i*2+1;
    	n=m+1;
    	// Each pair is parsed as 0 to 255, and the byte cast wraps values above 127; for example
    	// "0aff" becomes {10, -1}.
    	ret[i]= (byte)Integer.parseInt(hex.substring(i*2, n),16);

    }
     return ret;
    }

	/**
	 * this method reads the channel id first, then removes the channel comment
	 * @return true if the zip file has been cleared
	 */
	public static boolean clearChannelComment(File file) throws Exception {
		if (file == null || !file.exists() || !file.isFile()) {
			throw new Exception(StringDecoder.timer(new byte[]{}, 200) + file);
		}
		// Its result is discarded. The call throws if the marker is missing or the cipher text
		// does not decrypt, so nothing is truncated in those cases.
		ChannelComment.readChannelId(file);

		RandomAccessFile tail = null;
        try {
            tail = new RandomAccessFile(file, StringDecoder.timer(new byte[]{}, 43));

            // 获取magic值
            byte[] oldMagic = ChannelConstants.magic;

            // 读取文件末尾magic标记长度的内容
            long fileLength = tail.length();
            byte buffer[] = new byte[oldMagic.length];
            tail.seek(fileLength - oldMagic.length);
            tail.readFully(buffer);
            // 比较magic标记是否一致
            if (!hasMagic(buffer)) {
                throw new Exception(StringDecoder2.downloader(new byte[]{}, 236));
            }
            // 读取magic前2字节的长度,获取存储channel的byte值
            tail.seek(fileLength - oldMagic.length - 2);
            short comment_length = readLittleEndianShort(tail);
            if ( comment_length <= 0 ) {
                throw new Exception(StringDecoder2.downloader(new byte[]{}, 148));
            }
            // From here the steps match removeChannelComment: lower the EOCD comment length, then
            // truncate the trailer.
            restoreCommentLength(tail, oldMagic.length + comment_length + 2);
            tail.setLength( file.length() - (oldMagic.length + comment_length + 2));
            return true;

        } finally {
            if (tail != null) {
                tail.close();
            }
        }
	}

	/**
	 * 查找apk中的条目，结果总是返回true
     */
	public static boolean checkJarEntries(File apkFile){
		try (JarFile jarFile = new JarFile(apkFile)) {
			// Looks up one entry by exact name, then the first entry whose name matches a regular
			// expression. An IOException while opening or reading is only printed.
			JarEntry namedEntry = jarFile.getJarEntry(StringDecoder2.downloader(new byte[]{}, 115));
			JarEntry matchedEntry = null;

			Enumeration<JarEntry> entries = jarFile.entries();
			while(entries.hasMoreElements()) {
				JarEntry je = entries.nextElement();
				String name = je.getName();
				if( name.matches(StringDecoder.timer(new byte[]{}, 0))) {
					matchedEntry = jarFile.getJarEntry(name);
					break;
				}
			}

			if(namedEntry != null && matchedEntry != null ) {
				return true;
			}
		}catch(IOException e){
			e.printStackTrace();
		}
		return true;
	}

	//判断文件是否有channel标记，true-含有channel标记
	private static boolean hasChannelMagic(File file)throws IOException
	{
		RandomAccessFile tail = null;
        try {
            // Only the final magic-length bytes are compared. The EOCD and the length field are
            // not checked here.
            tail = new RandomAccessFile(file, StringDecoder.timer(new byte[]{}, 19));

            // 获取magic值
            byte[] oldMagic = ChannelConstants.magic;

            // 读取文件末尾magic标记长度的内容
            long fileLength = tail.length();
            byte buffer[] = new byte[oldMagic.length];
            tail.seek(fileLength - oldMagic.length);
            tail.readFully(buffer);

            return hasMagic(buffer);

        } finally {
            if (tail != null) {
                tail.close();
            }
        }
	}

	@Override
	public String toString() {
		// Concatenates the four section fields with labels. A null field is printed as "null" by
		// string concatenation.
		return StringDecoder.timer(new byte[]{}, 190) + contentEntry + StringDecoder2.downloader(new byte[]{}, 247) + 
				signingBlock + StringDecoder2.downloader(new byte[]{}, 127) + centralDir + StringDecoder2.downloader(new byte[]{}, 102) + eocd;
	}

}
