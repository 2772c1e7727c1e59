/*
 * Event carrying one flag, isWeiChat; PreviewPhotoActivity posts it as true from ck_weichat taps
 * and as false from ck_moment taps.
 */
package me.nereo.multi_image_selector.bean;

import io.galvafen.library.core.event.Event;

public class OnShareEvent implements Event {

    private boolean isWeiChat;

    public OnShareEvent(boolean isWeiChat){
        this.isWeiChat = isWeiChat;
    }

    public boolean isWeiChat(){
        return isWeiChat;
    };

    public void setIsWeiChat(boolean isWeiChat){
        this.isWeiChat = isWeiChat;
    }
}
