/*
 * Pairs a title string with a list of ThanksItem entries held in response; both stay null until
 * their setters are called.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.entity.ThanksItem;

import java.util.List;

public class GetThanks {
    private String title;
    private List<ThanksItem> response;

    public List<ThanksItem> getResponse() {
        return response;
    }

    public String getTitle() {
        return title;
    }

    public void setResponse(List<ThanksItem> response) {
        this.response = response;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
