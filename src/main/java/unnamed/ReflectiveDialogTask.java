package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * Builds a dialog over the given results, then attaches the owner's selection handler to it.
 */
final class ReflectiveDialogTask implements Runnable {
    private DialogCallback owner;

    private final ArrayList results;

    ReflectiveDialogTask(DialogCallback callback, ArrayList list) {
        this.owner = callback;
        this.results = list;
    }

    @Override
    public final void run() {
        try {
            Activity activity = owner.sync.activity;
            String title = AppConstants.Dialog.TITLE;
            ArrayList list = results;
            int language = AppSettings.getLanguage((Context) owner.sync.activity);
            Object dialog;
            try {
                // Slot order must match the constructor's parameter types below; the two null
                // slots fill list parameters.
                Object[] args = new Object[10];
                args[9] = false;
                args[8] = true;
                args[7] = language;
                args[6] = 11;
                args[5] = list;
                args[4] = null;
                args[3] = null;
                args[2] = 0;
                args[1] = title;
                args[0] = activity;
                dialog = ClassLookup.resolve("\ufb55")
                        .getDeclaredConstructor(Context.class, String.class, int.class, ArrayList.class,
                        ArrayList.class, ArrayList.class, int.class, int.class, boolean.class, boolean.class)
                        .newInstance(args);
            } catch (Throwable e) {
                // Reflection wraps the real failure, so its cause is rethrown instead.
                throw e.getCause();
            }
            ItemSelectionHandler handler = owner.sync.selectionHandler;
            try {
                Object[] args = {handler};
                // The dialog only exists after the constructor succeeds, so the listener is
                // attached second.
                ClassLookup.resolve("\ufb55").getMethod("\uff65", ufb55.OnItemSelectedListener.class).invoke(dialog, args);
                return;
            } catch (Throwable e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Passes checked throwables through unchanged, since run() cannot declare them.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
