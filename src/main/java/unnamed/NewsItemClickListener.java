/*
 * Opens the answer screen for a tapped news item by passing the item's number to AnswerFragment
 * and asking the context, which must be a NavigationHost, to show it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.braneTor.Answers.Activities.QuickInfo.Lists.News;

public final class NewsItemClickListener implements AdapterView.OnItemClickListener
{

    private News news;

    public NewsItemClickListener(News news)
    {
        this.news = news;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l)
    {
        // Positions at or past the item count are ignored, so only rows backed by news.items open
        // a screen.
        if (i < news.items.size())
        {
            final Bundle pageFragmentArguments = AnswerFragment.newArguments(news.items.get(i).number, -1, null);
            ((NavigationHost) news.getContext()).openScreen(AnswerFragment.class, pageFragmentArguments, true, null);
        }
    }

}
