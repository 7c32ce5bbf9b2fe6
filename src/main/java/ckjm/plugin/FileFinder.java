package ckjm.plugin;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * My FileFinder class collects the files of a directory that a filter accepts.
 */
public class FileFinder {

    /**
     * Finds the files of a directory that the filter accepts.
     *
     * @param directory the directory to search
     * @param filter    the filter the file names must pass
     * @param recursive true to search every subdirectory too, to any depth
     * @return the files found; empty if the directory does not exist or holds none
     */
    public List<File> findFilesFrom(String directory, FilenameFilter filter, boolean recursive) {
        List<File> filesFound = new ArrayList<File>();
        File dir = new File(directory);
        File[] entries = dir.listFiles(new FilterDir());
        if (entries == null) {
            return filesFound;
        }
        for (File entry : entries) {
            if (entry.isDirectory()) {
                if (recursive) {
                    filesFound.addAll(findFilesFrom(entry.getPath(), filter, true));
                }
            } else if (filter.accept(dir, entry.getName())) {
                filesFound.add(entry);
            }
        }
        return filesFound;
    }

}
