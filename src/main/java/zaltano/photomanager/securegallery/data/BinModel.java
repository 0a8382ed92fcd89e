package zaltano.photomanager.securegallery.data;

/**
 * A tile of the bin chooser: an icon and a label.
 */
public class BinModel {
    /**
     * Both fields are set once in the constructor and never change.
     */
    private final int image;
    private final String nameText;

    public BinModel(int image, String nameText) {
        this.image = image;
        this.nameText = nameText;
    }

    public int getImage() {
        return image;
    }

    public String getNameText() {
        return nameText;
    }
}
