/*
 * Holds the state shared with JsonRequestCallback: the Home activity used to parse responses, the
 * LoadCallback that receives results, and a Handler bound to the constructing thread's looper, to
 * which results are posted.
 */
package unnamed;

import android.os.Handler;

import org.braneTor.Answers.Activities.Home.Home;

final class HomeSearchController
{
	Home home = null;
	LoadCallback listener = null;
	Handler handler = new Handler();
	JsonRequestCallback callback = new JsonRequestCallback(this);
	public HomeSearchController(Home activity)
	{
		this.home = activity;

	}
	
	/**
	 * Fills ten bytes with a running sum that starts from a constant and adds each key byte from
	 * index 4 onward plus 5. It returns them as a String whose characters each take one byte with
	 * a zero high byte.
	 */
	static String decodeString()
	{
		byte[] key0, vector, content;
		key0 = new byte[]{(byte) 0x35,(byte) 0xa2,(byte) 0x13,(byte) 0xc2,(byte) 0xf6,(byte) 0xef,(byte) 0xf6,(byte) 0x12,(byte) 0xee,(byte) 0x05,(byte) 0xf1,(byte) 0x06,(byte) 0xfa};
		vector = new byte[10];
		content = key0;
		int number3 = 58 + 59;
		for (int number1 = 0, number2 = 4; true; number1 += 1, number2 += 1)
		{
			vector[number1] = (byte) number3;
			if (number1 == vector.length - 1)
			{
				break;
			}
			number3 = content[number2] + number3 + 5;
		}
		return new String(vector, 0);
	}
}
