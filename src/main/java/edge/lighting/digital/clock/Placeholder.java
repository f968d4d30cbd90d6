/*
 * Declares an empty final class with no fields or methods.
 */
package edge.lighting.digital.clock;

public final class Placeholder {

}
