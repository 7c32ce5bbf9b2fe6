/*
 * Runs the CKJM metrics over a Maven project's compiled classes and writes the results to one
 * report file. execute first makes sure the output directory exists. It then uses FileFinder with
 * Filter to collect the .class files under the build output directory and turns them into path
 * strings. It passes these to MetricsFilter.runMetrics with an XML or a plain printer, chosen by
 * format. An IOException from opening or closing the report becomes a MojoExecutionException.
 */
package ckjm.plugin;

import gr.spinellis.ckjm.MetricsFilter;
import gr.spinellis.ckjm.PrintPlainResults;
import gr.spinellis.ckjm.ant.PrintXmlResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;
import org.apache.maven.project.MavenProject;

/**
 * My CkjmMojo class is the main CKJM mojo class.
 */
@Mojo(name = "ckjm", requiresDependencyResolution = ResolutionScope.COMPILE)
public class CkjmMojo extends AbstractMojo {

    @Parameter(defaultValue = "${project}", readonly = true)
    private MavenProject project;

    @Parameter(defaultValue = "${basedir}")
    private String projectDirectory;

    @Parameter(defaultValue = "${project.compileClasspathElements}", readonly = true)
    private List classpathElements;

    @Parameter(defaultValue = "${project.build.outputDirectory}")
    private File classDirectory;

    /**
     * The default lies inside outputDirectory, so checkOutputdir creates its folder; a path
     * anywhere else needs its parent to exist already, or FileOutputStream throws.
     */
    @Parameter(defaultValue = "${project.build.directory}/ckjm/ckjm.xml")
    private String reportFile;

    @Parameter(defaultValue = "${project.build.directory}/ckjm")
    private String outputDirectory;

    /**
     * Only the exact, case-sensitive value xml selects XML output; anything else, such as XML or
     * txt, gives plain text.
     */
    @Parameter
    private String format = "xml";

    public void setFormat(String format) {
        this.format = format;
    }

    public void execute() throws MojoExecutionException {

        // This must come before the report is opened, because FileOutputStream fails when the
        // directory of the default report path does not exist yet.
        checkOutputdir();

        // Filter keeps only names ending in .class, and classDirectory must be set, since toString
        // is called on it.
        List<File> filesFound =
                new FileFinder().findFilesFrom(classDirectory.toString(), new Filter(), true);

        String[] files = getFilesAsArray(filesFound);

        // Instantiate output file, closed when the block ends, also on an exception
        try (OutputStream outputStream = new FileOutputStream(reportFile)) {

            // Run metrics
            if ("xml".equals(format)) {
                // printHeader must come before runMetrics and printFooter after it, so the metrics
                // are written between them.
                PrintXmlResults outputXml = new PrintXmlResults(new PrintStream(outputStream));
                outputXml.printHeader();
                MetricsFilter.runMetrics(files, outputXml);
                outputXml.printFooter();
            } else {
                // Plain output has no header or footer, so runMetrics writes straight into the
                // report.
                PrintPlainResults outputPlain = new PrintPlainResults(new PrintStream(outputStream));
                MetricsFilter.runMetrics(files, outputPlain);
            }
        } catch (IOException ioe) {
            // This covers failures both when opening the report and when it is closed
            // automatically, and it fails the goal.
            throw new MojoExecutionException("Error file handling: ", ioe);
        }
    }

    /**
     * Creates outputDirectory along with any missing parents; an existing path, even a plain file,
     * is left as it is.
     */
    private void checkOutputdir() throws MojoExecutionException {

        File outputDirFile = new File(outputDirectory);

        if (!outputDirFile.exists()) {
            // mkdirs returns false when creation fails, and this aborts the goal before any class
            // is searched or measured.
            if (!outputDirFile.mkdirs()) {
                throw new MojoExecutionException("Could not create directory " +
                        outputDirectory);
            }
        }
    }

    /**
     * Converts a list of files into an array of their paths.
     *
     * @param filesAsList the files to convert.
     * @return the file paths
     */
    public String[] getFilesAsArray(List<File> filesAsList) {
        // List order is kept, and getPath gives each path as its File was built, so
        // target/classes/A.class stays relative; an empty list gives an empty array.
        String[] filesAsArray = new String[filesAsList.size()];
        for (int i = 0; i < filesAsList.size(); i++) {
            filesAsArray[i] = filesAsList.get(i).getPath();
        }
        return filesAsArray;
    }

    public MavenProject getProject() {
        return project;
    }

    public void setProject(MavenProject project) {
        this.project = project;
    }

    public String getOutputDirectory() {
        return outputDirectory;
    }

    public void setOutputDirectory(String outputDirectory) {
        this.outputDirectory = outputDirectory;
    }

    public String getReportFile() {
        return reportFile;
    }

    public void setReportFile(String reportFile) {
        this.reportFile = reportFile;
    }

    public String getProjectDirectory() {
        return projectDirectory;
    }

    public void setProjectDirectory(String projectDirectory) {
        this.projectDirectory = projectDirectory;
    }

    public File getClassDirectory() {
        return classDirectory;
    }

    public void setClassDirectory(File classDirectory) {
        this.classDirectory = classDirectory;
    }

    public List getClasspathElements() {
        return classpathElements;
    }

}
