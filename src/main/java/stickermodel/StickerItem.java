package stickermodel;

/**
 * A sticker category of the sticker store as stored on the device: its name (also the folder its
 * stickers are unpacked into), its thumbnails and the zip its stickers come in.
 */
public final class StickerItem {
    public final String name;
    public final String folderName;
    public final String smallThumbUrl;
    public final String bigThumbUrl;
    public final String url;

    public StickerItem(String name, String smallThumbUrl, String bigThumbUrl, String url) {
        this.name = name;
        // folderName always equals name, so renaming a category also changes the folder its
        // stickers are unpacked into.
        this.folderName = name;
        this.smallThumbUrl = smallThumbUrl;
        this.bigThumbUrl = bigThumbUrl;
        this.url = url;
    }
}
