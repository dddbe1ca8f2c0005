package build.aar;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;
import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.execution.MavenSession;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositorySystem;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.util.graph.transformer.ChainedDependencyGraphTransformer;
import org.eclipse.aether.util.graph.transformer.ConflictResolver;
import org.eclipse.aether.util.graph.transformer.JavaDependencyContextRefiner;
import org.eclipse.aether.util.graph.transformer.JavaScopeDeriver;
import org.eclipse.aether.util.graph.transformer.JavaScopeSelector;
import org.eclipse.aether.util.graph.transformer.SimpleOptionalitySelector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Installs the AAR workspace reader and the version selector on the session before anything resolves. */
@Named("aar-classpath")
@Singleton
public class AarLifecycleParticipant extends AbstractMavenLifecycleParticipant {
    private static final Logger LOG = LoggerFactory.getLogger(AarLifecycleParticipant.class);

    private final RepositorySystem repoSystem;

    @Inject
    public AarLifecycleParticipant(RepositorySystem repoSystem) {
        this.repoSystem = repoSystem;
    }

    @Override
    public void afterSessionStart(MavenSession session) {
        RepositorySystemSession rs = session.getRepositorySession();
        if (!(rs instanceof DefaultRepositorySystemSession)) {
            LOG.warn("[aar] repository session is not mutable; AAR support not installed");
            return;
        }
        DefaultRepositorySystemSession repoSession = (DefaultRepositorySystemSession) rs;
        repoSession.setWorkspaceReader(new AarWorkspaceReader(repoSession.getWorkspaceReader(), repoSystem, session));

        String prop = prop(session, "aar.highestWins", "androidx.,com.google.,org.jetbrains.kotlin");
        if (!prop.trim().isEmpty() && !"false".equals(prop.trim())) {
            repoSession.setDependencyGraphTransformer(new ChainedDependencyGraphTransformer(
                    new ConflictResolver(new HighestVersionSelector(prop.split(",")), new JavaScopeSelector(),
                            new SimpleOptionalitySelector(), new JavaScopeDeriver()),
                    new JavaDependencyContextRefiner()));
            LOG.debug("[aar] highest version wins for groups starting with {}", prop);
        }
    }

    static String prop(MavenSession session, String key, String dflt) {
        String v = session.getUserProperties().getProperty(key);
        if (v == null) v = session.getSystemProperties().getProperty(key);
        return v == null ? dflt : v;
    }
}
