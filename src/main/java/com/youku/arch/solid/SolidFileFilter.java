/*
 * Accepts file names starting with "solid-" other than the given directory's own name; the dir
 * argument is not consulted. Example: with directory "solid-2", "solid-1" passes, while "solid-2"
 * and "other" do not.
 */
package com.youku.arch.solid;

import java.io.File;
import java.io.FilenameFilter;

class SolidFileFilter implements FilenameFilter {

    final h owner;

    final File directory;

    SolidFileFilter(h owner, File directory) {
        this.owner = owner;
        this.directory = directory;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (name.startsWith("solid-")) {
            if (!name.equals(directory.getName())) {
                return true;
            }
        }
        return false;
    }
}
