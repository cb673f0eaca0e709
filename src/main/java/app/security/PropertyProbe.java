/*
 * Pairs a system property name with an expected value; a null expected value means any readable
 * value counts as a match.
 */
package app.security;

public final class PropertyProbe {
    public final String propertyName;
    public final String expectedValue;

    public PropertyProbe(String name, String expected) {
        this.propertyName = name;
        this.expectedValue = expected;
    }
}
