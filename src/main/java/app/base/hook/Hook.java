/*
 * Hook whose execute does nothing unless a subclass overrides it.
 */
package app.base.hook;

public class Hook {

    public void execute() {
    }
}
