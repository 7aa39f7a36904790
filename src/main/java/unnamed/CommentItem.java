/*
 * Builds a tree of CommentItem objects from a JSON object. fromJson reads the scalar fields
 * through CommentJsonKeys and calls itself on each entry of the nested array, so every reply
 * becomes its own CommentItem. Missing keys fall back to the optXxx defaults (0, empty string,
 * false) instead of throwing.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentItem {
	public int id;
	public int score;
	public String text;
	private String author;
	public String time;
	private int parentId;
	public ArrayList<CommentItem> replies;
	private boolean deleted;

	public static CommentItem fromJson(JSONObject comment) {
		// Null input yields null. An exception caught further down still returns the partly filled
		// item, not null.
		if (comment == null)
			return null;

		CommentItem item = null;
		try {
			item = new CommentItem();
			item.id = comment.optInt(CommentJsonKeys.noKey);
			item.parentId = comment.optInt(CommentJsonKeys.uidKey);
			item.score = comment.optInt(CommentJsonKeys.qidKey);
			item.author = comment.optString(CommentJsonKeys.nickNameKey);
			item.text = comment.optString(CommentJsonKeys.textKey);
			item.time = comment.optString(CommentJsonKeys.timeKey);
			item.deleted = comment.optBoolean(CommentJsonKeys.approvedKey);
			JSONArray replies = comment.optJSONArray(CommentJsonKeys.answersKey);
			int count;
			if (replies == null)
				count = 0;
			else
				count = replies.length();
			// An absent or empty reply array leaves replies null, not an empty list, so callers
			// must null-check it.
			if (count > 0) {
				ArrayList<CommentItem> items = new ArrayList<CommentItem>();
				for (int i = 0; i < count; i++) {
					// An entry that is not an object throws JSONException here; it is logged and
					// skipped, and the remaining replies still load.
					try {
						JSONObject json = new JSONObject();
						json = replies.getJSONObject(i);
						items.add(fromJson(json));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				item.replies = items;
			} else {
				item.replies = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return item;
	}
}
