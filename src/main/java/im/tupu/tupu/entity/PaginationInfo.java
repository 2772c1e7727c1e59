/*
 * Holds paging state from a list response: whether a next or previous page exists, and the total
 * count.
 */
package im.tupu.tupu.entity;

/**
 * 描述：分页信息类  总数和是否有上一页和下一页
 */
public class PaginationInfo {

    private boolean has_next; //是否有下一页
    private boolean has_prev;  //是否有上一页
    /**
     * Defaults to 0 when never set.
     */
    private int total;

    /**
     * The boolean accessors use a get prefix and keep the underscore from the field name, so
     * callers use getHas_next rather than an is-style name.
     */
    public boolean getHas_next() {
        return has_next;
    }

    public boolean getHas_prev() {
        return has_prev;
    }

    public int getTotal() {
        return total;
    }

    public void setHas_next(boolean has_next) {
        this.has_next = has_next;
    }

    public void setHas_prev(boolean has_prev) {
        this.has_prev = has_prev;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "PaginationInfo{" +
                "has_next=" + has_next +
                ", has_prev=" + has_prev +
                ", total=" + total +
                '}';
    }
}
