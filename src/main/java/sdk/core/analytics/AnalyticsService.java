package sdk.core.analytics;

import analytics.bridge.AnalyticsServiceImpl;

/**
 * The analytics module under the name the module registry ({@code com.obvara.ModuleRegistry}) keeps it by:
 * {@link AnalyticsServiceImpl}.
 */
public class AnalyticsService extends AnalyticsServiceImpl {
}
