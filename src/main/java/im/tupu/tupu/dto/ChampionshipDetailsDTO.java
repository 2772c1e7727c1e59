/*
 * Holds the data for a public championship status page: the championship, the top scores, a time
 * string tied to those top scores, and the current user's own score. The fields are reached only
 * through plain getters and setters with no checks, so any of them may be null when the source had
 * no value.
 */
package im.tupu.tupu.dto;

import im.tupu.tupu.entity.ChampionshipInfo;
import im.tupu.tupu.entity.ChampionshipScoreInfo;

import io.galvafen.library.core.event.Event;

import java.util.List;

/**
 * 公开参赛状态页数据信息
 *
 */
public class ChampionshipDetailsDTO  implements Event{


    /**
     * 竞赛信息
     */
    private ChampionshipInfo championship;

    /**
     * 前排信息
     */
    private List<ChampionshipScoreInfo> topScores;

    /**
     * 排名最大时间
     */
    private String topScoresAt;

    /**
     * 用户得分
     */
    private ChampionshipScoreInfo userScore;


    /**
     * 竞赛信息
     * @return
     */
    public ChampionshipInfo getChampionship() {
        return championship;
    }

    /**
     * 前排信息
     * @return
     */
    public List<ChampionshipScoreInfo> getTopScores() {
        return topScores;
    }

    /**
     * 排名最大时间
     * @return
     */
    public String getTopScoresAt() {
        // Kept as a raw String that nothing here parses or validates, so any caller that needs a
        // time value must parse it itself.
        return topScoresAt;
    }

    /**
     * 用户得分
     */
    public ChampionshipScoreInfo getUserScore() {
        return userScore;
    }

    /**
     * 竞赛信息
     * @param championship
     */
    public void setChampionship(ChampionshipInfo championship) {
        this.championship = championship;
    }

    /**
     * 前排信息
     * @param topScores
     */
    public void setTopScores(List<ChampionshipScoreInfo> topScores) {
        this.topScores = topScores;
    }

    /**
     * 排名最大时间
     * @param topScoresAt
     */
    public void setTopScoresAt(String topScoresAt) {
        this.topScoresAt = topScoresAt;
    }

    /**
     * 用户得分
     */
    public void setUserScore(ChampionshipScoreInfo userScore) {
        this.userScore = userScore;
    }

    @Override
    public String toString() {
        // Prints topScoresAt in quotes so an empty string can be told apart from null.
        return "ChampionshipDetailsDTO{" +
                "championship=" + championship +
                ", topScoresAt='" + topScoresAt + '\'' +
                ", topScores=" + topScores +
                ", userScore=" + userScore +
                '}';
    }
}
