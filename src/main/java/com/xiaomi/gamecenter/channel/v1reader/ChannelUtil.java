package com.xiaomi.gamecenter.channel.v1reader;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * @Description 读取 v1 签名包携带的渠道号：APK 的 zip 注释（v1 签名不覆盖注释）
 */
public class ChannelUtil {

    /**
     * @return the channel id the app's package carries, empty when it carries none or can't be read
     */
    public static String readChannelId(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return "";
        }
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            return comment == null ? "" : comment.trim();
        } catch (IOException e) {
            return "";
        }
    }
}
