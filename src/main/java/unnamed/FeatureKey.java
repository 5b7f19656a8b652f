/*
 * Immutable pair of an ApiKey and an ApiFeature used as a value key. Equality compares both parts,
 * the hash combines both, and toString lists them by name through TaggedHolder.
 */
package unnamed;

import java.util.Arrays;

public final class FeatureKey {
    public final ApiKey key;
    public final ApiFeature feature;


    public FeatureKey(ApiKey key, ApiFeature feature) {
        this.key = key;
        this.feature = feature;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o != null) {
            if (o instanceof FeatureKey) {
                FeatureKey other = (FeatureKey)o;
                return GlobalRouteHolder.areEqual(this.key, other.key) && GlobalRouteHolder.areEqual(this.feature, other.feature);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode accepts null parts and counts each one as 0, so a key with null fields
        // still hashes, in step with areEqual.
        return Arrays.hashCode(new Object[]{this.key, this.feature});
    }

    @Override
    public final String toString() {
        TaggedHolder builder = new TaggedHolder(this);
        builder.addParam("key", this.key);
        builder.addParam("feature", this.feature);
        return builder.toString();
    }
}
