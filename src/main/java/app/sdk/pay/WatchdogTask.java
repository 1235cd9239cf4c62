package app.sdk.pay;

/**
 * The sign-in's watchdog: scheduled while a sign-in runs, cancelled when the app leaves.
 */
public class WatchdogTask extends BaseTask {
}
