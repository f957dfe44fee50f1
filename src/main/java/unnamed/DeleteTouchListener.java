/*
 * Colours a message row's delete label red while it is pressed or dragged and blue otherwise. On
 * ACTION_UP it posts message 145 to the activity behind the adapter's context, with the view's tag
 * under key "id". Returning true consumes the gesture, so this listener keeps receiving the MOVE
 * and UP events.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;

class DeleteTouchListener implements View.OnTouchListener {
    final MessageListAdapter adapter;

    DeleteTouchListener(MessageListAdapter messagelistadapter) {
        this.adapter = messagelistadapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            ((TextView) view).setTextColor(Color.RED);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            ((TextView) view).setTextColor(Color.BLUE);
            Message message = new Message();
            message.what = 145;
            Bundle bundle = new Bundle();
            // The tag is cast to String; MessageListAdapter sets it to the row's message id.
            bundle.putString("id", (String) view.getTag());
            message.setData(bundle);
            ((BaseActivity) adapter.context).sendMessage(message);
        } else {
            ((TextView) view).setTextColor(Color.BLUE);
        }
        return true;
    }
}
