/*
 * Declares an interface with no members for implementers to provide.
 */
package quavoza.kitty.storage;

public interface StorageHandle {

}
