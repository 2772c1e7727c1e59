/*
 * Pairs championship info, supplied through the constructor, with paging info that stays null
 * until setPagination is called. It implements Event.
 */
package im.tupu.tupu.dto;

import im.tupu.tupu.entity.ChampionshipInfo;
import im.tupu.tupu.entity.PaginationInfo;

import io.galvafen.library.core.event.Event;

public class ChampionshipDTO implements Event{
    private ChampionshipInfo championships;
    private PaginationInfo pagination;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance needs a
     * championship argument, which may be null.
     */
    public ChampionshipDTO(ChampionshipInfo championships) {
        this.championships = championships;
    }

    public ChampionshipInfo getChampionshipInfo() {
        return championships;
    }

    public PaginationInfo getPagination() {
        return pagination;
    }

    public void setChampionshipInfo(ChampionshipInfo championships) {
        this.championships = championships;
    }

    public void setPagination(PaginationInfo pagination) {
        this.pagination = pagination;
    }
}
