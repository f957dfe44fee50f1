/*
 * Vertical panel whose top row is an AbsoluteLayout, content, sized to the height of the
 * titlebar_lightgray_bg bitmap and holding a full-width title TextView. Subclasses place views in
 * content with placeView and react to results in handleMessage. The send methods wrap a code and
 * an optional bundle in a Message and hand it to the BaseActivity that is the panel's context.
 * Text comes from LocalizedStrings through localize.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;

import java.io.InputStream;

public class TitledPanel extends LinearLayout {
   protected TextView titleView;
   protected AbsoluteLayout content;
   /**
    * Pixel height of the title bitmap; subclasses subtract it from height to size their body.
    */
   protected int titleHeight;
   protected int width;
   protected int height;

   public TitledPanel(BaseActivity activity, String title, int width, int height) {
      super(activity);
      this.width = width;
      this.height = height;
      this.setOrientation(LinearLayout.VERTICAL);
      // Measured first because the header row and the title view are sized by it.
      this.titleHeight = this.measureHeight(R.drawable.titlebar_lightgray_bg);
      this.content = new AbsoluteLayout(activity);
      this.content.setBackgroundResource(R.drawable.titlebar_lightgray_bg);
      this.addView(this.content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.titleHeight));
      this.titleView = new TextView(activity);
      this.titleView.setTextSize(20.0F);
      this.titleView.setTextColor(Color.BLACK);
      this.titleView.setGravity(Gravity.CENTER);
      this.titleView.setText(title);
      // The title spans the full width; subclasses reposition it with placeView.
      this.content.addView(this.titleView, width, this.titleHeight);
   }

   protected int measureWidth(int resourceId) {
      InputStream stream = this.getResources().openRawResource(resourceId);
      // Decodes the whole resource on each call only to read its pixel width.
      return (new BitmapDrawable(stream)).getBitmap().getWidth();
   }

   /**
    * The cast holds because the constructor passes a BaseActivity to super.
    */
   public BaseActivity getActivity() {
      return (BaseActivity)this.getContext();
   }

   /**
    * data may be null, as LeagueLoadTask passes for code 154.
    */
   public void sendMessage(int command, Bundle data) {
      Message message = new Message();
      message.what = command;
      message.setData(data);
      this.postMessage(message);
   }

   public void postMessage(Message message) {
      this.getActivity().sendMessage(message);
   }

   /**
    * The view must already be in an AbsoluteLayout, whose params this casts; e.g. x 10 and y 0
    * shift it 10 px right in its row.
    */
   protected void placeView(View view, int x, int y) {
      AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams)view.getLayoutParams();
      params.x = x;
      params.y = y;
      view.setLayoutParams(params);
   }

   /**
    * The confirm button cancels the dialog through CancelClickListener.
    */
   public void showError(String message) {
      (new AlertDialog.Builder(this.getContext())).setTitle(this.localize("Wrong")).setMessage(message).setPositiveButton(this.localize("confirm"), new CancelClickListener(this)).show();
   }

   protected int measureHeight(int resourceId) {
      InputStream stream = this.getResources().openRawResource(resourceId);
      return (new BitmapDrawable(stream)).getBitmap().getHeight();
   }

   public void sendRefresh() {
      Message refresh = new Message();
      refresh.what = 117;
      ((BaseActivity)this.getContext()).sendMessage(refresh);
   }

   /**
    * Empty by default; BasketballPanel overrides it.
    */
   public void handleMessage(Message msg) {
   }

   public void setTitleText(String title) {
      this.titleView.setText(title);
   }

   protected void handleSubtitle(String subtitle) {
   }

   public void sendProgress(String message) {
      Message msg = new Message();
      msg.what = 116;
      Bundle bundle = new Bundle();
      // A null message leaves the bundle without the key instead of storing null.
      if(message != null) {
         bundle.putString("message", message);
      }

      msg.setData(bundle);
      ((BaseActivity)this.getContext()).sendMessage(msg);
   }

   public void sendNotice(String message) {
      Message msg = new Message();
      msg.what = 113;
      Bundle bundle = new Bundle();
      bundle.putString("message", message);
      msg.setData(bundle);
      ((BaseActivity)this.getContext()).sendMessage(msg);
   }

   public String localize(String label) {
      return LocalizedStrings.localize(label);
   }
}
