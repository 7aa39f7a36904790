/*
 * Shows the list of tree entries under a parent id taken from the fragment arguments. The root
 * view is inflated once and reused on later calls. Setup adds a footer and an adapter, then starts
 * a LoadResultsTask on a new thread for that parent. The adapter reads from the items field rather
 * than its own storage. The host activity is cast to NavigationHost for loading state, messages
 * and view swapping.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.braneTor.Answers.R;

public class TreeFragment extends BaseFragment
{
	/**
	 * Created in onAttach, so it is null before the fragment is attached.
	 */
	Handler handler;
	private View rootView;
	private ListView listView = null;
	/**
	 * Stays null until filled outside this file. While it is null the adapter reports zero rows.
	 */
	ArrayList<ItemEntry> items = null;
	int parentId = 0;
	TreeAdapter adapter = null;
	Activity hostActivity = null;

	private TreeItemClickListener itemClickListener = new TreeItemClickListener(this);

	@Override
	public void onAttach(Activity activity)
	{
		hostActivity = activity;
		handler = new Handler();
		super.onAttach(activity);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container)
	{
		if (rootView == null)
			rootView = inflater.inflate(R.layout.frag_tree, container, false);
		else
			((NavigationHost) hostActivity).swapViews(rootView.getRootView(), rootView);

		// Setup runs whenever any of these three is null. Because items is not assigned in this
		// method, a later call repeats setup until items has been filled.
		if (listView == null || adapter == null || items == null)
		{
			((ImageButton) rootView.findViewById(R.id.back_btn)).setOnClickListener(new TreeBackClickListener(
					this));

			listView = (ListView) rootView.findViewById(R.id.LV_tree);
			// A missing PARENT gives -1, which skips the adapter, click listener and loading
			// thread.
			parentId = arguments.getInt("PARENT", -1);
			int parent = parentId;

			if (parentId >= 0)
			{
				View footer = LayoutInflater.from(hostActivity).inflate(
						R.layout.list_footer, null);
				// Passing false makes the footer unselectable.
				listView.addFooterView(footer, null, false);

				adapter = new TreeAdapter(hostActivity);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(itemClickListener);
				new Thread(new LoadResultsTask(this, parent)).start();
			}
			
			View[] views = 
				{
					rootView.findViewById(R.id.header_back_btn_part),
					rootView.findViewById(R.id.header_title_part)
				};
			FontUtils.setFontSmallBold(views);
			ViewGroup rootGroup = (ViewGroup)rootView;
		
			Typeface font = FontUtils.getTypeface(hostActivity.getAssets());
			FontUtils.applyTypeface(rootGroup,font);
		}
		((NavigationHost) hostActivity).setLoading(true);
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The arguments bundle is saved under FRAGMENT_ARGUMENTS.
		outState.putBundle("FRAGMENT_ARGUMENTS", arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		System.gc();
	}

	@Override
	public void onPrepare()
	{
		// Only a positive parentId shows the message, so a parent of 0 shows none.
		if (parentId > 0)
			((NavigationHost) hostActivity).showMessage("FRAG_TREE_ROOT");
	}

	/**
	 * Ends the host's loading state, which onCreateView turned on.
	 */
	void hideLoading()
	{
		((NavigationHost) hostActivity).setLoading(false);
	}

	/**
	 * Tells the user that the answer could not be found and that the database
	 * for the current language should be updated.
	 */
	void showUpdateDatabaseDialog()
	{
		// Codes 11, 12 and 13 get names from string resources. Any other code keeps the getCode()
		// text.
		int langCode = AppUtils.getLanguage(hostActivity);
		String languageName = Language.fromCode(langCode).getCode();
		switch (langCode)
		{
			case 11:
				languageName = getResources().getString(R.string.Arabic);
				break;
			case 12:
				languageName = getResources().getString(R.string.Persian);
				break;
			case 13:
				languageName = getResources().getString(R.string.English);
				break;
			default:
				break;
		}
		SimpleProgressDialog dialog = new SimpleProgressDialog(hostActivity);
		dialog.setTitle(R.string.dearUser);
		dialog.setMessage(getResources().getString(R.string.CannotFindAnswerUpdateDatabase,
				hostActivity.getPackageName(), languageName), 5);
		dialog.show();
		dialog.addAction(2, dialog.getContext().getString(R.string.ok));
		// The listener is attached after show() and dismisses the dialog through this fragment.
		dialog.onItemActionListener = new DialogDismissListener(this, dialog);
	}

	@Override
	public void setHost(NavigationHost host)
	{
		super.setHost(host);
	}

	/**
	 * Getting the row count and the row data both go through owner.items, so ArrayAdapter's own
	 * list is never used.
	 */
	final class TreeAdapter extends ArrayAdapter<ItemEntry>
	{
		/**
		 * This is a pixel size, which is why labels use COMPLEX_UNIT_PX.
		 */
		private int textSize = getResources().getDimensionPixelSize(
				R.dimen.frag_tree_title_text_size);
		private Typeface typeface;
		private TreeFragment owner;

		public TreeAdapter(Activity context)
		{
			super(context, 0);
			owner = TreeFragment.this;
			typeface = FontUtils.getTypeface(context.getAssets());
		}

		@Override
		public int getCount()
		{
			if (owner.items == null)
			{
				return 0;
			}
			else
			{
				return owner.items.size();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			TreeViewHolder holder;
			View view = convertView;
			if (convertView == null)
			{
				view = owner.hostActivity
						.getLayoutInflater()
						.inflate(R.layout.row_tree_list, parent, false);

				holder = owner.new TreeViewHolder();
				holder.label = (TextView) view.findViewById(R.id.lbl);
				holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				holder.label.setTypeface(typeface);
				holder.icon = (ImageView) view.findViewById(R.id.tree_icon_folder);
				view.setTag(holder);
			}
			else
			{
				// A recycled row reuses the holder stored in its tag, which skips the view
				// lookups.
				holder = (TreeViewHolder) convertView.getTag();
			}
			ItemEntry category;
			category = owner.items.get(position);
			// Type 100 shows a folder icon and 101 a downloaded icon. Any other type leaves
			// whatever icon the recycled row last had.
			if (category.type == 100)
			{
				holder.icon.setImageResource(R.drawable.tree_icon_folder);
			}
			else if (category.type == 101)
			{
				holder.icon.setImageResource(R.drawable.tree_icon_downloaded);
			}
			holder.label.setText(category.label);
			
			
			return view;
		}
	}

	/**
	 * The public constructor leaves owner null.
	 */
	public final class TreeViewHolder
	{
		TextView label;
		ImageView icon;
		private TreeFragment owner;

		public TreeViewHolder()
		{
			owner = null;
			label = null;
			icon = null;
		}

		@SuppressWarnings("unused")
		private TreeViewHolder(TreeFragment owner)
		{
			this.owner = owner;
			this.label = null;
			this.icon = null;
		}
	}
}
