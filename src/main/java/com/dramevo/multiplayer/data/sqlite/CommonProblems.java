/*
 * Holds one FAQ entry from the COMMON_PROBLEMS table: a question text and its answer, keyed by a
 * Long id that is null until saved.
 */
package com.dramevo.multiplayer.data.sqlite;

import java.io.Serializable;

/**
 * Entity mapped to table "COMMON_PROBLEMS". One question and answer of the FAQ.
 */
public class CommonProblems implements Serializable {

    private Long id;
    private String problems;
    private String answer;

    /**
     * Empty instance; all three fields start null.
     */
    public CommonProblems() {
    }

    public CommonProblems(Long id) {
        this.id = id;
    }

    /**
     * Sets the id, question and answer together.
     */
    public CommonProblems(Long id, String problems, String answer) {
        this.id = id;
        this.problems = problems;
        this.answer = answer;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProblems() {
        return problems;
    }

    public void setProblems(String problems) {
        this.problems = problems;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
