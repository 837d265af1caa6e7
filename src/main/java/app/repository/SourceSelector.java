/*
 * Maps a numeric source id to one of the shared SourceConstants: 2 gives the second source, 3 the
 * third, and any other id the default.
 */
package app.repository;

import app.repository.remote.SourceConstants;
import app.repository.remote.SourceType;

public class SourceSelector {
    public final SourceType source;

    public SourceSelector(int sourceId) {
        if (sourceId == 2) {
            source = SourceConstants.InstanceHolder.INSTANCE.secondSource;
        } else if (sourceId == 3) {
            source = SourceConstants.InstanceHolder.INSTANCE.thirdSource;
        } else {
            source = SourceConstants.InstanceHolder.INSTANCE.defaultSource;
        }
    }
}
