package com.ixriren.esohelper.init;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Reads the JSON data in res/raw and hands out notification ids.
 */
public class ResourceHelper {
    private static final Random random = new Random();

    public static <T> T readJsonResource(Context context, int rawResId, Class<T> type) {
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(rawResId),
                StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A positive id for a notification and its alarm; below the server status notification's
     * 2000000.
     */
    public static int randomId() {
        return 1 + random.nextInt(1999999);
    }

    public static int nextNotificationId() {
        return randomId();
    }
}
