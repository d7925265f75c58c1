package com.taobao.alijk.launch.channel;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads the channel id (ttid) the package was built for: the first line of the asset launch/ttid.
 */
public class ChannelReader {

    public static String readTtid(Context context) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("launch/ttid"), "UTF-8"));
        try {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } finally {
            reader.close();
        }
    }
}
