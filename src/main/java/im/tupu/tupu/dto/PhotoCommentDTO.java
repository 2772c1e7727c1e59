/*
 * Wraps a single comment so it can be passed as an Event; the getter returns whatever setComment
 * stored, or null by default.
 */
package im.tupu.tupu.dto;

import im.tupu.tupu.entity.CommentInfo;

import io.galvafen.library.core.event.Event;

public class PhotoCommentDTO  implements Event{
    private CommentInfo comment;

    public CommentInfo getComment() {
        return comment;
    }

    public void setComment(CommentInfo comment) {
        this.comment = comment;
    }

    @Override
    public String toString() {
        return "PhotoCommentDTO{" +
                "comment=" + comment +
                '}';
    }
}
