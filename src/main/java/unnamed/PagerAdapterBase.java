/*
 * Adapts the support PagerAdapter's Object and ViewGroup callbacks to View and ViewPager ones. The
 * final overrides cast and delegate to overloads that subclasses supply. isViewFromObject must be
 * implemented, while instantiateItem and destroyItem throw UnsupportedOperationException unless
 * overridden.
 */
package unnamed;

import android.database.DataSetObservable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapterBase extends android.support.v4.view.PagerAdapter {
	public DataSetObservable observable = new DataSetObservable();

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, View object);

	// Bridges from the real PagerAdapter's ViewGroup/Object forms to this tree's ViewPager/View forms.
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return isViewFromObject(view, (View) object);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// The container must be a ViewPager, or this cast throws ClassCastException before any
		// subclass code runs.
		return instantiateItem((ViewPager) container, position);
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// Both the container and the page object are cast, so every page returned by
		// instantiateItem must be a View.
		destroyItem((ViewPager) container, position, (View) object);
	}

	public View instantiateItem(ViewPager container, int position) {
		throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
	}

	public void destroyItem(ViewPager container, int position, View object) {
		throw new UnsupportedOperationException("Required method destroyItem was not overridden");
	}
	
}
