package sdk.core.base.support.registry.keys;

/** The key under which a {@link sdk.core.base.support.registry.Registry} keeps the service provider. */
public interface ServiceKey {
}
