/*
 * Shows a list of rate entries the user can open, with an optional load-more row at the end.
 * onAttach records the host activity. onCreateView inflates the layout once, and on first setup
 * wires the adapter and listeners, calls loadRates and runs helpers reached by reflection.
 * loadRates asks UserRatesLoader for entries and reports results through ResultsLoader. The
 * adapter reads rates and hasMoreRows directly from this fragment, and the listener classes hold a
 * reference back to it.
 */
package unnamed;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import org.braneTor.Answers.R;

public class RatesFragment extends BaseFragment 
{
	private ListView listView = null;
	/**
	 * Shared with the adapter and RateItemClickListener. loadRates sets it to null when starting a
	 * load throws, and getCount then reports no rows.
	 */
	ArrayList<UpdateInfo> rates = new ArrayList<UpdateInfo>();
	RateAdapter adapter = null;
	Activity hostActivity = null;
	private View rootView = null;
	private Handler handler;
	/**
	 * Id passed to every load; it starts at -1 and is reused by load-more clicks and whenever the
	 * fragment becomes visible.
	 */
	int rateId = -1;
	/**
	 * While true, the adapter reports one extra row after the entries for the load-more button.
	 */
	boolean hasMoreRows = false;
	private RatesLoadMoreClickListener loadMoreListener = new RatesLoadMoreClickListener(this);
	private RateItemClickListener rateItemClickListener = new RateItemClickListener(this);
	private ResultsLoader loadCallback = new ResultsLoader(this);
	
	@Override
	public final void onAttach(Activity activity) 
	{
		// hostActivity is cast to NavigationHost in several places, so the host must implement it
		// or a ClassCastException follows.
		hostActivity = activity;
		handler = new Handler();
		super.onAttach(activity);
	}
	
	@Override
	public final void onResume() 
	{
		super.onResume();
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override 
	public final View onCreateView(LayoutInflater inflater, ViewGroup container)
	{
		try
		{
			// The view is inflated once and kept. A repeat call passes it and its root to the
			// host's swapViews instead of inflating again.
			if (rootView == null) 
			{
				rootView = inflater.inflate(R.layout.frag_rates, container, false);
			}
			else
			{
				((NavigationHost)hostActivity).swapViews(rootView.getRootView(), rootView);
			}
			// Setup runs again whenever rates is null or empty, so each such call builds a new
			// adapter and starts another load.
			if(listView == null || adapter == null || rates == null || rates.size() <= 0)
			{
				ImageButton postImgBtn = (ImageButton) rootView.findViewById(R.id.back_btn);
				postImgBtn.setOnClickListener(new DialogClickListener(this));
				
				listView = (ListView) rootView.findViewById(R.id.LV_rates);
				adapter = new RateAdapter(hostActivity);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(rateItemClickListener);
				loadRates(rateId);
				View[] headerViews = new View[] {
						rootView.findViewById(R.id.header_back_btn_part),
						rootView.findViewById(R.id.header_title_part)
							};
				// The styling helpers are looked up at runtime by reflection
				try
				{
					// A failure is rethrown as the cause of the caught throwable; when the invoked
					// method itself throws, that cause is the method's own exception.
					ClassLookup.find("\u2040").getMethod("\u02cb", View[].class).invoke(null, new Object[] { headerViews });
				}
				catch (Throwable ex)
				{
					throw ex.getCause();
				}
				ViewGroup rootGroup = (ViewGroup) rootView;
				AssetManager assets = hostActivity.getAssets();
				Object typeface;
				try
				{
					// The object returned here is passed with rootGroup as the Typeface argument
					// of the next reflective call.
					typeface = ClassLookup.find("\u2040").getMethod("\u02cb", AssetManager.class).invoke(null, new Object[] { assets });
				}
				catch (Throwable ex)
				{
					throw ex.getCause();
				}
				try
				{
					ClassLookup.find("\u2040").getMethod("\u02cb", ViewGroup.class, Typeface.class).invoke(null, new Object[] { rootGroup, typeface });
				}
				catch (Throwable ex)
				{
					throw ex.getCause();
				}
			}
			((NavigationHost)hostActivity).setLoading(true);
			return rootView;
		}
		catch (Throwable ex)
		{
			// Any throwable, checked or not, is rethrown unchanged through sneakyThrow, because
			// this override cannot declare checked exceptions.
			throw sneakyThrow(ex);
		}
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		// Stores the arguments under FRAGMENT_ARGUMENTS next to the base class state.
		outState.putBundle("FRAGMENT_ARGUMENTS", arguments);
	}
	
	final void loadRates(int id) 
	{
		try 
		{
			// The language value from AppUtils is sent together with the id, and results come back
			// through loadCallback.
			new UserRatesLoader(hostActivity).load(AppUtils.getLanguage(hostActivity), id, loadCallback);
		}
		catch(Exception ex) 
		{
			// A load that fails to start clears rates, so the list shows no rows and the next
			// onCreateView repeats the setup.
			rates = null;
		}
	}
	
	@Override 
	public final void onDestroy() 
	{
		super.onDestroy();
		System.gc();
	}

	@Override 
	public final void onVisibilityChanged(boolean visible) 
	{
		// Becoming visible always reloads with the current rateId. Becoming hidden with no entries
		// asks the host to show a message with a null argument.
		if (visible) 
		{
			loadRates(rateId);
		}
		else
		{
			if(rates == null || rates.size() == 0) ((NavigationHost)activity).showMessage(null);
		}
	}
	
	@Override
	public final void onPrepare() 
	{
		Bundle bundle = new Bundle();
		// Opens TreeFragment through the animated navigation call with PARENT set to 0.
		bundle.putInt("PARENT", 0);
		((NavigationHost)hostActivity).openScreenAnimated(TreeFragment.class, bundle, false, null,true);
	}
	
	@Override
	public final void setHost(NavigationHost host) 
	{
		super.setHost(host);
	}
	
	static void showDialog(RatesFragment fragment) 
	{
		// Shows a LoginRequiredDialog whose result goes to a RatesDialogListener for this
		// fragment.
		new LoginRequiredDialog(fragment.hostActivity, new RatesDialogListener(fragment)).show();
	}
	
	// Returns the ids of the given entries, or null when there are none
	static ArrayList<Integer> collectIds(ArrayList list) 
	{
		// Every element must be a DataHolder, or the cast below throws ClassCastException. Its
		// count holds the rated answer (qid).
		ArrayList<Integer> ids = new ArrayList<Integer>();
		// For example, holders with counts 5 and 9 give [5, 9]. A null or empty list gives null,
		// not the allocated empty list.
		if (list != null && list.size() > 0) 
		{
			for (int i = 0; i < list.size(); i++) 
			{
				ids.add(Integer.valueOf(((DataHolder) list.get(i)).count));
			}
			return ids;
		}
		return null;
	}
	
	static void showMissedItemsDialog(RatesFragment fragment, Activity activity, int count) throws Throwable 
	{
		SimpleProgressDialog dialog = new SimpleProgressDialog(activity);
		// Puts count into the rate_items_missed text using the English locale, so the number is
		// formatted the same on every device.
		String message = String.format(Locale.ENGLISH, activity.getString(R.string.rate_items_missed), Integer.valueOf(count));
		// This value from AppUtils becomes the int argument of the reflective call below.
		int userId = AppUtils.getLanguage(activity);
		String text;
		// Formatting helper looked up at runtime by reflection
		try
		{
			text = (String) ClassLookup.find("\u203f").getMethod("\u02cb", String.class, int.class).invoke(null, new Object[] { message, userId });
		}
		catch (Throwable ex)
		{
			throw ex.getCause();
		}
		dialog.setMessage(text, 5);
		dialog.setTitle(R.string.dearUser);
		dialog.addAction(4, dialog.getContext().getString(R.string.No));
		dialog.addAction(3, dialog.getContext().getString(R.string.Yes));
		dialog.setProgressStyle(SimpleProgressDialog.ProgressStyle.None);
		dialog.show();
		dialog.onItemActionListener = new SourcesLoader(fragment, dialog, activity);
	}
	
	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T 
	{
		// The cast to T is erased at runtime, so the throwable leaves unwrapped. The declared
		// RuntimeException return type lets callers write throw sneakyThrow(ex).
		throw (T) thrown;
	}
	
    /**
     * Row holder kept in each entry row's tag, so the label is not looked up again when the row is
     * reused.
     */
    static final class RowHolder 
    {
		TextView label = null;
     	private RowHolder() { }
    }
     
    final class RateAdapter extends ArrayAdapter<UpdateInfo> 
    {
		private Typeface typeface;
    	/**
    	 * Pixel size from a dimension resource, applied with COMPLEX_UNIT_PX so it is not scaled a
    	 * second time.
    	 */
    	private int textSize = getResources().getDimensionPixelSize(R.dimen.frag_favorite_list_item_text_size);
    	private RatesFragment owner;

		public RateAdapter(Activity activity) throws Throwable 
		{
			super(activity, 0);
			owner = RatesFragment.this;
			AssetManager assets = activity.getAssets();
			try
			{
				// Same reflective lookup as in onCreateView; the result is cast to Typeface and
				// used for every row.
				typeface = (Typeface) ClassLookup.find("\u2040").getMethod("\u02cb", AssetManager.class).invoke(null, new Object[] { assets });
			}
			catch (Throwable ex)
			{
				throw ex.getCause();
			}
		}
		
		@Override
    	public final int getItemViewType(int position)
    	{
			// Type 1 marks the last row only while hasMoreRows is set. For example, 3 rates with
			// more available give a count of 4, and position 3 is type 1.
			if(position == getCount() - 1 && owner.hasMoreRows) 
				return 1;
			else
				return 0;
    	}
    	
    	@Override
    	public final int getViewTypeCount()
    	{
    		// Two view types keep recycled load-more rows and entry rows apart.
    		return 2;
    	}
    	
    	@Override
    	public final int getCount() 
    	{
    		if(owner.rates == null)
    			return 0;
    		else
    		{
    			// One row beyond rates is reported to hold the load-more button.
    			if(owner.hasMoreRows) 
    				return owner.rates.size() + 1;
    			else
    				return owner.rates.size();
    		}
    	}
				
	 	@Override 
	 	public final View getView(int position, View row, ViewGroup parent) 
	 	{
	 		if (getItemViewType(position) == 1) 
	 		{
    			// A recycled type 1 row is returned as it is, since its button got its listener
    			// and typeface when it was first inflated.
    			if (row == null)
    			{
    				row = owner.hostActivity.getLayoutInflater().inflate(R.layout.row_rate_list_last_row, parent, false);
    				Button button = (Button) row.findViewById(R.id.btn_load_more);
    				button.setOnClickListener(owner.loadMoreListener);
    				button.setTypeface(typeface);
    			}
             	return row;
        	}
    		
	 		RowHolder rowHolder = null;
	 		if (row == null) 
	 		{
	 	         rowHolder = new RowHolder();
	 	         row = owner.hostActivity.getLayoutInflater().inflate(R.layout.row_favorite_list, parent, false);
	 	         rowHolder.label = (TextView) row.findViewById(R.id.lbl);
	 	         rowHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	 	         rowHolder.label.setTypeface(typeface);
	 	         row.setTag(rowHolder);
	 	     } 
	 		else 
	 	    {
	 	         // A reused entry row carries the RowHolder that was set on it when it was
	 	         // inflated.
	 	         rowHolder = (RowHolder) row.getTag();
	 	    }
	 		UpdateInfo rate = owner.rates.get(position);
	 		// A null entry or title leaves the label untouched instead of failing.
	 		if (rowHolder != null && rowHolder.label != null && rate != null && rate.title != null) 
            	rowHolder.label.setText(rate.title);
	 		return row;
	 	}
    }
}
