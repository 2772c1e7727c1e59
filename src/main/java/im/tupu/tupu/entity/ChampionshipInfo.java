/*
 * Carries one championship record: its start and end times as strings, whether it has ended, the
 * album it belongs to, and the winning user with that user's score. Setters store values without
 * checks, so any combination of values can be held.
 */
package im.tupu.tupu.entity;

import java.io.Serializable;

/**
 * 描述: 锦标赛信息
 */
public class ChampionshipInfo implements Serializable {

    /**
     * Kept as the raw string from the source, and nothing here parses it or compares it with
     * startAt.
     */
    private String endAt;          //相关动态结束时间
    private boolean ended;        //锦标赛是否结束
    private GroupInfo group;          //锦标赛相关的专辑对象
    private int id;              //相关动态ID
    private String startAt;        //相关动态开始时间
    private UserInfo winner;            //相关动态锦标赛冠军的用户对象
    private int winnerScore;    //锦标赛冠军得分

    public String getEndAt() {
        return endAt;
    }

    /**
     * Returns the same field as isEnded, so both accessor names always agree.
     */
    public boolean getEnded() {
        return ended;
    }

    public GroupInfo getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    public String getStartAt() {
        return startAt;
    }

    public UserInfo getWinner() {
        return winner;
    }

    public int getWinnerScore() {
        return winnerScore;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public void setGroup(GroupInfo group) {
        this.group = group;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public void setWinner(UserInfo winner) {
        this.winner = winner;
    }

    public void setWinnerScore(int winnerScore) {
        this.winnerScore = winnerScore;
    }
}
