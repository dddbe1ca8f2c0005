package build.aar;

import org.eclipse.aether.RepositoryException;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.util.graph.transformer.ConflictResolver.ConflictContext;
import org.eclipse.aether.util.graph.transformer.ConflictResolver.ConflictItem;
import org.eclipse.aether.util.graph.transformer.ConflictResolver.VersionSelector;
import org.eclipse.aether.util.graph.transformer.NearestVersionSelector;

/**
 * Gradle-like: within the configured group prefixes the highest version wins and version ranges such as
 * [1.7.5] or [2.6.1,2.6.1] (which Gradle writes into POMs) are not treated as hard; dependencyManagement
 * still forces a version. Other groups keep Maven's nearest-wins.
 */
final class HighestVersionSelector extends VersionSelector {
    private final String[] prefixes;
    private final NearestVersionSelector nearest = new NearestVersionSelector();

    HighestVersionSelector(String[] prefixes) {
        this.prefixes = prefixes;
    }

    @Override
    public void selectVersion(ConflictContext context) throws RepositoryException {
        ConflictItem winner = null;
        boolean highest = false;
        for (ConflictItem item : context.getItems()) {
            Artifact a = item.getNode().getArtifact();
            if (a != null && matches(a.getGroupId())) highest = true;
            if (winner == null) {
                winner = item;
            } else {
                int c = item.getNode().getVersion().compareTo(winner.getNode().getVersion());
                if (c > 0 || (c == 0 && item.getDepth() < winner.getDepth())) winner = item;
            }
        }
        if (!highest) {
            nearest.selectVersion(context);
            return;
        }
        context.setWinner(winner);
    }

    private boolean matches(String groupId) {
        for (String p : prefixes) {
            String t = p.trim();
            if (t.equals("*") || (!t.isEmpty() && groupId.startsWith(t))) return true;
        }
        return false;
    }
}
