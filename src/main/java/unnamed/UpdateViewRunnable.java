/*
 * Applies a server version check to the settings screen. A non-empty timestamp is stored, parsed,
 * shown as a styled date and compared with the latest stored date to set the update button; a null
 * or empty one shows a connection error and disables the button. A non-empty second text is stored
 * as the quick-data version in either case.
 */
package unnamed;

import android.widget.TextView;

import org.braneTor.Answers.R;

final class UpdateViewRunnable implements Runnable {
	UpdateViewRunnable(SettingsResultHandler owner, String timestampText,
			String secondaryText) {
		this.owner = owner;
		this.timestampText = timestampText;
		this.secondaryText = secondaryText;
	}

	@Override
	public final void run() {
		try {
			if (timestampText != null && !timestampText.equals("")) {
				AppUtils.setServerDataVersion(owner.settings, timestampText);

				// When parsing yields null, the screen shows no data and the button is disabled
				// with the cannot-update text.
				owner.settings.currentDate = DateUtils.parse(timestampText,
						"yyyyMMddHHmmssFF");
				if (owner.settings.currentDate != null) {
					String dateString = DateUtils.format(
							owner.settings.currentDate,
							owner.settings.dateFormat);
					TextView versionView = owner.settings.latestVersionText;
					int language = AppUtils
							.getLanguage(owner.settings);
					CharSequence styledDate;
					// The date text is styled through a reflectively resolved helper.
					try {
						styledDate = (CharSequence) ClassLookup
								.find("\u203f")
								.getMethod("\u02cb", String.class, int.class)
								.invoke(null, dateString, language);
					} catch (Throwable e) {
						// Rethrows the cause wrapped by the reflective call, so callers see the
						// helper's own exception.
						throw e.getCause();
					}
					versionView.setText(styledDate);
				} else
					owner.settings.latestVersionText.setText(R.string.noData);

				// The button is enabled only when a date was parsed and no latest date is stored
				// or it differs; equal dates show updated.
				if (owner.settings.currentDate != null
						&& (owner.settings.latestDate == null
								|| owner.settings.latestDate
										.compareTo(owner.settings.currentDate) != 0)) {
					owner.settings.updateButton.setEnabled(true);
					owner.settings.updateButton.setText(R.string.update);
				} else {
					owner.settings.updateButton.setEnabled(false);
					if (owner.settings.currentDate == null)
						owner.settings.updateButton
								.setText(R.string.cannotUpdate);
					else
						owner.settings.updateButton.setText(R.string.updated);
				}

			} else {
				owner.settings.latestVersionText
						.setText(R.string.ConnectionToServerError);
				owner.settings.updateButton.setEnabled(false);
				owner.settings.updateButton.setText(R.string.cannotUpdate);
			}

			// The second version is saved even when the timestamp was empty.
			if (secondaryText != null && !secondaryText.equals("")) {
				AppUtils.setServerQuickVersion(owner.settings, secondaryText);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}

	private SettingsResultHandler owner;
	private final String timestampText;
	private final String secondaryText;
}
