/*
 * Carries two independent lists, Subjects rows and Studio rows, with no link kept between them;
 * either can be null when unset.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.sqlite.Studio;
import com.dramevo.multiplayer.data.sqlite.Subjects;

import java.util.List;

public class GetSubject {

    private List<Subjects> subjects;
    private List<Studio> studios;

    public List<Studio> getStudios() {
        return studios;
    }

    public List<Subjects> getSubjects() {
        return subjects;
    }

    public void setStudios(List<Studio> studios) {
        this.studios = studios;
    }

    public void setSubjects(List<Subjects> subjects) {
        this.subjects = subjects;
    }
}
