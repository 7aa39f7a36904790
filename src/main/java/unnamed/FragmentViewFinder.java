/*
 * A ViewFinder that searches a Fragment's view. It also offers a static helper that writes a
 * component's short class name and identity hash into a StringBuilder.
 */
package unnamed;

import android.content.ComponentCallbacks;
import android.view.View;

public final class FragmentViewFinder implements ViewFinder 
{

    private Fragment fragment;
    
    public FragmentViewFinder() {}
    
    public static void appendComponentName(final ComponentCallbacks c, final StringBuilder sb)
    {
    	String prefix = null;
        // A null component prints as the word null, with no brace or hash.
        if (c == null) 
        	sb.append("null");
        else 
        {
        	int lastDotIndex;
        	prefix = c.getClass().getSimpleName();
        	// An empty simple name, as for an anonymous class, falls back to the part of the full
        	// name after the last dot; for example, a.b.Outer$1 becomes Outer$1.
        	if((prefix == null || prefix.length() <= 0) && (lastDotIndex = (prefix = c.getClass().getName()).lastIndexOf('.')) > 0)
        		prefix = prefix.substring(lastDotIndex + 1);
        	sb.append(prefix);
            sb.append('{');
            sb.append(Integer.toHexString(System.identityHashCode(c)));
        }
    }
    
    FragmentViewFinder(final Fragment fragment) 
    {
        this.fragment = fragment;
    }

    @Override
    public final View findViewById(int id) 
    {
        // Throws until the fragment has a view, so lookups must wait until its view exists.
        if (fragment.view == null) 
        	throw new IllegalStateException("Fragment does not have a view");
        return fragment.view.findViewById(id);
    }
}
