package unnamed;

import android.database.DataSetObservable;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class PagerAdapterBase {
	public DataSetObservable observable = new DataSetObservable();

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, View object);

	/**
	 * Both defaults throw, so any subclass a pager uses must override instantiateItem and
	 * destroyItem.
	 */
	public View instantiateItem(ViewPager container, int position) {
		throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
	}

	public void destroyItem(ViewPager container, int position, View object) {
		throw new UnsupportedOperationException("Required method destroyItem was not overridden");
	}
	
}
