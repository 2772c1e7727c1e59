package im.tupu.tupu.entity;

import java.io.Serializable;

/**
 * 描述: 推送消息的附加信息, carried by ActionAblumActivityTabThreeEvent. No screen reads a field of
 * it.
 */
public class JpushExtras implements Serializable {

}
