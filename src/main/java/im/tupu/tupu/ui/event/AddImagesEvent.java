package im.tupu.tupu.ui.event;

import io.galvafen.library.core.event.Event;

/**
 * 添加图片
 */
public class AddImagesEvent implements Event {
}
