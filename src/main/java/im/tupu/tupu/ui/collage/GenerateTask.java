/*
 * Runnable posted by AlbumShareBuilder.startShareFull that runs generateImage with the platform
 * name held in text.
 */
package im.tupu.tupu.ui.collage;

class GenerateTask implements Runnable {

    private final AlbumShareBuilder owner;
    private final String text;

    GenerateTask(AlbumShareBuilder owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.generateImage(text);

    }
}
