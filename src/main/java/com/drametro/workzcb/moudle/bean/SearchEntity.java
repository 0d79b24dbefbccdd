/*
 * Serializable search-history record that pairs a keyword with a long creation time.
 */
package com.drametro.workzcb.moudle.bean;

import java.io.Serializable;

public class SearchEntity implements Serializable {
    /**
     * Starts as an empty string, so an instance built with the no-argument constructor does not
     * hold null here.
     */
    public String search_key_word = "";
    public long creatTime;

    public SearchEntity() {

    }

    public SearchEntity(String search_key_word, long creatTime) {
        this.search_key_word = search_key_word;
        this.creatTime = creatTime;
    }

    @Override
    public String toString() {
        // Only the keyword is printed; creatTime is left out.
        return "SearchEntity{" +
                "search_key_word='" + search_key_word + '\'' +
                '}';
    }
}
