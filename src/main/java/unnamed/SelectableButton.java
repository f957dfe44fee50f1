/*
 * Base for grouped buttons that holds the active flag and key; subclasses override setActive and
 * resetBackground to change drawables.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

//可选中的按钮，用于组合按钮中
public class SelectableButton extends TextView{
	protected boolean active;
	public String key;
	public SelectableButton(Context context){
		super(context);		
	}
	public void setActive(boolean value){active = value;}
	public void resetBackground(){
		
	}
}
