/*
 * Exercises the ckjm goal against the project's own compiled classes and checks the report it
 * writes. Each test builds a fresh goal through mojo(), which places the report file inside the
 * given output directory, then runs execute() and reads that file back as UTF-8 through report().
 * The TemporaryFolder rule gives every test its own empty root, so no report carries over between
 * tests.
 */
package ckjm.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.maven.plugin.MojoExecutionException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the goal on the classes that the build compiled into target/classes: ckjm/plugin/*.class
 * beside META-INF files that are not classes.
 */
public class CkjmMojoTest {

    /**
     * Tests compare the number of classes in the report with this array's length, so a class added
     * to the main sources must be added here too.
     */
    private static final String[] CLASSES = {"ckjm.plugin.CkjmMojo", "ckjm.plugin.FileFinder",
        "ckjm.plugin.Filter", "ckjm.plugin.FilterDir"};

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private CkjmMojo mojo(File outputDirectory) {
        CkjmMojo mojo = new CkjmMojo();
        mojo.setClassDirectory(new File("target/classes"));
        mojo.setOutputDirectory(outputDirectory.getPath());
        mojo.setReportFile(new File(outputDirectory, "ckjm.out").getPath());
        return mojo;
    }

    private String report(CkjmMojo mojo) throws Exception {
        return new String(Files.readAllBytes(new File(mojo.getReportFile()).toPath()),
                StandardCharsets.UTF_8);
    }

    @Test
    public void writesXmlReportOfEveryClassIntoNewDirectory() throws Exception {
        // The nested "new/ckjm" path does not exist yet, so this test also requires the goal to
        // create missing parent directories.
        CkjmMojo mojo = mojo(new File(temp.getRoot(), "new/ckjm"));
        mojo.execute();
        String xml = report(mojo).trim();
        assertTrue(xml, xml.startsWith("<?xml") && xml.contains("<ckjm>") && xml.endsWith("</ckjm>"));
        for (String name : CLASSES) {
            assertTrue(name, xml.contains("<class>\n<name>" + name + "</name>"));
        }
        // A limit of -1 keeps trailing empty pieces, so pieces minus one counts every "<class>"
        // tag: four tags give five pieces.
        assertEquals(CLASSES.length, xml.split("<class>", -1).length - 1);
    }

    @Test
    public void writesOnePlainLineForEachClass() throws Exception {
        CkjmMojo mojo = mojo(temp.getRoot());
        mojo.setFormat("plain");
        mojo.execute();
        // Trimming drops the final newline, so it is not counted as an empty extra line.
        String[] lines = report(mojo).trim().split("\n");
        assertEquals(CLASSES.length, lines.length);
        for (String line : lines) {
            assertFalse(line, line.contains("<"));
        }
        for (String name : CLASSES) {
            boolean found = false;
            for (String line : lines) {
                // Matching the name plus a space keeps "ckjm.plugin.Filter" from matching the line
                // for "ckjm.plugin.FilterDir".
                found |= line.startsWith(name + " ");
            }
            assertTrue(name, found);
        }
    }

    @Test
    public void failsWhenOutputDirectoryCannotBeCreated() throws Exception {
        // A path under an existing regular file cannot become a directory, which forces the
        // creation error.
        File output = new File(temp.newFile("plain-file"), "ckjm");
        CkjmMojo mojo = mojo(output);
        try {
            mojo.execute();
            fail("no exception");
        } catch (MojoExecutionException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Could not create directory "));
        }
        // Confirms the goal stopped before writing any report.
        assertFalse(new File(mojo.getReportFile()).exists());
    }

    @Test
    public void filterDirAcceptsOnlyDirectories() throws Exception {
        temp.newFolder("sub");
        temp.newFile("A.class");
        assertTrue(new FilterDir().accept(temp.getRoot(), "sub"));
        assertFalse(new FilterDir().accept(temp.getRoot(), "A.class"));
    }
}
