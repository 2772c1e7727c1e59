/*
 * Holds one page of a featured album's picture sets together with that album's details and paging
 * info. The getters and setters read and write the three fields directly, with no checks, so a
 * list given to setPicks is stored as the same reference. It implements Event, so a response of
 * this shape can be handed to code that takes that type. Any field that is never set stays null.
 */
package im.tupu.tupu.dto;

import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PaginationInfo;
import im.tupu.tupu.entity.PostsInfo;

import io.galvafen.library.core.event.Event;

import java.util.List;

/**
 * 精选专辑对应的图片集数据
 *
 */
public class AblumChoicenessPhotoDTO implements Event{


    /**
     * 图片集信息
     */
    private List<PostsInfo> picks;

    /**翻页信息
     *
     */
    private PaginationInfo pagination;

    /**当前专辑详细信息
     * */
    private GroupInfo group;

    public GroupInfo getGroup() {
        return group;
    }

    public PaginationInfo getPagination() {
        return pagination;
    }

    public List<PostsInfo> getPicks() {
        return picks;
    }

    public void setGroup(GroupInfo group) {
        this.group = group;
    }

    public void setPagination(PaginationInfo pagination) {
        this.pagination = pagination;
    }

    public void setPicks(List<PostsInfo> picks) {
        this.picks = picks;
    }

    @Override
    public String toString() {
        return "AblumChoicenessPhotoDTO{" +
                "picks=" + picks +
                ", pagination=" + pagination +
                ", group=" + group +
                '}';
    }
}
