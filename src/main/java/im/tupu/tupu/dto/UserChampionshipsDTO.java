/*
 * Holds one page of a user's championships with the paging info for the next request. The
 * accessors store and return the references unchanged.
 */
package im.tupu.tupu.dto;

import im.tupu.tupu.entity.ChampionshipInfo;
import im.tupu.tupu.entity.PaginationInfo;

import java.util.List;

/**
 * 用户竞赛列表
 *
 */
public class UserChampionshipsDTO {

    /**
     * 竞赛信息列表
     */
    private List<ChampionshipInfo> championships;

    /**
     * 翻页信息
     */
    private PaginationInfo pagination;

    /**
     * 用户竞赛信息列表
     * @return
     */
    public List<ChampionshipInfo> getChampionships() {
        // Returns null, not an empty list, when setChampionships was never called.
        return championships;
    }

    /**
     * 翻页信息
     * @return
     */
    public PaginationInfo getPagination() {
        return pagination;
    }

    /**
     * 用户竞赛信息列表
     * @param championships
     */
    public void setChampionships(List<ChampionshipInfo> championships) {
        this.championships = championships;
    }

    /**
     * 翻页信息
     * @param pagination
     */
    public void setPagination(PaginationInfo pagination) {
        this.pagination = pagination;
    }

    @Override
    public String toString() {
        // Prints both fields, so a logged response shows the list and the paging state together.
        return "UserChampionshipsDTO{" +
                "championships=" + championships +
                ", pagination=" + pagination +
                '}';
    }
}
