/*
 * Two boolean queries for selection state: editMode and clearSelected.
 */
package zaltano.photomanager.securegallery.fragments;

public interface SelectionController {
    boolean editMode();

    boolean clearSelected();
}
