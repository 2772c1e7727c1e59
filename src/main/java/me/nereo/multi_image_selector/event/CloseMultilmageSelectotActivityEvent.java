package me.nereo.multi_image_selector.event;

import io.galvafen.library.core.event.Event;

/**
 * 关闭MultiImageSelectorActivity活动
 */
public class CloseMultilmageSelectotActivityEvent implements Event {
}
