/*
 * Binds one media item in the timeline grid. It shows a play badge for videos, shows or hides a
 * check mark for selection, and loads a center-cropped thumbnail through Glide into the preview
 * image. The holder finds its child views once, at construction. It keeps the selection flag from
 * the last bind so the check mark only changes when that flag changes.
 */
package zaltano.photomanager.securegallery.timeline;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.data.Media;

/**
 * This class is responsible for maintaining an individual media item view for the timeline.
 */
public class MediaViewHolder extends TimelineViewHolder {

  ImageView imageView;

  RelativeLayout layout;
  Drawable selectorOverlay;
  boolean selected;
  /**
   * Glide shows this drawable while the thumbnail is loading; the caller passes it in and it must
   * be non-null.
   */
  private final Drawable placeholderImage;

  AppCompatImageView vid_icon;


  private ImageView imgSelected;

  public MediaViewHolder(View itemView, @NonNull Drawable placeholderImage) {
    super(itemView);
    imageView = itemView.findViewById(R.id.photo_preview);
    imgSelected = itemView.findViewById(R.id.imgSelected);
    vid_icon = itemView.findViewById(R.id.play_thumb);
    layout = itemView.findViewById(R.id.media_card_layout);
    this.placeholderImage = placeholderImage;
  }
/**
 * Reads the field rather than a parameter, so bind has to store the new flag before calling this.
 */
private void animateSelected(){
  if(selected){
    imgSelected.setVisibility(View.VISIBLE);
  }else {
    imgSelected.setVisibility(View.GONE);
  }
}
  public void bind(@NonNull Media media, boolean selected) {
    // Compares with the previous bind's flag, since a recycled holder keeps its old check-mark
    // visibility; for example true then false hides the mark, while false then false leaves it as
    // it was.
    final boolean originalValue = this.selected;
    final boolean toBeAnimated = originalValue != selected;
    this.selected = selected;
    if(toBeAnimated){
      animateSelected();
    }
    vid_icon.setVisibility(media.isVideo() ? View.VISIBLE : View.GONE);
    // The signature ties the cached thumbnail to the media's signature, so a new signature forces
    // a fresh load; RGB_565 uses 2 bytes per pixel instead of 4; RESOURCE caches the transformed
    // result on disk.
    com.bumptech.glide.request.RequestOptions f = new com.bumptech.glide.request.RequestOptions()
        .signature(media.getSignature())
        .set(com.bumptech.glide.load.resource.bitmap.Downsampler.DECODE_FORMAT, com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
        .set(com.bumptech.glide.load.resource.gif.GifOptions.DECODE_FORMAT, com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
        .placeholder(placeholderImage)
        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
    Uri uri = media.getUri();
    com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(imageView.getContext())
        .as(Drawable.class);
    // The load request is built before the scheme check so both branches share the same uri load.
    // (android.resource URIs take an extra step on the request, inside load)
    com.bumptech.glide.RequestBuilder<Drawable> loadRequest = requestBuilder.load(uri);
    // dontAnimate swaps in the loaded image without a crossfade from the placeholder.
    loadRequest.apply(f)
        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
        .dontAnimate()
        .into(imageView);
  }
}
