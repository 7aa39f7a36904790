package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

final class FragmentState implements Parcelable {
	public final static Parcelable.Creator<FragmentState> CREATOR = new FragmentStateCreator();
	private final String className;
	private final boolean detached;
	private int contentId;
	private final int containerId;
	private final int transitionStyle;
	private final String tag;
	private final boolean retained;
	private final boolean hasMenu;
	private final Bundle arguments;
	Bundle savedState;
	Fragment instance;

	/**
	 * No saved state is captured here. savedState stays null until it is assigned.
	 */
	public FragmentState(Fragment fragment) {
		this.className = fragment.getClass().getName();
		this.contentId = fragment.contentId;
		this.detached = fragment.detached;
		this.containerId = fragment.containerId;
		this.transitionStyle = fragment.transitionStyle;
		this.tag = fragment.tag;
		this.retained = fragment.retained;
		this.hasMenu = fragment.hasMenu;
		this.arguments = fragment.arguments;
	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them. Booleans travel as ints,
	 * where nonzero means true.
	 */
	public FragmentState(Parcel in) {
		this.className = in.readString();
		this.contentId = in.readInt();
		this.detached = in.readInt() != 0;
		this.containerId = in.readInt();
		this.transitionStyle = in.readInt();
		this.tag = in.readString();
		this.retained = in.readInt() != 0;
		this.hasMenu = in.readInt() != 0;
		this.arguments = in.readBundle();
		this.savedState = in.readBundle();
	}

	public final Fragment instantiate(FragmentActivity activity,
			Fragment parent) {
		// The instance is cached. Later calls return it and ignore the activity and parent they
		// are given.
		if (this.instance != null)
			return this.instance;
		// The activity's class loader is set so that app-defined Parcelables inside the bundles
		// can be unmarshalled.
		if (this.arguments != null)
			this.arguments.setClassLoader(activity.getClassLoader());
		this.instance = Fragment.instantiate(activity,
				this.className, this.arguments);
		if (this.savedState != null) {
			this.savedState.setClassLoader(activity.getClassLoader());
			this.instance.savedFragmentState = this.savedState;
		}
		this.instance.setIndex(this.contentId, parent);
		this.instance.detached = this.detached;
		// A restored fragment is always marked as added.
		this.instance.added = true;
		this.instance.containerId = this.containerId;
		this.instance.transitionStyle = this.transitionStyle;
		this.instance.tag = this.tag;
		this.instance.retained = this.retained;
		this.instance.hasMenu = this.hasMenu;
		this.instance.fragmentManager = activity.mFragments;
		return this.instance;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.className);
		dest.writeInt(this.contentId);
		dest.writeInt(this.detached ? 1 : 0);
		dest.writeInt(this.containerId);
		dest.writeInt(this.transitionStyle);
		dest.writeString(this.tag);
		dest.writeInt(this.retained ? 1 : 0);
		dest.writeInt(this.hasMenu ? 1 : 0);
		dest.writeBundle(this.arguments);
		dest.writeBundle(this.savedState);
	}
}
