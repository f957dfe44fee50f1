/*
 * Handles touches on a message row's reply label and posts through the adapter's context, which
 * must be a BaseActivity.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;

/**
 * While pressed the text turns red. On ACTION_UP, message 147 carries the tagged ItemInfo,
 * which must be Serializable. Returning true consumes the whole gesture.
 */
class ReplyTouchListener implements View.OnTouchListener {
    final MessageListAdapter adapter;

    ReplyTouchListener(MessageListAdapter messagelistadapter) {
        this.adapter = messagelistadapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // DOWN and MOVE show the pressed colour; UP restores blue and sends; any other action,
        // such as CANCEL, only restores blue without sending.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            ((TextView) view).setTextColor(Color.RED);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            ((TextView) view).setTextColor(Color.BLUE);
            Message message = new Message();
            message.what = 147;
            Bundle bundle = new Bundle();
            // MessageListAdapter tags the label with the row's ItemInfo, which is stored here
            // under the key "message".
            bundle.putSerializable("message", ((ItemInfo) view.getTag()));
            message.setData(bundle);
            ((BaseActivity) adapter.context).sendMessage(message);
        } else {
            ((TextView) view).setTextColor(Color.BLUE);
        }
        return true;
    }
}
