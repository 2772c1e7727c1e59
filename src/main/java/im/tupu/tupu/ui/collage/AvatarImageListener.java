/*
 * Image-loader listener tied to one PhotoCard. Only a completed load is handled, by setting the
 * bitmap on the card's avatar view; other loader outcomes keep the base listener's empty
 * behaviour.
 */
package im.tupu.tupu.ui.collage;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts the owner's loaded avatar on the card by hand, as CardImageListener does for the photo, so
 * the card's snapshot shows it. A failed avatar keeps the default picture.
 */
class AvatarImageListener extends SimpleImageLoadingListener {

    final PhotoCard card;

    AvatarImageListener(PhotoCard card) {
        this.card = card;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        card.avatarView.setImageBitmap(loadedImage);
    }
}
