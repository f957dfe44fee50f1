/*
 * Builds a scrolling article page under a title bar that has a back button and a new-comment
 * button, then fills it once an article is set. The expected order is setArticle, then
 * showArticle: showArticle adds the title, posting line, separator, loading indicator, empty
 * content view and counts footer, and finally starts the detail load. handleMessage with code 115
 * then removes the loading indicator and copies content and counts into the held article and the
 * views. The comment dialog and the review-count touch listener both read the id of the same held
 * article.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrevia.live.activity.BaseActivity;
import com.elrevia.live.activity.R;

public class ArticleDetailView extends TitledPanel {
    /**
     * Package-visible so the listeners can read its id; it stays null until setArticle, so
     * showArticle, loadComments and showCommentDialog all need it set first.
     */
    Article article;
    /**
     * contentView, readCountView and reviewCountView are created only in showArticle and are null
     * before it runs.
     */
    private TextView contentView;
    private TextView readCountView;
    private TextView reviewCountView;
    /**
     * Created on first use and then reused; showLoading rebuilds its children every time it is
     * called.
     */
    private LinearLayout loadingLayout;
    private TitleBackTextView backButton;
    private PressableImageView commentButton;
    private LinearLayout outerLayout;
    private ScrollView scrollView;
    private LinearLayout contentLayout;

    public ArticleDetailView(BaseActivity activity, String title, int width, int height) {
        super(activity, title, width, height);

        this.backButton = new TitleBackTextView(activity, localize("back"));
        content.addView(this.backButton);
        placeView(this.backButton, 5, 5);

        this.backButton.setListener(new ArticleBackListener(this));

        // The right edge of the comment button sits 5 px from the panel edge: with width 480 and a
        // 60 px drawable it goes at x = 415.
        int commentBtnWidth = measureWidth(R.drawable.title_new_normal);
        this.commentButton = new PressableImageView(activity, R.drawable.title_new_normal, R.drawable.title_new_selected);
        content.addView(this.commentButton);
        placeView(this.commentButton, width - commentBtnWidth - 5, 5);
        this.commentButton.setListener(new ArticleCommentListener(this));

        this.outerLayout = new LinearLayout(activity);
        this.outerLayout.setPadding(5, 5, 5, 5);
        this.outerLayout.setBackgroundColor(Color.rgb(239, 247, 222));
        // The height fills whatever is left below the title bar.
        addView(this.outerLayout, ViewGroup.LayoutParams.MATCH_PARENT, height - this.titleHeight);

        this.scrollView = new ScrollView(activity);
        this.scrollView.setPadding(1, 1, 1, 1);
        this.scrollView.setBackgroundColor(Color.rgb(214, 239, 181));
        this.outerLayout.addView(this.scrollView);

        this.contentLayout = new LinearLayout(activity);
        // White, inside the green scroll view background.
        this.contentLayout.setBackgroundColor(Color.WHITE);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.scrollView.addView(this.contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The input view carries the article id as its view id; Publish goes to CommentSubmitListener
     * and cancel to CommentCancelClickListener.
     */
    final void showCommentDialog() {
        TextInputView commentInputView = new TextInputView(getContext());
        commentInputView.setId(article.id);
        new AlertDialog.Builder(getContext()).setTitle(localize("comments")).setView(commentInputView).setPositiveButton(localize("publish"), new CommentSubmitListener(this, commentInputView)).setNegativeButton(localize("cancelButton"), new CommentCancelClickListener(this)).show();
    }

    /**
     * Adds a centered 25x25 spinner and a localized loading label into the content column.
     */
    private void showLoading() {
        if (this.loadingLayout == null) {
            this.loadingLayout = new LinearLayout(getContext());
        }
        // Clearing the children first keeps repeated calls from stacking several spinners inside
        // the reused layout.
        this.loadingLayout.removeAllViews();
        this.loadingLayout.setGravity(Gravity.CENTER);
        this.loadingLayout.setPadding(5, 5, 5, 5);
        ProgressBar bar = new ProgressBar(getContext());
        this.loadingLayout.addView(bar, 25, 25);
        TextView loadingTextView = new TextView(getContext());
        loadingTextView.setText(localize("loading"));
        loadingTextView.setTextSize(16.0f);
        loadingTextView.setTextColor(Color.BLACK);
        this.loadingLayout.addView(loadingTextView);
        // The layout must not already have a parent here; handleMessage detaches it once the
        // detail arrives.
        this.contentLayout.addView(this.loadingLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setArticle(Article a) {
        this.article = a;
    }

    /**
     * Only code 115 is handled, and every other code is ignored. The Serializable under "vo"
     * supplies content, readCount and reviewCount, while the title, posting time and id of the
     * held article are kept.
     */
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 115:
                    Article article = (Article) msg.getData().getSerializable("vo");
                    // The indicator is removed only if it exists and is still attached, so a
                    // repeated 115 message does nothing to it.
                    if (!(this.loadingLayout == null || this.loadingLayout.getParent() == null)) {
                        this.contentLayout.removeView(this.loadingLayout);
                    }
                    this.article.content = article.content;
                    this.article.readCount = article.readCount;
                    this.article.reviewCount = article.reviewCount;
                    // The content is parsed as HTML, so its tags turn into styled text instead of
                    // showing up as raw markup.
                    this.contentView.setText(Html.fromHtml(this.article.content));
                    this.readCountView.setText(" " + this.article.readCount + localize("Secondread") + "|");
                    this.reviewCountView.setText(String.valueOf(this.article.reviewCount) + localize("UserReviews"));
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            Log.e("E", e.getMessage(), e);
        }
    }

    /**
     * Starts an ArticleLoadTask around a DetailQueryTask for the current article id. Despite its
     * name, the method loads the article detail, not a comment list.
     */
    public void loadComments() {
        ArticleLoadTask task = new ArticleLoadTask(getActivity(), new DetailQueryTask(getActivity(), this.article.id), true);
        task.start();
    }

    /**
     * The order of the rows matters: title, posting line, separator, loading indicator, content,
     * footer. The indicator sits right above the content view until it is removed.
     */
    public void showArticle() {
        TextView titleView = new TextView(getContext());
        titleView.setText(this.article.title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18.0f);
        titleView.setPadding(5, 2, 5, 2);
        titleView.setSingleLine(true);
        this.contentLayout.addView(titleView);
        TextView postedView = new TextView(getContext());
        postedView.setText(localize("Postedon") + this.article.posted);
        postedView.setPadding(5, 2, 5, 2);
        this.contentLayout.addView(postedView);
        LinearLayout l = new LinearLayout(getContext());
        l.setBackgroundResource(R.drawable.line);
        this.contentLayout.addView(l, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showLoading();
        this.contentView = new TextView(getContext());
        this.contentView.setTextSize(16.0f);
        this.contentView.setTextColor(Color.BLACK);
        this.contentView.setPadding(5, 2, 5, 2);
        this.contentLayout.addView(this.contentView);
        LinearLayout rowFour = new LinearLayout(getContext());
        rowFour.setBackgroundResource(R.drawable.info_footer);
        this.contentLayout.addView(rowFour, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowFour.setPadding(5, 2, 5, 2);
        this.readCountView = new TextView(getContext());
        this.readCountView.setText(" " + this.article.readCount + localize("Secondread") + " |");
        this.readCountView.setTextColor(Color.rgb(0, 97, 0));
        rowFour.addView(this.readCountView);
        this.reviewCountView = new TextView(getContext());
        this.reviewCountView.setText(String.valueOf(this.article.reviewCount) + localize("UserReviews"));
        this.reviewCountView.setTextColor(Color.rgb(0, 97, 0));
        rowFour.addView(this.reviewCountView);
        // Tapping the review count opens the review screen for this article.
        this.reviewCountView.setOnTouchListener(new ReviewTouchListener(this));
        // Runs last, so every view that handleMessage updates already exists when the load starts.
        loadComments();
    }
}
