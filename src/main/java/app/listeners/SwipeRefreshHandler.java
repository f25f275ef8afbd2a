/*
 * Reloads deep-search results on pull-to-refresh. The list is emptied and the adapter is pointed
 * at it and redrawn, so stale rows vanish before loadResults fetches new ones.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvatro.DeepSearchResults;

public final class SwipeRefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
    public final DeepSearchResults deepSearchResults;

    public SwipeRefreshHandler(DeepSearchResults deepSearchResults) {
        this.deepSearchResults = deepSearchResults;
    }

    @Override
    public final void onRefresh() {
        DeepSearchResults deepSearchResults = this.deepSearchResults;
        deepSearchResults.results.clear();
        DeepSearchResults.ResultsAdapter resultsAdapter = deepSearchResults.resultsAdapter;
        resultsAdapter.items = deepSearchResults.results;
        resultsAdapter.notifyDataSetChanged();
        deepSearchResults.loadResults();
    }
}
