package ckjm.plugin;

import java.io.File;
import java.io.FilenameFilter;

/**
 * My Dir <code>FilenameFilter</code>.
 */
public class FilterDir implements FilenameFilter {

    /**
     * Instantiates a new filter dir.
     *
     */
    public FilterDir() {
        super();
    }

    /**
     * Accept.
     *
     * @param dir  the dir
     * @param name the name
     * @return true, if accept
     */
    public boolean accept(File dir, String name) {

        // Only entries that are directories themselves are accepted.
        return new File(dir, name).isDirectory();

    }

}
