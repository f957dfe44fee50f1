/*
 * Creates a plain blank View in the given context. The panels append it below their grid, list or
 * empty-state text.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class ViewHelper{
	
	public static View createEmptyView(Context context,int size){
		return new View(context);
	}
}
