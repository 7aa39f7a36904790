package org.braneTor.Answers.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import org.braneTor.Answers.R;

import unnamed.AppUtils;
import unnamed.CancelClickListener;
import unnamed.Language;

public class CopyrightDialog extends Activity {
	public static void showCopyrightDialog(FragmentActivity context) {
		try {
			String magicVersion = "";
			try {
				// Reflective lookup whose result is appended to the dialog title
				Object m;
				try {
					// Invokes a no-argument method on context. A failure is replaced by its cause,
					// so the exception thrown inside the invoked method is what propagates.
					byte b = cipherBytes[50];
					m = Class.forName(decode(-cipherBytes[47], b, b | 7))
							.getMethod(decode(-cipherBytes[6], key | 0x40, cipherBytes[67] - 1), (Class<?>[]) null)
							.invoke(context, (Object[]) null);
				} catch (Throwable e) {
					throw e.getCause();
				}
				String packageName = context.getPackageName();
				Object n;
				try {
					// Invokes a (String, int) method on the first result with the package name and
					// 0. A PackageManager.NameNotFoundException from it arrives here as the cause
					// and is caught below, which leaves magicVersion empty.
					n = Class.forName(decode(cipherBytes[50], cipherBytes[51], cipherBytes[5] - 1))
							.getMethod(decode(cipherBytes[1], 93, 5), String.class, int.class)
							.invoke(m, packageName, 0);
				} catch (Throwable e) {
					throw e.getCause();
				}
				byte b = cipherBytes[51];
				// Reads a field of the second result as a String; that value becomes the title
				// suffix.
				magicVersion = (String) Class.forName(decode(cipherBytes[9], 64, cipherBytes[5] - 1))
						.getField(decode(b, b | 0x20, cipherBytes[50])).get(n);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Only Arabic and Farsi get a notice. Any other language leaves the message empty, so
			// the dialog shows only the title, icon and OK button.
			Language lang = Language.fromCode(AppUtils.getLanguage(context));
			String copyrightMessage = "";
			if (lang == Language.ARABIC)
				copyrightMessage = "جميع الحقوق محفوظة لمؤسسة المثال. \n"
						+ "عضو في مشروع المثال\n" + " \n"
						+ "All Right Reserved for Example Foundation\n"
						+ " \n"
						+ " Founder Member of Example Project™ \n"
						+ " \n"
						+ " www.foundation.example \n"
						+ " \n"
						+ " www.project.example \n"
						+ " \n"
						+ "لا يجوز التصرف في هذا التطبيق أو محتواه بدون إذن مكتوب .\n"
						+ "Copyright (c) 2014";
			else if (lang == Language.FARSI)
				copyrightMessage = "كليه حقوق مالكيت معنوى اين نرم افزار متعلق به مؤسسه نمونه مى باشد. \n"
						+ "عضو پروژه نمونه\n"
						+ " \n"
						+ "All Right Reserved for Example Foundation\n"
						+ " \n"
						+ " Founder Member of Example Project™ \n"
						+ " \n"
						+ " www.foundation.example \n"
						+ " \n"
						+ " www.project.example \n"
						+ " \n"
						+ "هر گونه تصرف در اين نرم افزار يا محتواى آن بدون اجازه مكتوب مجاز نيست .\n"
						+ "Copyright (c) 2014";
			
			
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			 
			// Setting Dialog Title
			alertDialog.setTitle("Example App" + magicVersion);
	 
	        // Setting Dialog Message
	        alertDialog.setMessage(copyrightMessage);
	 
	        // Setting Icon to Dialog
	        alertDialog.setIcon(R.drawable.icon);
	 
	        // Setting Cancelable
	        alertDialog.setCancelable(true);
	 
	        // Setting Positive Button
	        alertDialog.setPositiveButton(R.string.ok, new CancelClickListener());
	 
	        // Showing Alert Message
	        AlertDialog dialog = alertDialog.create();
	        dialog.show();
		} catch (Throwable undeclared) {
			// Rethrows any failure, checked or not, without wrapping it or declaring it.
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Delta table read by decode as runs of consecutive entries; the call sites also read single
	 * entries from it to build decode's arguments.
	 */
	private final static byte[] cipherBytes;
	/**
	 * Mixed into one decode argument as key | 0x40. It is not final, so changing it changes that
	 * lookup.
	 */
	private static int key = 0x2A;

	static {
		cipherBytes = new byte[] { 27, 19, -111, -124, -15, 8, -16, 1, 4, 3,
				52, -55, -14, -1, -8, 13, -11, -8, 68, -23, -46, -1, -8, 13,
				-21, 2, -15, 8, -16, 1, 4, 3, 52, -55, -14, -1, -8, 13, -11,
				-8, 68, -68, 1, 61, -36, -19, -4, -10, 8, -8, 0, 22, -22, -15,
				11, -8, 0, -15, 15, -15, -3, 8, -8, -1, 30, -21, -14, 6, -15,
				8, -16, 1, 4, 3, 52, -55, -14, -1, -8, 13, -11, -8, 68, -68, 1,
				61, -36, -19, -4, -10, 8, -8, 0, 26, -39, 6, -11, 0, -17, 34,
				-19, -4, -10, 8, -8, 0, 26, -39, 6, -11, 0, -17, 34, -19, -4,
				-10, 8, -8, 0, 22, -22, -15, 11, -8, 0, -15 };
	}

	// Rebuilds an obfuscated string from the deltas stored in cipherBytes
	private static String decode(int lengthParam, int offsetParam, int seedParam) {
		// The output has 33 - lengthParam bytes and starts at 118 - 3 * seedParam. Each following
		// byte is the previous one minus the next table entry minus 2, reading from offsetParam +
		// 4 onward. For example, with seedParam 2 and a table entry of 5, the first byte is 112
		// and the second is 112 - 5 - 2 = 105.
		int length = 33 - lengthParam;
		int value = 118 - seedParam * 3;
		int index = 0;
		byte[] data = cipherBytes;
		int position = offsetParam + 4;
		byte[] result = new byte[length];
		while (true) {
			result[index] = (byte) value;
			// Stops once length bytes are written, so the last entry read is at offsetParam +
			// length + 2. A length of zero throws at the first store, and a negative length throws
			// at allocation. The String(byte[], int) constructor with hibyte 0 maps each byte to a
			// char from 0 to 255.
			if (++index == length)
				return new String(result, 0);
			int delta = -data[position];
			position++;
			value = delta + value - 2;
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
