/*
 * Computes the next page to request for a pull-to-refresh list and sets which pull directions stay
 * enabled. Both methods return 1 when restarting, or currPage + 1 otherwise. Pulling from the end
 * stays allowed only while totalPage is greater than that next page.
 */
package com.teltebex.module;

import com.teltebex.util.pull.PullMode;
import com.teltebex.util.pull.PullToRefreshListView;

public class PagingHelper
{
    public static int setupRefreshMode(boolean toFirstPage, int currPage, int totalPage,
            PullToRefreshListView refreshableView)
    {
        int nextPage = toFirstPage ? 1 : ++currPage;

        // Only the refresh variant ends the refresh state. setupLoadMoreMode does not call
        // onRefreshComplete.
        refreshableView.onRefreshComplete();

        // Example: currPage 2 and totalPage 5 give nextPage 3 and mode BOTH. With totalPage 3,
        // nextPage 3 is not smaller, so only pulling from the start remains.
        if (totalPage > nextPage)
        {
            refreshableView.setMode(PullMode.BOTH);
        }
        else
        {
            refreshableView.setMode(PullMode.PULL_FROM_START);
        }

        return nextPage;
    }

    public static int setupLoadMoreMode(boolean toFirstPage, int currPage, int totalPage,
            PullToRefreshListView refreshableView)
    {
        int nextPage = toFirstPage ? 1 : ++currPage;

        if (totalPage > nextPage)
        {
            refreshableView.setMode(PullMode.PULL_FROM_END);
        }
        else
        {
            // With no further page, every pull direction is disabled, including refresh from the
            // start.
            refreshableView.setMode(PullMode.DISABLED);
        }

        return nextPage;
    }

}
