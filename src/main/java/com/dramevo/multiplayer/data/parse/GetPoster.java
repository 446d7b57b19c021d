/*
 * Groups four independent parts of one reply: a single Poster, a single Notice, a list of
 * GameVersionItem and a list of ExactMatch under defenceTntAndFireVer. Each is read and written
 * through its own getter and setter and stays null until set, so callers must check every part on
 * its own.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.entity.ExactMatch;
import com.dramevo.multiplayer.data.entity.GameVersionItem;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.entity.Poster;

import java.util.List;

public class GetPoster {
    private Poster poster;
    private Notice notice;
    private List<GameVersionItem> gameVersion;
    private List<ExactMatch> defenceTntAndFireVer;

    public List<ExactMatch> getDefenceTntAndFireVer() {
        return defenceTntAndFireVer;
    }

    public List<GameVersionItem> getGameVersion() {
        return gameVersion;
    }

    public Notice getNotice() {
        return notice;
    }

    public Poster getPoster() {
        return poster;
    }

    public void setDefenceTntAndFireVer(List<ExactMatch> defenceTntAndFireVer) {
        this.defenceTntAndFireVer = defenceTntAndFireVer;
    }

    public void setGameVersion(List<GameVersionItem> gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public void setPoster(Poster poster) {
        this.poster = poster;
    }
}
