/*
 * Settings screen for the user's account. When a token is saved it shows the nickname, last sync
 * time and favorite count, and it hides them otherwise. Results for request code 2356 arrive in
 * onActivityResult, which saves or clears the token, nickname and user number. A three-button
 * dialog lists local favorite counts per language and hands the choice to a listener. It opens
 * when a different user signs in, or when a signed-in user taps the account button, and only while
 * local favorites exist. Display values pass through reflective ClassLookup calls before they are
 * set on views.
 */
package org.braneTor.Answers.Activities.Settings;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.braneTor.Answers.R;

import unnamed.AppUtils;
import unnamed.DateUtils;
import unnamed.FavoritesSync;
import unnamed.ClassLookup;
import unnamed.JsonRequestSender;
import unnamed.Language;
import unnamed.MessageException;
import unnamed.AccountProgressDialog;
import unnamed.RateSummaryLoader;
import unnamed.SettingsDeleteDialogListener;
import unnamed.SettingsDialogListener;
import unnamed.SyncAccountClickListener;

public class Settings_AccountAndSync extends Activity {
	/**
	 * Set to this in onCreate; getActivity returns it, so it is null before onCreate runs.
	 */
	private Settings_AccountAndSync activity;
	private Button loginButton;
	private TextView nickNameView;
	private TextView lastSyncView;
	private TextView favoriteCountView;
	private LinearLayout syncLayout;
	private LinearLayout userNameLayout;
	private Button syncButton;
	private SyncAccountClickListener syncClickListener = new SyncAccountClickListener(this);
	/**
	 * Built with this activity at construction, before onCreate has run; getSyncHelper hands it to
	 * other classes.
	 */
	private JsonRequestSender.SettingsAccountSyncCallback syncHelper = new JsonRequestSender.SettingsAccountSyncCallback(this);

	public static Settings_AccountAndSync getActivity(Settings_AccountAndSync activity) {
		return activity.activity;
	}

	public static JsonRequestSender.SettingsAccountSyncCallback getSyncHelper(Settings_AccountAndSync act) {
		return act.syncHelper;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		// Any failure during setup, including causes unwrapped from the reflective calls, is
		// rethrown unchecked through rethrow.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.act_settings_account_and_sync);

			activity = this;
			ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
			AssetManager am = activity.getAssets();

			// Load the typeface and apply it to all views, through reflection
			Object tf;
			try {
				tf = ClassLookup.find("\u2040").getMethod("\u02cb", AssetManager.class).invoke(null, am);
			} catch (Throwable e) {
				// Method.invoke wraps an exception thrown by the target in
				// InvocationTargetException; getCause rethrows the original.
				throw e.getCause();
			}
			try {
				ClassLookup.find("\u2040").getMethod("\u02cb", ViewGroup.class, Typeface.class).invoke(null, rootView, tf);
			} catch (Throwable e) {
				throw e.getCause();
			}

			nickNameView = (TextView) findViewById(R.id.txt_user_nick_name);
			lastSyncView = (TextView) findViewById(R.id.txt_last_user_sync);
			favoriteCountView = (TextView) findViewById(R.id.txt_user_favorite_count);

			syncLayout = (LinearLayout) findViewById(R.id.ll_sync_layout);
			userNameLayout = (LinearLayout) findViewById(R.id.ll_user_name_layout);
			loginButton = (Button) findViewById(R.id.btn_account);
			syncButton = (Button) findViewById(R.id.btn_sync);
			syncButton.setOnClickListener(syncClickListener);
			// Sets visibility and button text from the saved token. onResume repeats this, so it
			// runs twice on first launch.
			updateLoginState();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	@Override protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		try {
			switch (requestCode) {
				// Only this request code is handled; results for any other code are ignored.
				case 2356: {
					// A result with no data at all is treated as a failed login, while data with a
					// null token does nothing.
					if (data != null) {
						String token = data.getStringExtra("token");
						final String userNameData = data.getStringExtra("user_nick_name");
						final String userNo = data.getStringExtra("user_no");
						if (token != null) {
							// Tokens longer than two characters count as a login. The logout
							// marker "-1" has length 2, so it falls to the next branch; any other
							// token of one or two characters changes nothing.
							if (token.length() > 2) {
								// Save token and user info
								AppUtils.saveToken(activity, token);
								AppUtils.saveNickName(activity, userNameData);
								AppUtils.setUserNo(activity, userNo);
								Toast.makeText(activity, activity.getResources().getString(R.string.LoginSuccess), Toast.LENGTH_SHORT).show();

								// Open dialog If the user changes
								try {
									// A non-numeric user number throws NumberFormatException,
									// which is not a MessageException, so it escapes through the
									// outer rethrow.
									int otherUserNo = Integer.parseInt(userNo);
									int favoritesUserNo = FavoritesSync.getUserNo(activity);
									// The dialog appears only when the signed-in user differs from
									// the user stored with the favorites and at least one favorite
									// exists.
									if ((otherUserNo != favoritesUserNo) && (FavoritesSync.countAll(activity) > 0)) {
										HashMap<String, Integer> map = FavoritesSync.countByLanguage(activity);
										int language = AppUtils.getLanguage(activity);
										int favoritesCount = FavoritesSync.countAll(activity);

										// Build message to show
										Object formattedCount;
										try {
											formattedCount = ClassLookup.find("\u203f").getMethod("\u02cb", int.class, int.class).invoke(null, favoritesCount, language);
										} catch (Throwable e) {
											throw e.getCause();
										}
										// The message starts from the formatted total and then
										// gets one "name : count" line for each language that has
										// favorites. For example, 5 favorites split 3 and 2 over
										// two languages add two lines after the base text.
										CharSequence message = getString(R.string.keep_local_data, formattedCount);
										for (Language item : Language.values()) {
											int count = map.get(item.getCode());
											if (count > 0) {
												StringBuilder builder = new StringBuilder(String.valueOf(message)).append(activity.getResources().getString(item.getNameRes())).append(" : ");
												String formatted;
												try {
													formatted = (String) ClassLookup.find("\u203f").getMethod("\u02cb", int.class, int.class).invoke(null, count, language);
												} catch (Throwable e) {
													throw e.getCause();
												}
												message = builder.append(formatted).append("\n").toString();
											}
										}

										// Create and show dialog
										AccountProgressDialog dialog = new AccountProgressDialog(activity);
										// The text is kept in the field and pushed to the view
										// only if the view already exists.
										dialog.message = message.toString();
										if (dialog.messageView != null) {
											dialog.messageView.setText(message);
										}
										dialog.setTitle(R.string.dearUser);
										dialog.setStyle(AccountProgressDialog.ProgressStyle.None);
										dialog.addAction(1, dialog.getContext().getString(R.string.cancel));
										dialog.addAction(4, dialog.getContext().getString(R.string.No));
										dialog.addAction(3, dialog.getContext().getString(R.string.Yes));
										// The dialog cannot be dismissed with back, so the user
										// must pick one of the three actions.
										dialog.setCancelable(false);
										dialog.titleVisible = true;
										if (dialog.titleView != null) {
											dialog.titleView.setVisibility(View.VISIBLE);
										}
										dialog.show();
										// The listener is attached after show and receives the new
										// user number.
										dialog.actionListener = new SettingsDeleteDialogListener(this, dialog, otherUserNo);
									}
								} catch (MessageException e) {
									// A failure while reading favorites is only printed; the login
									// has already been saved by then.
									e.printStackTrace();
								}
							} else if (token.matches("-1")) {// Remove Token
								// Clear user token
								AppUtils.saveToken(activity, "");
								AppUtils.saveNickName(activity, "");
								AppUtils.setUserNo(activity, "");

								// Show message to user
								Toast.makeText(activity, activity.getResources().getString(R.string.LogOutSuccess), Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						Toast.makeText(activity, activity.getResources().getString(R.string.LoginFailed), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	@Override protected void onResume() {
		super.onResume();
		updateLoginState();
	}

	private void updateLoginState() {
		// Signed in means the saved token is non-empty.
		boolean isLogin = AppUtils.getToken(activity).length() > 0;
		if (isLogin) {
			syncLayout.setVisibility(View.VISIBLE);
			userNameLayout.setVisibility(View.VISIBLE);
			loginButton.setText(R.string.logout);
			updateSyncInfo();
		} else {
			syncLayout.setVisibility(View.GONE);
			userNameLayout.setVisibility(View.GONE);
			loginButton.setText(R.string.login);
		}
	}

	/**
	 * Static entry point that lets other classes refresh the displayed sync info.
	 */
	public static void refreshSyncInfo(Settings_AccountAndSync activity) {
		activity.updateSyncInfo();
	}

	private void updateSyncInfo() {
		try {
			int language = AppUtils.getLanguage(activity);
			String nickName = AppUtils.getNickName(activity);
			CharSequence nickNameText;
			try {
				nickNameText = (CharSequence) ClassLookup.find("\u203f").getMethod("\u02cb", String.class, int.class).invoke(null, nickName, language);
			} catch (Throwable e) {
				throw e.getCause();
			}
			nickNameView.setText(nickNameText);

			try {
				String lastSyncDateTime = FavoritesSync.getLst(activity);
				try {
					// "0" means no sync yet. Other values are parsed with the compact pattern and
					// reformatted; a parse failure is swallowed and the raw string is shown.
					if (!lastSyncDateTime.equals("0")) {
						lastSyncDateTime = DateUtils.format(DateUtils.parse(lastSyncDateTime, "yyyyMMddHHmmssFF"), DateUtils.DEFAULT_FORMAT);
					}
				} catch (Exception e) {
				}
				if (lastSyncDateTime.equals("0")) {
					lastSyncDateTime = getResources().getString(R.string.needSync);
				}
				CharSequence lastSyncText;
				try {
					lastSyncText = (CharSequence) ClassLookup.find("\u203f").getMethod("\u02cb", String.class, int.class).invoke(null, lastSyncDateTime, language);
				} catch (Throwable e) {
					throw e.getCause();
				}
				lastSyncView.setText(lastSyncText);
				int favoritesCount = FavoritesSync.countFavorites(activity, language);
				CharSequence favoritesCountText;
				try {
					favoritesCountText = (CharSequence) ClassLookup.find("\u203f").getMethod("\u02cb", int.class, int.class).invoke(null, favoritesCount, language);
				} catch (Throwable e) {
					throw e.getCause();
				}
				favoriteCountView.setText(favoritesCountText);
			} catch (MessageException e) {
				lastSyncView.setText("-");
				favoriteCountView.setText("-");
				e.printStackTrace();
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	public void login_out(View view) throws Throwable {
		boolean isLogin = AppUtils.getToken(activity).length() > 0;
		if (isLogin) {
			try {
				// Reading the count can throw MessageException, which is only printed, and the
				// user stays signed in.
				int favCount = FavoritesSync.countAll(activity);
				// With local favorites, the user must answer the dialog first; with none, the
				// sign-out page opens directly.
				if (favCount > 0) {
					int language = AppUtils.getLanguage(activity);

					// Build message to show before signing out
					HashMap<String, Integer> map = FavoritesSync.countByLanguage(activity);
					Object formattedCount;
					try {
						formattedCount = ClassLookup.find("\u203f").getMethod("\u02cb", int.class, int.class).invoke(null, favCount, language);
					} catch (Throwable e) {
						throw e.getCause();
					}
					// Same layout as the message built in onActivityResult, but based on the
					// clean_local_data text.
					CharSequence message = getString(R.string.clean_local_data, formattedCount);
					for (Language item : Language.values()) {
						int count = map.get(item.getCode());
						if (count > 0) {
							StringBuilder builder = new StringBuilder(String.valueOf(message)).append(activity.getResources().getString(item.getNameRes())).append(" : ");
							String formatted;
							try {
								formatted = (String) ClassLookup.find("\u203f").getMethod("\u02cb", int.class, int.class).invoke(null, count, language);
							} catch (Throwable e) {
								throw e.getCause();
							}
							message = builder.append(formatted).append("\n").toString();
						}
					}

					// Show dialog message
					AccountProgressDialog dialog = new AccountProgressDialog(activity);
					dialog.message = message.toString();
					if (dialog.messageView != null) {
						dialog.messageView.setText(message);
					}
					dialog.setTitle(R.string.dearUser);
					dialog.setStyle(AccountProgressDialog.ProgressStyle.None);
					dialog.addAction(1, dialog.getContext().getString(R.string.cancel));
					dialog.addAction(4, dialog.getContext().getString(R.string.No));
					dialog.addAction(3, dialog.getContext().getString(R.string.Yes));
					dialog.setCancelable(false);
					dialog.titleVisible = true;
					if (dialog.titleView != null) {
						dialog.titleView.setVisibility(View.VISIBLE);
					}
					dialog.show();
					// Unlike the login dialog, this listener gets the activity instead of a user
					// number.
					dialog.actionListener = new SettingsDialogListener(this, dialog, activity);
				} else {
					AppUtils.startLogin(this, true);
				}
			} catch (MessageException e) {
				e.printStackTrace();
			}
		} else {
			// With no token saved, the sign-in page opens.
			AppUtils.startLogin(this, false);
		}
	}

	public void sync(View view) {
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets T be inferred as RuntimeException at each call site, so checked
		// throwables pass without a throws clause. The return type lets callers write throw
		// rethrow(e), which the compiler treats as ending the path.
		throw (T) thrown;
	}
}
