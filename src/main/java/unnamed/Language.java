/*
 * Maps three languages to the numeric codes 11 to 13, to name string resources and to two-letter
 * codes. fromCode falls back to ARABIC for any unknown code.
 */
package unnamed;

import org.braneTor.Answers.R;

public enum Language
{
	ARABIC(11),
	FARSI(12),
	ENGLISH(13);


	public int code;
	
	private Language(int n){
		code = n;
	}
	
	public static Language fromCode(int code)
	{
		switch (code)
		{
		case 11: return ARABIC;
		case 12: return FARSI;
		case 13: return ENGLISH;
		}
		return ARABIC;
	}

	public int getNameRes()
	{
		switch (code)
		{
			case 11: return R.string.Arabic;
			case 12: return R.string.Persian;
			case 13: return R.string.English;
		}
		return 0;
	}

	public String getCode() {
		switch (code)
		{
			case 11: return "ar";
			case 12: return "fa";
			case 13: return "en";
		}
		return "";
	}
}
