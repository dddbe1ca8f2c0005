package build.aar;

import javax.inject.Named;
import javax.inject.Singleton;
import org.apache.maven.artifact.handler.ArtifactHandler;

/**
 * Type "aar" resolves the file with extension "jar" (served by {@link AarWorkspaceReader} as the AAR's
 * classes.jar) and goes on the class path. Because the extension is "jar", a dependency written as type aar
 * and one written with no type (as many Gradle-made POMs do) are the same artifact for conflict resolution.
 */
@Named("aar")
@Singleton
public class AarArtifactHandler implements ArtifactHandler {
    @Override public String getExtension() { return "jar"; }
    @Override public String getDirectory() { return null; }
    @Override public String getClassifier() { return null; }
    @Override public String getPackaging() { return "aar"; }
    @Override public boolean isIncludesDependencies() { return false; }
    @Override public String getLanguage() { return "java"; }
    @Override public boolean isAddedToClasspath() { return true; }
}
