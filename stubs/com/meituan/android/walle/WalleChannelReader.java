// Small working replacement for Walle's WalleChannelReader (com.meituan.android.walle:library is not served): reads
// the channel written into the app's own package file, from the APK Signing Block's id-value pair 0x71777777 that
// holds JSON {"channel":"..."}; no file, no block or no channel gives null.
package com.meituan.android.walle;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final long SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    public static String getChannel(Context context) {
        String path = context.getPackageCodePath();
        if (TextUtils.isEmpty(path) && context.getApplicationInfo() != null) {
            path = context.getApplicationInfo().sourceDir;
        }
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(path, "r")) {
            byte[] value = findBlockValue(apk, CHANNEL_BLOCK_ID);
            if (value == null) {
                return null;
            }
            JSONObject json = new JSONObject(new String(value, StandardCharsets.UTF_8));
            String channel = json.optString("channel", null);
            return TextUtils.isEmpty(channel) ? null : channel;
        } catch (Exception e) {
            return null;
        }
    }

    /** The value of the id-value pair id in the APK Signing Block, or null. */
    private static byte[] findBlockValue(RandomAccessFile apk, int id) throws IOException {
        long cdOffset = centralDirectoryOffset(apk);
        if (cdOffset < 32) {
            return null;
        }
        ByteBuffer footer = read(apk, cdOffset - 24, 24);
        long blockSize = footer.getLong(0);
        if (footer.getLong(8) != SIG_BLOCK_MAGIC_LO || footer.getLong(16) != SIG_BLOCK_MAGIC_HI
                || blockSize < 24 || blockSize > cdOffset - 8 || blockSize > Integer.MAX_VALUE) {
            return null;
        }
        long start = cdOffset - blockSize - 8;
        ByteBuffer block = read(apk, start, (int) (blockSize + 8));
        if (block.getLong(0) != blockSize) {
            return null;
        }
        // pairs lie between the leading size and the footer (size + magic)
        int pos = 8;
        int end = block.capacity() - 24;
        while (pos + 12 <= end) {
            long length = block.getLong(pos);
            if (length < 4 || length > end - pos - 8) {
                return null;
            }
            if (block.getInt(pos + 8) == id) {
                byte[] value = new byte[(int) length - 4];
                block.position(pos + 12);
                block.get(value);
                return value;
            }
            pos += 8 + (int) length;
        }
        return null;
    }

    /** Finds the End of Central Directory record from the end of the file; -1 when there is none. */
    private static long centralDirectoryOffset(RandomAccessFile apk) throws IOException {
        long fileSize = apk.length();
        if (fileSize < EOCD_MIN_SIZE) {
            return -1;
        }
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + 0xffff);
        ByteBuffer tail = read(apk, fileSize - tailSize, tailSize);
        for (int at = tailSize - EOCD_MIN_SIZE; at >= 0; at--) {
            int commentLength = tail.getShort(at + 20) & 0xffff;
            if (tail.getInt(at) == EOCD_SIGNATURE && at + EOCD_MIN_SIZE + commentLength == tailSize) {
                return tail.getInt(at + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
