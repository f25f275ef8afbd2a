/*
 * Applies each question page published by QuestionsLoadObserver. It clears loading so scrolling
 * can fetch more, stops the spinner and appends the list, which is empty after an error or a false
 * status.
 */
package app.questions.ui;

import androidx.lifecycle.Observer;

import java.util.List;

public final class QuestionsListObserver implements Observer {
    public final QuestionsFragment fragment;

    public QuestionsListObserver(QuestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        List list = (List) value;
        fragment.loading = false;
        fragment.swipeRefresh.setRefreshing(false);
        fragment.adapter.addPosts(list);
    }
}
