/*
 * Caches page bitmaps for PhotoPagerAdapter, limited by their total byte count rather than by the
 * number of entries. A miss is resolved as a drawable resource name in the pager's package.
 * Bitmaps removed through eviction are recycled, so their memory is freed at once.
 */
package im.tupu.tupu.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

    final PhotoPagerAdapter owner;

    BitmapLruCache(PhotoPagerAdapter owner, int maxSize) {

        super(maxSize);

        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {

        // Byte counts match the byte-based maxSize that the adapter passes in.
        return bitmap.getByteCount();
    }

    // loads a missing entry from the drawable resource of the same name
    @Override
    protected Bitmap create(String key) {

        int id = owner.pager.getResources()
                .getIdentifier(key, "drawable", owner.pager.getContext().getPackageName());
        // When no drawable has that name, getIdentifier gives 0 and decodeResource returns null,
        // which LruCache treats as no entry.
        Bitmap bmp = BitmapFactory.decodeResource(owner.pager.getResources(), id);

        return bmp;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {

        super.entryRemoved(evicted, key, oldValue, newValue);

        // Only evicted entries are recycled; entries that are replaced or removed explicitly are
        // left alone.
        if (evicted && oldValue != null) {

            oldValue.recycle();
        }
    }


}
