/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.sdk.placeholder;

public class EmptyStub {}
