package unnamed;

import java.util.ArrayList;

/**
 * List helpers. The by-name class "\u203f" has an (ArrayList) form that gives the same text.
 */
public final class CollectionUtils {

	/** Joins the numbers as "(a,b,c)", the form used after "IN"; "()" for an empty list. */
	public static String mkList(ArrayList<Integer> numbers) {
		StringBuilder rslt = new StringBuilder("(");
		for (int i = 0; i < numbers.size(); i++)
			rslt.append(i == 0 ? "" : ",").append(numbers.get(i));
		return rslt.append(")").toString();
	}
}
