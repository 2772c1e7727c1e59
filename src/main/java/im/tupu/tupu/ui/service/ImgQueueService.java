/*
 * A started service that runs a single-slot upload loop. Start commands and AddImagesEvent both
 * call uploadNext, which claims the next stored image when nothing is uploading, marks it as
 * trying and uploads it with the service as listener. onPhotoUpdated then either creates the post
 * through PostCreateListener or fails the image. finishCurrent frees the slot and goes on only
 * after a success.
 */
package im.tupu.tupu.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.squareup.otto.Subscribe;

import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.db.ImageDao;
import im.tupu.tupu.entity.TPImage;
import im.tupu.tupu.ui.enums.PhotoUpdataStatus;
import im.tupu.tupu.ui.event.AddImagesEvent;
import im.tupu.tupu.ui.event.GroupProgressEvent;
import im.tupu.tupu.ui.listener.PhotoUploadListener;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.util.Networks;

/**
 * The upload queue: uploads the current user's waiting images one at a time (Wi-Fi-only images
 * only on Wi-Fi), each to the bucket and then as a post of its album, and marks each done or
 * failed. Every status change is saved and posted as a GroupProgressEvent. A failure leaves the
 * queue idle until images are added or reset (AddImagesEvent) or the service is started again.
 */
public class ImgQueueService extends Service implements PhotoUploadListener {

    /**
     * The image on its way; null while the queue is idle. Used on the main thread only.
     */
    private TPImage current;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound; it is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, so events reach the service only while it
        // is alive.
        EventHub.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        uploadNext();
        // START_STICKY asks the system to restart the service after it is killed, and that restart
        // calls uploadNext again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        EventHub.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onAddImagesEvent(AddImagesEvent event) {
        uploadNext();
    }

    private void uploadNext() {
        // The single-slot guard: a start or event that arrives during an upload is dropped, and
        // the queue goes on from finishCurrent instead.
        if (current != null) {
            return;
        }
        // The Wi-Fi state is passed so the DAO can leave out Wi-Fi-only images when not on Wi-Fi.
        TPImage image = ImageDao.getInstance().findNextImage(Networks.isWifi(this));
        if (image != null) {
            current = image;
            saveStatus(image, TPImage.STATUS_TRYING);
            AlbumUtils.uploadImage(image, this, null);
        }
    }

    private void saveStatus(TPImage image, int status) {
        image.setStatus(status);
        // Every change stamps the time, saves the image and posts a progress event, so listeners
        // read the stored state.
        image.setUpdateAt(System.currentTimeMillis());
        ImageDao.getInstance().save(image);
        EventHub.post(new GroupProgressEvent());
    }

    /**
     * Ends the current image; after a success the next one starts.
     */
    final void finishCurrent(boolean success) {
        TPImage image = current;
        // current is cleared before saveStatus posts its event and before uploadNext, which would
        // otherwise stop at its guard.
        current = null;
        saveStatus(image, success ? TPImage.STATUS_SUCCESS : TPImage.STATUS_FAILED);
        if (success) {
            uploadNext();
        }
    }

    /**
     * The bucket upload ended; on success its URL is on the current image and the post is
     * created.
     */
    @Override
    public void onPhotoUpdated(TPImage photo, PhotoUpdataStatus status) {
        if (status == PhotoUpdataStatus.SUCCESS) {
            GroupApi.createPost(current, new PostCreateListener(this));
        } else {
            // A failed bucket upload goes to finishCurrent(false), which leaves the queue idle
            // until the next start or AddImagesEvent.
            finishCurrent(false);
        }
    }
}
