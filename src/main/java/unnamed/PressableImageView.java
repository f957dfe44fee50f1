/*
 * Image button with separate normal and pressed drawables. PressableImageTouchListener reads these
 * package-private fields to swap images and calls listener on release.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

//可响应按压事件的图片按钮
public class PressableImageView extends ImageView {
	int normalRes;
	int pressedRes;
	ViewClickListener listener;
	
	public PressableImageView(Context context,int normalRes,int pressedRes){
		super(context);
		this.normalRes = normalRes;
		this.pressedRes = pressedRes;
		this.setImageResource(normalRes);
		this.setOnTouchListener(new PressableImageTouchListener(this));
	}
	
	/**
	 * May stay null, in which case touches only swap the images.
	 */
	public void setListener(ViewClickListener listener){
		this.listener = listener;
	}
}
