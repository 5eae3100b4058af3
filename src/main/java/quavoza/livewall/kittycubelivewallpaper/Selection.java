/*
 * Static selection indices shared by grid adapters and click listeners.
 */
package quavoza.livewall.kittycubelivewallpaper;

public class Selection {
	public static int selectedImage = 1;
	public static int selectedCube = 0;
}
