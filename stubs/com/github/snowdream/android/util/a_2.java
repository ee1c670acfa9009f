package com.github.snowdream.android.util;

// Stand-in for snowdream android-log's FilePathGenerator (not served; obfuscated names as the callers use them).

import java.io.File;

/**
 * Log file path: directory, name and suffix.
 */
public abstract class a_2 {

    protected final String dir;

    protected final String name;

    protected final String suffix;

    protected a_2(String dir, String name, String suffix) {
        this.dir = dir;
        this.name = name;
        this.suffix = suffix;
    }

    public String path() {
        return new File(dir, name + suffix).getPath();
    }

    /**
     * Default generator.
     */
    public static class a_3 extends a_2 {

        private boolean flag;

        public a_3(String dir, String name, String suffix) {
            super(dir, name, suffix);
        }

        public void a(boolean b) {
            flag = b;
        }
    }
}
