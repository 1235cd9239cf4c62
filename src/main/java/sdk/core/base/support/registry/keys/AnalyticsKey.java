package sdk.core.base.support.registry.keys;

/** The key under which a {@link sdk.core.base.support.registry.Registry} keeps the analytics module. */
public interface AnalyticsKey {
}
