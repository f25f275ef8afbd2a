/*
 * Pairs a done string with a list of DeepSearchModel hits. The constructor stores the list
 * reference as passed, and there are no setters.
 */
package com.pelvatro.dataModels;

import java.util.List;

public class DeepSearch {

    private String done;
    private List<DeepSearchModel> deepSearchModelList;

    public DeepSearch(String done, List<DeepSearchModel> deepSearchModelList) {
        this.done = done;
        this.deepSearchModelList = deepSearchModelList;
    }

    public List<DeepSearchModel> getDeepSearchModelList() {
        return deepSearchModelList;
    }

    public String getDone() {
        return done;
    }
}
