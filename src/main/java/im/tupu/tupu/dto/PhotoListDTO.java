/*
 * Holds one page of picture sets with its page number and a flag for whether another page follows;
 * page starts at 0 and hasNext starts at false.
 */
package im.tupu.tupu.dto;

import im.tupu.tupu.entity.PostsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片集多级列表数据
 *
 */
public class PhotoListDTO {
    private boolean hasNext;
    private int page;
    /**
     * Starts as an empty list, so getList is non-null unless setList is given null; setList
     * replaces the list rather than adding to it.
     */
    private List<PostsInfo> list = new ArrayList<PostsInfo>();

    public List<PostsInfo> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setList(List<PostsInfo> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
