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
        File[] files = dir.listFiles(filter);
        if (files == null) {
            return filesFound;
        }
        for (File file : files) {
            if (!file.isDirectory()) {
                filesFound.add(file);
            }
        }
        if (recursive) {
            for (File subdirectory : dir.listFiles(new FilterDir())) {
                filesFound.addAll(findFilesFrom(subdirectory.getPath(), filter, true));
            }
        }
        return filesFound;
    }

}
