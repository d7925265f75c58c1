// Stand-in for the card engine's template storage: downloaded templates kept as files per
// business type ("<files>/dinamicx/<bizType>/<name>/<version>.json").
package com.taobao.android.dinamicx;

import android.content.Context;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class TemplateStore {
    private final File dir;

    TemplateStore(Context context, String bizType) {
        dir = new File(new File(context.getFilesDir(), "dinamicx"), bizType == null ? "default" : bizType);
    }

    private File file(String name, long version) {
        return new File(new File(dir, name), version + ".json");
    }

    boolean has(DXTemplateItem item) {
        return item != null && item.b() && file(item.name, item.version).isFile();
    }

    /** The exact version when stored, else the highest stored version of that name, else null. */
    DXTemplateItem find(DXTemplateItem item) {
        if (item == null || item.name == null) {
            return null;
        }
        if (has(item)) {
            return copy(item, item.version);
        }
        File[] files = new File(dir, item.name).listFiles();
        long best = -1;
        if (files != null) {
            for (File f : files) {
                String n = f.getName();
                if (!n.endsWith(".json")) {
                    continue;
                }
                try {
                    best = Math.max(best, Long.parseLong(n.substring(0, n.length() - 5)));
                } catch (NumberFormatException ignored) {
                    // not a template file
                }
            }
        }
        return best < 0 ? null : copy(item, best);
    }

    private static DXTemplateItem copy(DXTemplateItem item, long version) {
        DXTemplateItem found = new DXTemplateItem();
        found.name = item.name;
        found.version = version;
        found.templateUrl = item.templateUrl;
        return found;
    }

    String read(DXTemplateItem item) throws IOException {
        return new String(Files.readAllBytes(file(item.name, item.version).toPath()), StandardCharsets.UTF_8);
    }

    void write(DXTemplateItem item, String content) throws IOException {
        File f = file(item.name, item.version);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }
}
