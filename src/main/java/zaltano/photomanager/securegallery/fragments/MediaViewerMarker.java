/*
 * Empty marker interface with no methods; it only tags the types that implement it.
 */
package zaltano.photomanager.securegallery.fragments;

public interface MediaViewerMarker {
}
