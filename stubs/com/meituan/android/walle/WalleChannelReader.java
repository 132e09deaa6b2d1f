package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;

/**
 * Stand-in for the APK channel reader, which no registry serves. Reads the channel that the
 * installed package file carries in its APK signing block (ID-value pair 0x71777777 holding JSON
 * with a "channel" key), or null when the file carries none or can't be read.
 */
public class WalleChannelReader {

    private static final int CHANNEL_ID = 0x71777777;

    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            String payload = readPair(file, CHANNEL_ID);
            return payload == null ? null : new JSONObject(payload).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The value of the signing block's pair with that id, as UTF-8, or null. */
    private static String readPair(RandomAccessFile file, int id) throws Exception {
        long end = file.length() - 22;
        for (long eocd = end; eocd >= 0 && eocd >= end - 0xFFFF; eocd--) {
            file.seek(eocd);
            if (Integer.reverseBytes(file.readInt()) != 0x06054b50) {
                continue;
            }
            file.seek(eocd + 16);
            long centralDir = Integer.reverseBytes(file.readInt()) & 0xFFFFFFFFL;
            if (centralDir < 24) {
                return null;
            }
            file.seek(centralDir - 24);
            long blockSize = Long.reverseBytes(file.readLong());
            byte[] magic = new byte[16];
            file.readFully(magic);
            if (!new String(magic, "US-ASCII").equals("APK Sig Block 42")) {
                return null;
            }
            for (long pair = centralDir - blockSize; pair < centralDir - 24; ) {
                file.seek(pair);
                long pairSize = Long.reverseBytes(file.readLong());
                if (Integer.reverseBytes(file.readInt()) == id) {
                    byte[] value = new byte[(int) pairSize - 4];
                    file.readFully(value);
                    return new String(value, "UTF-8");
                }
                pair += 8 + pairSize;
            }
            return null;
        }
        return null;
    }
}
