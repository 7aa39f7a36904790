package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Parcelable snapshot of a back stack record. Fragments are stored by index, so they must be
 * present at the same indices when instantiate runs.
 */
final class BackStackRecordState implements Parcelable {

    public static final Parcelable.Creator<BackStackRecordState> CREATOR = new RowParcelCreator();

    private int[] ints;
    private CharSequence breadCrumbTitle;
    private int breadCrumbTitleRes;
    private CharSequence breadCrumbShortTitle;
    private int breadCrumbShortTitleRes;
    private int index;
    private String name;
    private int transition;
    private int transitionStyle;

    /**
     * Flattens each op into seven ints: cmd, fragment index or -1, four animation ids, removed
     * count, then the removed fragments' indices.
     */
    public BackStackRecordState(FragmentManagerImpl fragmentManager, BackStackRecord backStackRecord) {
        int numRemoved = 0;
        for (BackStackRecord.Op op = backStackRecord.head; op != null; op = op.next) {
            if (op.removed != null) {
                numRemoved += op.removed.size();
            }
        }

        // Example: two ops, one removing three fragments, need 2 * 7 + 3 = 17 ints.
        ints = new int[backStackRecord.numOp * 7 + numRemoved];

        // Only records already on the back stack may be saved; otherwise this throws after the
        // array is sized.
        if (!backStackRecord.added) {
            throw new IllegalStateException("Not on back stack");
        }

        int pos = 0;
        BackStackRecord.Op op1 = backStackRecord.head;
        while (op1 != null) {
            ints[pos++] = op1.cmd;
            int i = pos + 1;
            ints[pos] = op1.fragment != null ? op1.fragment.index : -1;
            int i2 = i + 1;
            ints[i] = op1.enterAnim;
            int i3 = i2 + 1;
            ints[i2] = op1.exitAnim;
            int i4 = i3 + 1;
            ints[i3] = op1.popEnterAnim;
            pos = i4 + 1;
            ints[i4] = op1.popExitAnim;
            if (op1.removed != null) {
                int i5 = op1.removed.size();
                int i6 = pos + 1;
                ints[pos] = i5;
                pos = 0;
                while (true) {
                    int i7 = pos;
                    if (i7 >= i5) {
                        pos = i6;
                        break;
                    } else {
                        ints[i6] = op1.removed.get(i7).index;
                        pos = i7 + 1;
                        i6++;
                    }
                }
            } else {
                // A zero count keeps the seven-int stride when nothing was removed.
                ints[pos++] = 0;
            }
            op1 = op1.next;
        }

        index = backStackRecord.index;
        transition = backStackRecord.transition;
        name = backStackRecord.name;
        transitionStyle = backStackRecord.transitionStyle;
        breadCrumbTitleRes = backStackRecord.breadCrumbTitleRes;
        breadCrumbTitle = backStackRecord.breadCrumbTitle;
        breadCrumbShortTitleRes = backStackRecord.breadCrumbShortTitleRes;
        breadCrumbShortTitle = backStackRecord.breadCrumbShortTitle;
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one requires changing the other.
     */
    public BackStackRecordState(Parcel parcel) {
        ints = parcel.createIntArray();
        index = parcel.readInt();
        transition = parcel.readInt();
        name = parcel.readString();
        transitionStyle = parcel.readInt();
        breadCrumbTitleRes = parcel.readInt();
        breadCrumbTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        breadCrumbShortTitleRes = parcel.readInt();
        breadCrumbShortTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    /**
     * Reverses the flattening; fragment indices are looked up in fragmentManager.fragments and
     * must be in range.
     */
    public final BackStackRecord instantiate(FragmentManagerImpl fragmentManager) {
        BackStackRecord backStackRecord = new BackStackRecord(fragmentManager);
        int pos = 0;
        while (pos < this.ints.length) {
            BackStackRecord.Op op = new BackStackRecord.Op();
            int pos2 = pos + 1;
            op.cmd = this.ints[pos];
            int pos3 = pos2 + 1;
            int fragIndex = this.ints[pos2];
            // -1 marks an op without a fragment.
            if (fragIndex >= 0) {
                op.fragment = fragmentManager.fragments.get(fragIndex);
            } else {
                op.fragment = null;
            }
            op.enterAnim = this.ints[pos3];
            int pos4 = pos3 + 1;
            op.exitAnim = this.ints[pos4];
            int pos5 = pos4 + 1;
            op.popEnterAnim = this.ints[pos5];
            int pos6 = pos5 + 1;
            op.popExitAnim = this.ints[pos6];
            int pos7 = pos6 + 1;
            pos = pos7 + 1;
            int i5 = this.ints[pos7];
            // With a zero count, op.removed is not assigned here.
            if (i5 > 0) {
                op.removed = new ArrayList<>(i5);
                int j = 0;
                while (j < i5) {
                    op.removed.add(fragmentManager.fragments.get(this.ints[pos]));
                    j++;
                    pos++;
                }
            }
            backStackRecord.addOp(op);
        }
        backStackRecord.index = index;
        backStackRecord.transition = transition;
        backStackRecord.name = name;
        backStackRecord.transitionStyle = transitionStyle;
        // The rebuilt record counts as on the back stack, so it can be saved again.
        backStackRecord.added = true;
        backStackRecord.breadCrumbTitleRes = breadCrumbTitleRes;
        backStackRecord.breadCrumbTitle = breadCrumbTitle;
        backStackRecord.breadCrumbShortTitleRes = breadCrumbShortTitleRes;
        backStackRecord.breadCrumbShortTitle = breadCrumbShortTitle;
        backStackRecord.incrementRefs(1);
        return backStackRecord;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeIntArray(ints);
        parcel.writeInt(index);
        parcel.writeInt(transition);
        parcel.writeString(name);
        parcel.writeInt(transitionStyle);
        parcel.writeInt(breadCrumbTitleRes);
        TextUtils.writeToParcel(breadCrumbTitle, parcel, 0);
        parcel.writeInt(breadCrumbShortTitleRes);
        TextUtils.writeToParcel(breadCrumbShortTitle, parcel, 0);
    }

}
