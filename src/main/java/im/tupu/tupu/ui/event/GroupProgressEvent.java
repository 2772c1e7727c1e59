package im.tupu.tupu.ui.event;

import io.galvafen.library.core.event.Event;

/**
 * 进度的通信
 */
public class GroupProgressEvent implements Event {
}
