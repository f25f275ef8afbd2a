/*
 * Returns the outcome of a bookmark lookup as a found flag together with the matching verses. The
 * two values are stored separately, with no check that they agree.
 */
package com.pelvatro.dataModels;

import java.util.List;

public class BookMarkFetchModel {
    private boolean isFound;
    private List<BibleTextModel> bibleTextModels;

    public BookMarkFetchModel(boolean isFound, List<BibleTextModel> bibleTextModels){
        this.isFound = isFound;
        this.bibleTextModels = bibleTextModels;
    }

    public List<BibleTextModel> getBibleTextModels() {
        return bibleTextModels;
    }

    public boolean isFound() {
        return isFound;
    }
}
