/*
 * Image-loader listener for a PhotoCard's main photo. On completion it marks the card loaded and
 * puts the bitmap into photoView, which CardShareTask checks before composing. Cancel, failure and
 * start do nothing, so photoLoaded stays false when a load fails.
 */
package im.tupu.tupu.ui.collage;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CardImageListener extends SimpleImageLoadingListener {

final PhotoCard card;

        CardImageListener(PhotoCard card) {
        this.card = card;
        }

@Override
public void onLoadingCancelled(String imageUri, View view) {
        }

@Override
public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // 加载图片完成
        card.photoLoaded = true;
        // Sets the bitmap directly on the card's photo view.
        card.photoView.setImageBitmap(loadedImage);
        }

@Override
public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

@Override
public void onLoadingStarted(String imageUri, View view) {
        }
        }
