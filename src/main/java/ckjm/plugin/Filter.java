/*
 * Accepts any name ending in .class, case-sensitively, in any directory.
 */
package ckjm.plugin;

import java.io.File;
import java.io.FilenameFilter;

public class Filter implements FilenameFilter {
    public boolean accept(File dir, String name) {
        return name.endsWith(".class");
    }
}
