/*
 * Holds one row of the SUBJECTS table, a nullable id and a subject name, which SubjectsDao reads
 * and writes.
 */
package com.dramevo.multiplayer.data.sqlite;

import java.io.Serializable;

/**
 * Entity mapped to table "SUBJECTS". One subject heading of the discover tab.
 */
public class Subjects implements Serializable {

    /**
     * Null until SubjectsDao.updateKeyAfterInsert stores the row id SQLite assigned.
     */
    private Long id;
    private String subjectName;

    public Subjects() {
    }

    public Subjects(Long id) {
        this.id = id;
    }

    public Subjects(Long id, String subjectName) {
        this.id = id;
        this.subjectName = subjectName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
