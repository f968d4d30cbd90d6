/*
 * Declares an empty final class that has no members or behavior.
 */
package edge.lighting.digital.clock.activity;

public final class EmptyPlaceholderActivityA {
}
