/*
 * Draws a slide switch from three bitmaps and lets the user drag its knob. onTouch updates NowX,
 * OnSlip and IsOpen, then calls invalidate; onDraw reads those fields to pick the background and
 * place the knob. At rest IsOpen alone sets the knob's position, while dragging the finger's x
 * does, and a registered OnChangedListener hears only when a release flips the state.
 */
package com.quateren.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint({ "ClickableViewAccessibility", "DrawAllocation" })
public class SlipButton extends View implements View.OnTouchListener {
	
	interface OnChangedListener{
		public void OnChanged(boolean CheckState);
	}
	
	private boolean OnSlip=false;
	private float DownX;
	private float NowX;
	public boolean IsOpen;
	private Rect Btn_On,Btn_Off;
	
	private boolean isChgLsnOn=false;
	private Bitmap bg_on,bg_off,slip_btn;
	
	private OnChangedListener chgLsn;
	
	public SlipButton(Context context) {
		super(context);
		init();
	}
	
	public SlipButton(Context context,AttributeSet attrs){
		super(context,attrs);
		init();
	}
	
	void init(){
		bg_on=BitmapFactory.decodeResource(getResources(), R.drawable.show_on);
		bg_off=BitmapFactory.decodeResource(getResources(), R.drawable.show_off);
		slip_btn=BitmapFactory.decodeResource(getResources(), R.drawable.show_slip);
		
		// Only the left values of these rects are used, as the knob's rest positions at the left
		// and right edges of the background.
		Btn_On=new Rect(0,0,slip_btn.getWidth(),slip_btn.getHeight());
		Btn_Off=new Rect(bg_off.getWidth()-slip_btn.getWidth(),0,bg_off.getWidth(),slip_btn.getHeight());
		setOnTouchListener(this);
			
	}

	// Any value other than 0 or 1 leaves IsOpen unchanged but still redraws.
	public void setState(int state){
		if(state==0){
			//true:开
			IsOpen=true;
		}
		if(state==1){
			IsOpen=false;
		}
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		Matrix matrix=new Matrix();
		Paint paint =new Paint();
		// At rest NowX is pinned to the full width or 0, so the background choice follows IsOpen.
		float x;
		// 用开关的开关标志使性来判断开关
		if(!OnSlip&&IsOpen){
			NowX=bg_on.getWidth();
		}else if(!OnSlip){
			NowX=0;
		}
		// 把背景先画出来
	
		if(NowX<(bg_on.getWidth()/2)){
			canvas.drawBitmap(bg_on, matrix, paint);
		}else{
			canvas.drawBitmap(bg_off, matrix, paint);
		}
		// == 在滑动的时候单独处理Slip按钮的图像
		if(OnSlip){
			if(NowX>=bg_on.getWidth()){
				x=bg_on.getWidth()-slip_btn.getWidth()/2;
			}else{
				// This centres the knob on the finger.
				x=NowX-slip_btn.getWidth()/2;
			}
		}else{
			if(IsOpen){
				x=Btn_Off.left;
			}else{
				x=Btn_On.left;
			}
		}
		
		
		// With a 100-pixel background and a 40-pixel knob, NowX=5 gives -15, clamped to 0, and
		// NowX=90 gives 70, clamped to 60.
		if(x<0){
			x=0;
		}else if(x>(bg_on.getWidth()-slip_btn.getWidth())){
			x=bg_on.getWidth()-slip_btn.getWidth();
		}
		
		canvas.drawBitmap(slip_btn, x, 0, paint);
		
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 在手指按下后开始对View执行操作
		switch(event.getAction()){
		case MotionEvent.ACTION_MOVE:
			NowX=event.getX();
			break;
		
		case MotionEvent.ACTION_DOWN:
			//== 按下时限制在View的Rect内，即Slip的背影图。
			if((event.getX()>bg_on.getWidth())||(event.getY()>bg_on.getHeight())){
				// Returning false here skips the redraw and leaves OnSlip unset.
				return false;
			}
			OnSlip=true;
			DownX=event.getX();
			NowX=DownX;
			break;
		case MotionEvent.ACTION_UP:
			OnSlip=false;
			// With a 100-pixel background, a release at x=50 opens the switch and one at 49 closes
			// it.
			boolean LastChoose=IsOpen;
			// Releasing at or past half the background width opens the switch.
			if(event.getX()>=(bg_on.getWidth()/2)){
				IsOpen=true;
			}else{
				IsOpen=false;
			}
			//判断数据是否有修改
			if(isChgLsnOn&&(LastChoose!=IsOpen)){
				chgLsn.OnChanged(IsOpen);
			}
			break;
		default:
			break;
		
		}
		
		invalidate();
		return true;
		
	}
	
	// isChgLsnOn gates the callback in onTouch.
	public void setOnChangedListener(OnChangedListener l){
		isChgLsnOn=true;
		chgLsn=l;
	}
}
