/*
 * Declares a final class with no fields, methods or constants.
 */
package quavoza.livewall.kittycubelivewallpaper;

public final class Constants
{
}
