package app.posts;

import f.v.t;

import java.util.List;

public final class PostsObserver implements t {
    public final SocialFragment fragment;

    public PostsObserver(SocialFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each published page ends the current load, clearing the flag and spinner before the posts
     * are added.
     */
    @Override
    public final void a(Object value) {
        List list = (List) value;
        fragment.loading = false;
        fragment.swipeRefresh.setRefreshing(false);
        fragment.adapter.addPosts(list);
    }
}
