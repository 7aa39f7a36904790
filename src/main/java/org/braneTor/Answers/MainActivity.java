/*
 * Sets the layout, then builds a home object through the Context constructor of the class that
 * ClassLookup resolves, and passes it a HomeNavigator that wraps this activity. Any failure in
 * these reflective steps is replaced by its cause and rethrown unchecked through sneakyThrow.
 */
package org.braneTor.Answers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;

import unnamed.HomeNavigation;
import unnamed.HomeNavigator;
import unnamed.ClassLookup;

public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);

            // Build the home screen reflectively and hand it the navigator.
            Object home;
            try {
                Object[] args = {this};
                // The activity itself is passed as the single Context argument of the constructor.
                home = ClassLookup.find("\u4e28").getDeclaredConstructor(Context.class).newInstance(args);
            } catch (Throwable e) {
                // Rethrows the wrapped cause, so the outer handler sees the underlying exception
                // instead of the reflective wrapper.
                throw e.getCause();
            }
            HomeNavigator navigator = new HomeNavigator(this);
            try {
                Object[] args = {navigator};
                ClassLookup.find("\u4e28").getMethod("\u02cb", HomeNavigation.Navigator.class).invoke(home, args);
                return;
            } catch (Throwable e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable leaves unchanged while the compiler
        // treats it as unchecked; the return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
