/*
 * An EditText that draws a one-pixel blue line along its bottom edge, on top of the normal
 * rendering.
 */
package com.elrevia.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

//带有底标线的编辑框
public class LineEditText extends EditText{
	private Paint underlinePaint= new Paint();

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		underlinePaint.setStyle(Paint.Style.STROKE);
		underlinePaint.setColor(Color.BLUE);
	}

	@Override
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);
		// y is height minus 1, so the line falls on the last pixel row inside the view and is not
		// clipped.
		canvas.drawLine(0, getHeight()-1, getWidth()-1, getHeight()-1, underlinePaint);
	}
}
