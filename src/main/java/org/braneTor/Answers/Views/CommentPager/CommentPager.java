/*
 * Comment pager. PageAdapter supplies a send-comment form for the last position and an empty
 * vertical layout for every other position, and records each one in pageViews. fetchComments
 * either renders a page from the commentsByPage cache or requests the missing number of comments
 * through CommentsService, with a CommentPageLoader as the callback. renderComments fills the
 * page's view with one row per cached comment. sendComment posts the body, the nickname and a key
 * computed by reflection through a sender built by reflection, wired to a SyncManager and a
 * CommentSubmitter. isLoading is set at the start of each fetch, and within this class only
 * clearLoading resets it.
 */
package org.braneTor.Answers.Views.CommentPager;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.braneTor.Answers.R;

import unnamed.AppUtils;
import unnamed.AuthRequiredListener;
import unnamed.CommentItem;
import unnamed.CommentPageLoader;
import unnamed.CommentPagerClickListener;
import unnamed.CommentPagerTouchListener;
import unnamed.CommentSubmitter;
import unnamed.CommentTagClickListener;
import unnamed.CommentTextWatcher;
import unnamed.CommentsService;
import unnamed.LoginRequiredDialog;
import unnamed.PagerAdapterBase;
import unnamed.ClearLoadingRunnable;
import unnamed.Constants;
import unnamed.HttpResponseCallback;
import unnamed.SyncManager;
import unnamed.SyncResponseListener;
import unnamed.UploadRequest;
import unnamed.u2054;
import unnamed.ufb55;
import unnamed.ClassLookup;

/**
 * This class houses the pager, manages fetching and caching of comments and
 * execution of comment pager components
 */
public class CommentPager extends LinearLayout {
	public CommentPager(Context context) {
		super(context);
		this.context = context;
	}

	public CommentPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public Context context = null;
	
	/**
	 * Comment cache keyed by page index. A list shorter than commentsPerPage counts as incomplete
	 * and triggers a request for the rest.
	 */
	private HashMap<Integer, ArrayList<CommentItem>> commentsByPage = new HashMap<Integer, ArrayList<CommentItem>>();
	/**
	 * Views the adapter has currently instantiated, keyed by position. destroyItem removes
	 * entries, so renderComments works only on pages that are still instantiated.
	 */
	private HashMap<Integer, View> pageViews = new HashMap<Integer, View>();
	/**
	 * Page count reported to the adapter. The last position, 999 by default, holds the send form.
	 */
	public int pageCount = 1000;
	/**
	 * Bottom margin under each comment row, in pixels.
	 */
	public int commentMargin = 5;
	/**
	 * Stays at -1 until setCurrentPage is called, and is sent as the page parameter of every fetch
	 * request.
	 */
	private int currentPage = -1;
	private boolean isLoading = false;
	/**
	 * Both sizes go to TextView.setTextSize(float), so they are scaled sp.
	 */
	public float titleTextSize = 15;
	public float bodyTextSize = 20;
	public MyScrollView scrollView = null;
	public LinearLayout loadingBar = null;
	public View footerView = null;
	public View pagerView = null;
	public ViewPager viewPager = null;
	
	public Typeface font;

	public int topicId;
	public int pageSize;
	public int pageHeight;
	public int rowHeight;
	public boolean expanded;
	public int commentsPerPage;
	public int sectionId;
	public boolean showAll;
	
	private View sendCommentView = null;
	private EditText titleEdit;
	public EditText bodyEdit;
	public AlphaAnimation fadeIn;
	public AlphaAnimation fadeOut;
	public CommentPagerTouchListener pagerListener = new CommentPagerTouchListener(this);
	private CommentTagClickListener commentClickListener = new CommentTagClickListener(this);
	
	/**
	 * Allows setting of custom font
	 * 
	 * @param fontFile
	 */
	public void setFont(Typeface  fontFile) {
		font = fontFile;
	}
	
	/**
	 * Rebuilds the page from scratch: clears its view, then adds one inflated row per cached
	 * comment. Both the view in pageViews and the list in commentsByPage must exist for pageNum,
	 * or this throws. The title shows comment.time and the body shows comment.text. Each row
	 * carries its CommentItem as its tag so that commentClickListener can identify it.
	 */
	private void renderComments(int pageNum) {
		ViewGroup pageView = (ViewGroup) pageViews.get(pageNum);
		pageView.removeAllViews();
		
		ArrayList<CommentItem> commentsPage = commentsByPage.get(pageNum);
		for (int i = 0; i < commentsPage.size(); i++) {
			CommentItem comment = commentsPage.get(i);
			View commentView = LayoutInflater.from(context).inflate(
					R.layout.row_user_comments, null, false);
			TextView commentTitle = (TextView) commentView
					.findViewById(R.id.tv_comment_title);
			TextView commentBody = (TextView) commentView
					.findViewById(R.id.tv_comment_body);
			
			// Set font
			commentTitle.setTypeface(font);
			commentBody.setTypeface(font);
			// Set font size
			commentTitle.setTextSize(titleTextSize);
			commentBody.setTextSize(bodyTextSize);
			
			commentTitle.setText(comment.time);
			commentBody.setText(comment.text);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.bottomMargin = commentMargin;
			commentView.setLayoutParams(lp);
			commentView.setTag(comment);
			commentView.setOnClickListener(commentClickListener);

			pageView.addView(commentView);
		}
	}
	
	public PageAdapter adapter;

	/**
	 * Holds the outer pager in a field and reads its state through the static accessors.
	 * isViewFromObject compares identity because instantiateItem returns the page view itself as
	 * the key.
	 */
	public final class PageAdapter extends PagerAdapterBase {
		private CommentPager commentPager;
		private Context context;

		public PageAdapter(Context context) {
			commentPager = CommentPager.this;
			this.context = context;
		}

		@Override
		public final int getCount() {
			return CommentPager.getPageCount(commentPager);
		}

		@Override
		public final boolean isViewFromObject(View view, View object) {
			return view == object;
		}

		@Override
		public final View instantiateItem(ViewPager container, int position) {
			getPagerContext(commentPager)
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View pageViewResource = null;
			// For the last position, the send form is inflated once and reused afterwards, so its
			// edit fields and listeners are wired only the first time.
			if (position == getPageCount(commentPager) - 1) {
				if (commentPager.sendCommentView == null) {
					commentPager.sendCommentView = LayoutInflater.from(
							commentPager.context).inflate(
							R.layout.comment_pager_send_comment, null);
					commentPager.titleEdit = (EditText) commentPager.sendCommentView
							.findViewById(R.id.edt_comment_title);
					commentPager.bodyEdit = (EditText) commentPager.sendCommentView
							.findViewById(R.id.edt_comment_body);
					Button sendButton = (Button) commentPager.sendCommentView
							.findViewById(R.id.btn_comment_send);

					// titleEdit is assigned before this call because setTitle returns early while
					// it is null. The field is then disabled, so it only shows the nickname or the
					// not-logged-in notice.
					commentPager.setTitle();
					commentPager.titleEdit.setEnabled(false);

					commentPager.titleEdit.setTypeface(commentPager.font);
					commentPager.bodyEdit.setTypeface(commentPager.font);
					sendButton.setTypeface(commentPager.font);

					commentPager.bodyEdit.addTextChangedListener(new CommentTextWatcher(commentPager, sendButton));

					sendButton.setOnClickListener(new CommentPagerClickListener(commentPager));
				}
				pageViewResource = commentPager.sendCommentView;
			} else {
				// empty page
				pageViewResource = new LinearLayout(context);
				((LinearLayout) pageViewResource)
						.setOrientation(LinearLayout.VERTICAL);
			}

			// Replaces any earlier view for this position. Index 0 inserts the view at the front
			// of the container's children.
			commentPager.pageViews.put(position, pageViewResource);
			container.addView(pageViewResource, 0);

			return pageViewResource;
		}

		@Override
		public final void destroyItem(ViewPager container, int position,
				View object) {
			// Once the entry is removed, the position must be instantiated again before
			// renderComments can draw it.
			commentPager.pageViews.remove(position);
			container.removeView(object);
			System.gc();

		}
	}

	public static Context getPagerContext(CommentPager pager) {
		return pager.context;
	}

	public static HashMap getCommentsByPage(CommentPager pager) {
		return pager.commentsByPage;
	}

	public static int getPageCount(CommentPager pager) {
		return pager.pageCount;
	}

	public static void setCurrentPage(CommentPager pager, int page) {
		pager.currentPage = page;
	}

	public static void clearLoading(CommentPager pager) {
		pager.isLoading = false;
	}
	
	public static boolean isLoading(CommentPager pager) {
		return pager.isLoading;
	}

	public static MyScrollView getScrollView(CommentPager pager) {
		return pager.scrollView;
	}

	public static LinearLayout getLoadingBar(CommentPager pager) {
		return pager.loadingBar;
	}

	public static void refreshPage(CommentPager pager, int pageToRefresh) {
		pager.renderComments(pageToRefresh);
	}
	
	public static AlphaAnimation getFadeInAnimation(CommentPager pager) {
		return pager.fadeIn;
	}

	public static AlphaAnimation getFadeOutAnimation(CommentPager pager) {
		return pager.fadeOut;
	}

	public static ViewPager getViewPager(CommentPager pager) {
		return pager.viewPager;
	}

	public static EditText getBodyEdit(CommentPager pager) {
		return pager.bodyEdit;
	}
	

	/**
	 * With commentsPerPage 10, no cached list requests 10, a cached list of 4 requests 6, and a
	 * cached list of 10 renders at once without a request.
	 */
	public static void fetchComments(CommentPager pager, int pageToFetch) {
		pager.isLoading = true;
		ArrayList<CommentItem> cached = pager.commentsByPage.get(pageToFetch);
		if (cached == null || cached.size() < pager.commentsPerPage) {
			
			int requestCount = pager.commentsPerPage;
			if (cached != null) { // only request the comments still missing from this page
				requestCount = pager.commentsPerPage - cached.size();
			} 
			
			int language = AppUtils.getLanguage(pager.context);
			CommentPageLoader loader = new CommentPageLoader(pager,
					pageToFetch);
			CommentsService commentsService = new CommentsService(pager.context);
			commentsService.callback = loader;
			// Language and topic id are joined as decimal text: language 2 and topic 57 give
			// "257".
			String topicIdParam = Integer.toString(language) + Integer.toString(pager.topicId);
			ArrayList<UploadRequest> postData = new ArrayList<UploadRequest>();
			// Four string parameters are sent: the joined topic, currentPage, the missing count,
			// and showAll as "1" or "0". Their names come from CommentsService.decodeString and
			// depend on the exact table indices used here.
			postData.add(new UploadRequest(CommentsService.decodeString(CommentsService.encodedData[11] - 1, CommentsService.encodedData[3], CommentsService.encodedData[11] - 1), topicIdParam, UploadRequest.PostDataType.String));
			postData.add(new UploadRequest(CommentsService.decodeString(-CommentsService.encodedData[90], -CommentsService.encodedData[29], CommentsService.encodedData[11] - 1), Integer.toString(pager.currentPage), UploadRequest.PostDataType.String)); 
			byte countKey = CommentsService.encodedData[57];
			int countOffset = countKey & 0x1E;
			postData.add(new UploadRequest(CommentsService.decodeString(countKey, countOffset, countOffset - 4), Integer.toString(requestCount), UploadRequest.PostDataType.String));
			postData.add(new UploadRequest(CommentsService.decodeString(CommentsService.key & 0x15F, CommentsService.encodedData[3], CommentsService.encodedData[11] - 1), (pager.showAll ? "1" : "0"), UploadRequest.PostDataType.String));
			commentsService.sendRequest(language,
					5, postData, false, false);
		} else {
			
			// On a cache hit the page renders synchronously, and ClearLoadingRunnable is posted to
			// run after 1000 ms instead of waiting for a network response.
			pager.postDelayed(new ClearLoadingRunnable(pager), 1000);
			pager.renderComments(pageToFetch);
		}
	}

	/**
	 * Posts the same 1000 ms delayed ClearLoadingRunnable as the cache-hit path.
	 */
	public static void scheduleClearLoading(CommentPager commentPager) {
		commentPager.postDelayed(new ClearLoadingRunnable(commentPager), 1000);
		
	}

	/**
	 * Counts as logged in if either the token or the id is non-empty. Does nothing until the send
	 * page, which holds titleEdit, is instantiated; instantiating it sets the title.
	 */
	public void setTitle() {
		if (titleEdit == null)
			return;
		String currentUserName = AppUtils.getNickName(context); 
		if (AppUtils.getToken(context).length() > 0 || AppUtils.getUserNumber(context).length() > 0)
			titleEdit.setText(currentUserName);
		else
			titleEdit.setText(R.string.you_are_not_logged_in);
	}

	/**
	 * Builds a SyncManager with a CommentSubmitter and stores a key computed by reflection from
	 * the topic id and language in pendingText. It then posts five parameters: that key, the
	 * nickname, the body text, "0" and "-1". Reflection failures are replaced by their cause and
	 * rethrown unchecked.
	 */
	public static void sendComment(CommentPager pager) {
		try {
			Context context = pager.getContext();
			int topicId = pager.topicId;
			int currentLanguage = AppUtils.getLanguage(pager.context);
			String currentUserName = AppUtils.getNickName(pager.context);
			String commentBody = pager.bodyEdit.getText().toString();
			
			CommentSubmitter submitter = new CommentSubmitter(pager);
			SyncManager syncManager = new SyncManager(context);
			syncManager.commentSubmitter = submitter;
			
			String requestKey;
			try {
				// Calls a static two-int method on the class that ClassLookup finds; its String
				// result becomes the first post parameter.
				requestKey = (String) ClassLookup.find("\u2054")
						.getMethod("\u02cb", int.class, int.class)
						.invoke(null, topicId, currentLanguage);
			} catch (Throwable e) {
				throw e.getCause();
			}
			syncManager.pendingText = requestKey;
			
			ArrayList<UploadRequest> postData = new ArrayList<UploadRequest>();
			byte keyIndex = SyncManager.keyBytes[37];
			postData.add(new UploadRequest(SyncManager.decodeString(keyIndex, keyIndex | 0x39, SyncManager.keyBytes[9]), syncManager.pendingText, UploadRequest.PostDataType.String));
			byte userIndex = SyncManager.keyBytes[9];
			postData.add(new UploadRequest(SyncManager.decodeString(-SyncManager.keyBytes[45], userIndex, userIndex), currentUserName, UploadRequest.PostDataType.String));
			postData.add(new UploadRequest(SyncManager.decodeString(SyncManager.keyBytes[4], SyncManager.keyBytes[14], SyncManager.keyBytes[9]), commentBody, UploadRequest.PostDataType.String));
			postData.add(new UploadRequest(SyncManager.decodeString(-SyncManager.keyBytes[50], SyncManager.seed & 0xF7, SyncManager.keyBytes[9]), "0", UploadRequest.PostDataType.String));
			postData.add(new UploadRequest(SyncManager.decodeString(SyncManager.keyBytes[9], -SyncManager.keyBytes[44], SyncManager.keyBytes[9]), Integer.toString(-1), UploadRequest.PostDataType.String));
			
			Context requestContext = syncManager.context;
			Object requestSender;
			try {
				// The sender is built with the SyncManager's context, and the same class is looked
				// up again for each later call.
				requestSender = ClassLookup.find("\ufb55")
						.getDeclaredConstructor(Context.class).newInstance(requestContext);
			} catch (Throwable e) {
				throw e.getCause();
			}
			String url = Constants.ResourceStrings.commentUrl;
			try {
				// Sends to commentUrl with the post data and the current language; the other
				// literal arguments are passed through unchanged.
				ClassLookup.find("\ufb55")
						.getMethod("\u02cb", String.class, int.class, ArrayList.class, ArrayList.class, ArrayList.class,
								int.class, int.class, boolean.class, boolean.class)
						.invoke(requestSender, url, 0, null, null, postData, 6, currentLanguage, true, false);
			} catch (Throwable e) {
				throw e.getCause();
			}
			// The response handler is attached only after the send call above. It is the
			// SyncManager's syncListener, not the CommentSubmitter itself.
			SyncResponseListener responseHandler = syncManager.syncListener;
			try {
				ClassLookup.find("\ufb55")
						.getMethod("\u02cb", HttpResponseCallback.class).invoke(requestSender, responseHandler);
			} catch (Throwable e) {
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	public static void showDialog(CommentPager commentPager) {
		new LoginRequiredDialog(commentPager.context, new AuthRequiredListener(commentPager)).show();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
