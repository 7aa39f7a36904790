/*
 * Declares an empty package-private AppUtils subclass that adds no members.
 */
package unnamed;

final class ResourcesStore extends AppUtils {
}
