/*
 * Pairs a score with the user who earned it, typed as an Event from the galvafen library. It adds
 * no behaviour beyond the two fields and toString.
 */
package im.tupu.tupu.entity;

import io.galvafen.library.core.event.Event;

/**
 * 描述: 描述锦标赛得分的事件
 */
public class ChampionshipScoreInfo implements Event {

    private UserInfo user; //相关的用户
    private int score;     //锦标赛的分数

    public int getScore() {
        return score;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    /**
     * The user part is printed through UserInfo's own toString.
     */
    @Override
    public String toString() {
        return "ChampionshipScoreInfo{" +
                "user=" + user +
                ", score=" + score +
                '}';
    }
}
